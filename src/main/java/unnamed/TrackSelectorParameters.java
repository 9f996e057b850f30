package unnamed;

/**
 * Track selection parameters: whether multichannel audio is constrained to what the device can
 * spatialise.
 */
public final class TrackSelectorParameters {
    public boolean constrainAudioChannelCount;
}
