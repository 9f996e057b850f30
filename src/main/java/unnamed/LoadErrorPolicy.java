package unnamed;

/**
 * Tells how many times a load of a data type is retried.
 */
public class LoadErrorPolicy {
    public final int minimumLoadableRetryCount;

    public LoadErrorPolicy(int minimumLoadableRetryCount) {
        this.minimumLoadableRetryCount = minimumLoadableRetryCount;
    }

    /** The retry count for the data type; Integer.MIN_VALUE leaves it to the load. */
    public int e(int dataType) {
        return minimumLoadableRetryCount;
    }
}
