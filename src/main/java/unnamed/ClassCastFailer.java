package unnamed;

public final class ClassCastFailer implements Acceptor {
	public final static ClassCastFailer INSTANCE;
	static {
		// Initializing the class builds the field descriptors once and discards the result.
		INSTANCE = new ClassCastFailer();
		Class<ProtoTag> tagType = ProtoTag.class;
		FieldDescriptors.build(FieldDescriptors.property(ProtoTag.class, FieldDescriptors.withTag(FieldDescriptors.property(tagType, new ProtoTagImpl(1)), 2)));
	}

	@Override
	public final void apply(Object obj0, Object obj1) {
		// Never succeeds: a null value fails after the holder cast, anything else is rejected
		if (obj0 == null) {
			// A non-ValueHolder obj1 throws ClassCastException here, before the null throw.
			ValueHolder holder = (ValueHolder) obj1;
			throw null;
		}
		throw new ClassCastException();
	}
}
