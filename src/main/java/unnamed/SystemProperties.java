/*
 * Looks up android.os.SystemProperties.get(String, String) by reflection once, when the class
 * loads. getMethod is null if the class or get can't be found.
 */
package unnamed;

import java.lang.reflect.Method;

/**
 * Reflective access to android.os.SystemProperties.
 */
public abstract class SystemProperties {
    public static final Method getMethod;

    static {
        Method getMethod0 = null;
        try {
            Class<?> SystemPropertiesClass = Class.forName("android.os.SystemProperties");
            getMethod0 = SystemPropertiesClass.getMethod("get", String.class, String.class);
            // Failures in these later lookups are caught after get has been found, so getMethod
            // still holds it.
            SystemPropertiesClass.getMethod("getInt", String.class, int.class);
            SystemPropertiesClass.getMethod("getLong", String.class, long.class);
            SystemPropertiesClass.getMethod("getBoolean", String.class, boolean.class);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Assigning in finally gives the final field exactly one value on every path,
            // including the exception path.
            getMethod = getMethod0;
        }
    }
}
