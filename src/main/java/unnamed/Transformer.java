package unnamed;

/**
 * Builds a model request: the type of model and the source of its options.
 */
public class Transformer {
    public ModelType type;
    public ModelSource source;
}
