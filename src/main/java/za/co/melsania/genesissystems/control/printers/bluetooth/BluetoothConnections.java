/*
 * Wraps every bonded device of the default Bluetooth adapter in a BluetoothConnection built with
 * the caller's context. getList returns null when no adapter exists or it is switched off, but an
 * empty array when Android 12 or later lacks BLUETOOTH_CONNECT, so callers must tell those two
 * cases apart.
 */
package za.co.melsania.genesissystems.control.printers.bluetooth;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.Set;

import androidx.core.content.ContextCompat;

public class BluetoothConnections {

    protected final BluetoothAdapter bluetoothAdapter;

    public BluetoothConnections() {
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
    }

    public BluetoothConnection[] getList(Context context) {
        if (bluetoothAdapter == null) {
            return null;
        }

        if (!bluetoothAdapter.isEnabled()) {
            return null;
        }

        // The permission check has to come before getBondedDevices, which requires
        // BLUETOOTH_CONNECT from Android 12 on.
        if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
                && (ContextCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED)) {
            return new BluetoothConnection[0];
        } else {
            Set<BluetoothDevice> pairedDevices = bluetoothAdapter.getBondedDevices();

            // Sized to the bonded set, so every slot gets filled by the loop below.
            BluetoothConnection[] printers = new BluetoothConnection[pairedDevices.size()];

            int i = 0;
            if (!pairedDevices.isEmpty()) {
                for (BluetoothDevice device : pairedDevices) {
                    printers[i++] = new BluetoothConnection(device, context);
                }
            }

            return printers;
        }
    }

}
