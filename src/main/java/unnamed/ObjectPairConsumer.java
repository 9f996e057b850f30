package unnamed;

public final class ObjectPairConsumer implements PairConsumer {
    public static final ObjectPairConsumer INSTANCE = new ObjectPairConsumer();

    static {
        Checks.register(Checks.bind(ClassTarget.class,
                Checks.withOrder(Checks.bind(ClassTarget.class,
                        Checks.withOrder(Checks.bind(ClassTarget.class, new TagValue(1)), 2)), 3)));
    }

    @Override
    public final void accept(Object value, Object holder) {
        // accept never returns normally. A null value first casts holder and then throws
        // NullPointerException; any other value throws ClassCastException.
        if (value == null) {
            ValueHolder valueHolder = (ValueHolder) holder;
            throw null;
        }
        throw new ClassCastException();
    }
}
