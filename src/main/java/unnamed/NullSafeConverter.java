package unnamed;

public final class NullSafeConverter implements Acceptor {
    public static final NullSafeConverter INSTANCE;
    static {
        INSTANCE = new NullSafeConverter();
        // This registration runs once, when the class is first initialised.
        Checks.register(Checks.withProperty(FieldOption.class, Checks.withTag(Checks.withProperty(FieldOption.class, Checks.withTag(Checks.withProperty(FieldOption.class, Checks.withTag(Checks.withProperty(FieldOption.class, new ConfigArg(1)), 2)), 3)), 4)));
    }

    /**
     * Never returns normally. A null obj throws NullPointerException through throw null, and any
     * other obj throws ClassCastException.
     */
    @Override
    public final void accept(Object obj, Object obj2) {
        if (obj == null) {
            ValueHolder holder = (ValueHolder) obj2;
            throw null;
        }
        throw new ClassCastException();
    }
}
