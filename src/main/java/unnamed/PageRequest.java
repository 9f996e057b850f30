package unnamed;

/**
 * Asks for a segment of a representation.
 */
public final class PageRequest {
    public TrackFormat format;
}
