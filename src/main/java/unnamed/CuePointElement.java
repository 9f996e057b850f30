package unnamed;

/**
 * A cue point of a Matroska file: the time and the cluster position it points at.
 */
public final class CuePointElement {
    public final long timeUs;
    public final long position;

    public CuePointElement(long timeUs, long position) {
        this.timeUs = timeUs;
        this.position = position;
    }
}
