package unnamed;

public final class ScannerUtils {
    /** The thick barcode model ships with the app only when its classes are present. */
    public static boolean isSupported() {
        try {
            Class.forName("com.google.mlkit.vision.barcode.bundled.internal.ThickBarcodeScannerCreator");
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    public static Object buildOptions(DetectorOptions options) {
        return options.formats;
    }
}
