/*
 * Joins Serializable and Collection into one type that adds no members.
 */
package unnamed;

import java.io.Serializable;
import java.util.Collection;

public interface SerializableCollection extends Serializable, Collection {
}
