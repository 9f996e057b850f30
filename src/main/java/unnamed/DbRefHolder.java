package unnamed;

/**
 * Holds the wrapper of an open database, so that every callback of one helper uses the same one.
 */
public final class DbRefHolder {
    public Object wrapper;
}
