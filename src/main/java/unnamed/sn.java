package unnamed;

/**
 * A consumer of deliveries.
 */
public interface sn {
}
