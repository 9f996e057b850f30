/*
 * Builder-style wrapper around an ItemListMessage kept in the inherited instance field. Getters
 * read straight from the message. Every setter and add method first calls ensureMutable and then
 * changes the message. Items can be added only through addItem, because getItems hands out a
 * read-only view.
 */
package unnamed;

import java.util.Collections;
import java.util.List;

public final class ItemListWrapper extends SettingsBuilderBase {


    /**
     * Collections.unmodifiableList wraps the message's list, so add or remove on the result throws
     * UnsupportedOperationException. Items added later through addItem still show through the
     * view.
     */
    public final List getItems() {
        List items = ((ItemListMessage) this.instance).getItemsList();
        return Collections.unmodifiableList(items);
    }


    public final int getCount() {
        return ((ItemListMessage) this.instance).getCount();
    }


    public final ItemMessage getItem(int index) {
        return ((ItemListMessage) this.instance).getItem(index);
    }


    public final void addItem(ItemMessage item) {
        // ensureMutable runs before the message is cast and changed, and every mutator keeps the
        // same order.
        ensureMutable();
        ItemListMessage message = (ItemListMessage) this.instance;
        message.addItem(item);
    }


    /**
     * Calls build on the given builder at this moment and casts the result to ItemMessage; a
     * builder producing another type fails with ClassCastException before anything is added.
     */
    public final void addItem(ItemMessageBuilder builderForValue) {
        ensureMutable();
        ItemListMessage message = (ItemListMessage) this.instance;
        message.addItem((ItemMessage) builderForValue.build());
    }


    public final void setCount(int value) {
        ensureMutable();
        ItemListMessage message = (ItemListMessage) this.instance;
        message.setCount(value);
    }


    public final String getName() {
        return ((ItemListMessage) this.instance).getName();
    }


    public final void setName(String value) {
        ensureMutable();
        ItemListMessage message = (ItemListMessage) this.instance;
        message.setName(value);
    }


    public final long getTimestamp() {
        return ((ItemListMessage) this.instance).getTimestamp();
    }


    public final void setTimestamp(long value) {
        ensureMutable();
        ItemListMessage message = (ItemListMessage) this.instance;
        message.setTimestamp(value);
    }


    public final boolean isEnabled() {
        return ((ItemListMessage) this.instance).isEnabled();
    }


    public final void setDeadline(long deadline) {
        ensureMutable();
        ItemListMessage message = (ItemListMessage) this.instance;
        message.setDeadline(deadline);
    }


    public final boolean isFlagged() {
        return ((ItemListMessage) this.instance).isFlagged();
    }

    /**
     * The given message becomes the instance that each accessor casts to ItemListMessage, so it
     * must be of that type or every accessor fails with ClassCastException.
     */
    public ItemListWrapper(BaseMessageLite messageLite) {
        super(messageLite);
    }
}
