package unnamed;

/**
 * A track of a group that track selection may choose, with its format.
 */
public abstract class SelectableTrack {
    public final int rendererIndex;
    public final TrackGroupHolder group;
    public final int trackIndex;
    public final FormatInfo format;

    public SelectableTrack(int rendererIndex, TrackGroupHolder group, int trackIndex) {
        this.rendererIndex = rendererIndex;
        this.group = group;
        this.trackIndex = trackIndex;
        this.format = group.formats[trackIndex];
    }

    public abstract int getFlagValue();
}
