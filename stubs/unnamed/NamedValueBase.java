package unnamed;

/**
 * Stand-in for a library type, with the members its callers use.
 */
public abstract class NamedValueBase {

    public String getName() {
        return null;
    }
}
