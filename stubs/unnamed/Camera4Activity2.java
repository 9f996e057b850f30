package unnamed;

/**
 * Stand-in for a library type, with the members its callers use.
 */
public abstract class Camera4Activity2 {

    public String getName() {
        return null;
    }
}
