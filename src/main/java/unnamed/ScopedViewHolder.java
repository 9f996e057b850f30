/*
 * Adds nothing to its base holder; the constructor only forwards both arguments.
 */
package unnamed;

public final class ScopedViewHolder extends ViewHolderBase {
    public ScopedViewHolder(PagerHost pagerHost, int i) {
        super(pagerHost, i);
    }
}
