package unnamed;

/**
 * Base of a generated stub.
 */
public abstract class StubBase {
}
