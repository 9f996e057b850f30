package unnamed;

/**
 * A track of a group that track selection scores.
 */
public abstract class TrackCandidateBase {
    public final int rendererIndex;
    public final TrackGroupHolder group;
    public final int trackIndex;
    public final Format2 format;

    public TrackCandidateBase(int rendererIndex, TrackGroupHolder group, int trackIndex) {
        this.rendererIndex = rendererIndex;
        this.group = group;
        this.trackIndex = trackIndex;
        this.format = group.formats[trackIndex];
    }

    public abstract int getScore();

    public abstract boolean isDuplicate(TrackCandidateBase candidate);
}
