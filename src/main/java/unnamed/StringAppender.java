package unnamed;

public interface StringAppender {

    /**
     * Appends to the caller's builder instead of returning a new string.
     */
    void appendTo(StringBuilder sb);

    /** Appends the three texts to builder and returns what it holds. */
    static String appendAll(String first, String second, String third, StringBuilder builder) {
        return builder.append(first).append(second).append(third).toString();
    }
}
