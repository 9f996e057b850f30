package unnamed;

import android.content.Context;

/**
 * The context a component works in, with its flags.
 */
public final class Controller {
    public final Context context;
    public final int flags;

    public Controller(Context context, int flags) {
        this.context = context;
        this.flags = flags;
    }
}
