package unnamed;

/**
 * A name and its value.
 */
public final class NameValuePair {
    public final String name;
    public final Object value;

    public NameValuePair(String name, Object value) {
        this.name = name;
        this.value = value;
    }
}
