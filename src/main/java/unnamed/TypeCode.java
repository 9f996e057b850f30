package unnamed;

/**
 * A type code.
 */
public final class TypeCode {
    public final byte kind;

    public TypeCode(byte kind) {
        this.kind = kind;
    }
}
