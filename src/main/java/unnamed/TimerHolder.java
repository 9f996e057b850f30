package unnamed;

/**
 * What a stall timer works with: the player's message pool, the player and its error listener.
 */
public final class TimerHolder {
    public Object messagePool;
    public Object player;
    public Object listener;
}
