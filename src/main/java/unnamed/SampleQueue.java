package unnamed;

import java.io.IOException;

/**
 * The queue of samples of one track: z whether a sample is ready, B throw a pending error, E read,
 * w count the samples to skip to a time, J skip them.
 */
public class SampleQueue {
    public final java.util.ArrayDeque<SampleBuffer> samples = new java.util.ArrayDeque<>();
    public Object format;
    public IOException error;

    public boolean z(boolean loadingFinished) {
        return !samples.isEmpty() || loadingFinished;
    }

    public void B() throws IOException {
        if (error != null) {
            throw error;
        }
    }

    /** -5 a format was read, -4 a sample, -3 nothing. */
    public int E(FormatHolder formatHolder, SampleBuffer buffer, int flags, boolean loadingFinished) {
        if (format != null && formatHolder.format != format) {
            formatHolder.format = format;
            return -5;
        }
        SampleBuffer sample = samples.poll();
        if (sample == null) {
            if (loadingFinished) {
                buffer.flags = 4;
                return -4;
            }
            return -3;
        }
        buffer.data = sample.data;
        buffer.timeUs = sample.timeUs;
        buffer.flags = sample.flags;
        return -4;
    }

    public int w(boolean loadingFinished, long timeUs) {
        int count = 0;
        for (SampleBuffer sample : samples) {
            if (sample.timeUs > timeUs) {
                break;
            }
            count++;
        }
        return count;
    }

    public void J(int count) {
        for (int i = 0; i < count; i++) {
            samples.poll();
        }
    }
}
