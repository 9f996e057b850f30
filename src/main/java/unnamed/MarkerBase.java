package unnamed;

/**
 * A marker.
 */
public interface MarkerBase {
}
