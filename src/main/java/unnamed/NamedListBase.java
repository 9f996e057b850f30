/*
 * A base class that holds a name, an enabled flag and a read-only view of the given list. Changes
 * made later to the caller's list still show through that view.
 */
package unnamed;

import java.util.Collections;
import java.util.List;

public abstract class NamedListBase implements FilterableManifest {
    public final String name;
    public final List items;
    public final boolean enabled;

    public NamedListBase(String name, List list, boolean enabled) {
        this.name = name;
        this.items = Collections.unmodifiableList(list);
        this.enabled = enabled;
    }
}
