package unnamed;

public final class MessageBuilder extends BaseMapView implements MapListener {
    public MessageBuilder(BaseProtoMessage baseProtoMessage) {
        super(baseProtoMessage);
    }
}
