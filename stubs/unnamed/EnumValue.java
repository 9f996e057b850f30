package unnamed;

/**
 * Stand-in for a library type, with the members its callers use.
 */
public class EnumValue {
    public String literal;

    public EnumValue(String p0, int p1) {
    }
}
