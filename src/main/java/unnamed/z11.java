package unnamed;

/**
 * Stand-in for a library type, with the members its callers use.
 */
public interface z11 {

    default Object locale() {
        return null;
    }
}
