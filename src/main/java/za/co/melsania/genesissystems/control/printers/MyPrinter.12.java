package za.co.melsania.genesissystems.control.printers;

import android.content.Context;
import android.graphics.Bitmap;
import android.hardware.usb.UsbManager;
import android.util.Log;
import android.util.SparseArray;
import java.io.File;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import za.co.melsania.genesissystems.GENESIS;
import za.co.melsania.genesissystems.control.Utils;
import za.co.melsania.genesissystems.control.db.hubDB;
import za.co.melsania.genesissystems.control.printers.usb.UsbConnection;
import za.co.melsania.genesissystems.control.printers.usb.UsbPrintersConnections;
import za.co.melsania.genesissystems.control.serialports.SerialPort;
import za.co.melsania.genesissystems.model.DevPeripheral;
import za.co.melsania.genesissystems.model.MyPrintJob;

/**
 * Sends print bodies to serial or USB printers. Every public print method returns a SparseArray
 * with a status code at key 0 and a message at key 1. Code "0" means success; any other value is a
 * failure.
 */
public class MyPrinter {
    public DevPeripheral SLIP_PRINTER;
    private final hubDB myDB;
    private final Context context;
    private final UsbManager usbManager;
    /**
     * mSerialPort and mOutputStream_Serial are shared by all serial methods. Each call opens them
     * and releases them in its finally block.
     */
    private SerialPort mSerialPort;
    /**
     * Loaded from the database on first use, then reused by later cage prints without reading the
     * setting again.
     */
    private DevPeripheral CAGE_PRINTER;

    public SparseArray<String> printSerialCage(final String PRINT_BODY) {
        SparseArray<String> STATUS = new SparseArray<>();
        try {
            if(CAGE_PRINTER==null){
                // Looks up the peripheral named by system setting 1201. If none is found, the
                // method returns "EX" before touching any port.
                CAGE_PRINTER = myDB.getPeripheral(Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS,1201));
                if(CAGE_PRINTER==null){
                    STATUS.put(0,"EX");
                    STATUS.put(1,"Cage Printer Not Configured!");
                    return STATUS;
                }
            }

            // Validation order is path, then baud rate. An empty path gives "999" and a baud rate
            // of 0 or less gives "998", in both cases without opening the port.
            if (!CAGE_PRINTER.DEVICE_SERIAL_PATH.isEmpty()) {
                if (CAGE_PRINTER.DEVICE_BAUD_RATE > 0) {
                    mSerialPort = new SerialPort(new File(CAGE_PRINTER.DEVICE_SERIAL_PATH), CAGE_PRINTER.DEVICE_BAUD_RATE, 0, true);
                    if (mSerialPort.Serial_Port_Ready) {
                        mOutputStream_Serial = mSerialPort.getOutputStream();
                        // Cp1252 is a single-byte encoding, so the bytes sent depend on this
                        // charset choice.
                        serialWrite(slipToBytes(PRINT_BODY, "Cp1252"));
                        STATUS.put(0, "0");
                        STATUS.put(1, "Posted");
                    } else {
                        // When the port never became ready, the status carries the SerialPort's
                        // own error code and message.
                        STATUS.put(0, mSerialPort.ERROR_CODE);
                        STATUS.put(1, mSerialPort.ERROR_MESSAGE);
                    }
                } else {
                    STATUS.put(0, "998");
                    STATUS.put(1, "Please set the serial printer baud rate.");
                }
            } else {
                STATUS.put(0, "999");
                STATUS.put(1, "The serial printer was not found.");
            }
        } catch (Exception m) {
            STATUS.put(0, "99999");
            String ERROR_MESSAGE = m.getMessage();
            if(ERROR_MESSAGE==null||ERROR_MESSAGE.isEmpty()){
                ERROR_MESSAGE = "Failed to connect to serial["+CAGE_PRINTER.DEVICE_SERIAL_PATH+"] on baudrate["+CAGE_PRINTER.DEVICE_BAUD_RATE+"]";
            }
            STATUS.put(1, ERROR_MESSAGE);
        } finally {
            // The stream is closed before the port and each close has its own try. A failing
            // stream close therefore does not prevent the port close.
            if (mOutputStream_Serial != null) {
                try {
                    mOutputStream_Serial.close();
                    mOutputStream_Serial = null;
                } catch (Throwable e2) {
                    e2.fillInStackTrace();
                }
            }
            // The port is closed and the field cleared only when it reported ready. A port that
            // never became ready stays referenced in the field.
            if (mSerialPort != null && mSerialPort.Serial_Port_Ready) {
                try {
                    mSerialPort.close();
                    mSerialPort = null;
                } catch (Throwable e2) {
                    e2.fillInStackTrace();
                }
            }
        }
        return STATUS;
    }
    /**
     * Unlike the other serial methods, this skips the path and baud checks. A bad path or rate
     * shows up as SerialPort's error or as "99999".
     */
    public SparseArray<String> printSerialDemo(String SERIAL_PORT_PATH, int BAUD_RATE, Bitmap CAGE_LOGO) {
        SparseArray<String> STATUS = new SparseArray<>();
        try {
            mSerialPort = new SerialPort(new File(SERIAL_PORT_PATH), BAUD_RATE, 0, true);

            if (mSerialPort.Serial_Port_Ready) {
                mOutputStream_Serial = mSerialPort.getOutputStream();
                // Encodes the test document with String.getBytes("Cp1252"), so characters outside
                // that charset become the replacement byte.
                serialWrite(testData(CAGE_LOGO).toString().getBytes("Cp1252"));
                STATUS.put(0, "0");
                STATUS.put(1, "Posted");
            } else {
                STATUS.put(0, mSerialPort.ERROR_CODE);
                STATUS.put(1, mSerialPort.ERROR_MESSAGE);
            }
        } catch (Throwable th) {
            STATUS.put(0, "99999");
            String ERROR_MESSAGE = th.getMessage();
            if(ERROR_MESSAGE==null||ERROR_MESSAGE.isEmpty()){
                ERROR_MESSAGE = "Failed to connect to serial["+SERIAL_PORT_PATH+"] on baudrate["+BAUD_RATE+"]";
            }
            STATUS.put(1, ERROR_MESSAGE);
        } finally {
            if (mOutputStream_Serial != null) {
                try {
                    mOutputStream_Serial.close();
                    mOutputStream_Serial = null;
                } catch (Exception e2) {
                    e2.fillInStackTrace();
                }
            }
            if (mSerialPort != null && mSerialPort.Serial_Port_Ready) {
                try {
                    mSerialPort.close();
                    mSerialPort = null;
                } catch (Throwable e22) {
                    e22.fillInStackTrace();
                }
            }
        }
        return STATUS;
    }
    /**
     * Prints the body exactly as given to an explicit port. This is the method printSerials uses
     * for each job.
     */
    public SparseArray<String> printSerialRaw(final String PRINT_BODY,final String SERIAL_PORT_PATH, final int BAUD_RATE) {
        SparseArray<String> STATUS = new SparseArray<>();
        try {
            if (!SERIAL_PORT_PATH.isEmpty()) {
                if (BAUD_RATE > 0) {
                    mSerialPort = new SerialPort(new File(SERIAL_PORT_PATH), BAUD_RATE, 0, true);
                    if (mSerialPort.Serial_Port_Ready) {
                        mOutputStream_Serial = mSerialPort.getOutputStream();
                        serialWrite(PRINT_BODY.getBytes("Cp1252"));
                        STATUS.put(0, "0");
                        STATUS.put(1, "Posted");
                    } else {
                        STATUS.put(0, mSerialPort.ERROR_CODE);
                        STATUS.put(1, mSerialPort.ERROR_MESSAGE);
                    }
                } else {
                    STATUS.put(0, "998");
                    STATUS.put(1, "Please set the serial printer baud rate.");
                }
            } else {
                STATUS.put(0, "999");
                STATUS.put(1, "The serial printer was not found.");
            }
        } catch (Exception m) {
            STATUS.put(0, "99999");
            String ERROR_MESSAGE = m.getMessage();
            if(ERROR_MESSAGE==null||ERROR_MESSAGE.isEmpty()){
                ERROR_MESSAGE = "Failed to connect to serial["+SERIAL_PORT_PATH+"] on baudrate["+BAUD_RATE+"]";
            }
            STATUS.put(1, ERROR_MESSAGE);
        } finally {
            if (mOutputStream_Serial != null) {
                try {
                    mOutputStream_Serial.close();
                    mOutputStream_Serial = null;
                } catch (Throwable e2) {
                    e2.fillInStackTrace();
                }
            }
            if (mSerialPort != null && mSerialPort.Serial_Port_Ready) {
                try {
                    mSerialPort.close();
                    mSerialPort = null;
                } catch (Throwable e2) {
                    e2.fillInStackTrace();
                }
            }
        }
        return STATUS;
    }
    public SparseArray<String> printSerialSlip(final String PRINT_BODY) {
        SparseArray<String> STATUS = new SparseArray<>();
        try {
            // SLIP_PRINTER is never loaded in this class. The caller must assign it first,
            // otherwise the result is "EX".
            if (SLIP_PRINTER!=null) {
                if (!SLIP_PRINTER.DEVICE_SERIAL_PATH.isEmpty()) {
                    if (SLIP_PRINTER.DEVICE_BAUD_RATE > 0) {
                        mSerialPort = new SerialPort(new File(SLIP_PRINTER.DEVICE_SERIAL_PATH), SLIP_PRINTER.DEVICE_BAUD_RATE, 0, true);
                        if (mSerialPort.Serial_Port_Ready) {
                            mOutputStream_Serial = mSerialPort.getOutputStream();
                            serialWrite(slipToBytes(PRINT_BODY, "Cp1252"));
                            STATUS.put(0, "0");
                            STATUS.put(1, "Posted");
                        } else {
                            STATUS.put(0, mSerialPort.ERROR_CODE);
                            STATUS.put(1, mSerialPort.ERROR_MESSAGE);
                        }
                    } else {
                        STATUS.put(0, "998");
                        STATUS.put(1, "Please set the serial printer baud rate.");
                    }
                } else {
                    STATUS.put(0, "999");
                    STATUS.put(1, "The serial printer was not found.");
                }
            }else{
                STATUS.put(0,"EX");
                STATUS.put(1,"Slip Printer Not Configured!");
            }
        } catch (Exception m) {
            STATUS.put(0, "99999");
            String ERROR_MESSAGE = m.getMessage();
            if(ERROR_MESSAGE==null||ERROR_MESSAGE.isEmpty()){
                ERROR_MESSAGE = "Failed to connect to serial["+SLIP_PRINTER.DEVICE_SERIAL_PATH+"] on baudrate["+SLIP_PRINTER.DEVICE_BAUD_RATE+"]";
            }
            STATUS.put(1, ERROR_MESSAGE);
        } finally {
            if (mOutputStream_Serial != null) {
                try {
                    mOutputStream_Serial.close();
                    mOutputStream_Serial = null;
                } catch (Throwable e2) {
                    e2.fillInStackTrace();
                }
            }
            if (mSerialPort != null && mSerialPort.Serial_Port_Ready) {
                try {
                    mSerialPort.close();
                    mSerialPort = null;
                } catch (Throwable e2) {
                    e2.fillInStackTrace();
                }
            }
        }
        return STATUS;
    }
    /**
     * This method will take {SERIAL} print jobs
     * @param myJobs the jobs to print
     * @return status code at key 0, message at key 1
     */

    public SparseArray<String> printSerials(  List<MyPrintJob> myJobs) {
        SparseArray<String> STATUS = new SparseArray<>();
        try {
            // Jobs run in list order. A throw from ValidateJobPrinter or the baud conversion stops
            // the remaining jobs and returns "99999".
            for(MyPrintJob j: myJobs) {
                // An empty PRINTER_TYPE is replaced with "SERIAL" on the caller's job object
                // before validation.
                if (j.PRINTER_TYPE.isEmpty()) {
                    j.PRINTER_TYPE = "SERIAL";
                }
                ValidateJobPrinter(j);
                Log.w("MY-PRINTER","Printing: "+j.JOB_ID);
                // The per-job status returned here is not inspected. The overall "Posted" only
                // means every job was attempted without throwing.
                printSerialRaw(j.PRINT_BODY, j.PRINTER_SERIAL_PATH,Utils.String2Int(j.PRINTER_BAUD_RATE));
            }
            STATUS.put(0, "0");
            STATUS.put(1, "Posted");
        }catch (Throwable e){
            STATUS.put(0, "99999");
            STATUS.put(1, e.getMessage());
        }
        return STATUS;
    }
    /**
     * This method will take {USB} print jobs
     * @param myJobs the jobs to print
     * @return status code at key 0, message at key 1
     */

    public SparseArray<String>  printUsb( List<MyPrintJob> myJobs) {
        SparseArray<String> STATUS = new SparseArray<>();
        UsbManager usbManager = this.usbManager;
        // Uses the first connected USB printer. If there is none, or no UsbManager, the result is
        // "1" and a toast is shown.
        UsbConnection selectedConnection = UsbPrintersConnections.selectFirstConnected(this.context);
        if (selectedConnection != null && usbManager != null) {
            // All jobs are validated before any registration happens. An empty PRINTER_TYPE
            // defaults to "USB".
            for(MyPrintJob j: myJobs) {
                if (j.PRINTER_TYPE.isEmpty()) {
                    j.PRINTER_TYPE = "USB";
                }
                ValidateJobPrinter(j);
            }
            // Success here is reported as "Connected", based only on RegisterUSBPrinter's return
            // value. "X" means it returned false.
            if (RegisterUSBPrinter(usbManager, selectedConnection, myJobs)) {
                STATUS.put(0, "0");
                STATUS.put(1, "Connected");
            } else {
                STATUS.put(0, "X");
                STATUS.put(1, "Couldn't connect. Please try again.");
            }
        } else {
            STATUS.put(0, "1");
            STATUS.put(1, "No USB connection was found.");
            showToast("No USB connection was found.");
        }
        return STATUS;
    }
    public SparseArray<String>  printUsbCage( String JOB_ID, String PRINT_BODY) {
        SparseArray<String> STATUS = new SparseArray<>();
        // Loads the cage printer in the same way as printSerialCage and shares the same cached
        // field.
        if(CAGE_PRINTER==null){
            CAGE_PRINTER = myDB.getPeripheral(Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS,1201));
            if(CAGE_PRINTER==null){
                STATUS.put(0,"EX");
                STATUS.put(1,"Cage Printer Not Configured!");
                return STATUS;
            }
        }
        UsbManager usbManager = this.usbManager;
        UsbConnection selectedConnection = UsbPrintersConnections.selectFirstConnected(this.context);
        List<MyPrintJob> myJobs = new ArrayList<>();
        if (selectedConnection != null && usbManager != null) {
            MyPrintJob j = new MyPrintJob();
            // An empty JOB_ID is replaced with a generated transaction ID. A null JOB_ID is not
            // accepted.
            j.JOB_ID = JOB_ID.isEmpty() ? Utils.createTransactionID():JOB_ID;
            // The job targets the configured device by its vendor and product IDs, which are
            // stored on the job as strings.
            j.PRINTER_PRODUCT_ID = String.valueOf(CAGE_PRINTER.DEVICE_PRODUCT_ID);
            j.PRINTER_VENDOR_ID = String.valueOf(CAGE_PRINTER.DEVICE_VENDOR_ID);
            j.PRINT_BODY = PRINT_BODY;
            myJobs.add(j);
            if (RegisterUSBPrinter(usbManager, selectedConnection, myJobs)) {
                STATUS.put(0, "0");
                STATUS.put(1, "Connected");
            } else {
                STATUS.put(0, "X");
                STATUS.put(1, "Couldn't connect. Please try again.");
            }
        } else {
            STATUS.put(0, "1");
            STATUS.put(1, "No USB connection was found.");
            showToast("No USB connection was found.");
        }
        return STATUS;
    }

    public SparseArray<String> printUsbSlip(String JOB_ID,String  PRINT_BODY) {
        SparseArray<String> STATUS = new SparseArray<>();
        // Fails with "EX" before any USB lookup if SLIP_PRINTER has not been assigned.
        if(SLIP_PRINTER==null){
            STATUS.put(0,"EX");
            STATUS.put(1,"Slip Printer Not Configured!");
            return STATUS;
        }
        UsbManager usbManager = this.usbManager;
        UsbConnection selectedConnection = UsbPrintersConnections.selectFirstConnected(this.context);
        List<MyPrintJob> myJobs = new ArrayList<>();
        if (selectedConnection != null && usbManager != null) {
            MyPrintJob j = new MyPrintJob();
            j.JOB_ID = JOB_ID.isEmpty() ? Utils.createTransactionID():JOB_ID;
            j.PRINTER_PRODUCT_ID = String.valueOf(SLIP_PRINTER.DEVICE_PRODUCT_ID);
            j.PRINTER_VENDOR_ID = String.valueOf(SLIP_PRINTER.DEVICE_VENDOR_ID);
            j.PRINT_BODY = PRINT_BODY;
            myJobs.add(j);
            if (RegisterUSBPrinter(usbManager, selectedConnection, myJobs)) {
                STATUS.put(0, "0");
                STATUS.put(1, "Connected");
            } else {
                STATUS.put(0, "X");
                STATUS.put(1, "Couldn't connect. Please try again.");
            }
        } else {
            STATUS.put(0, "1");
            STATUS.put(1, "No USB connection was found.");
            showToast("No USB connection was found.");
        }
        return STATUS;
    }
    /**
     * Held as a field so the finally blocks can close whatever stream the try block opened.
     */
    protected OutputStream mOutputStream_Serial;
}
