/*
 * Protobuf-lite style message with four fields. The static block creates and registers the shared
 * default instance, and dispatchMethod answers numbered requests from BaseProtoMessage.
 */
package unnamed;

public final class StatusMessage extends BaseProtoMessage implements MapListener {
    private static final StatusMessage defaultInstance;
    private int version_;
    private String message_ = "";
    private int code_;
    private int priority_;

    static {
        StatusMessage haptic = new StatusMessage();
        defaultInstance = haptic;
        BaseProtoMessage.registerDefaultInstance(StatusMessage.class, haptic);
    }

    @Override
    public final Object dispatchMethod(int i, BaseProtoMessage baseProtoMessage) {
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2:
                // Code 3 builds the layout from the default instance, with STATUS_ENUM as the one
                // enum verifier in the entry array.
                return new RawMessageInfo(defaultInstance, "", new Object[]{"", "", "", EnumVerifiers.STATUS_ENUM, ""});
            case 3:
                return new StatusMessage();
            case 4:
                return new MapPlaceholderBehavior(defaultInstance);
            case 5:
                return defaultInstance;
            default:
                return null;
        }
    }
}
