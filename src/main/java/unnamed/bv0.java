package unnamed;

/**
 * Track selection parameters: B constrains multichannel audio to what the device can spatialise.
 */
public final class bv0 {
    public boolean B;
}
