package za.co.melsania.genesissystems.control;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;

import za.co.melsania.genesissystems.GENESIS;

/**
 * Bluetooth helpers for the printers: the adapter, the bonded slip printer (MAC in setting 33) and
 * switching the radio on without asking the user.
 */
public class BluetoothUtil {

    public static BluetoothAdapter getBTAdapter() {
        return BluetoothAdapter.getDefaultAdapter();
    }

    /** The bonded device whose address is the slip printer's MAC (setting 33), or null. */
    public static BluetoothDevice getDevice(Context context, BluetoothAdapter adapter) {
        String mac = Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS, 33);
        if (adapter == null || mac.isEmpty()) return null;
        for (BluetoothDevice device : adapter.getBondedDevices()) {
            if (device.getAddress().equalsIgnoreCase(mac)) return device;
        }
        return null;
    }

    /** Turns Bluetooth on when it is off; true when it is on or was switched on. */
    public static boolean tryEnableBluetoothSilently(Context context) {
        return HardwareUtils.setBluetooth(context, true);
    }

    public static void ensureBluetoothEnabled(Context context) {
        tryEnableBluetoothSilently(context);
    }
}
