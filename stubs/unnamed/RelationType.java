package unnamed;

/**
 * Stand-in for a library type, with the members its callers use.
 */
public class RelationType {
    public static final RelationType WORKBOOK = new RelationType();
    public String defaultFileName;
}
