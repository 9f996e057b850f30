package unnamed;

/**
 * Sets the zoom of the camera a scanner reads from.
 */
public interface OptionsAdapter {
}
