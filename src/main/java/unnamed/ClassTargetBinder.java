package unnamed;

public final class ClassTargetBinder implements Acceptor {

    public static final ClassTargetBinder INSTANCE = new ClassTargetBinder();

    static {
        // Runs once at class load: ClassTarget is bound two levels deep, ordered 1 inside 2.
        Class<ClassTarget> innerType = ClassTarget.class;
        Checks.validate(
                Checks.bindClass(ClassTarget.class,
                        Checks.withOrder(
                                Checks.bindClass(innerType, new ClassTag(1)),
                                2)));
    }

    @Override
    public void accept(
            Object rawInstance,
            Object band
    ) {
        // Like the other binders, this never returns normally.
        if (rawInstance == null) {
            ValueHolder ctx = (ValueHolder) band;
            throw null;
        }
        throw new ClassCastException();
    }
}
