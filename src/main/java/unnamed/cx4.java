package unnamed;

/**
 * A window of a timeline.
 */
public class cx4 {
}
