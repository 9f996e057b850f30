package unnamed;

/**
 * The format of a representation: its id and bitrate.
 */
public final class TrackFormat {
    public String id;
    public int sequence;
}
