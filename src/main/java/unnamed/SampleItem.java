package unnamed;

/**
 * A representation of an adaptation set, with its format.
 */
public class SampleItem {
    public TrackFormat format;
}
