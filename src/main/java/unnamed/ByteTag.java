package unnamed;

/**
 * A tag.
 */
public final class ByteTag {
    public final byte kind;

    public ByteTag(byte kind) {
        this.kind = kind;
    }
}
