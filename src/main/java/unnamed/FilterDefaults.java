package unnamed;

/**
 * The default filter delegate.
 */
public abstract class FilterDefaults {
    public static final FilterDelegate DEFAULT = new FilterDelegate() {
    };
}
