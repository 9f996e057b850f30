package unnamed;

import android.content.Context;

/**
 * A Firebase app: its context and options, usable until deleted.
 */
public final class FirebaseApp {
    public final Context context;
    public final AppOptions options;
    public boolean deleted;

    public FirebaseApp(Context context, AppOptions options) {
        this.context = context;
        this.options = options;
    }

    public final void checkNotDeleted() {
        if (deleted) {
            throw new IllegalStateException("FirebaseApp was deleted");
        }
    }
}
