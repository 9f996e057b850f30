package unnamed;

/**
 * Only a single shared INSTANCE is created. FieldOption is registered once, when this class is
 * first initialized.
 */
public final class TypeRegistrar implements Acceptor {
    public static final TypeRegistrar INSTANCE;
    
    @Override
    public final void accept(final Object o, final Object o2) {
        if (o == null) {
            final ValueHolder holder = (ValueHolder)o2;
            throw null;
        }
        throw new ClassCastException();
    }
    
    static {
        INSTANCE = new TypeRegistrar();
        final Class<FieldOption> clazz = FieldOption.class;
        Checks.register(Checks.annotate(FieldOption.class, Checks.withTag(Checks.annotate(clazz, new ConfigArg(1)), 2)));
    }
}
