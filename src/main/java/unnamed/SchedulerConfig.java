/*
 * Holds a clock and a per-Priority map of BackoffConfig values and computes retry delays from
 * them. Equality, hashing and text all use both fields.
 */
package unnamed;

import com.google.android.datatransport.Priority;

import java.util.HashMap;

public final class SchedulerConfig {
    public final Clock clock;
    public final HashMap values;

    public SchedulerConfig(Clock clock, HashMap values) {
        this.clock = clock;
        this.values = values;
    }

    /**
     * The delay is 3 to the power (attempt - 1) times the base, scaled up by a log factor. It is
     * never below the time left until minimumTime and never above maxDelay. For example, with a
     * base of 1000 and attempt 2 the factor is log 10000 / log 1000 = 1.33, so the delay is 3 ×
     * 1000 × 1.33 = 4000 before clamping.
     */
    public final long computeDelay(Priority priority, long minimumTime, int attemptNumber, boolean isExtended) {
        long remaining = minimumTime - this.clock.now();
        // A priority missing from values leaves config null, and reading its fields then throws
        // NullPointerException.
        BackoffConfig config = (BackoffConfig) this.values.get(priority);
        long delta;
        if (isExtended) {
            delta = 1L;
        } else {
            delta = config.baseDelay;
        }
        int attempt = attemptNumber - 1;
        long logBase = delta > 1L ? delta : 2L;
        double factor = Math.max(1.0D, Math.log(10000.0D) / Math.log(logBase * attempt));
        return Math.min(Math.max((long) (Math.pow(3.0D, attempt) * delta * factor), remaining), config.maxDelay);
    }

    public final boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (other instanceof SchedulerConfig) {
            SchedulerConfig config = (SchedulerConfig) other;
            if (this.clock.equals(config.clock) && this.values.equals(config.values)) {
                return true;
            }
        }
        return false;
    }

    public final int hashCode() {
        return (this.clock.hashCode() ^ 0xF4243) * 1000003 ^ this.values.hashCode();
    }

    public final String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("SchedulerConfig{clock=");
        builder.append(this.clock);
        builder.append(", values=");
        builder.append(this.values);
        builder.append("}");
        return builder.toString();
    }
}
