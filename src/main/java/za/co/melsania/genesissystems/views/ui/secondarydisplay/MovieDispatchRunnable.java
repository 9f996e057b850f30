package za.co.melsania.genesissystems.views.ui.secondarydisplay;

import unnamed.v04;

/**
 * Kind 0 reports a load failure and kind 1 a ready resource to MovieActivity$5; any other kind
 * goes to MovieActivity$6. target must be of that class, or the cast throws.
 */
public final class MovieDispatchRunnable implements Runnable {
    public final byte kind;
    public final v04 target;
    public final int position;

    public MovieDispatchRunnable(v04 target, int position, byte kind) {
        this.kind = kind;
        this.target = target;
        this.position = position;
    }

    @Override
    public final void run() {
        byte kind = this.kind;
        int position = this.position;
        v04 target = this.target;
        switch (kind) {
            case 0:
                MovieActivity$5.advanceAfterLoadFailure((MovieActivity$5) target, position);
                return;
            case 1:
                MovieActivity$5.advanceAfterResourceReady((MovieActivity$5) target, position);
                return;
            default:
                MovieActivity$6.advanceAfterImageReady((MovieActivity$6) target, position);
                return;
        }
    }
}
