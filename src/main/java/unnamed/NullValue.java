package unnamed;

/**
 * Shared token for a null value.
 */
public final class NullValue extends TokenBase {
    public static final NullValue INSTANCE = new NullValue();

    @Override
    public final int getToken() {
        return 5;
    }

    @Override
    public final TokenKind getTokenType() {
        return TokenKind.VALUE_NULL;
    }

    @Override
    public final String getText() {
        return "null";
    }

    @Override
    public int hashCode() {
        // The constant hash matches equals, which treats every instance as equal.
        return 4;
    }

    @Override
    public boolean equals(Object other) {
        // Any NullValue equals any other, not only the shared instance.
        return other == this || other instanceof NullValue;
    }

    @Override
    public void writeTo(TokenWriter writer, ResponseContext ctxt) {
        ctxt.writeNull(writer);
    }
}
