package unnamed;

/**
 * Base of the kinds.
 */
public class KindBase {
}
