/*
 * Builds a Typeface for printer text from font files in the app's assets. A flag picks one of two
 * font sets, and a style code of 0, 1 or 2 picks normal, bold or italic rendering of that set's
 * file. An out-of-range code or a failed load falls back to the set's normal font.
 */
package za.co.melsania.genesissystems.control.printers.ap80.format;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;

public class FormatTypefaceHelper {

    private static final String TAG = "FormatTypefaceHelper";

    private static final String TYPEFACE_SUDO_NORMAL = "WW_clacon.ttf";
    private static final String TYPEFACE_SUDO_BOLD = "WW_clacon.ttf";
    private static final String TYPEFACE_SUDO_SERIF = "WW_clacon.ttf";

    private static final String TYPEFACE_DEFAULT_NORMAL = "Sunmi_GH.ttf";
    private static final String TYPEFACE_DEFAULT_BOLD = "Sunmi_GH.ttf";
    private static final String TYPEFACE_DEFAULT_SERIF = "Sunmi_GH.ttf";

    public static final int NORMAL = 0;
    public static final int BOLD = 1;
    public static final int SERIF = 2;

    public static Typeface getTypeface(Context context, int typefaceType,int sudo_opr) {

        String typeface_normal;
        // Only sudo_opr equal to 1 selects the first set, and any other value, such as 0, selects
        // the default set. Each set names one file for all three styles, so the styles differ only
        // by what Typeface.create applies.
        typeface_normal = sudo_opr == 1 ? TYPEFACE_SUDO_NORMAL : TYPEFACE_DEFAULT_NORMAL;
        String typeface_bold;
        typeface_bold = sudo_opr == 1 ? TYPEFACE_SUDO_BOLD : TYPEFACE_DEFAULT_BOLD;
        String typeface_serif;
        typeface_serif = sudo_opr == 1 ? TYPEFACE_SUDO_SERIF : TYPEFACE_DEFAULT_SERIF;

        // Loaded first as the fallback that every branch can return; it is outside any try, so a
        // failure here reaches the caller.
        Typeface tf  = Typeface.createFromAsset(context.getAssets(), typeface_normal);
        int[] ALLOWED_TYPEFACE = new int[] { NORMAL, BOLD, SERIF,  };
        String[] ALLOWED_TYPEFACE_NAME = new String[] { "NORMAL", "BOLD", "SERIF",  };

        // -1 means no typeface type was given
        boolean hasTypeface = typefaceType != -1;
        // These bounds come to 0 and 2, so a code such as 5 or -2 takes the out-of-range branch.
        int min = ALLOWED_TYPEFACE[NORMAL];
        int max = ALLOWED_TYPEFACE[SERIF];

        if (!hasTypeface) {
            try {
                tf = Typeface
                        .createFromAsset(context.getAssets(), ALLOWED_TYPEFACE_NAME[NORMAL]);
            } catch (Exception e) {
                return tf;
            }
        } else if (typefaceType > max || typefaceType < min) {
            return tf;

        } else {
            try {
                String typefaceName = ALLOWED_TYPEFACE_NAME[typefaceType];

                if (typefaceType == NORMAL) {
                    return Typeface.createFromAsset(context.getAssets(), typeface_normal);
                } else if (typefaceType == BOLD) {
                    // Bold is a style applied on top of the loaded file, and the third code gets
                    // an italic style the same way.
                    return
                            Typeface.create(Typeface.createFromAsset(context.getAssets(), typeface_bold), Typeface.BOLD)
                            ;
                } else {
                    return Typeface.create(Typeface.createFromAsset(context.getAssets(), typeface_serif), Typeface.ITALIC);
                }
            } catch (Exception e) {
                // Any failure is logged, and the normal-font fallback is returned.
                Log.i(TAG, "getTypeface e=" + e);
                return tf;
            }
        }
        return tf;
    }


}
