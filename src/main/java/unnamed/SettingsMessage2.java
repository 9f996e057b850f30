/*
 * A protobuf-lite-style message with defaults level 1, ratio 0.75 and enabled true. Its default
 * instance is registered when the class loads.
 */
package unnamed;

public final class SettingsMessage2 extends BaseProtoMessage implements MapListener {
    private ConfigMessage config_;
    private int flags_;
    private static final SettingsMessage2 DEFAULT_INSTANCE = new SettingsMessage2();
    private EncodingType encoding_ = EncodingType.H;
    private int level_ = 1;
    private float ratio_ = 0.75f;
    private boolean enabled_ = true;

    @Override
    public final Object dispatch(int i, BaseProtoMessage message) {
        // Maps request numbers to results. i=1 returns byte 1, i=3 schema info over
        // DEFAULT_INSTANCE, i=4 a new instance, i=5 a MapPlaceholderBehavior and i=6 the shared
        // default. Every other i, including 2, returns null.
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return new ProtoMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", "", "", "", ""});
            case 3:
                return new SettingsMessage2();
            case 4:
                return new MapPlaceholderBehavior(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }

    static {
        BaseProtoMessage.registerDefaultInstance(SettingsMessage2.class, DEFAULT_INSTANCE);
    }
}
