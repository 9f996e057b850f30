/*
 * Pooled holder for one Bitmap: clear resets every field to empty values, and recycle returns the
 * entry to its owning pool instead of freeing it.
 */
package unnamed;

import android.graphics.Bitmap;

public final class BitmapPoolEntry extends OutputBufferBase {
    public final BitmapPool pool;
    public Bitmap bitmap;

    public BitmapPoolEntry(BitmapPool pool) {
        this.pool = pool;
    }

    @Override
    public final void clear() {
        this.bitmap = null;
        this.state = 0;
        this.timestamp = 0L;
        this.ready = false;
    }

    @Override
    public final void recycle() {
        this.pool.release(this);
    }
}
