package unnamed;

public final class TypeCheckingAcceptor implements Acceptor {

    public static final TypeCheckingAcceptor INSTANCE = new TypeCheckingAcceptor();

    // Field descriptors tagged 1 to 4
    static {
        FieldDescriptors.build(
                FieldDescriptors.withProperty(FieldTag.class,
                        FieldDescriptors.withTag(
                                FieldDescriptors.withProperty(FieldTag.class,
                                        FieldDescriptors.withTag(
                                                FieldDescriptors.withProperty(FieldTag.class,
                                                        FieldDescriptors.withTag(
                                                                FieldDescriptors.withProperty(FieldTag.class,
                                                                        new FieldTagValue(1)),
                                                                2)),
                                                3)),
                                4)));
    }

    @Override
    public void accept(Object oldValue, Object newValue) {
        // Every call fails: a null first argument ends in a failed cast or a
        // NullPointerException, anything else in a ClassCastException.
        if (oldValue == null) {
            ValueHolder holder = (ValueHolder) newValue;
            throw null;
        }
        throw new ClassCastException();
    }
}
