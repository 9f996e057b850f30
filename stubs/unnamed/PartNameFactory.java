package unnamed;

/**
 * Stand-in for a library type, with the members its callers use.
 */
public class PartNameFactory {

    public static PartName createPartName(String p0) {
        return null;
    }
}
