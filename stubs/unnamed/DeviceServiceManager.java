/*
 * Stand-in for the Topwise device service SDK's manager (no registry serves it). The terminal's
 * device service is not rebuilt and no binding to it is known here, so bindDeviceService binds
 * nothing and getSmallScreen answers null: the app then leaves the small screen alone, as on any
 * terminal without one. Once a binder has arrived on serviceConnection, getSmallScreen wraps it.
 */
package unnamed;

import android.content.Context;

public class DeviceServiceManager {
    private static final DeviceServiceManager INSTANCE = new DeviceServiceManager();

    public Context context;
    public final DeviceServiceConnection serviceConnection = new DeviceServiceConnection();

    public static DeviceServiceManager getInstance() {
        return INSTANCE;
    }

    public void bindDeviceService() {
        // No device service on this build: nothing to bind.
    }

    public SmallScreenService getSmallScreen() {
        return serviceConnection.service == null ? null : new SmallScreenProxy(serviceConnection.service);
    }
}
