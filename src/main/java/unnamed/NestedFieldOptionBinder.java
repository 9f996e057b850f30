package unnamed;

public final class NestedFieldOptionBinder implements Acceptor {

    public static final NestedFieldOptionBinder INSTANCE = new NestedFieldOptionBinder();

    static {
        Class<FieldOption> innerType = FieldOption.class;
        Class<FieldOption> middleType = FieldOption.class;
        Checks.validate(
                Checks.bindType(FieldOption.class,
                        Checks.withIndex(
                                Checks.bindType(middleType,
                                        Checks.withIndex(
                                                Checks.bindType(innerType, new ConfigArg(1)),
                                                2)),
                                3)));
    }

    @Override
    public void accept(
            Object rawInstance,
            Object band
    ) {
        // accept never returns normally. A null instance throws NullPointerException once band is
        // cast; a band that is not a ValueHolder fails that cast first. Any other instance throws
        // ClassCastException.
        if (rawInstance == null) {
            ValueHolder ctx = (ValueHolder) band;
            throw null;
        }
        throw new ClassCastException();
    }
}
