package unnamed;

/**
 * A byte range of a resource, and the URL it is at.
 */
public final class LabeledSpan {
    public final long start;
    public final long length;
    public final String url;

    public LabeledSpan(long start, long length, String url) {
        this.start = start;
        this.length = length;
        this.url = url;
    }
}
