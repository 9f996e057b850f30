package unnamed;

/**
 * The track groups of a media period.
 */
public final class TrackGroupList {
    public final TrackGroupHolder[] groups;

    public TrackGroupList(TrackGroupHolder... groups) {
        this.groups = groups;
    }
}
