/*
 * getStackClassName returns the name of the class reported by VMStack.getStackClass2, or null when
 * any Throwable occurs, including off Android. The static block then creates the shared logger
 * with byte 21.
 */
package unnamed;

import android.os.Build;

import dalvik.system.VMStack;

public final class StackClassProbe extends BaseStackProbe {
    public static final BytePoolFactory logger;

    /**
     * Catching Throwable covers a missing class or method as well as runtime errors, so callers
     * only need to handle null.
     */
    public static String getStackClassName() {
        try {
            return VMStack.getStackClass2().getName();
        } catch (Throwable unused) {
            return null;
        }
    }

    static {
        // The results of these checks are not used
        try {
            Class.forName("dalvik.system.VMStack").getMethod("getStackClass2");
            String stackClassName = getStackClassName();
            ThemeWrappers.class.getName().equals(stackClassName);
        } catch (Throwable unused) {
        }
        String fingerprint = Build.FINGERPRINT;
        if (fingerprint != null) {
            "robolectric".equals(fingerprint);
        }
        logger = new BytePoolFactory((byte) 21);
    }
}
