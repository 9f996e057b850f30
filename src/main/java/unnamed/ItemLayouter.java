/*
 * Single-method contract taking a raw item list, their ItemIdList and an x, y pair.
 */
package unnamed;

import java.util.List;

public interface ItemLayouter {
    void layoutItems(final List items, final ItemIdList itemIds, final float x, final float y);
}
