package unnamed;

/**
 * Applies settings changes.
 */
public interface SyncController {
    void syncSettings(boolean enabled, boolean forced);

    void update(boolean enabled, boolean animated);
}
