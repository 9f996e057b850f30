package unnamed;

/**
 * The experiments a log event belongs to.
 */
public abstract class AbstractExperimentIds {
}
