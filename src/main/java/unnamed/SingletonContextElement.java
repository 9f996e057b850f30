/*
 * A coroutine context element that carries a ContextState under one shared key. fold, plus,
 * minusKey and get follow Kotlin's default Element behaviour, so get returns this element only for
 * KEY and minusKey removes it only for KEY.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;

public final class SingletonContextElement implements CoroutineContext.Element {
    /**
     * A single anonymous object compared by identity, so every instance of this element uses the
     * same context slot, and adding one replaces any other already there.
     */
    public static final CoroutineContext.Key KEY = new CoroutineContext.Key() {
    };

    public final ContextState state;

    public SingletonContextElement(ContextState state) {
        // Forces a NullPointerException at construction when state is null.
        state.getClass();
        this.state = state;
    }

    @Override
    public Object fold(Object initial, Function2 operation) {
        return operation.invoke(initial, this);
    }

    @Override
    public CoroutineContext minusKey(CoroutineContext.Key k) {
        return CoroutineContext.Element.DefaultImpls.minusKey(this, k);
    }

    @Override
    public CoroutineContext plus(CoroutineContext c) {
        return CoroutineContext.Element.DefaultImpls.plus(this, c);
    }

    @Override
    public CoroutineContext.Element get(CoroutineContext.Key k) {
        return CoroutineContext.Element.DefaultImpls.get(this, k);
    }

    @Override
    public CoroutineContext.Key getKey() {
        return KEY;
    }
}
