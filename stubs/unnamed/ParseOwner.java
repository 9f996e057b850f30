package unnamed;

/**
 * Stand-in for a library type, with the members its callers use.
 */
public class ParseOwner {

    public ParserState createState() {
        return null;
    }

    public String resolve(String p0, boolean p1) {
        return null;
    }
}
