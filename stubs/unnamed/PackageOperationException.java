package unnamed;

/**
 * Stand-in for a library type, with the members its callers use.
 */
public class PackageOperationException extends RuntimeException {

    public PackageOperationException(String p0) {
        super(p0);
    }
}
