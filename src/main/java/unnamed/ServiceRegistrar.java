package unnamed;

public final class ServiceRegistrar implements Acceptor {
    public static final ServiceRegistrar INSTANCE = new ServiceRegistrar();

    @Override
    public final void validate(Object obj, Object obj2) {
        if (obj == null) {
            ValueHolder valueHolder = (ValueHolder) obj2;
            throw null;
        }
        throw new ClassCastException();
    }

    static {
        // Registration runs once, when the class is first initialised, for example on first access
        // to INSTANCE.
        Checks.register(Checks.pair(FieldOption.class, new ConfigArg(1)));
    }
}
