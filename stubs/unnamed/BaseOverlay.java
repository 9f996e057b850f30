package unnamed;

/**
 * Stand-in for a library type, with the members its callers use.
 */
public abstract class BaseOverlay {

    public BaseOverlay(DateTimeType p0, boolean p1) {
    }

    public String getName() {
        return null;
    }
}
