/*
 * Reads weight text from the first bonded Bluetooth device over an RFCOMM socket and reports each
 * parsed reading to a ScaleListener. connect opens the socket and its input stream, start spawns a
 * thread that runs readLoop while the volatile running flag stays set, and stop or disconnect
 * clear that flag. setListener has to come first, because connect and readLoop report failures
 * through the listener. connect has to precede start so that the stream exists.
 */
package za.co.melsania.genesissystems.control.devices.scale;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;

import java.io.IOException;
import java.io.InputStream;
import java.util.UUID;

public class BluetoothScaleReader implements ScaleReader {

    private InputStream in;
    private BluetoothSocket socket;
    private ScaleListener listener;
    /**
     * The caller's thread writes this flag and the reader thread reads it, hence volatile.
     */
    private volatile boolean running;

    @Override
    public void connect() {

        try {
            // This takes the first bonded device in the set's iteration order; with none paired
            // the lookup fails and is reported like any other connect failure.
            BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getBondedDevices().iterator().next();

            socket = device.createRfcommSocketToServiceRecord(
                    UUID.fromString("00001101-0000-1000-8000-00805F9B34FB"));

            socket.connect();
            in = socket.getInputStream();

        } catch (Exception e) {
            listener.onError(e.getMessage());
        }
    }

    private void readLoop() {

        byte[] buffer = new byte[128];

        while (running) {
            try {
                // This blocks until data arrives, and each chunk is parsed on its own, so a
                // reading split across two reads is parsed as two separate pieces.
                int len = in.read(buffer);

                String raw = new String(buffer, 0, len);

                WeightData weight;
                try {
                    weight = ScaleParser.parse(raw);
                } catch (Exception pe) {
                    listener.onError(pe.getMessage());
                    continue;
                }

                if (weight != null) {
                    // No baud rate or read timeout applies to Bluetooth, so both are passed as 0.
                    listener.onWeight(weight,0,0);
                }

            } catch (Exception e) {
                // A failure that comes after stop or disconnect has cleared running, such as the
                // read ending because the socket closed, ends the loop without an error report.
                if (running) {
                    running = false;
                    listener.onError(e.getMessage());
                }
            }
        }
    }

    @Override
    public void disconnect() {
        running = false;
        if (socket != null) {
            try {
                socket.close();
            } catch (IOException e) {
                // Nothing more can be done if closing fails.
            }
            socket = null;
        }
    }

    @Override
    public void setListener(ScaleListener l) {
        listener = l;
    }

    @Override
    public void start() {
        running = true;
        new Thread(this::readLoop).start();
    }

    @Override
    public void stop() {
        // This only clears the flag, so the thread exits once its current blocking read returns.
        running = false;
    }
}
