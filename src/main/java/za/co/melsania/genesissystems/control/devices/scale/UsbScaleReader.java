/*
 * Drives a USB scale through the serial driver layer. The constructor stores the format, read
 * timeout and baud rate, and sizes the read buffer from the device's chosen IN endpoint. connect
 * finds a driver, opens its first port and applies 8N1 line settings at the configured or detected
 * baud rate. start sets running and begins a poll loop in which the main-thread handler queues
 * each read on a single-thread executor, with parsed weights and status changes posted back to the
 * main thread for the ScaleListener. Callers set the listener, then connect, then start;
 * disconnect shuts the executor down, so an instance cannot be reused afterwards.
 */
package za.co.melsania.genesissystems.control.devices.scale;

import android.content.Context;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import za.co.melsania.genesissystems.control.devices.driver.UsbSerialDriver;
import za.co.melsania.genesissystems.control.devices.driver.UsbSerialPort;
import za.co.melsania.genesissystems.control.devices.driver.UsbSerialProber;

/**
 * This reads a USB scale through the serial driver by polling on a background thread every
 * POLL_INTERVAL_MS. The parser is chosen by FORMAT_TYPE.
 */
public class UsbScaleReader implements ScaleReader {

    private final UsbManager usbManager;
    private UsbSerialPort port;
    private UsbDeviceConnection connection;
    private ScaleListener listener;

    /**
     * Null means no particular device, and connect then scans every driver the prober finds.
     */
    private final UsbDevice SELECTED_USB;

    private UsbEndpoint usbEndpointIn;

    /**
     * This is the size of each read buffer. It stays 64 unless the constructor found an IN
     * endpoint, in which case that endpoint's max packet size replaces it.
     */
    private int MAX_PACKETSIZE = 64;

    /**
     * "HID" and "STANDARD" select the binary parsers in readData, and any other value uses the
     * text parser. These fields are public and are read on every poll, so a change takes effect on
     * the next read.
     */
    public String FORMAT_TYPE = "SERIAL";
    public int READ_TIMEOUT = 1000;
    /**
     * Zero or below makes connect try detectBaudRate, and whatever value ends up here is reported
     * with every weight.
     */
    public int BAUD_RATE = 9600;

    /**
     * The main thread and the executor thread both write this flag, hence volatile.
     */
    private volatile boolean running;
    private static final int POLL_INTERVAL_MS = 500;
    /**
     * Posts of the poll runnable and every listener callback go through the main looper.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * A single thread keeps reads in order and lets disconnect queue the port close behind any
     * read that is still running.
     */
    private final ExecutorService executor =
            Executors.newSingleThreadExecutor();

    public UsbScaleReader(
            Context context,
            UsbDevice usbDevice,
            String format,
            int baudRate,
            int read_timeout
    ) {

        Log.d("USB_SCALE_READER", "USING USB");

        usbManager = (UsbManager)
                context.getSystemService(Context.USB_SERVICE);

        // An empty format falls back to the serial text parser and a non-positive timeout falls
        // back to 1000 ms. The baud rate is kept as given, so connect can detect it when it is not
        // positive.
        FORMAT_TYPE = format;

        if(format.isEmpty()){
            FORMAT_TYPE = "SERIAL";
        }

        READ_TIMEOUT = read_timeout;

        if(read_timeout <= 0){
            READ_TIMEOUT = 1000;
        }

        BAUD_RATE = baudRate;

        SELECTED_USB = usbDevice;

        // This has to run before the packet-size line below, because it is what sets
        // usbEndpointIn.
        getInterfaceDetails();

        if(SELECTED_USB != null && usbEndpointIn != null){
            MAX_PACKETSIZE = usbEndpointIn.getMaxPacketSize();
        }
    }
    private int detectBaudRate(UsbSerialPort port) {

        // The rates are tried in this order, each for one read of up to 1500 ms, so finding
        // nothing takes about 7.5 seconds.
        int[] baudRates = {
                9600,
                4800,
                2400,
                19200,
                38400
        };

        byte[] buffer = new byte[64];

        for (int baud : baudRates) {

            try {
                port.setParameters(
                        baud,
                        8,
                        1,
                        UsbSerialPort.PARITY_NONE
                );

                int len = port.read(buffer, 1500);

                // The first rate whose read contains any digit wins: noise without digits at 9600
                // followed by "12.5kg" at 4800 returns 4800. A rate that throws is skipped, and -1
                // means that no rate produced a digit.
                if (len > 0) {

                    String raw = new String(buffer, 0, len);

                    // valid numeric scale output
                    if (raw.matches(".*[0-9].*")) {
                        return baud;
                    }
                }

            } catch (Exception ignored) {
            }
        }

        return -1;
    }

    /**
     * The runnable hands each read to the executor, which re-posts the runnable while running, so
     * a blocking read of up to READ_TIMEOUT runs off the main thread. stopReading removes pending posts.
     */
    private final Runnable scaleReaderRunnable = new Runnable() {

        @Override
        public void run() {
            // This is checked on the main thread, so no further read is queued after stop.
            if (!running) return;
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    readData();
                    if (running) {
                        // Clearing pending posts before re-posting collapses duplicate chains,
                        // such as those from start being called twice, into one poll every
                        // POLL_INTERVAL_MS after each read finishes.
                        handler.removeCallbacks(scaleReaderRunnable);
                        handler.postDelayed(scaleReaderRunnable, POLL_INTERVAL_MS);
                    }
                }
            });
        }
    };

    private void postWeight(final WeightData data) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    // The baud rate and timeout are read when this callback runs on the main
                    // thread, not when the weight was parsed.
                    listener.onWeight(data, BAUD_RATE, READ_TIMEOUT);
                }
            }
        });
    }

    private void postStatus(final boolean state, final String message) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onStatus(state, message);
                }
            }
        });
    }

    private void readData() {

        try{
            // Each read gets a fresh zeroed buffer, so bytes past len are always zero.
            byte[] buffer = new byte[MAX_PACKETSIZE];

            if (running) {

                try {
                    int len = port.read(buffer,READ_TIMEOUT);

                    // Reads that return nothing, or that arrive with no listener set, are dropped.
                    if (len > 0 && listener != null) {

                        WeightData data = null;

                        // The binary parsers get the whole buffer and ignore len, since they need
                        // at least six bytes, while the text parser converts only the len bytes
                        // received.
                        switch (FORMAT_TYPE){
                            case "HID":
                                data = ScaleParser.parseHid(buffer);
                                if(data != null){
                                    postWeight(data);
                                }
                                break;
                            case "STANDARD":
                                data = ScaleParser.parseStandard(buffer);
                                if(data != null){
                                    postWeight(data);
                                }
                                break;
                            default:
                                data = ScaleParser.parseSerial(buffer,len);
                                if(data != null){
                                    postWeight(data);
                                }
                                break;
                        }
                    }

                } catch (Exception e) {
                    // A failed read, including one with no open port because connect failed,
                    // clears running and any pending posts and reports false with "Error Reading
                    // Data". Polling then stays stopped until start is called again.
                    Log.e("USB_SCALE_READER_RUN", e.getMessage());
                    running = false;
                    stopReading();
                    postStatus(running, "Error Reading Data");
                }
            }
        }catch (Exception ex){
            ex.fillInStackTrace();
            running = false;
            stopReading();
            postStatus(running, "Error Reading Data");
        }
    }

    private void startReading() {

        try{
            handler.post(scaleReaderRunnable);
        }catch (Exception ex){ex.fillInStackTrace();}
    }

    private void stopReading() {

        try{
            handler.removeCallbacks(scaleReaderRunnable);
        }catch (Exception ex){ex.fillInStackTrace();}
    }


    @Override
    public void connect() {

        // These are the candidate drivers, and only the first one is used.
        List<UsbSerialDriver> drivers = new ArrayList<>();

        // With a selected device only that device is probed, and a device the prober does not
        // recognise leaves the list empty.
        if(SELECTED_USB != null){
            UsbSerialDriver driver =
                    UsbSerialProber.getDefaultProber()
                            .probeDevice(SELECTED_USB);

            if(driver != null){
                drivers.add(driver);
            }
        }else{
            if(drivers.isEmpty()){

                List<UsbSerialDriver> availableDrivers =
                        UsbSerialProber.getDefaultProber().findAllDrivers(usbManager);

                for(UsbSerialDriver driver : availableDrivers){
                    if(driver != null){

                        List<UsbSerialPort> ports = driver.getPorts();

                        for (UsbSerialPort port : ports ) {

                            if (port == null) {
                                continue;
                            }

                            UsbInterface usbInterface;

                            UsbDevice device = port.getDevice();

                            for (int i = 0; i < device.getInterfaceCount(); i++) {
                                usbInterface = device.getInterface(i);

                                // A driver is added once for each HID or vendor-specific interface
                                // on each of its ports, so it can appear several times, and the
                                // order from findAllDrivers decides which one comes first.
                                if (
                                        usbInterface.getInterfaceClass() == UsbConstants.USB_CLASS_HID ||
                                                usbInterface.getInterfaceClass() == UsbConstants.USB_CLASS_VENDOR_SPEC
                                ) {
                                    drivers.add(driver);
                                }
                            }
                        }
                    }
                }
            }
        }


        if (drivers.isEmpty()) {
            Log.e("USB_SCALE_READER", "No USB scale found");
            // The listener is told and connect returns with nothing opened, so a later start polls
            // a null port and ends with the read error status.
            listener.onError("No USB scale found");
            return;
        }

        UsbSerialDriver driver = drivers.get(0);

        // openDevice returns null when the app lacks USB permission for the device, and port.open
        // receives that connection as it is.
        connection =
                usbManager.openDevice(driver.getDevice());

        port = driver.getPorts().get(0);

        try {
            port.open(connection);

            // Example: with a constructed baud of 0, detection returns 4800, which is stored in
            // BAUD_RATE and applied. If detection returns -1, no parameters are set and BAUD_RATE
            // keeps 0.
            int detectedBaud = BAUD_RATE;

            if(detectedBaud <= 0){
                detectedBaud = detectBaudRate(port);
            }

            if(detectedBaud > 0) {
                BAUD_RATE = detectedBaud;

                // The line is set to 8 data bits, 1 stop bit and no parity.
                port.setParameters(
                        detectedBaud,
                        8,
                        1,
                        UsbSerialPort.PARITY_NONE
                );
            }

        } catch (Exception e) {
            Log.e("USB_SCALE_READER", e.getMessage());
            listener.onError(e.getMessage());
            // running is still false here unless start came first, so the status reports the
            // reader as not running.
            if (listener != null) {
                listener.onStatus(running, "Couldn't connect to the scale.");
            }
        }
    }

    @Override
    public void disconnect() {
        // Stopping first keeps new reads from being queued behind the close.
        stop();
        // The port and connection are captured so that the close acts on the ones open now, after
        // any read already queued on the executor.
        final UsbSerialPort openPort = port;
        final UsbDeviceConnection openConnection = connection;
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    if (openPort != null) {
                        openPort.close();
                    }
                } catch (Exception ex) {
                    ex.fillInStackTrace();
                }
                if (openConnection != null) {
                    openConnection.close();
                }
            }
        });
        // shutdown lets the queued close run but rejects later tasks, so this reader cannot be
        // started again.
        executor.shutdown();
    }
    /**
     * Logs every interface of the selected device, then takes interface 0 and looks for an IN
     * endpoint to read from. For example, endpoints [interrupt IN, bulk IN] give the bulk one,
     * while [interrupt IN, bulk OUT] give the interrupt one. Any failure is swallowed, which
     * leaves usbEndpointIn null and the packet size at 64.
     */
    public void getInterfaceDetails(){
        try{
            if(SELECTED_USB != null){
                Log.e("USB", "Interfaces:"+SELECTED_USB.getInterfaceCount());
                UsbInterface usbInterface = null;
                UsbEndpoint usbEndpoint;

                //List all the DEVICE interfaces
                for(int i=0; i<SELECTED_USB.getInterfaceCount();i++){
                    usbInterface = SELECTED_USB.getInterface(i);
                    Log.e("USB", "Interface "+i+" name="+usbInterface.getName()+" class="+usbInterface.getInterfaceClass()+" subclass="+usbInterface.getInterfaceSubclass()+" alt="+usbInterface.getAlternateSetting()+" protocol="+usbInterface.getInterfaceProtocol());
                }

                Log.e("USB", "NO HID Interface");

                // Use the first interface
                if(SELECTED_USB.getInterfaceCount() > 0){
                    usbInterface = SELECTED_USB.getInterface(0);
                }

                if(usbInterface == null) {
                    Log.e("USB", "NO Valid Interface");
                }

                Log.e("USB", "Interfaces Endpoints:"+usbInterface.getEndpointCount());

                // List all the interface endpoints; prefer a bulk IN endpoint, else the first IN endpoint
                UsbEndpoint backupEndpointIn = null;
                for(int i=0; i<usbInterface.getEndpointCount();i++){
                    usbEndpoint = usbInterface.getEndpoint(i);
                    Log.e("USB","Endpoints "+i+" Direction="+usbEndpoint.getDirection()+" Attributes="+usbEndpoint.getAttributes()+" Interval="+usbEndpoint.getInterval()+" Address="+usbEndpoint.getAddress()+" Type="+usbEndpoint.getType());

                    // The first IN endpoint of any type is kept as a fallback in case no bulk IN
                    // endpoint follows.
                    if (backupEndpointIn == null && usbEndpoint.getDirection() == UsbConstants.USB_DIR_IN) {
                        backupEndpointIn = usbEndpoint;
                    }

                    if (usbEndpoint.getDirection() == UsbConstants.USB_DIR_IN &&
                            usbEndpoint.getType() == UsbConstants.USB_ENDPOINT_XFER_BULK) {
                        usbEndpointIn = usbEndpoint;
                        break;
                    }
                }

                if (usbEndpointIn == null) {
                    usbEndpointIn = backupEndpointIn;
                }
            }
        }catch (Exception ex){ex.fillInStackTrace();}
    }

    @Override
    public void setListener(ScaleListener l) {
        listener = l;
    }

    @Override
    public void start() {
        // The "Starting" status is sent directly on the calling thread, before the first poll is
        // posted.
        running = true;
        try{
            if (listener != null) {
                listener.onStatus(running, "Starting");
            }
            startReading();
        }catch (Exception ex){
            running = false;
            stopReading();
            if (listener != null) {
                listener.onStatus(running, "Couldn't read data from the scale.");
            }
        }
    }

    @Override
    public void stop() {
        // A read already on the executor still finishes and can deliver one more weight, but no
        // further poll is posted.
        running = false;
        stopReading();
        if (listener != null) {
            listener.onStatus(running, "Manually Stopped");
        }
    }
}
