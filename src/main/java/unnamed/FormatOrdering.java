package unnamed;

/**
 * The order track formats are preferred in.
 */
public final class FormatOrdering {
}
