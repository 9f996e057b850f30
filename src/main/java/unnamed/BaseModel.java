package unnamed;

/**
 * Base of a settings model.
 */
public abstract class BaseModel {
}
