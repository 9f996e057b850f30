package za.co.melsania.genesissystems.control;

import android.graphics.Color;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.ErrorLogger;

public class CssColorConverter {
    /**
     * Returns 0, which is fully transparent, for any input that no parser here accepts, instead of
     * throwing.
     */
    public static int cssColorToAndroidColor(String cssColor) {
        try {
            // Try parsing real color codes (#RRGGBB, #AARRGGBB, or Android-recognized names)
            return Color.parseColor(cssColor);
        } catch (IllegalArgumentException e) {
            // If standard parsing fails, check if it's a custom format like rgba(r, g, b, a)
            if (cssColor.startsWith("rgb")) {
                // The prefix test is case-sensitive. Any lowercase "rgb..." string goes to the rgb
                // parser and never falls through to the named-color lookup, even when malformed.
                return parseRgbaColor(cssColor);
            }
            Integer namedColor = getNamedColor(cssColor);
            if (namedColor != null) {
                return namedColor;
            }
            ErrorLogger.log("Unsupported CSS color format: " + cssColor);
            return 0; // Default to transparent
        }
    }

    /**
     * Only reached after Color.parseColor rejected the input. null means the name is unknown.
     */
    private static Integer getNamedColor(String name) {
        switch (name.toLowerCase()) {
            case "rebeccapurple": return Color.parseColor("#663399");
            case "lightgrey": return Color.parseColor("#D3D3D3");
            case "darkgrey": return Color.parseColor("#A9A9A9");
            default: return null;
        }
    }

    private static int parseRgbaColor(String cssColor) {
        // Regex to match "rgba(r, g, b, a)" or "rgb(r,g,b,a)" with flexible spacing
        String pattern = "(rgba?)\\s*\\(\\s*(\\d+%?)\\s*,\\s*(\\d+%?)\\s*,\\s*(\\d+%?)\\s*(?:,\\s*([0-9]*\\.?[0-9]+%?)\\s*)?\\)";
        Pattern p = Pattern.compile(pattern, Pattern.CASE_INSENSITIVE);
        // All whitespace is stripped first, so the \s* parts of the pattern never see spaces.
        // find() also ignores any text before or after the match. A fourth value is accepted after
        // "rgb" as well as "rgba".
        Matcher m = p.matcher(cssColor.replaceAll("\\s+", "")); // Remove any unexpected spaces

        if (m.find()) {
            int r = parseComponent(m.group(2));
            int g = parseComponent(m.group(3));
            int b = parseComponent(m.group(4));
            int a = (m.group(5) != null) ? parseAlphaComponent(m.group(5)) : 255;
            return Color.argb(a, r, g, b);
        } else {
            ErrorLogger.log("Invalid RGB/RGBA format");
            return 0;
        }
    }

    private static int parseComponent(String value) {
        if (value.endsWith("%")) {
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

    private static int parseAlphaComponent(String value) {
        if (value.endsWith("%")) {
            float percent = Float.parseFloat(value.replace("%", ""));
            // A value of 0.5 and a value of 50% both give round(127.5) = 128. Plain values are
            // clamped to 0..1 before scaling.
            return Math.round(clamp(percent / 100, 0, 1) * 255);
        } else {
            return Math.round(clamp(Float.parseFloat(value), 0, 1) * 255);
        }
    }

    private static int clamp(int value) {
        return Math.max(0, Math.min(255, value));
    }

    private static float clamp(float value, float min, float max) {
        return Math.max(min, Math.min(max, value));
    }
}
