package unnamed;

public final class ClassRegistrar implements ValueWriter {

    public static final ClassRegistrar INSTANCE = new ClassRegistrar();

    static {
        Types.register(Types.of(RegisteredType.class, new TypeArgument(1)));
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
