package unnamed;

/**
 * The component a component factory builds; kind tells which.
 */
public final class ComponentAction {
    public final byte kind;

    public ComponentAction(byte kind) {
        this.kind = kind;
    }
}
