package unnamed;

/**
 * The result of parsing a payload.
 */
public class ParseResult {
}
