/*
 * Holds one process-wide SharedConfig; it is volatile so other threads see any replacement.
 */
package unnamed;

public abstract class ConfigHolder {
    public static volatile SharedConfig sharedInstance = new SharedConfig();
}
