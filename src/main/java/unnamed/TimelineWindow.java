package unnamed;

/**
 * A window of a timeline.
 */
public class TimelineWindow {
}
