package za.co.melsania.genesissystems.control.serialports;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * A serial device file (/dev/ttyS1, /dev/ttyUSB0 …) opened for writing.
 *
 * Stand-in note: the serial port's native (JNI) part that opens the tty and sets its line speed
 * isn't available, so the device file is opened as a plain file stream where that code would
 * open it; baudrate and flags are not applied to the line (use `stty` on the device).
 * The outcome is in Serial_Port_Ready, or ERROR_CODE / ERROR_MESSAGE when it could not be opened.
 */
public class SerialPort {
    public boolean Serial_Port_Ready = false;
    public String ERROR_CODE = "";
    public String ERROR_MESSAGE = "";

    private final File device;
    private OutputStream outputStream;

    public SerialPort(File device, int baudrate, int flags, boolean open) {
        this.device = device;
        if (open) open();
    }

    private void open() {
        if (!device.exists()) {
            fail("E-0002", "Serial port " + device.getAbsolutePath() + " was not found.");
            return;
        }
        if (!device.canWrite()) {
            fail("E-0003", "No permission to write to serial port " + device.getAbsolutePath() + ".");
            return;
        }
        try {
            outputStream = new FileOutputStream(device);
            Serial_Port_Ready = true;
        } catch (IOException e) {
            fail("E-0001", e.getMessage());
        }
    }

    private void fail(String code, String message) {
        Serial_Port_Ready = false;
        ERROR_CODE = code;
        ERROR_MESSAGE = message;
    }

    public OutputStream getOutputStream() {
        return outputStream;
    }

    public void close() {
        if (outputStream != null) {
            try {
                outputStream.close();
            } catch (IOException e) {
                e.fillInStackTrace();
            }
            outputStream = null;
        }
        Serial_Port_Ready = false;
    }
}
