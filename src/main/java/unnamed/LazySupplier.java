/*
 * Computes a value once on first get, using double-checked locking on the instance, then drops the
 * factory. A null result is cached too, since only the UNINITIALIZED sentinel triggers the
 * factory.
 */
package unnamed;

import java.util.function.Supplier;

public final class LazySupplier implements Supplier<Object> {
    public static final Object UNINITIALIZED = new Object();
    public volatile Object value = UNINITIALIZED;
    public volatile Supplier<Object> factory;

    public LazySupplier(Supplier<Object> factory) {
        this.factory = factory;
    }

    @Override
    public Object get() {
        Object v1 = this.value;
        if (v1 == UNINITIALIZED) {
            synchronized (this) {
                v1 = this.value;
                if (v1 == UNINITIALIZED) {
                    v1 = this.factory.get();
                    this.value = v1;
                    // Clearing factory releases it for garbage collection; it is never read again
                    // once value is set.
                    this.factory = null;
                }
            }
        }
        return v1;
    }
}
