/*
 * Adds nothing to SharedEmpties and only provides a concrete final subclass.
 */
package unnamed;

public final class NoOpSubclass extends SharedEmpties {}
