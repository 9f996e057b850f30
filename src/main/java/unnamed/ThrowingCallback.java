package unnamed;

public final class ThrowingCallback implements Acceptor {

  public static final ThrowingCallback INSTANCE = new ThrowingCallback();

  @Override
  public final void accept(final Object error, final Object value) {
    if (error == null) {
      final ValueHolder result = (ValueHolder) value;
      throw null;
    }
    throw new ClassCastException();
  }
  
  static {
    Class<FieldOption> fieldOptionOptionClass = FieldOption.class;
    Class<FieldOption> fieldOptionOptionClass1 = FieldOption.class;
    Checks.register(Checks.of(FieldOption.class, Checks.withIndex(Checks.of(fieldOptionOptionClass1, Checks.withIndex(Checks.of(fieldOptionOptionClass, new FieldInfo(1)), 2)), 3)));
  }
}
