package unnamed;

public final class FieldRuleRegistrar implements Acceptor {
    public static final FieldRuleRegistrar INSTANCE = new FieldRuleRegistrar();

    /**
     * Never returns normally: a null target ends in an exception, any other target in
     * ClassCastException.
     */
    @Override
    public final void accept(Object target, Object context) {
        if (target == null) {
            PairContext ctx = (PairContext) context;
            throw null;
        }
        throw new ClassCastException();
    }

    static {
        // Runs once on class load and registers FieldRule metadata nested four deep, indices 1 to
        // 4.
        ClassMetadata.register(ClassMetadata.attach(FieldRule.class, ClassMetadata.nest(
                ClassMetadata.attach(FieldRule.class, ClassMetadata.nest(
                        ClassMetadata.attach(FieldRule.class, ClassMetadata.nest(
                                ClassMetadata.attach(FieldRule.class, new IndexedRule(1)),
                                2)), 3)), 4)));
    }
}
