package unnamed;

/**
 * An acceptor that fails for every value it is given.
 */
public final class FailingWriter implements Acceptor {
    public static final FailingWriter INSTANCE = new FailingWriter();

    static {
        Class<TagAnnotation> tagType = TagAnnotation.class;
        DescriptorUtil.build(DescriptorUtil.putProperty(TagAnnotation.class,
                DescriptorUtil.withIndex(DescriptorUtil.putProperty(tagType, new TagAnnotationImpl(1)), 2)));
    }

    @Override
    public final void accept(Object target, Object context) {
        if (target == null) {
            AcceptorContext acceptorContext = (AcceptorContext) context;
            throw null;
        }
        throw new ClassCastException();
    }
}
