package unnamed;

public final class FlagRegistrar implements Acceptor {
    public static final FlagRegistrar INSTANCE = new FlagRegistrar();

    static {
        // Runs once on class load, tagging the ConfigArg through four nested annotate and withTag
        // steps, numbered 1 to 4.
        Checks.finish(Checks.annotate(FieldTag.class,
                Checks.withTag(Checks.annotate(FieldTag.class,
                        Checks.withTag(Checks.annotate(FieldTag.class,
                                Checks.withTag(Checks.annotate(FieldTag.class, new ConfigArg(1)), 2)), 3)), 4)));
    }

    @Override
    public void accept(Object arg1, Object arg2) {
        // accept never returns normally. A null first argument throws NullPointerException, and
        // any other argument throws ClassCastException.
        if (arg1 == null) {
            ValueHolder holder = (ValueHolder) arg2;
            throw null;
        }
        throw new ClassCastException();
    }
}
