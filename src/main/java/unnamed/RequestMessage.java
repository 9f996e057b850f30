/*
 * Protobuf-lite style request message with many nested message fields, two booleans and an id. Its
 * shared default instance is registered when the class loads. dynamicMethod answers runtime
 * requests by a one-based method number.
 */
package unnamed;

public final class RequestMessage extends BaseProtoMessage implements MapListener {
    private static final RequestMessage DEFAULT_INSTANCE = new RequestMessage();
    private int bitField0_;
    private AuthMessage auth_;
    private boolean force_;
    private ContextMessage context_;
    private TimestampMessage createdAt_;
    private boolean enabled_;
    private TimestampMessage endTime_;
    private FilterMessage filter_;
    private HeaderMessage header_;
    private int id_;
    private LimitMessage limit_;
    private MetadataMessage metadata_;
    private OptionsMessage options_;
    private PagingMessage paging_;
    private PayloadMessage payload_;
    private SortMessage sort_;
    private TimestampMessage startTime_;
    private StatusMessage status_;
    private SettingsMessage settings_;
    private int position_ = -1;

    static {
        BaseProtoMessage.registerDefaultInstance(RequestMessage.class, DEFAULT_INSTANCE);
    }

    @Override
    public final Object dynamicMethod(int i, BaseProtoMessage baseProtoMessage) {
        // Subtracting 1 makes the input one-based: 1 returns the initialised flag 1, 3 the message
        // info, 4 a new instance, 5 a builder on the default instance and 6 the default itself. 2
        // and any other number return null.
        int i2 = i - 1;
        if (i2 == 0) {
            return (byte) 1;
        }
        if (i2 != 2) {
            if (i2 == 3) {
                return new RequestMessage();
            }
            if (i2 != 4) {
                if (i2 != 5) {
                    return null;
                }
                return DEFAULT_INSTANCE;
            }
            return new RequestMessageBuilder(DEFAULT_INSTANCE);
        }
        Object[] objArr = {"", "", ValueVerifier.INSTANCE, "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", ""};
        return new RawMessageInfo(DEFAULT_INSTANCE, "", objArr);
    }
}
