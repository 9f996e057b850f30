package unnamed;

/**
 * A key of the KeyValueStore.
 */
public final class StoreKey {
    public final String name;

    public StoreKey(String name) {
        this.name = name;
    }
}
