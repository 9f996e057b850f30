/*
 * A ParamsMap whose lookup by key returns a List.
 */
package unnamed;

import java.util.List;

public interface ListSource extends ParamsMap {
    List get(Object key);
}
