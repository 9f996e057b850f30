package unnamed;

public final class NestedClassRegistrar implements ValueWriter {

    public static final NestedClassRegistrar INSTANCE = new NestedClassRegistrar();

    static {
        // Registration runs once at class load, after INSTANCE is created, because static
        // initializers run in textual order.
        Class<RegisteredType> innerClass = RegisteredType.class;
        Class<RegisteredType> middleClass = RegisteredType.class;
        Types.register(Types.of(RegisteredType.class,
                Types.nest(Types.of(middleClass, Types.nest(Types.of(innerClass, new TypeArgument(1)), 2)), 3)));
    }

    @Override
    public void write(Object value, Object target) {
        if (value == null) {
            WriteTarget writeTarget = (WriteTarget) target;
            throw null;
        }
        throw new ClassCastException();
    }

}
