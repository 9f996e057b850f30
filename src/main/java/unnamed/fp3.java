package unnamed;

/**
 * A media period read progressively: B0 its sample queues, Y0 whether loading finished, s0 its
 * loader, M its load error policy, L0 its data type. H tells a seek is pending; C and D note
 * that a track was read from or found empty.
 */
public class fp3 {
    public n54[] B0 = new n54[0];
    public boolean Y0;
    public jx0 s0 = new jx0();
    public LoadErrorPolicy M = new LoadErrorPolicy(Integer.MIN_VALUE);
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
