package unnamed;

public final class FailingBiConsumer implements Acceptor {
    public static final FailingBiConsumer INSTANCE = new FailingBiConsumer();

    static {
        Class<ValueHolder> type = ValueHolder.class;
        Class<ValueHolder> typeCopy = ValueHolder.class;
        DescriptorChain.seal(DescriptorChain.link(ValueHolder.class, DescriptorChain.at(DescriptorChain.link(typeCopy,
                DescriptorChain.at(DescriptorChain.link(type, new FieldTag(1)), 2)), 3)));
    }

    /**
     * Always throws. A null first argument gives NullPointerException, any other gives
     * ClassCastException.
     */
    @Override
    public final void accept(Object a, Object b) {
        if (a == null) {
            AcceptorContext context = (AcceptorContext) b;
            throw null;
        }
        throw new ClassCastException();
    }
}
