package za.co.melsania.genesissystems.views.ui.secondarydisplay;

import com.bumptech.glide.request.RequestListener;

/**
 * Kind 0 reports a load failure and kind 1 a ready resource to the MovieActivity.AdListener; any
 * other kind reports a ready image. target must be of that class, or the cast throws.
 */
public final class MovieDispatchRunnable implements Runnable {
    public final byte kind;
    public final RequestListener target;
    public final int position;

    public MovieDispatchRunnable(RequestListener target, int position, byte kind) {
        this.kind = kind;
        this.target = target;
        this.position = position;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                MovieActivity.AdListener.advanceAfterLoadFailure((MovieActivity.AdListener) this.target, this.position);
                return;
            case 1:
                MovieActivity.AdListener.advanceAfterResourceReady((MovieActivity.AdListener) this.target, this.position);
                return;
            default:
                MovieActivity.AdListener.advanceAfterImageReady((MovieActivity.AdListener) this.target, this.position);
                return;
        }
    }
}
