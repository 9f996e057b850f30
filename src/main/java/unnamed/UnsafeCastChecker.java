package unnamed;

public final class UnsafeCastChecker implements Acceptor {
    public static final UnsafeCastChecker INSTANCE = new UnsafeCastChecker();

    static {
        Checks.register(Checks.annotate(FieldOption.class, Checks.withParam(Checks.annotate(FieldOption.class, new ConfigArg(1)), 2)));
    }

    @Override
    public final void accept(Object expression, Object context) {
        if (expression == null) {
            // This cast runs first, so a context that is not a ValueHolder fails here.
            ValueHolder cast = (ValueHolder) context;
            throw null;
        } else {
            throw new ClassCastException();
        }
    }
}
