package unnamed;

/**
 * A decoder output buffer: its state flags, timestamp and whether it holds output; it can be cleared and handed back to its owner.
 */
public abstract class OutputBufferBase {
    public int state;
    public long timestamp;
    public boolean ready;

    public abstract void clear();

    public abstract void recycle();
}
