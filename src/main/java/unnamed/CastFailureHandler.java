package unnamed;

public final class CastFailureHandler implements Acceptor {

    public final static CastFailureHandler INSTANCE = new CastFailureHandler();

    // The built chain is not kept; only the calls run when the class loads
    static {
        // Only these calls run when the class loads; the built chain is not kept.
        TypeChain.finish(TypeChain.wrap(TagAnnotation.class, TypeChain.nest(TypeChain.wrap(TagAnnotation.class, TypeChain.nest(TypeChain.wrap(TagAnnotation.class, TypeChain.nest(TypeChain.wrap(TagAnnotation.class, new ConfigArg(1)), 2)), 3)), 4)));
    }

    @Override
    public void handle(Object target, Object context) {
        if (target == null) {
            AcceptorContext acceptorContext = (AcceptorContext) context;
            throw null;
        }
        throw new ClassCastException();
    }

}
