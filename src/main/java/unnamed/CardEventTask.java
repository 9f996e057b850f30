package unnamed;

/**
 * Posted to the main thread by VirtualCardHCEService to tell its listener that the card was read.
 */
public final class CardEventTask implements Runnable {
    public final CardListener listener;
    public final byte kind;

    public CardEventTask(CardListener listener, byte kind) {
        this.listener = listener;
        this.kind = kind;
    }

    @Override
    public final void run() {
        listener.onCardRead();
    }
}
