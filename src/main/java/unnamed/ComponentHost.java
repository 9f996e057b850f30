package unnamed;

import android.content.Context;

/**
 * The components of an app that its libraries share, starting with the app's context.
 */
public class ComponentHost {
    public final Context context;

    public ComponentHost(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }
}
