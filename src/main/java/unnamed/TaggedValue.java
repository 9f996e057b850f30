package unnamed;

/**
 * Passes a value and a tag byte to TypedBase unchanged.
 */
public final class TaggedValue extends TypedBase {

    public TaggedValue(Object obj, byte j) {
        super(obj, j);
    }
}
