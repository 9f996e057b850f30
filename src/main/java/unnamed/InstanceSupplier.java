package unnamed;

/**
 * Supplies the one instance it was given.
 */
public final class InstanceSupplier {
    public final Object value;

    public InstanceSupplier(Object value) {
        this.value = value;
    }
}
