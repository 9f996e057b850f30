package unnamed;

/**
 * Writes the log events of one class to the Android log, under the class name.
 */
public class LoggerAdapter implements EventTracker {
    public String tag;

    public LoggerAdapter(String p0) {
        this.tag = p0;
    }

    public void flush() {
    }

    public void logDetailed(String p0, String p1, Object p2, java.io.Serializable p3) {
        android.util.Log.d(tag, p1 + " " + p2);
    }

    public void logEvent(String p0, Object p1) {
        android.util.Log.d(tag, String.valueOf(p1));
    }

    public void logEventWithArgs(String p0, Object p1, Object p2) {
        android.util.Log.d(tag, p1 + " " + p2);
    }

    public void logException(Exception p0, Object p1, String p2) {
        android.util.Log.d(tag, String.valueOf(p1) + ": " + p0);
    }

    public void logMessage(String p0) {
        android.util.Log.d(tag, p0);
    }

    public void onEvent(LogRecord p0) {
        android.util.Log.d(tag, String.valueOf(p0));
    }

    public void trackAll(LogField... p0) {
    }
}
