package unnamed;

/**
 * Adds no behaviour of its own; construction goes straight to BaseMapView.
 */
public final class MapPlaceholderBehavior extends BaseMapView implements MapListener {
    public MapPlaceholderBehavior(BaseProtoMessage baseProtoMessage) {
        super(baseProtoMessage);
    }
}
