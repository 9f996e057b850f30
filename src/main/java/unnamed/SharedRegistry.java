/*
 * Offers one SharedRegistry instance in a static field, created at class initialization.
 */
package unnamed;

import java.util.LinkedHashMap;

public final class SharedRegistry
{
    public static final SharedRegistry instance;
    
    static {
        instance = new SharedRegistry();
        new LinkedHashMap<Object, Object>();
    }
}
