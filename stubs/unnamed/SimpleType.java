package unnamed;

/**
 * Stand-in for a library type, with the members its callers use.
 */
public abstract class SimpleType {

    public void setLexical(String p0) {
    }

    public boolean isValidating() {
        return false;
    }

    public DateTimeType getSchema() {
        return null;
    }

    public void configure(boolean p0, boolean p1) {
    }

    public String getName() {
        return null;
    }
}
