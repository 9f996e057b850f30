/*
 * Adapts Android's ServiceConnection to two printer-level events. A bound binder is converted to
 * IPrinterService and passed to onConnected, and a lost connection calls onDisconnected.
 */
package za.co.melsania.genesissystems.control.printers.ap80;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import za.co.melsania.genesissystems.control.printers.printerservice.IPrinterService;

public abstract class InnerPrinterCallback implements ServiceConnection {
    public abstract void onConnected(IPrinterService service);
    public abstract void onDisconnected();

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        // A null binder is ignored, so onConnected is never passed null from here.
        if(service != null) {
            onConnected(IPrinterService.Stub.asInterface(service));
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        onDisconnected();
    }
}
