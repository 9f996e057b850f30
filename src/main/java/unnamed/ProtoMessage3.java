package unnamed;

public final class ProtoMessage3 extends ConfigHolder3 {
    private static final ProtoMessage3 DEFAULT_INSTANCE;
    private byte memoizedIsInitialized;

    static {
        ProtoMessage3 protoMessage3 = new ProtoMessage3();
        DEFAULT_INSTANCE = protoMessage3;
        BaseMessage.registerDefault(ProtoMessage3.class, protoMessage3);
    }

    public ProtoMessage3() {
        this.config = cd6.c;
        this.memoizedIsInitialized = (byte) 2;
    }

    public static ProtoMessage3 getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final Object dynamicMethod(int methodToInvoke, BaseMessage arg) {
        switch (methodToInvoke - 1) {
            case 0:
                return this.memoizedIsInitialized;
            case 2:
                return new MessageFactory(DEFAULT_INSTANCE, "\u0003\u0000", null);
            case 3:
                return new ProtoMessage3();
            case 4:
                return new ImmutableMessageFactory(DEFAULT_INSTANCE, (byte) 0);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                this.memoizedIsInitialized = arg != null ? (byte) 1 : (byte) 0;
                return null;
        }
    }
}
