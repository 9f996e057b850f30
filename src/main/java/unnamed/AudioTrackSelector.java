package unnamed;

/**
 * A track selector as its audio filter sees it: whether the renderer is known to be
 * spatialisation-capable (j), the device spatialiser and the audio attributes in use.
 */
public final class AudioTrackSelector {
    public Boolean j;
    public SpatializerWrapper spatializer;
    public Object audioAttributes;
}
