/*
 * Stand-in for the Topwise device service SDK (customer small screen), which no registry serves,
 * under the name the app imports. The device service is part of the terminal and is not rebuilt:
 * see DeviceServiceManager.
 */
package unnamed;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

/** Holds the device service binder while it is bound. */
public class DeviceServiceConnection implements ServiceConnection {
    IBinder service;

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        service = binder;
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        service = null;
    }
}
