package unnamed;

/**
 * The timing of a stream's samples: samples per unit of position and the samples per second.
 */
public final class SampleTimeline {
    public long samplesPerUnit;
    public int timebase;
}
