package unnamed;

public final class ClassCheckFilter implements Acceptor {
    public static final ClassCheckFilter INSTANCE = new ClassCheckFilter();

    static {
        // Runs at class load. It nests four bindings around ClassTag(1) with indices 2, 3 and 4,
        // and only the finished result is used.
        Checks.finish(Checks.bind(ClassTarget.class,
                Checks.withIndex(Checks.bind(ClassTarget.class,
                        Checks.withIndex(Checks.bind(ClassTarget.class,
                                Checks.withIndex(Checks.bind(ClassTarget.class,
                                        new ClassTag(1)), 2)), 3)), 4)));
    }

    @Override
    public void accept(final Object graph1Thing, final Object graph2Thing) {
        // Never completes normally.
        if (graph1Thing == null) {
            // The cast throws ClassCastException when graph2Thing is not a ValueHolder. Otherwise
            // throw null raises NullPointerException.
            ValueHolder holder = (ValueHolder) graph2Thing;
            throw null;
        }
        throw new ClassCastException();
    }
}
