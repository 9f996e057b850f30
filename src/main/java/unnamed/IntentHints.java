/*
 * Builds a ZXing decode-hint map from an Intent's extras, looking up each hint type by its enum
 * name. Hints whose value type is Void are flags and become TRUE when the key is present. Other
 * hints are copied only if the extra is an instance of the hint's value type, and are logged and
 * skipped otherwise. Character set, result-point callback and possible formats are never read from
 * extras here.
 */
package unnamed;

import android.content.Intent;
import android.os.BaseBundle;
import android.util.Log;

import com.google.zxing.DecodeHintType;

import java.util.EnumMap;
import java.util.regex.Pattern;

public abstract class IntentHints {
    static {
        Pattern.compile(",");
    }

    /**
     * @param intent The intent to parse
     * @return The hints map, or null if the intent contains no hints.
     */
    public static EnumMap decodeHintsFromIntent(Intent intent) {
        BaseBundle extras = intent.getExtras();

        EnumMap result;

        // Null is returned only for absent or empty extras; a bundle with keys but no matching
        // hint yields an empty map.
        if (extras != null && !extras.isEmpty()) {
            EnumMap hints = new EnumMap(DecodeHintType.class);

            for (DecodeHintType hintType : DecodeHintType.values()) {

                if (hintType == DecodeHintType.CHARACTER_SET) {
                    continue;
                }
                if (hintType == DecodeHintType.NEED_RESULT_POINT_CALLBACK) {
                    continue;
                }
                if (hintType == DecodeHintType.POSSIBLE_FORMATS) {
                    continue;
                }

                String string = hintType.name();

                if (!extras.containsKey(string)) {
                    continue;
                }

                if (hintType.getValueType().equals(Void.class)) {
                    // Void hints are just flags to turn on some behavior
                    hints.put(hintType, Boolean.TRUE);
                } else {
                    final Object value = extras.get(string);
                    // For example, a hint expecting an Integer but given a String extra is skipped
                    // with a warning rather than failing.
                    if (hintType.getValueType().isInstance(value)) {
                        hints.put(hintType, value);
                    } else {
                        Log.w("qp0", "Ignoring hint " + hintType + " because it is not assignable from " + value);
                    }
                }
            }

            Log.i("qp0", "Hints from the Intent: " + hints);
            result = hints;
        } else {
            result = null;
        }

        return result;
    }
}
