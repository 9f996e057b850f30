package unnamed;

/**
 * A media period read progressively: B0 its sample queues, Y0 whether loading finished, s0 its
 * loader, L0 its data type. H tells a seek is pending; C and D note
 * that a track was read from or found empty.
 */
public class ProgressiveMediaPeriod {
    public SampleQueue[] B0 = new SampleQueue[0];
    public boolean Y0;
    public Loader s0 = new Loader();
    public LoadErrorPolicy loadErrorPolicy = new LoadErrorPolicy(Integer.MIN_VALUE);
    public int L0;
    public long pendingResetPositionUs = -9223372036854775807L;
    public boolean[] trackNotified = new boolean[0];

    public boolean H() {
        return pendingResetPositionUs != -9223372036854775807L;
    }

    public void C(int track) {
        if (track < trackNotified.length) {
            trackNotified[track] = true;
        }
    }

    public void D(int track) {
        if (track < trackNotified.length) {
            trackNotified[track] = false;
        }
    }
}
