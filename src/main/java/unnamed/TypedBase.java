package unnamed;

/**
 * Base of a tagged value: the value and its tag.
 */
public abstract class TypedBase {
    public final Object value;
    public final byte tag;

    public TypedBase(Object value, byte tag) {
        this.value = value;
        this.tag = tag;
    }
}
