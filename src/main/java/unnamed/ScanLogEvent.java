package unnamed;

/**
 * The events a barcode scanning session logs.
 */
public enum ScanLogEvent {
    ON_DEVICE_BARCODE_CREATE,
    SCANNER_AUTO_ZOOM_START,
    SCANNER_AUTO_ZOOM_RESUME
}
