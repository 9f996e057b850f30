package unnamed;

/**
 * A background-state listener of one app.
 */
public final class BackgroundListener {
    public final rg1 app;

    public BackgroundListener(rg1 app) {
        this.app = app;
    }
}
