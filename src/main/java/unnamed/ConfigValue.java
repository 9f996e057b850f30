package unnamed;

/**
 * A configuration value: its kind and whether it is on.
 */
public final class ConfigValue implements Matcher {
    public static ConfigValue cache;
    public final byte kind;
    public final boolean value;

    public ConfigValue(byte kind, boolean value) {
        this.kind = kind;
        this.value = value;
    }
}
