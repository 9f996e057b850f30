/*
 * Holds a latitude and longitude as doubles in a lite protobuf message. A shared default instance
 * is registered with the protobuf runtime at class load. The runtime drives creation, building and
 * initialization checks through dynamicMethod.
 */
package unnamed;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

public final class CoordinatePair extends GeneratedMessageLite implements MessageLiteOrBuilder {
    private static final CoordinatePair DEFAULT_INSTANCE;
    private int bitField0_;
    private double latitude_;
    private double longitude_;
    private byte memoizedIsInitialized = 2;

    static {
        CoordinatePair coordinatePair = new CoordinatePair();
        DEFAULT_INSTANCE = coordinatePair;
        GeneratedMessageLite.registerDefaultInstance(CoordinatePair.class, coordinatePair);
    }

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object baseProtoMessage, Object unused) {
        // Dispatches on the ordinal of the runtime's MethodToInvoke. 0 returns the memoized
        // initialization flag, 2 the message info, 3 a fresh instance, 4 a builder seeded with the
        // default instance, and 5 the default instance itself.
        int method = methodToInvoke.ordinal();
        if (method == 0) {
            return Byte.valueOf(this.memoizedIsInitialized);
        }
        if (method == 2) {
            return newMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", ""});
        }
        if (method == 3) {
            return new CoordinatePair();
        }
        if (method == 4) {
            return new MessageBuilder(DEFAULT_INSTANCE);
        }
        if (method == 5) {
            return DEFAULT_INSTANCE;
        }
        // Every other ordinal lands here. The flag becomes 0 when the argument is null and 1
        // otherwise, and null is returned.
        this.memoizedIsInitialized = baseProtoMessage == null ? (byte) 0 : (byte) 1;
        return null;
    }

    public static CoordinatePair getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public final double getLatitude() {
        return this.latitude_;
    }

    public final double getLongitude() {
        return this.longitude_;
    }
}
