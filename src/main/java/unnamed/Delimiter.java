package unnamed;

/**
 * A line delimiter.
 */
public final class Delimiter {
    public final String text;

    private Delimiter(String text) {
        this.text = text;
    }

    public static Delimiter of(String text) {
        return new Delimiter(text);
    }

    @Override
    public String toString() {
        return text;
    }
}
