package unnamed;

/**
 * Stand-in for a library type, with the members its callers use.
 */
public class DocumentException extends RuntimeException {

    public DocumentException(Exception p0) {
        super(p0);
    }
}
