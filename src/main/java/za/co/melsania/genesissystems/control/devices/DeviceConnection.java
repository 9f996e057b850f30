package za.co.melsania.genesissystems.control.devices;

import java.io.IOException;
import java.io.OutputStream;

import za.co.melsania.genesissystems.control.exceptions.EscPosConnectionException;

/**
 * A link to a printer or other device that takes raw bytes: connect, write, disconnect. The
 * Bluetooth and USB connections open their own stream in connect().
 */
public abstract class DeviceConnection {
    protected OutputStream outputStream;

    public abstract DeviceConnection connect() throws EscPosConnectionException;

    public boolean isConnected() {
        return outputStream != null;
    }

    public void write(byte[] bytes) throws EscPosConnectionException {
        if (!isConnected()) throw new EscPosConnectionException("Unable to send data to the device.");
        try {
            outputStream.write(bytes);
            outputStream.flush();
        } catch (IOException e) {
            throw new EscPosConnectionException(e.getMessage());
        }
    }

    public DeviceConnection disconnect() {
        if (outputStream != null) {
            try {
                outputStream.close();
            } catch (IOException e) {
                e.fillInStackTrace();
            }
            outputStream = null;
        }
        return this;
    }
}
