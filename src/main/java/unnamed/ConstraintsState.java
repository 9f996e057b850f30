package unnamed;

/**
 * Whether the constraints of a work spec are met.
 */
public abstract class ConstraintsState {
}
