package unnamed;

/**
 * Stand-in for a library type, with the members its callers use.
 */
public class Set {

    public void add(QName p0) {
    }

    public Object contains(QName p0) {
        return null;
    }

    public Object iterator() {
        return null;
    }

    public void remove(QName p0) {
    }
}
