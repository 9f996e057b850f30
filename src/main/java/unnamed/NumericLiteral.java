/*
 * A value object in one of two forms: a scale with base fixed at 2 and null text, or a text with
 * an explicit base and zero scale. Equality and hashing cover all four fields consistently.
 */
package unnamed;

import androidx.media3.common.util.Assertions;
import java.util.Objects;

public final class NumericLiteral {
    public final String source;
    public final byte base;
    public final double scale;
    public final String text;

    public NumericLiteral(double scale, String source) {
        this.source = source;
        this.base = 2;
        this.scale = scale;
        this.text = null;
    }

    public NumericLiteral(String source, String text, int base) {
        // Base 1 requires a 0x or 0X prefix, or checkArgument throws IllegalArgumentException;
        // null text with base 1 throws NullPointerException.
        Assertions.checkArgument(base != 1 || text.startsWith("0x") || text.startsWith("0X"));
        this.source = source;
        this.base = (byte) base;
        this.text = text;
        this.scale = 0.0d;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        boolean result = false;
        if (other instanceof NumericLiteral) {
            NumericLiteral other2 = (NumericLiteral) other;
            // Double.compare treats NaN as equal to NaN and 0.0 as unequal to -0.0; source must be
            // non-null here.
            if (other2.base == this.base && Double.compare(other2.scale, this.scale) == 0 && this.source.equals(other2.source) && Objects.equals(this.text, other2.text)) result = true;
        }
        return result;
    }

    @Override
    public final int hashCode() {
        return Objects.hash(this.source, Byte.valueOf(this.base), Double.valueOf(this.scale), this.text);
    }
}
