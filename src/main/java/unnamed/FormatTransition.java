/*
 * Immutable value holding a non-empty name, two non-null Format2 values and two ints of which at
 * most one is non-zero. Equality and hashing both use all five fields.
 */
package unnamed;

import android.text.TextUtils;

import androidx.media3.common.util.Assertions;

import java.util.Objects;

public final class FormatTransition {
    public final String name;
    public final Format2 primary;
    public final Format2 secondary;
    public final int major;
    public final int minor;

    public FormatTransition(String name, Format2 primary, Format2 secondary, int major, int minor) {
        // (0, 2) and (3, 0) pass, while (1, 1) throws.
        Assertions.checkArgument(major == 0 || minor == 0);
        Assertions.checkArgument(!TextUtils.isEmpty(name));
        this.name = name;
        this.primary = Objects.requireNonNull(primary);
        this.secondary = Objects.requireNonNull(secondary);
        this.major = major;
        this.minor = minor;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other == null || FormatTransition.class != other.getClass()) {
            return false;
        }
        FormatTransition that = (FormatTransition) other;
        return this.major == that.major && this.minor == that.minor && this.name.equals(that.name) && this.primary.equals(that.primary) && this.secondary.equals(that.secondary);
    }

    @Override
    public final int hashCode() {
        // Folds major, minor, name, primary and secondary into one hash with multiplier 31 from
        // seed 17 (527 = 17 * 31); every field compared in equals contributes, so equal objects
        // hash alike.
        return this.secondary.hashCode() + ((this.primary.hashCode() + HashUtil.combine((((527 + this.major) * 31) + this.minor) * 31, 31, this.name)) * 31);
    }
}
