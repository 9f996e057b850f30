package unnamed;

public final class NullEncoder 
implements Acceptor {
	
    public static final NullEncoder INSTANCE = new NullEncoder();

    static {
        // The built map is thrown away; only the calls themselves run.
        Checks.toMap(Checks.entry(FieldTag.class, new FieldTagValue(1)));
    }

    // Every non-null model is of an unsupported type.
    @Override
    public final void accept(Object modelObject, Object inputDataObject) {
        // A null model throws NullPointerException through throw null, and outputData is never
        // written.
        if (modelObject == null) {
        	ValueHolder outputData = (ValueHolder)inputDataObject;
            throw null;
        }
        throw new ClassCastException();
    }
}
