package unnamed;

public final class ReflectionProxyChecker implements Acceptor {
     public static final ReflectionProxyChecker INSTANCE = new ReflectionProxyChecker();

    static {
        // Registers a field chain nested five deep, with indices 2 to 5 wrapped around
        // ConfigArg(1).
        Checks.register(Checks.linkField(FieldOption.class, Checks.indexedField(Checks.linkField(FieldOption.class,
                Checks.indexedField(Checks.linkField(FieldOption.class, Checks.indexedField(Checks.linkField(
                        FieldOption.class, Checks.indexedField(Checks.linkField(FieldOption.class,
                        new ConfigArg(1)),
                        2)),
                        3)),
                        4)),
                        5)));
    }

    @Override
    public final void accept(Object descriptor, Object reporter) {
        // Never returns. A reporter that is not a ValueHolder fails the cast first. Then a null
        // descriptor throws NullPointerException and any other descriptor throws
        // ClassCastException.
        if (descriptor == null) {
            ValueHolder holder = (ValueHolder) reporter;
            throw null;
        } else {
            throw new ClassCastException();
        }
    }
}
