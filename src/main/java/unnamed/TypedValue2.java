/*
 * Pairs a string value with its type; the type must be non-null, while the value is stored without
 * any check.
 */
package unnamed;

public final class TypedValue2 {
    public final String value;
    public final ValueType type;

    public TypedValue2(String value, ValueType type) {
        type.getClass();
        this.value = value;
        this.type = type;
    }
}
