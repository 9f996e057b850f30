package unnamed;

import android.os.IBinder;

/**
 * Adds no behaviour. It only pairs BinderProxy with the RemoteServiceInterface type.
 */
public final class BinderHolder extends BinderProxy implements RemoteServiceInterface {
    public BinderHolder(IBinder iBinder, String str, byte b) {
        super(iBinder, str, b);
    }
}
