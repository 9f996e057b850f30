/*
 * Protobuf-lite style message whose only behaviour is dispatchMethod, which answers numbered
 * requests from BaseProtoMessage for initialization status, field layout, and fresh or default
 * instances. The static block creates the shared default instance and registers it under this
 * class when the class is first initialized.
 */
package unnamed;

public final class SettingsMessage extends BaseProtoMessage implements MapListener {
    private static final SettingsMessage defaultInstance;
    private ConfigMessage config_;
    private boolean enabled_;
    private boolean verified_;
    private long timestamp_;
    private String name_ = "";
    private String title_ = "";
    private String description_ = "";
    private int mode_;
    private int flags_;
    private int level_;
    private boolean active_;
    private boolean synced_;
    private int count_;

    static {
        SettingsMessage shutterFeedbackInfo = new SettingsMessage();
        defaultInstance = shutterFeedbackInfo;
        BaseProtoMessage.registerDefaultInstance(SettingsMessage.class, shutterFeedbackInfo);
    }

    @Override
    public final Object dispatchMethod(int i, BaseProtoMessage baseProtoMessage) {
        // Codes are shifted down by one: 1 yields byte 1, 2 yields null, 3 the field layout, 4 a
        // new empty instance, 5 a MapPlaceholderBehavior over the default, and 6 the default
        // itself; anything else yields null.
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2:
                return new RawMessageInfo(defaultInstance, "", new Object[]{"", "", "", "", "", EnumVerifiers.SETTINGS_FIRST_ENUM, "", "", "", "", EnumVerifiers.SETTINGS_SECOND_ENUM, "", "", "", ""});
            case 3:
                return new SettingsMessage();
            case 4:
                return new MapPlaceholderBehavior(defaultInstance);
            case 5:
                return defaultInstance;
            default:
                return null;
        }
    }
}
