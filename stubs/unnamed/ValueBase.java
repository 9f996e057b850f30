package unnamed;

/**
 * Stand-in for a library type, with the members its callers use.
 */
public abstract class ValueBase {
    public Object store;

    public boolean isEquivalent(NamedValue p0) {
        return false;
    }

    public DateTimeType getInstanceType() {
        return null;
    }

    public short getShortValue() {
        return 0;
    }

    public byte getByteValue() {
        return 0;
    }

    public byte[] getByteArrayValue() {
        return null;
    }

    public java.math.BigInteger getBigIntegerValue() {
        return null;
    }

    public java.math.BigDecimal getBigDecimalValue() {
        return null;
    }

    public double getDoubleValue() {
        return 0;
    }

    public float getFloatValue() {
        return 0;
    }

    public long getLongValue() {
        return 0;
    }

    public int getIntValue() {
        return 0;
    }

    public java.util.Calendar getCalendarValue() {
        return null;
    }

    public java.util.Date getDateValue() {
        return null;
    }

    public boolean getBooleanValue() {
        return false;
    }

    public boolean isEquivalent(org.apache.xmlbeans.XmlObject p0) {
        return false;
    }

    public javax.xml.namespace.QName getQNameValue() {
        return null;
    }

    public java.util.List getListValue() {
        return null;
    }

    public void initFlags(boolean p0, boolean p1) {
    }

    public DateTimeType getSchemaType() {
        return null;
    }

    public String computeText(org.apache.xmlbeans.impl.values.NamespaceManager p0) {
        return null;
    }

    public void setStringValue(String p0) {
    }

    public boolean isValidateOnSet() {
        return false;
    }

    public boolean hasStore() {
        return false;
    }

    public void ensureValid() {
    }

    public void setShortValue(short p0) {
    }

    public void setByteValue(byte p0) {
    }

    public int getKind() {
        return 0;
    }

    public void setBinaryValue(byte[] p0) {
    }

    public void setEncodedBytesValue(byte[] p0) {
    }

    public void setByteArrayValue(byte[] p0) {
    }

    public void setBigIntegerValue(java.math.BigInteger p0) {
    }

    public void setBigDecimalValue(java.math.BigDecimal p0) {
    }

    public void setDoubleValue(double p0) {
    }

    public void setFloatValue(float p0) {
    }

    public void setLongValue(long p0) {
    }

    public void setIntValue(int p0) {
    }

    public void setCalendarValue(java.util.Calendar p0) {
    }

    public void setDateValue(java.util.Date p0) {
    }

    public void setTimeSpanValue(org.apache.xmlbeans.GDurationSpecification p0) {
    }

    public void resetValue() {
    }

    public boolean valueEquals(org.apache.xmlbeans.XmlObject p0) {
        return false;
    }

    public int valueHashCode() {
        return 0;
    }

    public void setQNameValue(javax.xml.namespace.QName p0) {
    }

    public void setPeriodValue(org.apache.xmlbeans.StringEnumAbstractBase p0) {
    }

    public void setListValue(java.util.List p0) {
    }

    public void setBuiltinValue(org.apache.xmlbeans.GDateSpecification p0) {
    }

    public void setBooleanValue(boolean p0) {
    }
}
