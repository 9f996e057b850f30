/*
 * Protobuf-lite message for chart styling that holds numeric bar and spacing settings, two names
 * and two colour byte fields, each starting from a set default. Builders come from the registered
 * default instance. The static setters write a colour and mark its presence bit. dynamicMethod
 * answers the lite runtime's requests by method ordinal.
 */
package unnamed;

import com.google.protobuf.ByteString;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

public final class ChartStyle extends GeneratedMessageLite implements MessageLiteOrBuilder {
    private static final ChartStyle DEFAULT_INSTANCE = new ChartStyle();
    private int bitField0_;
    private float barSpacing_;
    private float barWidth_;
    private String themeName_;
    private int version_;
    private float groupSpacing_;
    private float opacity_;
    private ByteString primaryColor_;
    private ByteString secondaryColor_;
    private String styleName_;

    static {
        // Registering here, after DEFAULT_INSTANCE is built, lets the lite runtime look up the
        // default instance by class.
        GeneratedMessageLite.registerDefaultInstance(ChartStyle.class, DEFAULT_INSTANCE);
    }

    public ChartStyle() {
        ByteString emptyBytes = ByteString.EMPTY;
        this.styleName_ = "";
        this.themeName_ = "";
        this.primaryColor_ = emptyBytes;
        this.secondaryColor_ = emptyBytes;
        this.barWidth_ = 0.25f;
        this.barSpacing_ = 0.25f;
        this.groupSpacing_ = 0.5f;
        this.opacity_ = 0.85f;
        this.version_ = 1;
    }

    public static MessageBuilder newBuilder() {
        return (MessageBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public static void setPrimaryColor(ChartStyle chartStyle, ByteString bytesValue) {
        // A null value throws NullPointerException before anything changes, so the field never
        // holds null.
        bytesValue.getClass();
        chartStyle.primaryColor_ = bytesValue;
        // Bit 2 records that the primary colour was set; the secondary colour uses bit 8.
        chartStyle.bitField0_ |= 2;
    }

    public static void setSecondaryColor(ChartStyle chartStyle, ByteString bytesValue) {
        bytesValue.getClass();
        chartStyle.secondaryColor_ = bytesValue;
        chartStyle.bitField0_ |= 8;
    }

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object baseProtoMessage, Object unused) {
        // Ordinals follow MethodToInvoke: 0 reports the message as initialised, 2 builds the
        // message info, 3 makes a new instance, 4 a builder and 5 returns the shared default; 1
        // and any other ordinal return null.
        int i2 = method.ordinal();
        if (i2 == 0) {
            return (byte) 1;
        }
        if (i2 != 2) {
            if (i2 == 3) {
                return new ChartStyle();
            }
            if (i2 != 4) {
                if (i2 != 5) {
                    return null;
                }
                return DEFAULT_INSTANCE;
            }
            return new MessageBuilder(DEFAULT_INSTANCE);
        }
        Object[] objArr = {"", "", "", "", "", "", "", "", "", ""};
        return newMessageInfo(DEFAULT_INSTANCE, "", objArr);
    }
}
