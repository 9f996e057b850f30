package unnamed;

import java.util.List;

/**
 * The segments of a representation, numbered from firstNumber, each segmentDuration long in
 * timescale units unless pages lists them.
 */
public abstract class PageIndexBase implements PageIndex {
    public final LabeledSpan span;
    public final long timescale;
    public final long presentationTimeOffset;
    public final long firstNumber;
    public final long segmentDuration;
    public final List<PageEntry> pages;
    public final long startOffset;
    public final long startTime;
    public final long endTime;

    public PageIndexBase(LabeledSpan span, long timescale, long presentationTimeOffset, long firstNumber,
                         long segmentDuration, List<PageEntry> pages, long startOffset, long startTime, long endTime) {
        this.span = span;
        this.timescale = timescale;
        this.presentationTimeOffset = presentationTimeOffset;
        this.firstNumber = firstNumber;
        this.segmentDuration = segmentDuration;
        this.pages = pages;
        this.startOffset = startOffset;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    public abstract PageIndex copyWithTotals();

    public abstract LabeledSpan buildLabel(SampleItem item);
}
