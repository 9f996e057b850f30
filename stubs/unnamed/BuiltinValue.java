package unnamed;

/**
 * Stand-in for a library type, with the members its callers use.
 */
public class BuiltinValue {

    public int getBuiltinTypeCode() {
        return 0;
    }
}
