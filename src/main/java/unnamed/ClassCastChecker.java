package unnamed;

public final class ClassCastChecker implements Acceptor {
    public static final ClassCastChecker INSTANCE = new ClassCastChecker();

    static {
        Checks.finish(Checks.attach(FieldOption.class, Checks.withNumber(Checks.attach(FieldOption.class, Checks.withNumber(Checks.attach(FieldOption.class, new ConfigArg(1)), 2)), 3)));
    }

    /**
     * accept never returns: a null first argument throws NullPointerException, and anything else
     * throws ClassCastException.
     */
    @Override
    public final void accept(final Object o, final Object o2) {
        if (o == null) {
            // A second argument that is not an AcceptorTarget throws ClassCastException before the
            // null is thrown.
            AcceptorTarget target = (AcceptorTarget) o2;
            throw null;
        }
        throw new ClassCastException();
    }
}
