/*
 * Abstract holder of a single static untyped list shared by all callers.
 */
package unnamed;

import java.util.ArrayList;

public abstract class ItemRegistry {
    public static final ArrayList items = new ArrayList();
}
