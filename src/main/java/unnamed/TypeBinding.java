package unnamed;

/**
 * A type bound in a registry.
 */
public abstract class TypeBinding {
    public final Registry registry;
    public final Class<?> type;

    public TypeBinding(Registry registry, Class<?> type) {
        this.registry = registry;
        this.type = type;
    }
}
