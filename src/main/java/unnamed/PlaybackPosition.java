/*
 * Turns a sample index and padding into a timestamp through an associated SampleTimeline. It also
 * formats two ints after a prefix and around a separator.
 */
package unnamed;

import java.util.Objects;

public final class PlaybackPosition {
    public int leadingPadding;
    public long sampleIndex;
    public Object timeline;
    public int trailingPadding;

    /**
     * Only null-checks the argument; nothing is stored from it.
     */
    public PlaybackPosition(ConfigHolder4 configHolder4) {
        Objects.requireNonNull(configHolder4);
    }

    public PlaybackPosition() {
    }

    /**
     * Produces prefix, first, separator, second, in that order, although the parameters list
     * second before first. extraLength only sizes the initial capacity.
     */
    public static String format(int second, int first, byte extraLength, String prefix, String separator) {
        StringBuilder sb = new StringBuilder(String.valueOf(first).length() + extraLength + String.valueOf(second).length());
        sb.append(prefix);
        sb.append(first);
        sb.append(separator);
        sb.append(second);
        return sb.toString();
    }

    public long computeTimestamp() {
        // An index of -1 or 0 returns -9223372036854775807, the same value returned when no
        // positive sample count remains.
        if (this.sampleIndex == -1 || this.sampleIndex == 0) {
            return -9223372036854775807L;
        }
        SampleTimeline sampleTimeline = (SampleTimeline) this.timeline;
        long samples = this.sampleIndex * sampleTimeline.samplesPerUnit;
        // Padding is subtracted only when both paddings are set, that is, not -1. Index 10,
        // samplesPerUnit 1024 and paddings 576 and 0 give 9664 samples, so tick 9663 is converted
        // with the timebase.
        if (this.leadingPadding != -1) {
            if (this.trailingPadding != -1) {
                samples -= this.leadingPadding + this.trailingPadding;
            }
        }
        return samples > 0 ? TimeConverter.convertTicks(sampleTimeline.timebase, samples - 1) : -9223372036854775807L;
    }
}
