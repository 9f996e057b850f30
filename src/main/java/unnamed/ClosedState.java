/*
 * Failed channel result carrying an optional cause. Two instances are equal when their causes are
 * equal or both null, and a null cause hashes to 0.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.channels.ChannelResult;

public final class ClosedState extends ChannelResult.Failed {
    public final Throwable cause;

    public ClosedState(Throwable cause) {
        this.cause = cause;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ClosedState && Intrinsics.areEqual(this.cause, ((ClosedState)other).cause);
    }

    @Override
    public int hashCode() {
        return this.cause != null ? this.cause.hashCode() : 0;
    }

    @Override
    public String toString() {
        // With no cause set, this prints "Closed(null)".
        return "Closed(" + this.cause + ')';
    }
}
