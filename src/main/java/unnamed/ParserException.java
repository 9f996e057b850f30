package unnamed;

/**
 * Marks what a media parser reports about malformed input.
 */
public interface ParserException {
}
