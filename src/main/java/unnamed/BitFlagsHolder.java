/*
 * Wraps a media3 FlagSet so callers can ask whether any of several flag indices is set. Equality
 * and hashing both delegate to the FlagSet, so the two stay consistent.
 */
package unnamed;

import androidx.media3.common.FlagSet;

public final class BitFlagsHolder {
    public final FlagSet bits;

    public BitFlagsHolder(FlagSet baseFlags) {
        this.bits = baseFlags;
    }

    /**
     * Stops at the first index the set contains. Called with no indices, the loop never runs and
     * the result is false.
     */
    public final boolean anyBitSet(int... indices) {
        for (int bitIndex : indices) {
            if (this.bits.contains(bitIndex)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof BitFlagsHolder)) {
            return false;
        }
        BitFlagsHolder that = (BitFlagsHolder) obj;
        return this.bits.equals(that.bits);
    }

    @Override
    public final int hashCode() {
        return this.bits.hashCode();
    }
}
