/*
 * Converts CSS color strings into Android packed ARGB ints. cssColorToAndroidColor first hands the
 * string to Color.parseColor, and only when that throws IllegalArgumentException does it try, in
 * order, three-digit hex expansion, rgb()/rgba() syntax through parseRgbaColor, and the
 * named-color table in getNamedColor. parseRgbaColor passes each channel to parseComponent and the
 * alpha to parseAlphaComponent, which keep values in range through the two clamp overloads. Input
 * that no branch accepts is logged through ErrorLogger and gives 0, fully transparent black. No
 * state is kept between calls.
 */
package za.co.melsania.genesissystems.control;

import android.graphics.Color;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.ErrorLogger;

public class CssColorConverter {
    /**
     * Returns a color in Android's 0xAARRGGBB layout. The fallbacks run only inside the catch, so
     * any string that Color.parseColor accepts never reaches them. The prefix test below is
     * case-sensitive: "RGB(1,2,3)" is not sent to parseRgbaColor, finds no entry in the name table
     * and ends as 0.
     */
    public static int cssColorToAndroidColor(String cssColor) {
        try {
            // Try parsing real color codes (#RRGGBB, #AARRGGBB, or Android-recognized names)
            return Color.parseColor(cssColor);
        } catch (IllegalArgumentException e) {
            // A three-digit short hex color (#RGB) stands for #RRGGBB
            if (cssColor.matches("#[0-9a-fA-F]{3}")) {
                // Every hex digit is doubled, so "#f0a" becomes "#ff00aa". The '#' is not a hex
                // digit and is kept once. Color.parseColor reads the six-digit form as fully
                // opaque. Because matches() tests the whole string, a value with a trailing space
                // such as "#f0a " is not expanded here.
                return Color.parseColor(cssColor.replaceAll("([0-9a-fA-F])", "$1$1"));
            }
            // If standard parsing fails, check if it's a custom format like rgba(r, g, b, a)
            if (cssColor.startsWith("rgb")) {
                // Whatever parseRgbaColor returns is returned as is, including its 0 for a
                // malformed value, so a string beginning with "rgb" is never looked up as a color
                // name.
                return parseRgbaColor(cssColor);
            }
            // The name table is tried last, after Color.parseColor has already accepted the names
            // Android knows. It only covers the remaining CSS names.
            Integer namedColor = getNamedColor(cssColor);
            if (namedColor != null) {
                return namedColor;
            }
            ErrorLogger.log("Unsupported CSS color format: " + cssColor);
            // A real transparent color also gives 0, so a caller cannot tell a failed parse from
            // transparency by the result alone.
            return 0; // Default to transparent
        }
    }

    /**
     * Matching ignores case through toLowerCase, but surrounding spaces are not trimmed, so "
     * coral" finds nothing. Gray and grey spellings map to the same value. The result is boxed so
     * that a miss (null) differs from any real color. Each hit parses its hex literal again on
     * every call.
     */
    private static Integer getNamedColor(String name) {
        switch (name.toLowerCase()) {
            case "rebeccapurple": return Color.parseColor("#663399");
            case "lightgrey": return Color.parseColor("#D3D3D3");
            case "darkgrey": return Color.parseColor("#A9A9A9");
            case "aliceblue": return Color.parseColor("#F0F8FF");
            case "antiquewhite": return Color.parseColor("#FAEBD7");
            case "aquamarine": return Color.parseColor("#7FFFD4");
            case "azure": return Color.parseColor("#F0FFFF");
            case "beige": return Color.parseColor("#F5F5DC");
            case "bisque": return Color.parseColor("#FFE4C4");
            case "blanchedalmond": return Color.parseColor("#FFEBCD");
            case "blueviolet": return Color.parseColor("#8A2BE2");
            case "brown": return Color.parseColor("#A52A2A");
            case "burlywood": return Color.parseColor("#DEB887");
            case "cadetblue": return Color.parseColor("#5F9EA0");
            case "chartreuse": return Color.parseColor("#7FFF00");
            case "chocolate": return Color.parseColor("#D2691E");
            case "coral": return Color.parseColor("#FF7F50");
            case "cornflowerblue": return Color.parseColor("#6495ED");
            case "cornsilk": return Color.parseColor("#FFF8DC");
            case "crimson": return Color.parseColor("#DC143C");
            case "darkblue": return Color.parseColor("#00008B");
            case "darkcyan": return Color.parseColor("#008B8B");
            case "darkgoldenrod": return Color.parseColor("#B8860B");
            case "darkgreen": return Color.parseColor("#006400");
            case "darkkhaki": return Color.parseColor("#BDB76B");
            case "darkmagenta": return Color.parseColor("#8B008B");
            case "darkolivegreen": return Color.parseColor("#556B2F");
            case "darkorange": return Color.parseColor("#FF8C00");
            case "darkorchid": return Color.parseColor("#9932CC");
            case "darkred": return Color.parseColor("#8B0000");
            case "darksalmon": return Color.parseColor("#E9967A");
            case "darkseagreen": return Color.parseColor("#8FBC8F");
            case "darkslateblue": return Color.parseColor("#483D8B");
            case "darkslategray": return Color.parseColor("#2F4F4F");
            case "darkslategrey": return Color.parseColor("#2F4F4F");
            case "darkturquoise": return Color.parseColor("#00CED1");
            case "darkviolet": return Color.parseColor("#9400D3");
            case "deeppink": return Color.parseColor("#FF1493");
            case "deepskyblue": return Color.parseColor("#00BFFF");
            case "dimgray": return Color.parseColor("#696969");
            case "dimgrey": return Color.parseColor("#696969");
            case "dodgerblue": return Color.parseColor("#1E90FF");
            case "firebrick": return Color.parseColor("#B22222");
            case "floralwhite": return Color.parseColor("#FFFAF0");
            case "forestgreen": return Color.parseColor("#228B22");
            case "gainsboro": return Color.parseColor("#DCDCDC");
            case "ghostwhite": return Color.parseColor("#F8F8FF");
            case "gold": return Color.parseColor("#FFD700");
            case "goldenrod": return Color.parseColor("#DAA520");
            case "greenyellow": return Color.parseColor("#ADFF2F");
            case "honeydew": return Color.parseColor("#F0FFF0");
            case "hotpink": return Color.parseColor("#FF69B4");
            case "indianred": return Color.parseColor("#CD5C5C");
            case "indigo": return Color.parseColor("#4B0082");
            case "ivory": return Color.parseColor("#FFFFF0");
            case "khaki": return Color.parseColor("#F0E68C");
            case "lavender": return Color.parseColor("#E6E6FA");
            case "lavenderblush": return Color.parseColor("#FFF0F5");
            case "lawngreen": return Color.parseColor("#7CFC00");
            case "lemonchiffon": return Color.parseColor("#FFFACD");
            case "lightblue": return Color.parseColor("#ADD8E6");
            case "lightcoral": return Color.parseColor("#F08080");
            case "lightcyan": return Color.parseColor("#E0FFFF");
            case "lightgoldenrodyellow": return Color.parseColor("#FAFAD2");
            case "lightgreen": return Color.parseColor("#90EE90");
            case "lightpink": return Color.parseColor("#FFB6C1");
            case "lightsalmon": return Color.parseColor("#FFA07A");
            case "lightseagreen": return Color.parseColor("#20B2AA");
            case "lightskyblue": return Color.parseColor("#87CEFA");
            case "lightslategray": return Color.parseColor("#778899");
            case "lightslategrey": return Color.parseColor("#778899");
            case "lightsteelblue": return Color.parseColor("#B0C4DE");
            case "lightyellow": return Color.parseColor("#FFFFE0");
            case "limegreen": return Color.parseColor("#32CD32");
            case "linen": return Color.parseColor("#FAF0E6");
            case "mediumaquamarine": return Color.parseColor("#66CDAA");
            case "mediumblue": return Color.parseColor("#0000CD");
            case "mediumorchid": return Color.parseColor("#BA55D3");
            case "mediumpurple": return Color.parseColor("#9370DB");
            case "mediumseagreen": return Color.parseColor("#3CB371");
            case "mediumslateblue": return Color.parseColor("#7B68EE");
            case "mediumspringgreen": return Color.parseColor("#00FA9A");
            case "mediumturquoise": return Color.parseColor("#48D1CC");
            case "mediumvioletred": return Color.parseColor("#C71585");
            case "midnightblue": return Color.parseColor("#191970");
            case "mintcream": return Color.parseColor("#F5FFFA");
            case "mistyrose": return Color.parseColor("#FFE4E1");
            case "moccasin": return Color.parseColor("#FFE4B5");
            case "navajowhite": return Color.parseColor("#FFDEAD");
            case "oldlace": return Color.parseColor("#FDF5E6");
            case "olivedrab": return Color.parseColor("#6B8E23");
            case "orange": return Color.parseColor("#FFA500");
            case "orangered": return Color.parseColor("#FF4500");
            case "orchid": return Color.parseColor("#DA70D6");
            case "palegoldenrod": return Color.parseColor("#EEE8AA");
            case "palegreen": return Color.parseColor("#98FB98");
            case "paleturquoise": return Color.parseColor("#AFEEEE");
            case "palevioletred": return Color.parseColor("#DB7093");
            case "papayawhip": return Color.parseColor("#FFEFD5");
            case "peachpuff": return Color.parseColor("#FFDAB9");
            case "peru": return Color.parseColor("#CD853F");
            case "pink": return Color.parseColor("#FFC0CB");
            case "plum": return Color.parseColor("#DDA0DD");
            case "powderblue": return Color.parseColor("#B0E0E6");
            case "rosybrown": return Color.parseColor("#BC8F8F");
            case "royalblue": return Color.parseColor("#4169E1");
            case "saddlebrown": return Color.parseColor("#8B4513");
            case "salmon": return Color.parseColor("#FA8072");
            case "sandybrown": return Color.parseColor("#F4A460");
            case "seagreen": return Color.parseColor("#2E8B57");
            case "seashell": return Color.parseColor("#FFF5EE");
            case "sienna": return Color.parseColor("#A0522D");
            case "skyblue": return Color.parseColor("#87CEEB");
            case "slateblue": return Color.parseColor("#6A5ACD");
            case "slategray": return Color.parseColor("#708090");
            case "slategrey": return Color.parseColor("#708090");
            case "snow": return Color.parseColor("#FFFAFA");
            case "springgreen": return Color.parseColor("#00FF7F");
            case "steelblue": return Color.parseColor("#4682B4");
            case "tan": return Color.parseColor("#D2B48C");
            case "thistle": return Color.parseColor("#D8BFD8");
            case "tomato": return Color.parseColor("#FF6347");
            case "turquoise": return Color.parseColor("#40E0D0");
            case "violet": return Color.parseColor("#EE82EE");
            case "wheat": return Color.parseColor("#F5DEB3");
            case "whitesmoke": return Color.parseColor("#F5F5F5");
            case "yellowgreen": return Color.parseColor("#9ACD32");
            // Unknown names give null, which the caller turns into the logged 0 result.
            default: return null;
        }
    }

    /**
     * Worked example: "rgba(255, 0, 0, 0.5)" loses its spaces to become "rgba(255,0,0,0.5)". The
     * channels are r=255, g=0, b=0, and the alpha is round(0.5*255) = round(127.5) = 128. The
     * result is Color.argb(128, 255, 0, 0).
     */
    private static int parseRgbaColor(String cssColor) {
        // Regex to match "rgba(r, g, b, a)" or "rgb(r,g,b,a)" with flexible spacing
        String pattern = "(rgba?)\\s*\\(\\s*(\\d+%?)\\s*,\\s*(\\d+%?)\\s*,\\s*(\\d+%?)\\s*(?:,\\s*([0-9]*\\.?[0-9]+%?)\\s*)?\\)";
        // Groups 2 to 4 accept whole numbers with an optional '%'. Group 5, the optional fourth
        // value, also allows a decimal point. The optional 'a' and the fourth value are
        // independent, so "rgb(1,2,3,0.5)" and "rgba(1,2,3)" both match. Negative numbers and
        // decimal channels do not match.
        Pattern p = Pattern.compile(pattern, Pattern.CASE_INSENSITIVE);
        // All whitespace is removed before matching, so the pattern's \s* parts never have
        // anything to consume. find() rather than matches() ignores text around the function, so
        // "rgb(1,2,3);" still parses.
        Matcher m = p.matcher(cssColor.replaceAll("\\s+", "")); // Remove any unexpected spaces

        if (m.find()) {
            int r = parseComponent(m.group(2));
            int g = parseComponent(m.group(3));
            int b = parseComponent(m.group(4));
            // With no fourth value the color is fully opaque (255).
            int a = (m.group(5) != null) ? parseAlphaComponent(m.group(5)) : 255;
            return Color.argb(a, r, g, b);
        } else {
            ErrorLogger.log("Invalid RGB/RGBA format");
            // The caller returns this 0 directly, so a malformed rgb string is never tried against
            // the name table.
            return 0;
        }
    }

    /**
     * Maps one channel to 0..255. A percentage is scaled by 2.55 and a plain number is used as is.
     */
    private static int parseComponent(String value) {
        if (value.endsWith("%")) {
            // Worked example: "150%" gives round(382.5) = 383, which clamp brings down to 255.
            float percent = Float.parseFloat(value.replace("%", ""));
            // 50% gives round(127.5) = 128. Plain numbers are clamped to 0..255, and a digit
            // string too long for int is treated as 255.
            return clamp(Math.round(percent * 2.55F));
        } else {
            try {
                return clamp(Integer.parseInt(value));
            } catch (NumberFormatException e) {
                return 255;
            }
        }
    }

    /**
     * A bare alpha is a fraction from 0 to 1, and a percentage is first divided by 100. Both are
     * clamped to 0..1 and then scaled to 0..255. "50%" becomes 0.5 and round(127.5) = 128. A bare
     * "2" is clamped to 1 and gives 255.
     */
    private static int parseAlphaComponent(String value) {
        if (value.endsWith("%")) {
            float percent = Float.parseFloat(value.replace("%", ""));
            return Math.round(clamp(percent / 100, 0, 1) * 255);
        } else {
            return Math.round(clamp(Float.parseFloat(value), 0, 1) * 255);
        }
    }

    /**
     * Keeps an int within the byte range 0..255 used by Color.argb.
     */
    private static int clamp(int value) {
        return Math.max(0, Math.min(255, value));
    }

    /**
     * General float bounds, used here only with 0..1 for alpha. When min is greater than max, min
     * is returned.
     */
    private static float clamp(float value, float min, float max) {
        return Math.max(min, Math.min(max, value));
    }
}
