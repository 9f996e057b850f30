package unnamed;

import java.util.function.Supplier;

/**
 * A measurement flag with its default value; no flag service overrides it in this app.
 */
public final class BooleanFlag implements Supplier<Object> {
    public final String name;
    public final Object defaultValue;

    public BooleanFlag(String name, Object defaultValue) {
        this.name = name;
        this.defaultValue = defaultValue;
    }

    @Override
    public final Object get() {
        return defaultValue;
    }
}
