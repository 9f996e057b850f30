package unnamed;

/**
 * An item that can be selected.
 */
public interface SelectionItem {
}
