package unnamed;

public final class FailingCallback implements Acceptor {

    public static final FailingCallback INSTANCE = new FailingCallback();

    // Builds the nested type bindings when the class is loaded
    static {
        Class<KeyType> innerType = KeyType.class;
        Class<KeyType> middleType = KeyType.class;
        Class<KeyType> outerType = KeyType.class;
        // The nested bindings get indexes 2, 3 and 4 around a seed of 1.
        Checks.register(Checks.bind(KeyType.class, Checks.index(Checks.bind(outerType,
                Checks.index(Checks.bind(middleType, Checks.index(Checks.bind(innerType, new SeedEntry(1)), 2)), 3)), 4)));
    }

    @Override
    public final void handle(Object arg1, Object arg2) {
        // Always throws. A null arg1 throws NullPointerException after arg2 is cast, and any other
        // arg1 throws ClassCastException.
        if (arg1 == null) {
            ValueHolder holder = (ValueHolder) arg2;
            throw null;
        }
        throw new ClassCastException();
    }
}
