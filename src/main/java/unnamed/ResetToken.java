package unnamed;

/**
 * A reset token.
 */
public final class ResetToken {
    public final byte kind;

    public ResetToken(byte kind) {
        this.kind = kind;
    }
}
