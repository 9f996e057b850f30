package unnamed;

/**
 * Told when a node of a linked map is removed, so an iterator on it can step back.
 */
public abstract class NodeRemovalObserver {
    public abstract void onNodeRemoved(LinkedEntry entry);
}
