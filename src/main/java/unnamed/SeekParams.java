package unnamed;

/**
 * How far a seek may move from its target to land on a sync point.
 */
public final class SeekParams {
    public long toleranceBeforeUs;
    public long toleranceAfterUs;
}
