/*
 * Numeric value backed by a single long. String, BigDecimal and BigInteger inputs are narrowed
 * into it; range errors go through NumericErrors and parse errors through ParseErrors. The three
 * value getters call ensureValid before reading the long.
 */
package unnamed;

import java.math.BigDecimal;
import java.math.BigInteger;

public abstract class LongValue extends NumericBase {

    @Override
    public ValueType getType() {
        return ValueTypes.LONG;
    }

    @Override
    public void clear() {
        this.value = 0L;
    }

    @Override
    public void parseString(String value) {
        try {
            char[] chars = NumberParsing.CHARS;
            String text = value.toString();
            // 去掉前导的 '+'
            this.setLong(Long.parseLong(text.length() > 0 && text.charAt(0) == '+' ? text.substring(1) : text));
        } catch (Exception e) {
            ParseErrors.invalidValue("long", new Object[]{value});
            return;
        }
    }

    @Override
    public String format(FormatOptions fmtOptions) {
        return Long.toString(this.value);
    }

    @Override
    public void setLong(long value) {
        this.value = value;
    }

    @Override
    public final void setBigDecimal(BigDecimal value) {
        // toBigInteger drops the fraction toward zero, so 2.9 becomes 2 and -2.9 becomes -2; the
        // range check below then applies.
        BigInteger integer = value.toBigInteger();
        this.setBigInteger(integer);
    }

    @Override
    public final void setBigInteger(BigInteger value) {
        if (value.compareTo(MAX_LONG) <= 0 && value.compareTo(MIN_LONG) >= 0) {
            this.value = value.longValue();
        } else {
            // value is not assigned on this path.
            NumericErrors.overflow();
        }
    }

    @Override
    public final boolean isEqualTo(NumberLike n) {
        // Operands wider than 64 bits do the comparison themselves; narrower ones are compared as
        // longs.
        if (((NumericBase)n).numberType().bitWidth > 64) {
            return ((NumericBase)n).compareEqual(this);
        } else {
            return this.value == ((NumericBase)n).longValue();
        }
    }

    @Override
    public final BigDecimal bigDecimalValue() {
        this.ensureValid();
        BigDecimal result = BigDecimal.valueOf(this.value);
        return result;
    }

    @Override
    public final BigInteger bigIntegerValue() {
        this.ensureValid();
        BigInteger result = BigInteger.valueOf(this.value);
        return result;
    }

    @Override
    public final long longValue() {
        this.ensureValid();
        return this.value;
    }

    public static final BigInteger MAX_LONG;
    public static final BigInteger MIN_LONG;
    public long value;

    @Override
    public final int hashCodeValue() {
        // Mixes the high word into the low one. For 2^32 + 5: 4294967301 + 1 * 19 = 4294967320,
        // whose low 32 bits give 24.
        return (int)(this.value + (this.value >> 32) * 19L);
    }

    static {
        MAX_LONG = BigInteger.valueOf(Long.MAX_VALUE);
        MIN_LONG = BigInteger.valueOf(Long.MIN_VALUE);
    }
}
