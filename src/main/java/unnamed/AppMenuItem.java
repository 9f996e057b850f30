package unnamed;

/**
 * An item of an app menu.
 */
public interface AppMenuItem {
}
