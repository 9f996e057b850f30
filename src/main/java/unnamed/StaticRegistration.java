package unnamed;

public final class StaticRegistration implements Acceptor {
    /**
     * Shared single instance.
     */
    public static final StaticRegistration INSTANCE = new StaticRegistration();

    static {
        Class<RegisteredType> type = RegisteredType.class;
        Class<RegisteredType> type1 = RegisteredType.class;
        RegistrationChain.install(RegistrationChain.link(RegisteredType.class, RegistrationChain.withIndex(RegistrationChain.link(type1, RegistrationChain.withIndex(RegistrationChain.link(type, new IndexedEntry(1)), 2)), 3)));
    }

    @Override
    public final void accept(Object g, Object value) {
        if (g == null) {
            PairContext context = (PairContext) value;
            throw null;
        }
        throw new ClassCastException();
    }
}
