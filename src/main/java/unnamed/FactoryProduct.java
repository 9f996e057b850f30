package unnamed;

/**
 * What a factory creates.
 */
public interface FactoryProduct {
}
