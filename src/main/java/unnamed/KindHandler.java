package unnamed;

/**
 * A handler of one kind.
 */
public final class KindHandler {
    public final byte kind;

    public KindHandler(byte kind) {
        this.kind = kind;
    }
}
