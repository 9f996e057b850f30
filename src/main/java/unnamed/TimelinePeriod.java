package unnamed;

/**
 * A period of a timeline.
 */
public class TimelinePeriod {
}
