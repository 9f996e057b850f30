package unnamed;

/**
 * Names a model a detector needs.
 */
public final class ModelDescriptor {
    public final String name;

    public ModelDescriptor(String name) {
        this.name = name;
    }
}
