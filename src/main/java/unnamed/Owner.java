package unnamed;

/**
 * The owner of a repeating task.
 */
public final class Owner {
}
