package unnamed;

/**
 * Stateless; use the shared INSTANCE.
 */
public final class TaggedFieldRegistration implements Acceptor {

    public static final TaggedFieldRegistration INSTANCE;

    @Override
    public void apply(Object target, Object handler) {
        // Every call fails: a null target throws, any other value has the wrong type.
        if (target == null) {
            // The cast runs first, so a handler of another type throws ClassCastException instead.
            InternalHandler2 context = (InternalHandler2) handler;
            throw new NullPointerException();
        }
        throw new ClassCastException();
    }

    static {
        INSTANCE = new TaggedFieldRegistration();
        // Nests TaggedField descriptors four deep, tagging them 1 to 4 from the inside out.
        Descriptors.build(Descriptors.of(TaggedField.class,
                Descriptors.withTag(Descriptors.of(TaggedField.class,
                        Descriptors.withTag(Descriptors.of(TaggedField.class,
                                Descriptors.withTag(Descriptors.of(TaggedField.class, new Tag(1)), 2)), 3)), 4)));
    }

}
