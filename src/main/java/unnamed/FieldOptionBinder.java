package unnamed;

public final class FieldOptionBinder implements Acceptor {

    public static final FieldOptionBinder INSTANCE = new FieldOptionBinder();

    static {
        // Runs once at class load and validates a single-level FieldOption binding at index 1.
        Checks.validate(
                Checks.bindType(FieldOption.class, new ConfigArg(1)));
    }

    @Override
    public void accept(
            Object rawInstance,
            Object band
    ) {
        // accept never returns normally: a null instance gives NullPointerException, anything else
        // ClassCastException.
        if (rawInstance == null) {
            ValueHolder ctx = (ValueHolder) band;
            throw null;
        }
        throw new ClassCastException();
    }
}
