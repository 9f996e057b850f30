package unnamed;

/**
 * The camera a scanner uses.
 */
public interface ScanCamera {
}
