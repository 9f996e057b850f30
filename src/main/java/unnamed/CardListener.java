package unnamed;

/**
 * Told by VirtualCardHCEService, on the main thread, once a reader has read the presented card.
 */
public interface CardListener {
    void onCardRead();
}
