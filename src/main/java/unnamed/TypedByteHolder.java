package unnamed;

/**
 * Immutable pair of a type byte and an ActionDispatcher, both set once in the constructor.
 */
public final class TypedByteHolder {

    public final byte type;
    public final ActionDispatcher dataType;

    public TypedByteHolder(ErrorLogger logger, ActionDispatcher dataType, byte j) {
        this.type = j;
        this.dataType = dataType;
    }
}
