package unnamed;

public final class SingletonContextElement implements ContextElement {
    /**
     * Every instance reports this same key.
     */
    public static final ElementKey KEY = new ElementKey((byte) 9);

    public final ContextState state;

    public SingletonContextElement(ContextState state) {
        // A null state throws NullPointerException here, before the field is set.
        state.getClass();
        this.state = state;
    }

    @Override
    public Object fold(Object initial, ContextFold operation) {
        return operation.invoke(initial, this);
    }

    @Override
    public CoroutineContext minusKey(ContextKey k) {
        return ContextOps.minusKey(this, k);
    }

    @Override
    public CoroutineContext plus(CoroutineContext c) {
        return ContextOps.plus(this, c);
    }

    @Override
    public ContextElement withoutKey(ContextKey k) {
        // This delegates to ContextOps.get, not to minusKey.
        return ContextOps.get(this, k);
    }

    @Override
    public ContextKey getKey() {
        return KEY;
    }
}
