package unnamed;

/**
 * A registered sequence.
 */
public final class Sequence {
    public final byte kind;

    public Sequence(byte kind) {
        this.kind = kind;
    }
}
