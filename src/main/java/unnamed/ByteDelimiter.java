package unnamed;

/**
 * A named constant: a marker compared by identity, or a delimiter or tag given by its name.
 */
public final class ByteDelimiter {
    public final String name;
    public final byte kind;

    public ByteDelimiter(String name, byte kind) {
        this.name = name;
        this.kind = kind;
    }

    @Override
    public String toString() {
        return name;
    }
}
