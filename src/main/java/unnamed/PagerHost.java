package unnamed;

/**
 * The host of a pager.
 */
public interface PagerHost {
}
