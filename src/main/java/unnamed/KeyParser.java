package unnamed;

/**
 * Base of the parsers of a key type from text: the index of the key, its type and its default.
 */
public abstract class KeyParser {
    public final int index;
    public final Class<?> type;
    public final Object defaultValue;

    public KeyParser(int index, Class<?> type, Object defaultValue) {
        this.index = index;
        this.type = type;
        this.defaultValue = defaultValue;
    }

    public abstract Object invoke2(ParseContext context, String text);
}
