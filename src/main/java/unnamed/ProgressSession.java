package unnamed;

/**
 * A running job whose progress is reported through its controller.
 */
public final class ProgressSession {
    public final ProgressController controller;

    public ProgressSession(ProgressController controller) {
        this.controller = controller;
    }
}
