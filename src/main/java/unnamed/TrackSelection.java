package unnamed;

import java.util.List;

/**
 * A selection of tracks of one group: b updates it, c gives the group, i/o give formats, k/v map
 * indices, n/p/s the selected index, reason and data, a/q exclude tracks, g/l decide on chunks.
 */
public interface TrackSelection {
    boolean a(int index, long exclusionDurationMs);

    void b(long playbackPositionUs, long bufferedDurationUs, long availableDurationUs, List queue, MediaChunkIterator[] iterators);

    TrackGroupHolder c();

    int d();

    int e(Format2 format);

    void f();

    boolean g(long playbackPositionUs, MediaChunk loadingChunk, List queue);

    void h(boolean playWhenReady);

    Format2 i(int index);

    void j();

    int k(int index);

    int l(long playbackPositionUs, List queue);

    int length();

    void m();

    int n();

    Format2 o();

    int p();

    boolean q(int index, long nowMs);

    void r(float playbackSpeed);

    Object s();

    void t();

    void u();

    int v(int indexInTrackGroup);
}
