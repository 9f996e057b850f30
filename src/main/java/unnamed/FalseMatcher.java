/*
 * Matcher that rejects every value in every context, shared through one instance, with a default
 * ConfigValue kept alongside.
 */
package unnamed;

/**
 * A singleton matcher that always returns <code>false</code>
 */
public final class FalseMatcher implements Matcher3 {

    public static final FalseMatcher INSTANCE = new FalseMatcher();
    public static final ConfigValue DEFAULT_CONFIG = new ConfigValue((byte) 16,
            false);

    @Override
    public final boolean matches(final Object value, final Context2 context) {
        return false;
    }
}
