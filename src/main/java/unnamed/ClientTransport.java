package unnamed;

/**
 * The client side of a connection.
 */
public interface ClientTransport extends Transport {
}
