/*
 * Narrows the paired-device list to printers and connects to the first that accepts.
 * selectFirstPaired walks getList's result in order and returns the first connection whose connect
 * call succeeds, moving on after each EscPosConnectionException. It returns null if the list is
 * null or empty, or if every connect fails. getList reuses the parent's result and its null and
 * empty-array cases, then keeps only devices whose Bluetooth class marks them as imaging devices
 * or printers, or whose address matches one fixed value.
 */
package za.co.melsania.genesissystems.control.printers.bluetooth;

import android.Manifest;
import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

import za.co.melsania.genesissystems.control.exceptions.EscPosConnectionException;

public class BluetoothPrintersConnections extends BluetoothConnections {

    public static BluetoothConnection selectFirstPaired(Context context) {
        BluetoothPrintersConnections bluetoothPrintersConnection = new BluetoothPrintersConnections();
        BluetoothConnection[] bluetoothPrinters = bluetoothPrintersConnection.getList(context);

        if (bluetoothPrinters != null) {
            for (BluetoothConnection printer : bluetoothPrinters) {
                try {
                    return printer.connect();
                } catch (EscPosConnectionException e) {
                    e.fillInStackTrace();
                }
            }
        }

        return null;
    }

    @Override
    public BluetoothConnection[] getList(Context context) {
        BluetoothConnection[] bluetoothDevicesList = super.getList(context);

        if (bluetoothDevicesList == null) {
            return null;
        }
        // Repeats the parent's permission check, so an empty array comes back instead of reading
        // device classes without BLUETOOTH_CONNECT.
        if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
                && (ContextCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED)) {
            return new BluetoothConnection[0];
        } else {
            BluetoothConnection[] printers = new BluetoothConnection[bluetoothDevicesList.length];
            int i = 0;

            for (BluetoothConnection device : bluetoothDevicesList) {
                BluetoothDevice bluetoothDevice = device.getDevice();

                int majDeviceCl = bluetoothDevice.getBluetoothClass().getMajorDeviceClass();
                int deviceCl = bluetoothDevice.getBluetoothClass().getDeviceClass();
                // 1664 = imaging major class with the printer bit set
                if ((majDeviceCl == BluetoothClass.Device.Major.IMAGING && (deviceCl == 1664 || deviceCl == BluetoothClass.Device.Major.IMAGING))
                        || bluetoothDevice.getAddress().equalsIgnoreCase("00:11:22:33:44:55")) {
                    printers[i++] = new BluetoothConnection(bluetoothDevice, context);
                }
            }
            // The working array is sized for every paired device; copying only the first i entries
            // drops the unused null slots left by rejected devices.
            BluetoothConnection[] printersFiltered = new BluetoothConnection[i];
            System.arraycopy(printers, 0, printersFiltered, 0, i);
            return printersFiltered;
        }
    }
}
