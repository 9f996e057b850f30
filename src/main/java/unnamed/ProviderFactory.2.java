/*
 * A Supplier whose result depends on the byte local. Kinds 0, 1 and 2 all call
 * ComponentFactory.create with the source cast to Class and with the stored provider. Any other
 * kind wraps the provider and a Payload source's value in a LazyResult. The constructor takes a
 * ContinuationState and stores it as a ResultProvider.
 */
package unnamed;

import java.util.function.Supplier;

public final class ProviderFactory implements Supplier<Object> {
    public final byte local;
    public final Object source;
    public final ResultProvider context;

    public ProviderFactory(Object type, ContinuationState context, byte local) {
        this.local = local;
        this.source = type;
        this.context = context;
    }

    @Override
    public Object get() {
        byte local = this.local;
        ResultProvider provider = this.context;
        Object source = this.source;
        switch(local) {
            case 0:
                return ComponentFactory.create((Class)source, provider);
            case 1:
                return ComponentFactory.create((Class)source, provider);
            case 2:
                return ComponentFactory.create((Class)source, provider);
            default:
                Payload payload = (Payload)source;
                return new LazyResult(provider, (ResultSource) payload.value);
        }
    }
}
