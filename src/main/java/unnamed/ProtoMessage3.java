package unnamed;

import com.google.protobuf.GeneratedMessageLite;

public final class ProtoMessage3 extends ConfigHolder3 {
    private static final ProtoMessage3 DEFAULT_INSTANCE;
    private byte memoizedIsInitialized;

    static {
        ProtoMessage3 protoMessage3 = new ProtoMessage3();
        DEFAULT_INSTANCE = protoMessage3;
        GeneratedMessageLite.registerDefaultInstance(ProtoMessage3.class, protoMessage3);
    }

    public ProtoMessage3() {
        this.memoizedIsInitialized = (byte) 2;
    }

    public static ProtoMessage3 getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object arg, Object unused) {
        switch (methodToInvoke.ordinal()) {
            case 0:
                return this.memoizedIsInitialized;
            case 2:
                return newMessageInfo(DEFAULT_INSTANCE, "\u0003\u0000", null);
            case 3:
                return new ProtoMessage3();
            case 4:
                return new MessageBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                this.memoizedIsInitialized = arg != null ? (byte) 1 : (byte) 0;
                return null;
        }
    }
}
