/*
 * Holds an Android Context and creates a Controller from it in the constructor, alongside public
 * listener, state, mode, attach-flag and handler fields.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;

public final class ContextHolder {
    public Controller controller;
    public ListenerHolder2 listener;
    public short state;
    public byte mode;
    public boolean attached;
    public Handler handler;
    public final Context context;

    public ContextHolder(Context context) {
        this.context = context;
        controller = new Controller(context, 0);
    }

}
