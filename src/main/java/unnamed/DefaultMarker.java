package unnamed;

/**
 * Marks a shared default instance.
 */
public interface DefaultMarker {
}
