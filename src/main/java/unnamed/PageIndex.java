package unnamed;

/**
 * Indexes the segments of a representation.
 */
public interface PageIndex {
    long countPages(long periodDurationUs);

    LabeledSpan createPageLabel(PageRequest request, long segmentNumber);
}
