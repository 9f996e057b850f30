/*
 * Handles the result of rendering a page bitmap. It decides whether the bitmap captured at
 * construction goes back to BitmapPool, and shows the result on the PageHolder when the holder is
 * still bound to the same position and index. It then reports the shown page to the scroller's
 * tracker, or otherwise starts a prefetch render of the target index. invoke receives a success
 * flag, an index and the loaded bitmap as plain objects and unboxes them.
 */
package unnamed;

import android.graphics.Bitmap;
import android.widget.ImageView;

public final class BitmapLoadCallback implements TransitionCallback {
    public final Bitmap bitmap;
    public final int position;
    public final PageHolder holder;
    public final int requestedSize;
    public final PageScroller scroller;
    public final int targetPosition;
    public final int reqHeight;

    public BitmapLoadCallback(Bitmap bitmap, int position, PageHolder holder, int requestedSize, PageScroller scroller, int targetPosition, int reqHeight) {
        super();
        this.bitmap = bitmap;
        this.position = position;
        this.holder = holder;
        this.requestedSize = requestedSize;
        this.scroller = scroller;
        this.targetPosition = targetPosition;
        this.reqHeight = reqHeight;
    }

    @Override
    public Object invoke(Object successArg, Object indexArg, Object bitmapArg) {
        boolean success = (Boolean) successArg;
        int index = (Integer) indexArg;
        Bitmap loaded = (Bitmap) bitmapArg;
        Bitmap current = this.bitmap;
        // Set once the current bitmap has been released or must stay in use.
        boolean keep;
        // A different loaded bitmap replaces the captured one, so the captured bitmap is released
        // here and keep is set so that the releases further down skip it.
        if (loaded != null && loaded != current) {
            BitmapPool.release(current);
            keep = true;
        } else {
            keep = false;
        }
        // A successful render into current itself means current stays in use while the holder
        // still shows the same position and index.
        if (success && loaded == current && this.position == this.holder.boundPosition
                && this.holder.currentIndex == index) {
            keep = true;
        }
        PageHolder holder = this.holder;
        VoidResult done = VoidResult.INSTANCE;
        // The holder was rebound to another position while rendering, so nothing is shown and the
        // captured bitmap is only released if it was not already released above.
        if (this.position != holder.boundPosition) {
            if (!keep) {
                BitmapPool.release(current);
                return done;
            }
        } else {
            int size = this.requestedSize;
            if (success && holder.currentIndex == index) {
                boolean shown = true;
                // Shows loaded, or current when the render returned null; if applyBitmap refuses
                // it, keep from above alone decides whether current is released.
                if (!holder.applyBitmap(loaded == null ? current : loaded, size)) {
                    shown = keep;
                }
                int height = ((ImageView) holder.views.imageView).getHeight();
                Integer viewHeight = height;
                // A height of zero or less means the view has no size yet, so the display height
                // in pixels is used instead.
                if (height <= 0) {
                    viewHeight = null;
                }
                PageScroller scroller = this.scroller;
                int pageHeight = viewHeight != null
                        ? viewHeight.intValue()
                        : scroller.context.getResources().getDisplayMetrics().heightPixels;
                scroller.tracker.onPageShown(index, size, pageHeight, scroller.scrollState.getScrollDirection());
                keep = shown;
            } else {
                int target = this.targetPosition;
                // The prefetching flag is set before the render starts, so a later callback seeing
                // the same holder state does not start a second prefetch; the new bitmap comes
                // from BitmapPool at requestedSize by reqHeight and goes to PrefetchCallback with
                // the holder's bound position.
                if (holder.currentIndex == target && !holder.prefetching) {
                    holder.prefetching = true;
                    Bitmap prefetched = BitmapPool.obtain(size, this.reqHeight);
                    int boundPosition = holder.boundPosition;
                    PageRenderer renderer = holder.owner.renderer;
                    PrefetchCallback callback = new PrefetchCallback(prefetched, boundPosition, holder, size);
                    renderer.render(target, prefetched, true, callback);
                }
            }
            // keep stays true whenever current was released at the top, so current is not released
            // twice.
            if (!keep) {
                BitmapPool.release(current);
            }
        }
        return done;
    }
}
