package unnamed;

/**
 * Stand-in for a library type, with the members its callers use.
 */
public class IndexSizeException extends RuntimeException {

    public IndexSizeException(byte p0) {
    }
}
