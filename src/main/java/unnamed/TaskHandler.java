package unnamed;

/**
 * Resumes a task target.
 */
public interface TaskHandler {
    void resumeOn(TaskTarget target);
}
