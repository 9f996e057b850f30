package unnamed;

public final class FieldRuleSink implements Acceptor {
    public static final FieldRuleSink INSTANCE = new FieldRuleSink();

    /**
     * Never returns normally: a null target throws, any other throws ClassCastException.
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
        // Registers one FieldRule with index 1 on class load.
        ClassMetadata.register(ClassMetadata.attach(FieldRule.class, new IndexedRule(1)));
    }
}
