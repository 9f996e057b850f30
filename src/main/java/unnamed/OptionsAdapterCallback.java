package unnamed;

/**
 * Hands zoom requests of auto zoom to the options' adapter.
 */
public final class OptionsAdapterCallback {
    public final OptionsAdapter adapter;

    public OptionsAdapterCallback(OptionsAdapter adapter) {
        this.adapter = adapter;
    }
}
