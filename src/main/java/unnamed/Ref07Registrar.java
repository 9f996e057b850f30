package unnamed;

public final class Ref07Registrar implements Acceptor {
    public static final Ref07Registrar INSTANCE = new Ref07Registrar();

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
        Class<ClassTarget> cls = ClassTarget.class;
        Class<ClassTarget> cls2 = ClassTarget.class;
        Class<ClassTarget> cls3 = ClassTarget.class;
        Class<ClassTarget> cls4 = ClassTarget.class;
        // Four nested bindings wrap a ClassTag of 1. The innermost gets level 2, and each outer
        // attachClass is one level higher, up to level 5.
        Checks.register(Checks.attachClass(ClassTarget.class, Checks.atLevel(Checks.attachClass(cls4, Checks.atLevel(Checks.attachClass(cls3, Checks.atLevel(Checks.attachClass(cls2, Checks.atLevel(Checks.attachClass(cls, new ClassTag(1)), 2)), 3)), 4)), 5)));
    }
}
