package unnamed;

/**
 * The context a reader of a stream was created in.
 */
public class SessionContext {
}
