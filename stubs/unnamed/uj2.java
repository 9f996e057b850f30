package unnamed;

/**
 * Stand-in for a library type, with the members its callers use.
 */
public class uj2 {
    public tj2 u;
    public tj2 v;

    public xk0 t() {
        return null;
    }
}
