package unnamed;

/**
 * A background-state listener of one app.
 */
public final class BackgroundListener {
    public final FirebaseAppState app;

    public BackgroundListener(FirebaseAppState app) {
        this.app = app;
    }
}
