package unnamed;

public final class TypeAdapterRegistry implements Acceptor {
    public static final TypeAdapterRegistry INSTANCE = new TypeAdapterRegistry();

    // Builds the registration chain for ClassTarget when this class is loaded.
    static {
        // Five nested links for ClassTarget are indexed 2 to 5 around ChainRoot(1), then sealed.
        // Reordering the nesting changes which index each link gets.
        ChainBuilder.seal(ChainBuilder.link(ClassTarget.class,
                ChainBuilder.indexed(ChainBuilder.link(ClassTarget.class,
                        ChainBuilder.indexed(ChainBuilder.link(ClassTarget.class,
                                ChainBuilder.indexed(ChainBuilder.link(ClassTarget.class,
                                        ChainBuilder.indexed(ChainBuilder.link(ClassTarget.class, new ChainRoot(1)), 2)), 3)), 4)), 5)));
    }

    @Override
    public final void accept(Object target, Object context) {

        if (target == null) {
            ValueHolder holder = (ValueHolder) context;
            throw null;
        }
        throw new ClassCastException();

    }
}
