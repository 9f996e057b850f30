package unnamed;

public final class NullCheckConsumer implements Acceptor {
  public static final NullCheckConsumer instance = new NullCheckConsumer();
  
  static {
    Class<FieldOption> fieldOptionClass = FieldOption.class;
    Checks.register(Checks.link(FieldOption.class, Checks.withCount(Checks.link(fieldOptionClass, new ConfigArg(0b0001)), 2)));
  }
  
  @Override
  public final void accept(Object extendedInput, Object groupingFunctions) {
     if (extendedInput == null) {
         ValueHolder holder = (ValueHolder) groupingFunctions;
         throw null; 
     }
     throw new ClassCastException();
  }
}
