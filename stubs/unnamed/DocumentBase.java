package unnamed;

/**
 * Stand-in for a library type, with the members its callers use.
 */
public abstract class DocumentBase {

    public void insertString(String p0) {
    }

    public boolean isEnabled() {
        return false;
    }

    public int getMaxLength() {
        return 0;
    }

    public DateTimeType getModel() {
        return null;
    }

    public void configure(boolean p0, boolean p1) {
    }
}
