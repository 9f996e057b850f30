package unnamed;

public final class ObjectConsumer implements Acceptor {
    public static final ObjectConsumer INSTANCE = new ObjectConsumer();

    static {
        // Runs once at class load. The value built by Checks.build is not kept.
        Class<ClassTarget> targetClass = ClassTarget.class;
        Class<ClassTarget> innerTargetClass = ClassTarget.class;
        Checks.build(Checks.withType(ClassTarget.class, Checks.withIndex(Checks.withType(innerTargetClass, Checks.withIndex(Checks.withType(targetClass, new ClassTag(1)), 2)), 3)));
    }

    /**
     * Never returns normally. A null left casts right and then throws NullPointerException, and
     * any other left throws ClassCastException.
     */
    @Override
    public void accept(Object left, Object right) {
        if (left == null) {
            ValueHolder holder = (ValueHolder) right;
            throw null;
        }

        throw new ClassCastException();
    }
}
