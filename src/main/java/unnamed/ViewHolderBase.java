package unnamed;

/**
 * Base of a pager page holder: its host and position.
 */
public abstract class ViewHolderBase {
    public final PagerHost host;
    public final int position;

    public ViewHolderBase(PagerHost host, int position) {
        this.host = host;
        this.position = position;
    }
}
