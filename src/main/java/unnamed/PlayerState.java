package unnamed;

/**
 * The state of a player: whether it plays, its playback state and its status.
 */
public interface PlayerState {
    boolean isActive();

    int getState();

    int getStatus();
}
