package unnamed;

/**
 * A sample stream whose times are moved by an offset.
 */
public final class OffsetSampleStream implements SampleStreamHandle {
    public final SampleStreamHandle stream;
    public final long timeOffsetUs;

    public OffsetSampleStream(SampleStreamHandle stream, long timeOffsetUs) {
        this.stream = stream;
        this.timeOffsetUs = timeOffsetUs;
    }
}
