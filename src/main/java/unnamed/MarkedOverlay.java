/*
 * BaseOverlay subclass that only adds the OverlayMarker type and passes both arguments up
 * unchanged.
 */
package unnamed;

public final class MarkedOverlay extends BaseOverlay implements OverlayMarker {
    public MarkedOverlay(DateTimeType settings, boolean isInstantaneous) {
        super(settings, isInstantaneous);
    }
}
