package unnamed;

public final class ReflectionTypeChecker implements Acceptor {
  public static final ReflectionTypeChecker INSTANCE = new ReflectionTypeChecker();

  static {
    // Registers a chain nested five deep, with indices 2 to 5 wrapped around tag 1.
    Checks.register(
      Checks.link(ClassTarget.class,
        Checks.indexed(Checks.link(ClassTarget.class,
          Checks.indexed(Checks.link(ClassTarget.class,
            Checks.indexed(Checks.link(ClassTarget.class,
              Checks.indexed(Checks.link(ClassTarget.class, new ClassTag(1)), 2)), 3)), 4)), 5)));
  }

  @Override
  public final void accept(Object descriptor, Object reporter) {
    // Never returns. The reporter cast runs first, then a null descriptor throws
    // NullPointerException and any other descriptor throws ClassCastException.
    if (descriptor == null) {
      ValueHolder holder = (ValueHolder) reporter;
      throw null;
    }
    else throw new ClassCastException();
  }
}
