package unnamed;

public final class ThrowingHandler implements Acceptor {
	public static final ThrowingHandler INSTANCE = new ThrowingHandler();

	static {
		Checks.build(Checks.annotate(FieldOption.class, Checks.withIndex(
				Checks.annotate(FieldOption.class, Checks.withIndex(
						Checks.annotate(FieldOption.class, new ConfigArg(1)), 2)), 3)));
	}

	@Override
	public final void handle(Object obj, Object arg) {
		if (obj == null) {
			ValueHolder holderObj = (ValueHolder) arg;
			throw null;
		}
		throw new ClassCastException();
	}
}
