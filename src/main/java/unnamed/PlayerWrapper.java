package unnamed;

/**
 * A player as its outputs see it: the playlist and media metadata, and its listeners.
 */
public class PlayerWrapper {
    public final ListenerSet listeners = new ListenerSet();
    public MediaMetadata playlistMetadata = new MediaMetadata(new MediaMetadataBuilder());
    public MediaMetadata mediaMetadata = playlistMetadata;

    /** The media metadata is the playlist metadata here: the items carry none of their own. */
    public MediaMetadata buildMediaMetadata() {
        return playlistMetadata;
    }

    /** Event 10 tells the listeners of a playback error. */
    public void reportError(PlayerError error) {
        listeners.queueEvent(10, new ListenerEvent(error, (byte) 10));
        listeners.flushEvents();
    }
}
