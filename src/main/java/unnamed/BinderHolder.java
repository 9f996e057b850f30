package unnamed;

import android.os.IBinder;

/**
 * Adds no behaviour. It only pairs BaseBinderProxy with the RemoteInterface type.
 */
public final class BinderHolder extends BaseBinderProxy implements RemoteInterface {
    public BinderHolder(IBinder iBinder, String str, byte b) {
        super(iBinder, str, b);
    }
}
