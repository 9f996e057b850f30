package unnamed;

/**
 * A tagged handler.
 */
public final class TaggedHandler {
    public final byte kind;

    public TaggedHandler(byte kind) {
        this.kind = kind;
    }
}
