package unnamed;

/**
 * An event for the player's listeners: kind 23 tells the media metadata changed, 24 carries
 * new metadata.
 */
public final class ListenerEvent {
    public final Object payload;
    public final byte kind;

    public ListenerEvent(Object payload, byte kind) {
        this.payload = payload;
        this.kind = kind;
    }
}
