package unnamed;

/**
 * The options of a client of the vision services.
 */
public class ClientOptions {
}
