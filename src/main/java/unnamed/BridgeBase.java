package unnamed;

/**
 * Base of a bridge: the owner it forwards to.
 */
public abstract class BridgeBase {
    public final Object owner;

    public BridgeBase(Object owner) {
        this.owner = owner;
    }
}
