/*
 * Returns the 53-bit significand of a finite double: the low 52 fraction bits, with the implicit
 * leading bit added for normal values or shifted left once for subnormals.
 */
package unnamed;

public abstract class DoubleBits {
    public static long getSignificand(double d) {
        Checks.require("not a normal value", isNormal(d));
        int exponent = Math.getExponent(d);
        long doubleToRawLongBits = Double.doubleToRawLongBits(d) & 4503599627370495L;
        return exponent == -1023 ? 2 * doubleToRawLongBits : 4503599627370496L | doubleToRawLongBits;
    }

    public static boolean isNormal(double d) {
        return Math.getExponent(d) <= 1023;
    }
}
