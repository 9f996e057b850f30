package unnamed;

/**
 * The logger that drops everything it is given.
 */
public class GenericStub implements EventTracker {
    public static final GenericStub NO_OP = new GenericStub();

    public void flush() {
    }

    public void logDetailed(String p0, String p1, Object p2, java.io.Serializable p3) {
    }

    public void logEvent(String p0, Object p1) {
    }

    public void logEventWithArgs(String p0, Object p1, Object p2) {
    }

    public void logException(Exception p0, Object p1, String p2) {
    }

    public void logMessage(String p0) {
    }

    public void onEvent(LogRecord p0) {
    }

    public void trackAll(LogField... p0) {
    }
}
