package unnamed;

/**
 * Stand-in for a library type, with the members its callers use.
 */
public abstract class FloatHolder {
    public float value;

    public static int compare(float p0, float p1) {
        return 0;
    }

    public DateTimeType getSchema() {
        return null;
    }

    public void setValue(float p0) {
    }

    public boolean validateOnSet() {
        return false;
    }

    public String getName() {
        return null;
    }

    public void initType(boolean p0, boolean p1) {
    }
}
