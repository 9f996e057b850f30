/*
 * Reads and sets the selected state of a SelectionItem.
 */
package unnamed;

public interface Selectable {
    boolean isSelected(SelectionItem object);

    void setSelected(SelectionItem object, boolean selected);
}
