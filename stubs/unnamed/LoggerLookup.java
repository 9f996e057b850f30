package unnamed;

/**
 * Stand-in for a library type, with the members its callers use.
 */
public class LoggerLookup {

    public static LoggerAdapter find(Class p0) {
        return new LoggerAdapter(p0.getSimpleName());
    }
}
