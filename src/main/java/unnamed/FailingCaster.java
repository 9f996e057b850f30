package unnamed;

public final class FailingCaster implements Acceptor {
	public final static FailingCaster INSTANCE;
	static {
		INSTANCE = new FailingCaster();
		Class<ProtoTag> tagType = ProtoTag.class;
		FieldDescriptors.build(FieldDescriptors.property(ProtoTag.class, FieldDescriptors.withTag(FieldDescriptors.property(tagType, new ProtoTagImpl(1)), 2)));
	}

	@Override
	public final void apply(Object obj0, Object obj1) {
		// Never succeeds: a null value fails after the holder cast, anything else is rejected
		if (obj0 == null) {
			// A non-ValueHolder obj1 throws ClassCastException here first.
			ValueHolder holder = (ValueHolder) obj1;
			throw null;
		}
		throw new ClassCastException();
	}
}
