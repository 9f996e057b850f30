package unnamed;

/**
 * The toggle of measurement's attribution reporting.
 */
public final class ToggleFlags {
    public static final BooleanFlag flag = FlagRegistry.DEFAULT.register("measurement.rb.attribution.enable_trigger_redaction", false);
}
