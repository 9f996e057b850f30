package unnamed;

/**
 * An entity recorded for topology recovery, with the channel it was made on (c).
 */
public abstract class ry5 {
    public final Object c;

    public ry5(Object channel) {
        this.c = channel;
    }
}
