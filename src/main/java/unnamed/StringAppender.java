package unnamed;

public interface StringAppender {

    /**
     * Appends to the caller's builder instead of returning a new string.
     */
    void appendTo(StringBuilder sb);
}
