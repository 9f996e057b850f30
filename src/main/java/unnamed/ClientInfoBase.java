package unnamed;

/**
 * Information about the client that sends log events.
 */
public abstract class ClientInfoBase {
}
