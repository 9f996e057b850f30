package unnamed;

/**
 * Stand-in for a library type, with the members its callers use.
 */
public abstract class SchemaValueHolder {

    public SchemaValueHolder(DateTimeType p0, boolean p1) {
    }
}
