package unnamed;

/**
 * Stand-in for a library type, with the members its callers use.
 */
public class PartName {
    public boolean relationshipPart;
    public Object uri;
}
