/*
 * Describes a series of numbered pages, each given a label and a start time. countPages takes the
 * count from an explicit page list, then from a known last number, then from a duration. The two
 * EventSender formatters build labels: labelFormatter for the track-level label and
 * sampleFormatter for each page. copyWithTotals rebuilds the instance with duration 0.
 */
package unnamed;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.RoundingMode;
import java.util.List;

public final class SegmentTimeline extends PageIndexBase {

    /**
     * When null, buildLabel returns the stored span unchanged.
     */
    public final EventSender labelFormatter;

    /**
     * createPageLabel calls this without a null check, so it must be set before page labels are
     * requested.
     */
    public final EventSender sampleFormatter;

    /**
     * -1 means unknown, so countPages falls back to the duration.
     */
    public final long totalCount;

    public SegmentTimeline(
            LabeledSpan label,
            long timescale,
            long duration,
            long startNumber,
            long totalCount,
            long segmentDuration,
            List<PageEntry> pages,
            long epochNumber,
            EventSender labelFormatter,
            EventSender sampleFormatter,
            long timeline,
            long epochTotal) {
        super(label, timescale, duration, startNumber, segmentDuration, pages, epochNumber, timeline, epochTotal);
        this.labelFormatter = labelFormatter;
        this.sampleFormatter = sampleFormatter;
        this.totalCount = totalCount;
    }

    /**
     * Copies every stored value except duration, which is passed as 0.
     */
    @Override
    public PageIndex copyWithTotals() {
        return new SegmentTimeline(
                this.span,
                timescale,
                0L,
                this.firstNumber,
                this.totalCount,
                this.segmentDuration,
                this.pages,
                this.startOffset,
                this.labelFormatter,
                this.sampleFormatter,
                this.startTime,
                this.endTime);
    }

    @Override
    public LabeledSpan buildLabel(SampleItem item) {
        LabeledSpan label = this.span;
        EventSender formatter = this.labelFormatter;
        if (formatter != null) {
            TrackFormat fmt = item.format;
            // The number and time arguments are 0 because this label belongs to the track, not to
            // one page.
            String text = formatter.formatLabel(
                    fmt.id,
                    0L,
                    fmt.sequence,
                    0L);
            label = new LabeledSpan(0L, -1L, text);
        }
        return label;
    }

    /**
     * Checks sources in order and returns the first that applies. Example: with no pages,
     * totalCount 10 and firstNumber 1 give 10 pages. With totalCount -1, duration 10000000,
     * timescale 90000 and segmentDuration 180000, the result is ceil(900000000000 / 180000000000)
     * = 5. It returns -1 when nothing is known.
     */
    @Override
    public long countPages(long duration) {
        if (this.pages != null) {
            return (long) this.pages.size();
        }

        if (this.totalCount != -1L) {
            return this.totalCount - this.firstNumber + 1L;
        }

        // Unless duration equals this sentinel, the count is derived from it; BigInteger keeps the
        // product duration * timescale from overflowing long.
        if (duration != -9223372036854775807L) {

            // ceil(duration * timescale / (segmentDuration * 1000000))
            BigInteger durationValue = BigInteger.valueOf(duration);
            BigInteger timescaleValue = BigInteger.valueOf(this.timescale);
            BigInteger n = durationValue.multiply(timescaleValue);

            BigInteger segmentValue = BigInteger.valueOf(this.segmentDuration);
            BigInteger microsValue = BigInteger.valueOf(1000000L);
            BigInteger m = segmentValue.multiply(microsValue);

            RoundingMode mode = RoundingMode.CEILING;
            int level = Precision.level;

            // Scale 0 with CEILING rounds any fraction up, so a partial last segment counts as a
            // page.
            BigDecimal quotient = new BigDecimal(n)
                    .divide(new BigDecimal(m), 0, mode);

            return quotient.toBigIntegerExact()
                    .longValue();
        }

        return -1L;
    }

    /**
     * Example: firstNumber 1, index 4 and segmentDuration 2000 with no page list give
     * segmentNumber 3 and startTime 6000. With a page list, an index below firstNumber gives a
     * negative position and get throws IndexOutOfBoundsException.
     */
    @Override
    public LabeledSpan createPageLabel(PageRequest req, long index) {
        long startTime;
        List<PageEntry> list = this.pages;
        long segmentDuration = this.segmentDuration;
        long segmentNumber = index - this.firstNumber;
        if (list != null) {
            startTime = list.get((int) segmentNumber).startTime;
        } else {
            startTime = segmentNumber * segmentDuration;
        }

        String text = this.sampleFormatter.formatLabel(
                req.format.id,
                index,
                req.format.sequence,
                startTime);

        return new LabeledSpan(0L, -1L, text);
    }
}
