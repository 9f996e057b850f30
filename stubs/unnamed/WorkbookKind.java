package unnamed;

/**
 * Stand-in for a library type, with the members its callers use.
 */
public class WorkbookKind {
    public static final WorkbookKind XLSX = new WorkbookKind();
    public Object contentType;
}
