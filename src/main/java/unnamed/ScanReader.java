package unnamed;

/**
 * Reads scanned codes.
 */
public interface ScanReader {
}
