/*
 * Adds a size accessor to SizedBase.
 */
package unnamed;

public interface CountedItem extends SizedBase {

    int size();
}
