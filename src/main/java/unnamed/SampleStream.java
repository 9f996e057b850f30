package unnamed;

/**
 * A stream of samples: a its read-data flags, b whether it is ready, d throw any load error,
 * e read a sample or format, o skip to a position.
 */
public interface SampleStream {
    int a();

    boolean b();

    void d();

    int e(FormatHolder formatHolder, SampleBuffer buffer, int flags);

    int o(long positionUs);
}
