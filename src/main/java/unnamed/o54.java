package unnamed;

/**
 * A stream of samples: a its read-data flags, b whether it is ready, d throw any load error,
 * e read a sample or format, o skip to a position.
 */
public interface o54 {
    int a();

    boolean b();

    void d();

    int e(gr0 formatHolder, zp0 buffer, int flags);

    int o(long positionUs);
}
