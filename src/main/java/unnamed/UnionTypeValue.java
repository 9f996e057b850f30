/*
 * Union-typed XML value that keeps the chosen member-type value in delegate and its text in
 * stringValue. setStringValue and every typed setter try the schema type's member types in order,
 * in at most two passes, and keep the first one that builds the value. The second pass runs only
 * when validate-on-set is off. Typed setters hand setPrimitiveValue a code that limits which
 * members are tried. Getters call ensureValid and forward to delegate, returning 0, false or null
 * when none is set. With a backing store, a NamespaceResolver built from it is pushed for each
 * search and popped afterwards.
 */
package unnamed;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.xml.namespace.QName;
import org.apache.xmlbeans.GDateSpecification;
import org.apache.xmlbeans.GDurationSpecification;
import org.apache.xmlbeans.StringEnumAbstractBase;
import org.apache.xmlbeans.XmlObject;
import org.apache.xmlbeans.impl.values.NamespaceManager;
import org.apache.xmlbeans.impl.values.XmlValueOutOfRangeException;

public final class UnionTypeValue extends ValueBase implements NamedValue {
    /**
     * Member-type value from the last successful set; null before any success and after
     * resetValue.
     */
    public NamedValue delegate;
    public final DateTimeType schemaType;
    /**
     * Text of the current value: setStringValue stores its input, setPrimitiveValue stores the
     * chosen member's getName(), and resetValue nulls it.
     */
    public String stringValue = "";

    public UnionTypeValue(DateTimeType type, boolean initialFlag) {
        this.schemaType = type;

        initFlags(initialFlag, false);
    }

    public static boolean memberAccepts(NamedValue delegate, DateTimeType unionType) {
        // With no enumeration values every candidate is accepted; otherwise the candidate must be
        // equivalent, via ValueBase.isEquivalent, to one of them.
        NamedValue[] memberTypes = unionType.getEnumerationValues();
        if (memberTypes != null) {
            for (NamedValue memberType : memberTypes) {
                if (((ValueBase) memberType).isEquivalent(delegate))
                    return true;
            }

            return false;
        } else
            return true;
    }

    public static boolean acceptsPrimitive(int primitiveType, DateTimeType type) {
        // Codes up to 46 match only a variety-1 type with exactly that primitive builtin code.
        // Codes 47 to 50 match a variety-1 type whose builtin code is in a fixed group, and 51
        // matches variety 3. Example: code 47 accepts builtin code 10 but rejects 14, while code
        // 49 accepts 14. Codes above 51 match nothing.
        if (primitiveType <= 46) {
            if (type.variety == 1 && type.getPrimitiveType().builtinCode == primitiveType) {
                return true;
            }
        } else {
            switch (primitiveType) {
                case 47: {
                    if (type.variety != 1) {
                        break;
                    }
                    final byte nestedPrimitiveType = type.getPrimitiveType().builtinCode;
                    if (nestedPrimitiveType == 18 ||
                            nestedPrimitiveType == 20 ||
                            nestedPrimitiveType == 21) {
                        return true;
                    }
                    switch (nestedPrimitiveType) {
                        case 9:
                        case 10:
                        case 11: {
                            return true;
                        }
                    }
                    break;
                }
                case 48: {
                    if (type.variety != 1) {
                        break;
                    }
                    final byte nestedPrimitiveType = type.getPrimitiveType().builtinCode;
                    if (nestedPrimitiveType == 14 || nestedPrimitiveType == 16) {
                        return true;
                    }
                    break;
                }
                case 49: {
                    if (type.variety != 1) {
                        break;
                    }
                    switch (type.getPrimitiveType().builtinCode) {
                        case 14:
                        case 15:
                        case 16:
                        case 17:
                        case 18:
                        case 19:
                        case 20:
                        case 21: {
                            return true;
                        }
                    }
                    break;
                }
                case 50: {
                    if (type.variety != 1) break;
                    final byte nestedPrimitiveType = type.getPrimitiveType().builtinCode;
                    if (nestedPrimitiveType == 4 || nestedPrimitiveType == 5) {
                        return true;
                    }
                    break;
                }
                case 51 /* XML LIST */: {
                    if (type.variety == 3) {
                        return true;
                    }
                    break;
                }
            }
        }

        return false;
    }

    @Override
    public final DateTimeType getSchemaType() {
        return schemaType;
    }

    @Override
    public final String computeText(NamespaceManager index) {
        return stringValue;
    }

    @Override
    public final void setStringValue(String value) {
        // matchesPattern is checked first, so a mismatch is rejected only when validating on set.
        // This early return leaves stringValue and delegate unchanged.
        if (!schemaType.matchesPattern(value) && isValidateOnSet()) {
            ValidationErrors.report("cvc-datatype-valid.1.1", new Object[] {"string", value, SchemaConstants.describe(schemaType, SchemaConstants.PREFIXES)});
            return;
        }

        // The new text is stored before any member is tried and is restored from oldValue if none
        // matches.
        String oldValue = stringValue;
        stringValue = value;

        final DateTimeType[] cachedMemberTypes = schemaType.getMemberTypes();

        boolean cdata = false;
        // The flag records whether a resolver was pushed, so the finally block pops exactly that
        // one, including on the return after a match and on a wrapped exception.
        if (hasStore()) {
            NamespaceResolver.push(new NamespaceResolver((ParseBranch) store));
            cdata = true;
        }

        try {
            // The first pass is strict; a second, lenient pass runs only when not validating on set
            boolean firstIteration = true;
            // Runs at most twice: after the first pass firstIteration turns false and the while
            // test decides on a second pass, and after the second pass the break ends the loop.
            do {
                // Members are tried in declared order, so the first one that builds the value and
                // passes memberAccepts wins.
                for (final DateTimeType memberType : cachedMemberTypes) {
                    try {
                        final NamedValue validated = memberType.createValue(value, firstIteration);
                        if (memberAccepts(validated, schemaType)) {
                            delegate = validated;
                            return;
                        }
                    } catch (XmlValueOutOfRangeException ignored) {
                    } catch (Exception unexpected) {
                        throw new RuntimeException("Troublesome union exception caused by unexpected " + unexpected,
                                unexpected);
                    }
                }

                if (!firstIteration) {
                    break;
                } else {
                    firstIteration = false;
                }
            } while (!isValidateOnSet());
        } finally {
            if (cdata) {
                NamespaceResolver.pop();
            }
        }

        // Reached only when no member matched; delegate keeps whatever value it had before.
        stringValue = oldValue;

        ValidationErrors.report("cvc-datatype-valid.1.2.3", new Object[] {value , SchemaConstants.describe(schemaType, SchemaConstants.PREFIXES)});
    }

    @Override
    public final DateTimeType getInstanceType() {
        ensureValid();
        // Every getter below follows this shape: ensureValid first, then the delegate's value, or
        // the type's zero, false or null when delegate is null.
        return delegate == null ? null : ((ValueBase) delegate).getInstanceType();
    }
    @Override
    public final short getShortValue() {
        ensureValid();
        return delegate == null ? (short)0 : ((ValueBase) delegate).getShortValue();
    }

    public final void setPrimitiveValue(int targetType, Object value) {
        // Unlike setStringValue, members are filtered by acceptsPrimitive on the code instead of
        // by memberAccepts. Any exception from createValue skips that member.
        final DateTimeType[] memberTypes = schemaType.getMemberTypes();

        boolean cdata = false;
        if (hasStore()) {
            NamespaceResolver.push(new NamespaceResolver((ParseBranch) store));
            cdata = true;
        }

        try {
            boolean firstIteration = true;
            do {
                for (final DateTimeType memberType : memberTypes) {
                    // Example: setIntValue passes 47, so only variety-1 members with builtin code
                    // 9, 10, 11, 18, 20 or 21 are tried.
                    if (acceptsPrimitive(targetType, memberType)) {
                        final NamedValue copy;
                        try {
                            copy = memberType.createValue(value, firstIteration);
                        } catch (Exception ignored) {
                            continue;
                        }
                        delegate = copy;
                        // stringValue is rebuilt from the member value's name, so computeText and
                        // getName agree after a typed set.
                        stringValue = copy.getName();

                        return;
                    }
                }

                if (!firstIteration) {
                    break;
                } else {
                    firstIteration = false;
                }
            } while (!isValidateOnSet());
        } finally {
            if (cdata) {
                NamespaceResolver.pop();
            }
        }

        // On failure neither delegate nor stringValue has been changed before the error is
        // reported.
        ValidationErrors.report("cvc-datatype-valid.1.2.3", new Object[] {value.toString() , SchemaConstants.describe(schemaType, SchemaConstants.PREFIXES)});
    }
    @Override
    public final void setShortValue(short value) {
        // All numeric setters share code 47.
        setPrimitiveValue(47, value);
    }
    @Override
    public final void setByteValue(byte value) {
        setPrimitiveValue(47, value);
    }
    @Override
    public final int getKind() {
        return 1;
    }
    @Override
    public final byte getByteValue() {
        ensureValid();
        return delegate == null ? (byte)0 : ((ValueBase) delegate).getByteValue();
    }
    @Override
    public final void setBinaryValue(byte[] value) {
        // Byte arrays, whether binary, encoded or plain, all use code 50.
        setPrimitiveValue(50, value);
    }

    @Override
    public final void setEncodedBytesValue(byte[] value) {
        setPrimitiveValue(50, value);
    }
    @Override
    public final byte[] getByteArrayValue() {
        ensureValid();
        return delegate == null ? null : ((ValueBase) delegate).getByteArrayValue();
    }
    @Override
    public final void setByteArrayValue(byte[] value) {
        setPrimitiveValue(50, value);
    }
    @Override
    public final BigInteger getBigIntegerValue() {
        ensureValid();
        return delegate == null ? null : ((ValueBase) delegate).getBigIntegerValue();
    }
    @Override
    public final void setBigIntegerValue(BigInteger value) {
        setPrimitiveValue(47, value);
    }
    @Override
    public final BigDecimal getBigDecimalValue() {
        ensureValid();
        return delegate == null ? null : ((ValueBase) delegate).getBigDecimalValue();
    }

    @Override
    public final void setBigDecimalValue(BigDecimal value) {
        setPrimitiveValue(47, value);
    }
    @Override
    public final void setDoubleValue(double value) {
        setPrimitiveValue(47, value);
    }
    @Override
    public final double getDoubleValue() {
        ensureValid();
        return delegate == null ? 0.0 : ((ValueBase) delegate).getDoubleValue();
    }
    @Override
    public final void setFloatValue(float value) {
        setPrimitiveValue(47, value);
    }
    @Override
    public final float getFloatValue() {
        ensureValid();
        return delegate == null ? 0.0F : ((ValueBase) delegate).getFloatValue();
    }
    @Override
    public final void setLongValue(long value) {
        setPrimitiveValue(47, value);
    }

    @Override
    public final long getLongValue() {
        ensureValid();
        return delegate == null ? 0L : ((ValueBase) delegate).getLongValue();
    }
    @Override
    public final void setIntValue(int value) {
        setPrimitiveValue(47, value);
    }

    @Override
    public final int getIntValue() {
        ensureValid();
        return delegate == null ? 0 : ((ValueBase) delegate).getIntValue();
    }

    @Override
    public final void setCalendarValue(Calendar value) {
        // Calendar uses code 49, which accepts builtin codes 14 to 21, a wider group than Date's
        // code 48 (14 and 16).
        setPrimitiveValue(49, value);
    }

    @Override
    public final Calendar getCalendarValue() {
        ensureValid();
        return delegate == null ? null : ((ValueBase) delegate).getCalendarValue();
    }

    @Override
    public final void setDateValue(Date value) {
        setPrimitiveValue(48, value);
    }

    @Override
    public final Date getDateValue() {
        ensureValid();
        return delegate == null ? null : ((ValueBase) delegate).getDateValue();
    }
    @Override
    public final void setTimeSpanValue(GDurationSpecification value) {
        // Codes 13 here and 12, 7 and 3 in later setters are at most 46, so each needs an exact
        // primitive match.
        setPrimitiveValue(13, value);
    }

    @Override
    public final void resetValue() {
        // Later getters then return their defaults, but valueEquals and valueHashCode dereference
        // delegate directly and need it set.
        delegate = null;
        stringValue = null;
    }

    @Override
    public final boolean getBooleanValue() {
        ensureValid();
        return delegate != null && ((ValueBase) delegate).getBooleanValue();
    }

    @Override
    public final boolean valueEquals(XmlObject otherValue) {
        // Requires a chosen delegate; equality comes from its ValueBase.isEquivalent.
        return ((ValueBase) delegate).isEquivalent(otherValue);
    }

    @Override
    public final int valueHashCode() {
        return delegate.hashCode();
    }

    @Override
    public final QName getQNameValue() {
        ensureValid();
        return delegate == null ? null : ((ValueBase) delegate).getQNameValue();
    }
    @Override
    public final void setQNameValue(QName value) {
        setPrimitiveValue(7, value);
    }

    @Override
    public final List getListValue() {
        ensureValid();
        return delegate == null ? null : ((ValueBase) delegate).getListValue();
    }
    @Override
    public final void setPeriodValue(StringEnumAbstractBase value) {
        setPrimitiveValue(12, value);
    }

    @Override
    public final void setListValue(List value) {
        // Code 51 is the only one that selects members by variety 3 rather than by a primitive
        // code.
        setPrimitiveValue(51, value);
    }

    @Override
    public final void setBuiltinValue(GDateSpecification value) {
        final int primitiveTypeCode = value.getBuiltinTypeCode();
        // The value's own builtin type code picks the members; a code of 0 or less goes to
        // ValidationUtil.fail instead.
        if (primitiveTypeCode > 0) {
            setPrimitiveValue(primitiveTypeCode, value);
        } else {
            ValidationUtil.fail();
        }
    }
    @Override
    public final void setBooleanValue(boolean value) {
        setPrimitiveValue(3, value);
    }

    @Override
    public final String getName() {
        ensureValid();
        // Reads the delegate's name rather than stringValue.
        return delegate == null ? null : delegate.getName();
    }
}
