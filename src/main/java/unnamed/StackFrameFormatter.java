package unnamed;

public abstract class StackFrameFormatter {

    // Appends "class.method:line" for the given site; only style 1 is supported.
    public static boolean appendFrame(int style, LogSite logSite, StringBuilder sb) {
        // Any style other than 1, or the UNKNOWN_SITE marker, appends nothing to sb and returns
        // false.
        if (style - 1 != 0 || logSite == LogSite.UNKNOWN_SITE) {
            return false;
        }
        sb.append(logSite.getClassName());
        sb.append('.');
        sb.append(logSite.getMethodName());
        sb.append(':');
        sb.append(logSite.getLineNumber());
        return true;
    }
}
