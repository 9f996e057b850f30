package unnamed;

import javax.inject.Provider;

public final class DelegatingProvider implements Provider {
    public static final ErrorThrowers DEFAULT_TAG = new ErrorThrowers((byte) 25);
    public static final ByteTag DEFAULT_FACTORY = new ByteTag((byte) 6);
    public ErrorThrowers key;
    /**
     * Volatile so a delegate assigned on one thread is seen by get on another.
     */
    public volatile Provider delegate;

    @Override
    public final Object get() {
        return this.delegate.get();
    }
}
