/*
 * Supplies a UriDataSource through its single getResult method.
 */
package unnamed;

public interface ResultProvider {

    UriDataSource getResult();
}
