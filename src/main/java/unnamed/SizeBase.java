package unnamed;

/**
 * Base of a sized value.
 */
public abstract class SizeBase {
}
