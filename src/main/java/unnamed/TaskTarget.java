package unnamed;

/**
 * What a delayed task resumes.
 */
public interface TaskTarget {
}
