package unnamed;

/**
 * How audio is routed to its output device.
 */
public enum RouteMode {
    DEFAULT
}
