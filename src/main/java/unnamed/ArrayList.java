package unnamed;

/**
 * Stand-in for a library type, with the members its callers use.
 */
public class ArrayList {

    public void add(Object p0) {
    }
}
