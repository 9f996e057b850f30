package unnamed;

public abstract class DelegatingHandler implements ChainHandler {
    @Override // unnamed.ChainHandler
    public void handle(JsonGenerator jsonGenerator, ResponseContext responseContext, FlowCallback flowCallback) {
        // flowCallback is never used; only write runs.
        write(jsonGenerator, responseContext);
    }

    public boolean isEmpty() {
        return false;
    }
}
