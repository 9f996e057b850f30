package unnamed;

/**
 * The payload a model request is built from.
 */
public final class ModelSource {
    public final Payload payload;

    public ModelSource(Payload payload) {
        this.payload = payload;
    }
}
