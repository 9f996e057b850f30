package unnamed;

import java.util.List;

/**
 * A collection of items.
 */
public class ItemCollection {
    public List items;
}
