package unnamed;

/**
 * A key of log metadata: its label and value type, and whether it can repeat or is a custom key.
 */
public final class LogKey {
    public final String label;
    public final Class type;
    public final boolean repeated;
    public final boolean custom;

    public LogKey(String label, Class type, boolean repeated, boolean custom) {
        this.label = label;
        this.type = type;
        this.repeated = repeated;
        this.custom = custom;
    }
}
