package unnamed;

public final class SingletonSink implements Acceptor {
    public static final SingletonSink INSTANCE;

    @Override
    public final void accept(Object obj, Object obj2) {
        if (obj == null) {
            AcceptorContext context = (AcceptorContext) obj2;
            throw null;
        }
        throw new ClassCastException();
    }

    static {
        // The shared instance is created before the ReflectedType binding below is built and
        // sealed.
        INSTANCE = new SingletonSink();
        Class<ReflectedType> reflectedTypeClass = ReflectedType.class;
        Checks.seal(Checks.bind(ReflectedType.class, Checks.repeat(Checks.bind(reflectedTypeClass, new One(1)), 2)));
    }
}
