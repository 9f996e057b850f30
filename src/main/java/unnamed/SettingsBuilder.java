package unnamed;

public final class SettingsBuilder extends SettingsBuilderBase {
    public SettingsBuilder(BaseMessageLite baseMessageLite) {
        super(baseMessageLite);
    }
}
