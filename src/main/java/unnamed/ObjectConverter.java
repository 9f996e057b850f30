package unnamed;

public final class ObjectConverter implements Acceptor {
    public static final ObjectConverter INSTANCE = new ObjectConverter();
    static {
        Checks.register(Checks.withProperty(FieldOption.class, new ConfigArg(1)));
    }

    @Override
    public final void accept(Object obj, Object obj2) {
        // Never returns normally. A null obj throws NullPointerException and anything else throws
        // ClassCastException.
        if (obj == null) {
            ValueHolder holder = (ValueHolder) obj2;
            throw null;
        }
        throw new ClassCastException();
    }
}
