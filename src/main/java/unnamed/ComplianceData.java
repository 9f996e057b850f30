package unnamed;

/**
 * The privacy context a log event was recorded under.
 */
public abstract class ComplianceData {
}
