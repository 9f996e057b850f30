package unnamed;

/**
 * A timeline of windows and periods: a/c the first/last window index, b the index of a period
 * uid, e/k the next/previous window index, f a period, h the period count, l a period uid, m a
 * window, o the window count.
 */
public abstract class MediaTimeline {
    public abstract int a(boolean shuffleModeEnabled);

    public abstract int b(Object uid);

    public abstract int c(boolean shuffleModeEnabled);

    public abstract int e(int windowIndex, int repeatMode, boolean shuffleModeEnabled);

    public abstract TimelinePeriod f(int periodIndex, TimelinePeriod period, boolean setIds);

    public abstract int h();

    public abstract int k(int windowIndex, int repeatMode, boolean shuffleModeEnabled);

    public abstract Object l(int periodIndex);

    public abstract TimelineWindow m(int windowIndex, TimelineWindow window, long defaultPositionProjectionUs);

    public abstract int o();
}
