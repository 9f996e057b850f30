package unnamed;

public final class Ref06Registrar implements Acceptor {
    public static final Ref06Registrar INSTANCE = new Ref06Registrar();

    @Override // unnamed.Acceptor
    public final void check(Object value, Object target) {
        // Never succeeds: a null value casts the target and fails with a NullPointerException,
        // any other value is rejected with a ClassCastException.
        if (value == null) {
            ValueHolder valueHolder = (ValueHolder) target;
            throw null;
        }
        throw new ClassCastException();
    }

    static {
        Class<FieldOption> cls = FieldOption.class;
        Class<FieldOption> cls2 = FieldOption.class;
        // Bindings nest innermost first. The ConfigArg of 1 is bound at level 2, and the outer
        // binding of the same class is at level 3.
        Checks.register(Checks.bindClass(FieldOption.class, Checks.withLevel(Checks.bindClass(cls2, Checks.withLevel(Checks.bindClass(cls, new ConfigArg(1)), 2)), 3)));
    }
}
