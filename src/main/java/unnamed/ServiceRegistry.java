package unnamed;

/**
 * Registers the services of the transport runtime.
 */
public final class ServiceRegistry {
}
