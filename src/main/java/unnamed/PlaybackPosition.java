package unnamed;

import java.util.Objects;

public final class PlaybackPosition {
    public int leadingPadding;
    public long sampleIndex;
    public Object timeline;
    public int trailingPadding;

    public PlaybackPosition(ConfigHolder4 configHolder4) {
        Objects.requireNonNull(configHolder4);
    }

    public PlaybackPosition() {
    }

    public static String format(int second, int first, byte extraLength, String prefix, String separator) {
        StringBuilder sb = new StringBuilder(String.valueOf(first).length() + extraLength + String.valueOf(second).length());
        sb.append(prefix);
        sb.append(first);
        sb.append(separator);
        sb.append(second);
        return sb.toString();
    }

    public long computeTimestamp() {
        long index = this.sampleIndex;
        if (index == -1 || index == 0) {
            return -9223372036854775807L;
        }
        SampleTimeline sampleTimeline = (SampleTimeline) this.timeline;
        long samples = index * sampleTimeline.samplesPerUnit;
        int leading = this.leadingPadding;
        if (leading != -1) {
            int trailing = this.trailingPadding;
            if (trailing != -1) {
                samples -= leading + trailing;
            }
        }
        return samples > 0 ? TimeConverter.convertTicks(sampleTimeline.timebase, samples - 1) : -9223372036854775807L;
    }
}
