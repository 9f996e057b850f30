package unnamed;

/**
 * Takes back the bitmap buffers it handed out.
 */
public interface BitmapPool {
    void release(BitmapPoolEntry entry);
}
