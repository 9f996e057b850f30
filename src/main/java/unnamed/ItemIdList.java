package unnamed;

/**
 * The ids of laid-out items.
 */
public interface ItemIdList {
}
