/*
 * Contract for objects that report a single int through version().
 */
package unnamed;

public interface VersionProvider {

   int version();
}
