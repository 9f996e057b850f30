package za.co.melsania.genesissystems.control.devices.driver;

import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;

import java.io.IOException;
import java.util.EnumSet;

/**
 * A serial port over a USB interface's bulk endpoints. Line coding, DTR/RTS and break are the CDC
 * ACM class requests (SET_LINE_CODING 0x20, SET_CONTROL_LINE_STATE 0x22, SEND_BREAK 0x23), sent
 * when the device has a CDC communication interface; other devices keep their own line settings.
 * Modem status lines and hardware flow control are not read.
 */
class CdcAcmSerialPort implements UsbSerialPort {
    private static final int REQUEST_TYPE_CLASS_INTERFACE = 0x21;
    private static final int SET_LINE_CODING = 0x20;
    private static final int SET_CONTROL_LINE_STATE = 0x22;
    private static final int SEND_BREAK = 0x23;

    private final UsbSerialDriver driver;
    private final int portNumber;
    private final UsbInterface controlInterface;
    private final UsbInterface dataInterface;
    private final UsbEndpoint readEndpoint;
    private final UsbEndpoint writeEndpoint;
    private UsbDeviceConnection connection;
    private boolean dtr;
    private boolean rts;

    CdcAcmSerialPort(UsbSerialDriver driver, int portNumber, UsbInterface controlInterface, UsbInterface dataInterface,
                     UsbEndpoint readEndpoint, UsbEndpoint writeEndpoint) {
        this.driver = driver;
        this.portNumber = portNumber;
        this.controlInterface = controlInterface;
        this.dataInterface = dataInterface;
        this.readEndpoint = readEndpoint;
        this.writeEndpoint = writeEndpoint;
    }

    @Override
    public int getPortNumber() {
        return portNumber;
    }

    @Override
    public String getSerial() {
        return connection == null ? null : connection.getSerial();
    }

    @Override
    public UsbSerialDriver getDriver() {
        return driver;
    }

    @Override
    public UsbDevice getDevice() {
        return driver.getDevice();
    }

    @Override
    public void open(UsbDeviceConnection connection) throws IOException {
        if (this.connection != null) throw new IOException("Already open");
        if (connection == null) throw new IOException("No USB connection (permission denied?)");
        if (controlInterface != null && !connection.claimInterface(controlInterface, true)
                || !connection.claimInterface(dataInterface, true)) {
            throw new IOException("Could not claim the serial interface");
        }
        this.connection = connection;
    }

    @Override
    public void close() {
        if (connection == null) return;
        connection.releaseInterface(dataInterface);
        if (controlInterface != null) connection.releaseInterface(controlInterface);
        connection.close();
        connection = null;
    }

    @Override
    public int read(byte[] dest, int timeout) {
        return read(dest, dest.length, timeout);
    }

    @Override
    public int read(byte[] dest, int length, int timeout) {
        if (connection == null) throw new IllegalStateException("Port not open");
        return Math.max(0, connection.bulkTransfer(readEndpoint, dest, Math.min(length, dest.length), timeout));
    }

    @Override
    public void write(byte[] src, int timeout) throws SerialTimeoutException {
        write(src, src.length, timeout);
    }

    @Override
    public void write(byte[] src, int length, int timeout) throws SerialTimeoutException {
        if (connection == null) throw new IllegalStateException("Port not open");
        int packet = Math.max(1, writeEndpoint.getMaxPacketSize());
        for (int sent = 0; sent < length; ) {
            int n = connection.bulkTransfer(writeEndpoint, src, sent, Math.min(packet, length - sent), timeout);
            if (n <= 0) throw new SerialTimeoutException("Wrote " + sent + " of " + length + " bytes");
            sent += n;
        }
    }

    @Override
    public void setParameters(int baudRate, int dataBits, int stopBits, int parity) throws IOException {
        if (baudRate <= 0) throw new IllegalArgumentException("Invalid baud rate: " + baudRate);
        int charFormat = stopBits == STOPBITS_1 ? 0 : stopBits == STOPBITS_1_5 ? 1 : 2;
        byte[] lineCoding = {(byte) baudRate, (byte) (baudRate >> 8), (byte) (baudRate >> 16), (byte) (baudRate >> 24),
                (byte) charFormat, (byte) parity, (byte) dataBits};
        sendClassRequest(SET_LINE_CODING, 0, lineCoding);
    }

    private void sendClassRequest(int request, int value, byte[] data) throws IOException {
        if (connection == null) throw new IOException("Port not open");
        if (controlInterface == null) return;
        int result = connection.controlTransfer(REQUEST_TYPE_CLASS_INTERFACE, request, value, controlInterface.getId(),
                data, data == null ? 0 : data.length, 5000);
        if (result < 0) throw new IOException("Control request 0x" + Integer.toHexString(request) + " failed");
    }

    private void setControlLines() throws IOException {
        sendClassRequest(SET_CONTROL_LINE_STATE, (dtr ? 1 : 0) | (rts ? 2 : 0), null);
    }

    @Override
    public boolean getCD() {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean getCTS() {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean getDSR() {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean getDTR() {
        return dtr;
    }

    @Override
    public void setDTR(boolean value) throws IOException {
        dtr = value;
        setControlLines();
    }

    @Override
    public boolean getRI() {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean getRTS() {
        return rts;
    }

    @Override
    public void setRTS(boolean value) throws IOException {
        rts = value;
        setControlLines();
    }

    @Override
    public EnumSet<ControlLine> getControlLines() {
        EnumSet<ControlLine> set = EnumSet.noneOf(ControlLine.class);
        if (rts) set.add(ControlLine.RTS);
        if (dtr) set.add(ControlLine.DTR);
        return set;
    }

    @Override
    public EnumSet<ControlLine> getSupportedControlLines() {
        return EnumSet.of(ControlLine.RTS, ControlLine.DTR);
    }

    @Override
    public void setBreak(boolean value) throws IOException {
        sendClassRequest(SEND_BREAK, value ? 0xFFFF : 0, null);
    }

    @Override
    public void purgeHwBuffers(boolean purgeWriteBuffers, boolean purgeReadBuffers) {
        throw new UnsupportedOperationException();
    }

    @Override
    public UsbEndpoint getReadEndpoint() {
        return readEndpoint;
    }

    @Override
    public UsbEndpoint getWriteEndpoint() {
        return writeEndpoint;
    }

    @Override
    public EnumSet<FlowControl> getSupportedFlowControl() {
        return EnumSet.of(FlowControl.NONE);
    }

    @Override
    public FlowControl getFlowControl() {
        return FlowControl.NONE;
    }

    @Override
    public void setFlowControl(FlowControl flowControl) {
        if (flowControl != FlowControl.NONE) throw new UnsupportedOperationException();
    }

    @Override
    public boolean getXON() {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean isOpen() {
        return connection != null;
    }
}
