/*
 * Mutable per-track record keyed by a final id, holding timing values, descriptive strings, URIs,
 * a property map and three lists; it has no behaviour beyond initializing them.
 */
package unnamed;

import android.net.Uri;

import java.util.ArrayList;
import java.util.HashMap;

public final class TrackState {
    public final String id;
    public boolean isLive;
    public long startPositionUs;
    public long endPositionUs;
    public long lastUpdateUs;
    public String codecs;
    public String language;
    public String label;
    /**
     * Boxed, so it stays null until set, which keeps it distinct from both true and false.
     */
    public Boolean isDefault;
    public Uri uri;
    public Uri licenseUri;
    public long bufferedUs;

    public final HashMap properties;
    public ArrayList cues;
    public long seekOffsetUs;
    public long lastSeekUs;
    public ArrayList segments;
    public ArrayList chunks;
    public long firstSampleUs;
    public long lastSampleUs;

    public TrackState(String id) {
        this.id = id;
        this.properties = new HashMap();

        // Every time field starts at Long.MIN_VALUE + 1 instead of zero, so a real position of
        // zero stays distinct from a field that was never written.
        this.startPositionUs = -9223372036854775807L;
        this.endPositionUs = -9223372036854775807L;
        this.lastUpdateUs = -9223372036854775807L;
        this.bufferedUs = -9223372036854775807L;
        this.cues = new ArrayList();
        this.seekOffsetUs = -9223372036854775807L;
        this.lastSeekUs = -9223372036854775807L;
        this.segments = new ArrayList();
        this.chunks = new ArrayList();
        this.firstSampleUs = -9223372036854775807L;
        this.lastSampleUs = -9223372036854775807L;
    }
}
