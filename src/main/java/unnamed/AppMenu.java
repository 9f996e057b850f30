package unnamed;

/**
 * A menu of the app.
 */
public interface AppMenu {
}
