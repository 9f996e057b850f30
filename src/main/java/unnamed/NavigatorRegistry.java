package unnamed;

import java.util.LinkedHashMap;

/**
 * The navigator names found so far, by navigator class.
 */
public abstract class NavigatorRegistry {
    public static final LinkedHashMap cache = new LinkedHashMap();
}
