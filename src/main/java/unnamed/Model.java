package unnamed;

/**
 * A settings model.
 */
public interface Model {
}
