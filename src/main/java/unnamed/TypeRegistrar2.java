package unnamed;

public final class TypeRegistrar2 implements Acceptor {
  public static final TypeRegistrar2 INSTANCE = new TypeRegistrar2();

  static {
    Class<ClassTarget> c = ClassTarget.class;
    Checks.register(Checks.bind(ClassTarget.class, Checks.repeat(Checks.bind(c, new ClassTag(1)), 2)));
  }

  /**
   * Never returns normally. A null converter throws NullPointerException, and any other value
   * throws ClassCastException.
   */
  @Override
  public void validate(Object typeConverter,Object registry) {
     if (typeConverter == null) {
            ValueHolder that = (ValueHolder) registry;

            throw null;
        } else {
            throw new ClassCastException();
        }
  }
}
