package unnamed;

/**
 * The owner of a drawn item.
 */
public interface DrawableOwner {
}
