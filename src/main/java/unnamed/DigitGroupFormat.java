/*
 * Format that prints a number as its plain digit string and, when there are more than four digits,
 * splits the last ten into area, local and subscriber groups. Parsing defers to the shared
 * DecimalFormat.
 */
package unnamed;

import java.text.DecimalFormat;
import java.text.FieldPosition;
import java.text.Format;
import java.text.ParsePosition;

public final class DigitGroupFormat extends Format {

    public static final DigitGroupFormat INSTANCE = new DigitGroupFormat();

    /**
     * The pattern has no grouping and no fraction digits, so 1234.6 prints as "1235" under the
     * default half-even rounding.
     */
    public static final DecimalFormat digitFormat = new DecimalFormat("##########");

    /** Groups the digits as "(area) local-subscriber" when there are more than four. */
    @Override
    public final StringBuffer format(Object obj, StringBuffer toAppendTo, FieldPosition pos) {
        Number number = (Number) obj;
        String digits = digitFormat.format(number);
        StringBuilder formatted = new StringBuilder();
        int len = digits.length();
        // For example, 5551234567 prints as "(555) 123-4567", and 123456 gives an empty area and
        // prints "12-3456". Digits before the last ten are dropped.
        if (len > 4) {
            String subscriber = digits.substring(len - 4, len);
            String local = digits.substring(Math.max(0, len - 7), len - 4);
            String area = digits.substring(Math.max(0, len - 10), Math.max(0, len - 7));
            if (!isBlank(area)) {
                formatted.append('(').append(area).append(") ");
            }
            if (!isBlank(local)) {
                formatted.append(local).append('-');
            }
            formatted.append(subscriber);
            digits = formatted.toString();
        }
        // Four digits or fewer are appended unchanged, and pos is never updated.
        return toAppendTo.append(digits);
    }

    @Override
    public final Object parseObject(String source, ParsePosition pos) {
        return digitFormat.parseObject(source, pos);
    }

    /**
     * An empty string counts as blank because the loop never runs.
     */
    private static boolean isBlank(String text) {
        int length = text.length();
        for (int i = 0; i < length; i++) {
            if (!Character.isWhitespace(text.charAt(i))) {
                return false;
            }
        }
        return true;
    }

}
