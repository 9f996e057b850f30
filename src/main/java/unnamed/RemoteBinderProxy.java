/*
 * A BinderProxy subclass that passes the binder, owner and kind unchanged to its superclass and
 * adds nothing.
 */
package unnamed;

import android.os.IBinder;

public final class RemoteBinderProxy extends BinderProxy {
    public RemoteBinderProxy(IBinder binder, String owner, byte kind) {
        super(binder, owner, kind);
    }
}
