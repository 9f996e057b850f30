package za.co.melsania.genesissystems.control.printers.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;

import java.io.IOException;
import java.util.UUID;

import za.co.melsania.genesissystems.control.devices.DeviceConnection;
import za.co.melsania.genesissystems.control.exceptions.EscPosConnectionException;

/** A bonded Bluetooth printer reached over RFCOMM with the Serial Port Profile. */
public class BluetoothConnection extends DeviceConnection {
    private static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

    private final BluetoothDevice device;
    private BluetoothSocket socket;

    public BluetoothConnection(BluetoothDevice device, Context context) {
        this.device = device;
    }

    public BluetoothDevice getDevice() {
        return device;
    }

    @Override
    public BluetoothConnection connect() throws EscPosConnectionException {
        if (isConnected()) return this;
        if (device == null) throw new EscPosConnectionException("Bluetooth device is not connected.");
        try {
            BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
            // Discovery slows the RFCOMM connect down, so it is stopped first.
            if (adapter != null) adapter.cancelDiscovery();
            socket = device.createRfcommSocketToServiceRecord(SPP_UUID);
            socket.connect();
            outputStream = socket.getOutputStream();
        } catch (IOException | SecurityException e) {
            disconnect();
            throw new EscPosConnectionException("Unable to connect to bluetooth device.");
        }
        return this;
    }

    @Override
    public BluetoothConnection disconnect() {
        super.disconnect();
        if (socket != null) {
            try {
                socket.close();
            } catch (IOException e) {
                e.fillInStackTrace();
            }
            socket = null;
        }
        return this;
    }
}
