package unnamed;

/**
 * Stand-in for a library type, with the members its callers use.
 */
public abstract class BaseSessionResult {

    public BaseSessionResult(DateTimeType p0, boolean p1) {
    }

    public String getName() {
        return null;
    }
}
