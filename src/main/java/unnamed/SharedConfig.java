package unnamed;

/**
 * The configuration shared by all users of a component.
 */
public class SharedConfig {
}
