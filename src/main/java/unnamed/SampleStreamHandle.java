package unnamed;

/**
 * A stream of samples of a media period.
 */
public interface SampleStreamHandle {
}
