/*
 * Declares the operations a single USB serial port offers: binding to a UsbDeviceConnection,
 * setting baud rate, data bits, stop bits and parity, timed reads and writes, querying and driving
 * modem control lines, setting break, purging hardware buffers and choosing flow control. The int
 * and char constants supply the values that setParameters and the flow control settings take. In
 * this document UsbScaleReader opens a port with a connection from UsbManager.openDevice before
 * calling setParameters and read, and closes it on its executor when disconnecting.
 */
package za.co.melsania.genesissystems.control.devices.driver;

import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;

import java.io.Closeable;
import java.io.IOException;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.EnumSet;

/**
 * Interface for a single serial port.
 *
 * <p>Use {@link UsbSerialProber} to conveniently create drivers with ports.
 */


public interface UsbSerialPort extends Closeable {
    int DATABITS_5 = 5;
    int DATABITS_6 = 6;
    int DATABITS_7 = 7;
    int DATABITS_8 = 8;
    int PARITY_NONE = 0;
    int PARITY_ODD = 1;
    int PARITY_EVEN = 2;
    int PARITY_MARK = 3;
    int PARITY_SPACE = 4;
    int STOPBITS_1 = 1;
    /**
     * Stop bits are ints, so one and a half stop bits takes the code 3 rather than a fractional
     * value, while 1 and 2 keep their literal counts.
     */
    int STOPBITS_1_5 = 3;
    int STOPBITS_2 = 2;
    /**
     * These are the ASCII DC1 and DC3 characters, which are sent in-band for XON and XOFF software
     * flow control.
     */
    char CHAR_XON = 17;
    char CHAR_XOFF = 19;

    int getPortNumber();

    String getSerial();

    UsbSerialDriver getDriver();

    UsbDevice getDevice();

    void open(UsbDeviceConnection connection) throws IOException;

    void close();

    /**
     * UsbScaleReader treats the returned int as the number of bytes placed in dest and acts only
     * when it is above zero.
     */
    int read(byte[] dest, int timeout);

    int read(byte[] dest, int length, int timeout);

    void write(byte[] src, int timeout) throws SerialTimeoutException;

    void write(byte[] src, int length, int timeout) throws SerialTimeoutException;

    void setParameters(int baudRate, int dataBits, int stopBits, @Parity int parity) throws IOException;

    boolean getCD() throws IOException;

    boolean getCTS() throws IOException;

    boolean getDSR() throws IOException;

    boolean getDTR();

    void setDTR(boolean value) throws IOException;

    boolean getRI() throws IOException;

    boolean getRTS();

    void setRTS(boolean value) throws IOException;

    EnumSet<UsbSerialPort.ControlLine> getControlLines() throws IOException;

    EnumSet<UsbSerialPort.ControlLine> getSupportedControlLines();

    void setBreak(boolean value) throws IOException;

    void purgeHwBuffers(boolean purgeWriteBuffers, boolean purgeReadBuffers) throws IOException;

    UsbEndpoint getReadEndpoint();

    UsbEndpoint getWriteEndpoint();

    EnumSet<UsbSerialPort.FlowControl> getSupportedFlowControl();

    UsbSerialPort.FlowControl getFlowControl();

    void setFlowControl(UsbSerialPort.FlowControl flowControl) throws IOException;

    boolean getXON();

    boolean isOpen();

    public static enum ControlLine {
        RTS,
        CTS,
        DTR,
        DSR,
        CD,
        RI;

        private ControlLine() {
        }
    }

    public static enum FlowControl {
        NONE,
        RTS_CTS,
        DTR_DSR,
        XON_XOFF,
        XON_XOFF_INLINE;

        private FlowControl() {
        }
    }

    /**
     * Source retention keeps this marker out of class files, so it only labels the parity argument
     * of setParameters.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Parity {
    }
}
