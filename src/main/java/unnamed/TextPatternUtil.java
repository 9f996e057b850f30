/*
 * Handles the two escape sequences of a printf-style pattern, "%%" and "%n": it copies literal
 * text into a StringBuilder and finds the first real placeholder. The line separator comes from
 * the system property. It is accepted only if it is "\n", "\r" or "\r\n", otherwise "\n".
 */
package unnamed;

public abstract class TextPatternUtil
{
    public static final String LINE_SEPARATOR;
    
    static
    {
        String systemLeanSeparator;
        try
        {
            systemLeanSeparator = System.getProperty("line.separator");
            // matches tests the whole string, so any other separator value falls back to "\n".
            if (!systemLeanSeparator.matches("\\n|\\r(?:\\n)?"))
            {
                systemLeanSeparator = "\n";
            }
        }
        catch (SecurityException e2)
        {
            systemLeanSeparator = "\n";
        }
        LINE_SEPARATOR = systemLeanSeparator;
    }
    
    /**
     * Copies s from start to end into sb, turning "%%" into "%" and "%n" into LINE_SEPARATOR and
     * leaving other "%x" pairs unchanged.
     */
    public static void appendFormatted(int start, final int end, final String s, final StringBuilder sb)
    {
        int i = start;
        while (i < end)
        {
            final int n = i + 1;
            if (s.charAt(i) == '%')
            {
                if (n == end)
                {
                    // A '%' in the last position stops the scan and is then copied as is by the
                    // tail append.
                    break;
                }
                final char char1 = s.charAt(n);
                if (char1 == '%')
                {
                    // Appends up to and including the first '%'; for "a%%b" from 0 this appends
                    // "a%", then the tail append adds "b".
                    sb.append(s, start, n);
                    start = i + 2;
                    i = start;
                    continue;
                }
                if (char1 == 'n')
                {
                    sb.append(s, start, i);
                    sb.append(TextPatternUtil.LINE_SEPARATOR);
                    start = i + 2;
                    i = start;
                    continue;
                }
            }
            i = n;
        }
        if (start < end)
        {
            sb.append(s, start, end);
        }
    }

    
    /**
     * Returns the index of the first '%' that is not followed by '%' or 'n', skipping escape
     * pairs, or -1 if there is none; for "a%%b%s" from 0 it returns 4.
     */
    public static int findPlaceholder(int start, final String s)
    {
        int i = start;
        while (i < s.length())
        {
            final int n = i + 1;
            if (s.charAt(i) != '%')
            {
                i = n;
                continue;
            }
            if (n >= s.length())
            {
                // A lone '%' at the very end cannot start a placeholder, so it is reported as an
                // error.
                throw new FormatException(FormatException.formatMessage("trailing unquoted '%' character", i, -1, s), (byte)24);
            }
            final char char1 = s.charAt(n);
            if (char1 != '%' && char1 != 'n')
            {
                return i;
            }
            i += 2;
        }
        return -1;
    }
}
