/*
 * Exposes one track of a ProgressiveMediaPeriod as a SampleStream by delegating to the owner's
 * queue B0[trackIndex]. Reads and skips call owner.C first and owner.D when nothing came back, and
 * both stop early while owner.H() is true. d() raises stored load errors from the owner's Loader.
 */
package unnamed;

import java.io.IOException;

public final class TrackSampleStream implements SampleStream{
    public final ProgressiveMediaPeriod owner;
    public final int trackIndex;
    public final boolean requiresFormat;

    public TrackSampleStream(ProgressiveMediaPeriod owner, int trackIndex, boolean requiresFormat) {
        this.owner = owner;
        this.trackIndex = trackIndex;
        this.requiresFormat = requiresFormat;
    }


    @Override
    public final int a() {
        if (this.requiresFormat) {
            // Returns 4 when requiresFormat is set, otherwise 0.
            return 0b100;
        }
        else {
            return 0;
        }
    }

    @Override
    public final boolean b() {
        ProgressiveMediaPeriod owner = this.owner;
        // False while owner.H() is true; otherwise the queue decides, given owner.Y0.
        return !owner.H() && owner.B0[this.trackIndex].z(owner.Y0);
    }

    @Override
    public final void d()  {
        try {
            // Surfaces a pending load error. The policy's stored fatalError is thrown first. Otherwise
            // the loader's lastError is thrown only once its errorCount exceeds the minimum retry count.
            ProgressiveMediaPeriod owner = this.owner;
            // B() on the track's queue runs before the loader checks; anything it throws leaves
            // through the same catch.
            owner.B0[this.trackIndex].B();
            Loader loadErrorHandlingPolicy = owner.s0;
            int minimumLoadableRetryCount = owner.loadErrorPolicy.e(owner.L0);
            IOException iOException = (IOException) loadErrorHandlingPolicy.fatalError;
            if (iOException != null) {
                throw iOException;
            }
            LoadTask loader = (LoadTask) loadErrorHandlingPolicy.currentLoad;
            if (loader != null) {
                // Integer.MIN_VALUE from e means no explicit minimum, so the loader's own default
                // minRetryCount is used.
                if (minimumLoadableRetryCount == Integer.MIN_VALUE) {
                    minimumLoadableRetryCount = loader.minRetryCount;
                }
                IOException iOException2 = loader.lastError;
                if (iOException2 != null && loader.errorCount > minimumLoadableRetryCount) {
                    throw iOException2;
                }
            }
        } catch (Throwable thrown) {
            // The original Throwable reaches the caller unwrapped, so a checked IOException
            // escapes although d() declares none.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final int e(FormatHolder holder, SampleBuffer decoderInputBuffer, int i) {
        ProgressiveMediaPeriod owner = this.owner;
        if (owner.H()) {
            // While owner.H() is true, -3 is returned without calling C or D.
            return -3;
        }
        int i2 = this.trackIndex;
        owner.C(i2);
        int E = owner.B0[i2].E(holder, decoderInputBuffer, i, owner.Y0);
        if (E == -3) {
            // A -3 from the queue is reported to owner.D, as o does when zero samples are skipped.
            owner.D(i2);
        }
        return E;
    }

    @Override
    public final int o(long j) {
        ProgressiveMediaPeriod owner = this.owner;
        if (owner.H()) {
            return 0;
        }
        int i = this.trackIndex;
        owner.C(i);
        SampleQueue queue = owner.B0[i];
        // The count from w for position j and owner.Y0 is both what J advances the queue by and
        // what is returned.
        int w = queue.w(owner.Y0, j);
        queue.J(w);
        if (w == 0) {
            owner.D(i);
        }
        return w;
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
