package unnamed;

/**
 * A connection kept alive by pings.
 */
public interface Transport {
    void ping();
}
