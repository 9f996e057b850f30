/*
 * Builds a seek map from per-track cue points. The constructor turns the chosen track's cues into
 * parallel size, offset, duration and time arrays held by a CueIndex, and getSeekPoints delegates
 * to that index. Each entry's size and duration is the gap to the next cue. The last kept cue
 * instead runs to the end of the segment content and to the total duration. Without cues for the
 * track, the map is not seekable and every seek resolves to the start.
 */
package unnamed;

import android.util.SparseArray;

import androidx.media3.common.util.Log;

import java.util.Arrays;
import java.util.List;

public final class CuesSeekMap implements SeekMap {

    public final SparseArray<List<CuePointElement>> cuesByTrack;
    public final CueIndex cueIndex;
    public final int trackNumber;
    public final long durationUs;

    public CuesSeekMap(SparseArray<List<CuePointElement>> cuesByTrack, long durationUs, int trackNumber, long segmentContentPosition, long segmentContentSize) {

        this.cuesByTrack = cuesByTrack;
        this.durationUs = durationUs;
        this.trackNumber = trackNumber;

        // Only the given track's list is indexed; lists for other tracks stay in the array but are
        // not used here.
        List<CuePointElement> cuePoints  = cuesByTrack.get(trackNumber);

        CueIndex newCueIndex = null;
        if(cuePoints != null && !cuePoints.isEmpty()) {
            int cuesSize = cuePoints.size();
            int[] sizes = new int[cuesSize];
            long[] offsets = new long[cuesSize];
            long[] durationsUs = new long[cuesSize];
            long[] timesUs = new long[cuesSize];

            for(int i = 0; i < cuesSize; i++) {
                CuePointElement cue = cuePoints.get(i);
                timesUs[i] = cue.timeUs;
                offsets[i] = cue.position;
            }

            // Example: offsets 100 and 400 with times 0 and 2000 give entry 0 a size of 300 bytes
            // and a duration of 2000 µs; the last entry is filled by the step below.
            for(int i = 0; i < cuesSize - 1; i++) {
                sizes[i] = (int)(offsets[i + 1] - offsets[i]);
                durationsUs[i] = timesUs[i + 1] - timesUs[i];
            }

            // Skip back over cue points at or past the total duration, never below the first one.
            int lastIndex = cuesSize  - 1;
            while(lastIndex > 0 && timesUs[lastIndex] >= durationUs) {
                --lastIndex;
            }

            // Example: times 0, 1000 and 2000 with durationUs 1500 stop lastIndex at 1, so entry 1
            // spans to segmentContentPosition plus segmentContentSize and lasts 500 µs, and entry
            // 2 is dropped.
            sizes[lastIndex] = (int)(segmentContentPosition + segmentContentSize - offsets[lastIndex]);
            durationsUs[lastIndex] = durationUs - timesUs[lastIndex];

            if(lastIndex < cuesSize - 1) {
                Log.i("MatroskaExtractor",
                        "Discarding trailing cue points with timestamps greater than total duration.");
                sizes = Arrays.copyOf(sizes, lastIndex + 1);
                offsets = Arrays.copyOf(offsets, lastIndex + 1);
                durationsUs = Arrays.copyOf(durationsUs, lastIndex + 1);
                timesUs = Arrays.copyOf(timesUs, lastIndex + 1);
            }

            newCueIndex = new CueIndex(sizes, offsets, durationsUs, timesUs);
        }
        cueIndex = newCueIndex;
    }

    @Override
    public boolean isSeekable() {
        // Checks the raw cue list rather than cueIndex; both are absent exactly when the list is
        // null or empty.
        return cuesByTrack.get(trackNumber) != null && !cuesByTrack.get(trackNumber).isEmpty();
    }

    @Override
    public SeekPoints getSeekPoints(long timeUs) {
        // With no index, both seek points are the start of the stream.
        return cueIndex != null ? cueIndex.getSeekPoints(timeUs) : new SeekPoints(SeekPoint.START, SeekPoint.START);
    }

    @Override
    public long getDurationUs() {
        return durationUs;
    }
}
