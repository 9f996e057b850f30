package unnamed;

/**
 * A request to download or load a model, built by its transformer.
 */
public final class ModelRequest {
    public final Transformer transformer;
    public final int kind;

    public ModelRequest(Transformer transformer, int kind) {
        this.transformer = transformer;
        this.kind = kind;
    }
}
