/*
 * Shared Function that reads a system property by key through the reflective
 * SystemProperties.getMethod, passing the key and a null second argument.
 */
package unnamed;

import android.util.Log;

import java.util.function.Function;

public final class SystemPropertyReader implements Function {
        public static final SystemPropertyReader INSTANCE = new SystemPropertyReader();

        @Override
        public final Object apply(Object key) {
            Object[] args = {(String) key, null};
            String value = null;
            try {
                String result = (String) SystemProperties.getMethod.invoke(null, args);
                if (!"".equals(result)) {
                    value = result;
                }
            } catch (Exception e) {
                Log.e("SystemProperties", "get error", e);
            }
            // Never returns null: a thrown call, a null result or an empty string all give "".
            if (value != null) {
                return value;
            }
            return "";
        }

}
