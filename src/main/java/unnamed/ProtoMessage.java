/*
 * Message class with a string field and an items field; its dispatch method answers the message
 * runtime's numbered requests. The static block creates the shared default instance and registers
 * it with BaseProtoMessage before any request can return it.
 */
package unnamed;

public final class ProtoMessage extends BaseProtoMessage implements MapListener {
    private static final ProtoMessage defaultInstance;
    private int bits;
    private String value_ = "";
    private ProtoConfig items_ = ProtoDefaults.EMPTY;

    static {
        ProtoMessage protoMessage = new ProtoMessage();
        defaultInstance = protoMessage;
        BaseProtoMessage.registerDefaultInstance(ProtoMessage.class, protoMessage);
    }

    // Answers the message runtime's requests, selected by index.
    @Override
    public final Object dispatch(int i, BaseProtoMessage baseProtoMessage) {
        // Requests are numbered from 1: i = 1 returns the byte 1, 3 the message info, 4 a new
        // instance, 5 a factory, and 6 the default instance; 2 and any other value return null.
        int index = i - 1;
        if (index != 0) {
            if (index != 2) {
                if (index != 3) {
                    if (index == 4) {
                        return new ImmutableMessageFactory(defaultInstance, (byte) 22);
                    }
                    if (index != 5) {
                        return null;
                    }
                    return defaultInstance;
                }
                return new ProtoMessage();
            }
            Object[] objects = {"", "", "", ProtoEntry.class};
            return new MessageInfoHolder(defaultInstance, "", objects);
        }
        return (byte) 1;
    }
}
