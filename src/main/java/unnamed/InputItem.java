package unnamed;

/**
 * An item of a playlist.
 */
public class InputItem {
}
