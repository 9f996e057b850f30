package unnamed;

public final class DelegatingFilter extends SettingsBuilderBase {
    /**
     * Adds no behaviour and passes m straight to the base constructor.
     */
    public DelegatingFilter(MessageBase m) {
        super(m);
    }
}
