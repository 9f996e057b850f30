/*
 * Interface exposing a ScanReader and a ScanCamera through two getters.
 */
package unnamed;

public interface ScannerBridge {
    ScanReader getReader();

    ScanCamera getCamera();
}
