package za.co.melsania.genesissystems.control.printers;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.StrictMode;
import android.util.Log;
import android.util.SparseArray;
import com.sunmi.peripheral.printer.SunmiPrinterService;
import com.sunmi.printerx.PrinterSdk;
import com.sunmi.printerx.SdkException;
import com.sunmi.printerx.api.PrintResult;
import java.io.OutputStream;
import java.net.Socket;
import java.util.List;
import java.util.Objects;
import unnamed.Checks;
import unnamed.DispatchRunnable2;
import unnamed.ResultUtils;

import za.co.melsania.genesissystems.GENESIS;
import za.co.melsania.genesissystems.control.Utils;
import za.co.melsania.genesissystems.control.db.hubDB;
import za.co.melsania.genesissystems.model.DevPeripheral;
import za.co.melsania.genesissystems.model.MyPrintJob;

public class MyPrinter {
    private final hubDB myDB;
    private final Context context;
    public PrinterSdk sunmiPrinter;
    public PrinterSdk.Printer SunmiDefPrinter;
    public SunmiPrinterService woyouService;
    public DevPeripheral SLIP_PRINTER;
    private DevPeripheral CAGE_PRINTER;
    private static final StrictMode.ThreadPolicy NETWORK_POLICY = new StrictMode.ThreadPolicy.Builder().permitAll().build();

    public SparseArray<String> Print_Raw(List<MyPrintJob> jobList) {
        SparseArray<String> result = new SparseArray<>();
        try {
            // Socket I/O here may run on the main thread, where the default Android policy throws
            // NetworkOnMainThreadException; permitAll lifts that for this thread, and the policy
            // stays in place after the method returns.
            StrictMode.setThreadPolicy(NETWORK_POLICY);
            StringBuilder Errors = new StringBuilder();
            for (MyPrintJob job : jobList) {
                Log.w("MY-PRINTER", "Printing: " + job.JOB_ID);
                // An empty type is treated as network, so ValidateJobPrinter can fall back to the
                // slip printer's host and port.
                if(job.PRINTER_TYPE.isEmpty()) {
                    job.PRINTER_TYPE = "NET";
                }
                // Fills missing host, port and type on the job in place, so the socket below must
                // be opened only after this call.
                ValidateJobPrinter(job);
                Socket socket = null;
                OutputStream outputStream = null;
                try {
                    socket = new Socket(job.PRINTER_HOST, Utils.String2Int(job.PRINTER_PORT));
                    outputStream = socket.getOutputStream();
                    byte[] slipBytes = MyPrinter.slipToBytes(job.PRINT_BODY, "ISO-8859-1");
                    outputStream.write(slipBytes);
                    outputStream.flush();
                } catch (Throwable throwable) {
                    Errors.append("ERROR:").append(throwable.getMessage()).append("\n");
                } finally {
                    if (outputStream != null) try {
                        outputStream.close();
                    } catch (Exception ignored) {
                    }
                    if (socket != null) try {
                        socket.close();
                    } catch (Exception ignored) {
                    }
                }
            }
            // Key 0 is "0" only if every job succeeded; otherwise it is "E-0001" and key 1 holds
            // one "ERROR:" line per failed job. An empty list yields "0".
            if (Errors.length() != 0) {
                result.put(0, "E-0001");
                result.put(1, Errors.toString());
            }else{
                result.put(0, "0");
            }
        } catch (Throwable throwable)  {
            throwable.fillInStackTrace();
            result.put(0, "E-0001");
            result.put(1, "[PRINTER]" + throwable.getMessage());
        }
        return result;
    }// END PRINT RAW

    public SparseArray<String> Print_Raw_Cage(String Data) {
        SparseArray<String> result = new SparseArray<>();
        // The cage printer is looked up once from system setting 1201 and cached. If none is
        // found, nothing is cached and the lookup runs again on the next call.
        if(CAGE_PRINTER == null){
            CAGE_PRINTER = myDB.getPeripheral(Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS, 1201));
            if(CAGE_PRINTER == null) {
                result.put(0, "EX");
                result.put(1, "Cage Printer Not Configured!");
                return result;
            }
        }
        Socket socket = null;
        OutputStream outputStream = null;
        try {
            if (CAGE_PRINTER.DEVICE_HOST == null) {
                result.put(0, "E-0001");
                result.put(1, "No printer host address has been set.");
                return result;
            }
            // An empty host gives the same error as a null host, and no connection is attempted.
            if (!CAGE_PRINTER.DEVICE_HOST.isEmpty()) {
                StrictMode.setThreadPolicy(NETWORK_POLICY);
                socket = new Socket(CAGE_PRINTER.DEVICE_HOST, Utils.String2Int(CAGE_PRINTER.DEVICE_PORT));
                outputStream = socket.getOutputStream();
                byte[] images = MyPrinter.slipToBytes(Data, "ISO-8859-1");
                outputStream.write(images);
                outputStream.flush();
                outputStream.close();
                socket.close();
                result.put(0, "0");
                result.put(1, "Done.");
            } else {
                result.put(0, "E-0001");
                result.put(1, "No printer host address has been set.");
            }
        } catch (Throwable throwable) {
            throwable.fillInStackTrace();
            result.put(0, "E-0001");
            // The device name is added so the caller can tell which configured printer failed.
            result.put(1, "[PRINTER/" + CAGE_PRINTER.DEVICE_NAME + "]" + throwable.getMessage());
        } finally {
            if (outputStream != null) try {
                outputStream.close();
            } catch (Exception e) {
                e.fillInStackTrace();
            }
            if (socket != null) try {
                socket.close();
            } catch (Exception e) {
                e.fillInStackTrace();
            }
        }
        return result;
    }// END PRINT RAW CAGE

    public SparseArray<String> Print_Raw_Slip(String Data) {
        SparseArray<String> result = new SparseArray<>();
        Socket socket = null;
        OutputStream outputStream = null;
        try {
            // Unlike the cage printer, SLIP_PRINTER is never loaded here; it has to be assigned by
            // the caller.
            if (SLIP_PRINTER == null) {
                result.put(0, "EX");
                result.put(1, "Slip Printer Not Configured!");
                return result;
            }
            if (SLIP_PRINTER.DEVICE_HOST == null) {
                result.put(0, "E-0001");
                result.put(1, "No printer host address has been set.");
                return result;
            }
            if (!SLIP_PRINTER.DEVICE_HOST.isEmpty()) {
                StrictMode.setThreadPolicy(NETWORK_POLICY);
                socket = new Socket(SLIP_PRINTER.DEVICE_HOST,Utils.String2Int(SLIP_PRINTER.DEVICE_PORT));
                outputStream = socket.getOutputStream();
                byte[] slipBytes = MyPrinter.slipToBytes(Data, "ISO-8859-1");
                outputStream.write(slipBytes);
                outputStream.flush();
                outputStream.close();
                socket.close();
                result.put(0, "0");
                result.put(1, "Done.");
            } else {
                result.put(0, "E-0001");
                result.put(1, "No printer host address has been set.");
            }
        } catch (Throwable throwable) {
            throwable.fillInStackTrace();
            result.put(0, "E-0001");
            result.put(1, "[PRINTER/" + SLIP_PRINTER.DEVICE_NAME + "]" + throwable.getMessage());
        } finally {
            if (outputStream != null) try {
                outputStream.close();
            } catch (Exception e) {
                e.fillInStackTrace();
            }
            if (socket != null) try {
                socket.close();
            } catch (Exception e) {
                e.fillInStackTrace();
            }
        }
        return result;
    }// END PRINT SLIP

    public SparseArray<String> Print_Web(String printJobId, String Data) {
        SparseArray<String> result = new SparseArray<>();
        try {
            // The print runs later on the main looper, so "Posted" only means the task was queued,
            // not that anything printed.
            new Handler(Looper.getMainLooper()).post(new DispatchRunnable2(this, printJobId, Data, (byte) 0x11));
            result.put(0, "0");
            result.put(1, "Posted");
        }catch (Exception e){
            ResultUtils.putError(e, result,0, "E-0001", 1);
        }
        return result;
    }

    /**
     * The order of preference is the woyou service, then the cached default printer, then an
     * asynchronous lookup through PrinterSdk.
     */
    public SparseArray<String> Print_woyou_raw(String Data) {
        SparseArray<String> result = new SparseArray<>();
        byte[] data = toPrinterBytes(Data);
        try {
            if (woyouService != null) {
                sendToWoyou(data); //WOYOU SERVICE.
                Log.e("MY-PRINTER", "SERVICE SUNMI PRINTER SEND");
                result.put(0, "0");
                return result;
            }
            if (SunmiDefPrinter != null) {
                SunmiDefPrinter.commandApi().sendEscCommand(data);
                Log.e("MY-PRINTER", "LIVE SUNMI PRINTER SEND");
                result.put(0, "0");
                return result;
            }
            if (sunmiPrinter != null) {
                GENESIS.IS_SUNMI_DEVICE = "Y";
                // getPrinter answers through a callback, so this method returns "0" before
                // anything is sent; a send failure inside the callback is only logged and never
                // reaches the caller. The first callback caches SunmiDefPrinter, so later calls
                // take the direct branch above.
                sunmiPrinter.getPrinter(context, new PrinterSdk.PrinterListen() {
                    @Override
                    public void onDefPrinter(PrinterSdk.Printer printer) {
                        SunmiDefPrinter = printer;
                        try {
                            printer.commandApi().sendEscCommand(data);
                            Log.e("MY-PRINTER", "SUB LIVE SUNMI PRINTER SEND");
                        } catch (Exception e) {
                            Checks.logError(e, "MY-PRINTER");
                        }
                    }

                    @Override
                    public void onPrinters(List<PrinterSdk.Printer> list) {
                    }
                });
                result.put(0, "0");
                return result;
            }
            result.put(0, "E-0001");
            result.put(1, "This printer is not supported.");
            return result;

        } catch (SdkException e_live) {
            try {
                // requireNonNull throws when the SDK error has no message; the catch below then
                // reports E-0003 and no retry is made.
                Log.e("MY-PRINTER", "SDK SUNMI ERROR:" + Objects.requireNonNull(e_live.getMessage()));
                if (woyouService != null) {
                    sendToWoyou(data); //WOYOU SERVICE.
                    result.put(0, "0");
                } else {
                    sunmiPrinter = PrinterSdk.getInstance();
                    if (sunmiPrinter != null) {
                        //PrinterSdk / Live Printing.
                        GENESIS.IS_SUNMI_DEVICE = "Y";
                        sunmiPrinter.getPrinter(context, new PrinterSdk.PrinterListen() {
                            @Override
                            public void onDefPrinter(PrinterSdk.Printer printer) {
                                SunmiDefPrinter = printer;
                                try {
                                    printer.commandApi().sendEscCommand(data);
                                } catch (Exception e) {
                                    // This callback runs after the method has returned, so these
                                    // entries are written to the map the caller already holds.
                                    result.put(0, "E-0003");
                                    result.put(1, e.getMessage());
                                }
                            }

                            @Override
                            public void onPrinters(List<PrinterSdk.Printer> list) {
                            }
                        });
                    }
                }
            } catch (Exception ex) {
                ResultUtils.putError(ex, result,0, "E-0003", 1);
            }
        } catch (Throwable throwable) {
            throwable.fillInStackTrace();
            result.put(0, "E-0003");
            result.put(1, throwable.getMessage());
        }
        return result;
    }// END PRINT SLIP SUNMI

    /**
     * Does nothing until a default Sunmi printer has been cached by one of the print methods; the
     * open result is ignored.
     */
    public void SunmiOpenCashDrawer() {
        try {
            if (SunmiDefPrinter != null) {
                SunmiDefPrinter.cashDrawerApi().open(new PrintResult() {
                    @Override
                    public void onResult(int i, String s) {
                    }
                });
            }
        } catch (Exception e) {
            e.fillInStackTrace();
        }
    }

    /**
     * Uses the same send order and fallback as Print_woyou_raw, but with the generated test data.
     */
    public SparseArray<String> TestPrint() {
        //If Sunmi.
        SparseArray<String> result = new SparseArray<>();
        StringBuilder testData =  testData(null);
        byte[] data = toPrinterBytes(testData.toString());
        try {
            if (woyouService != null) {
                sendToWoyou(data); //WOYOU SERVICE..
                Log.e("MY-PRINTER", "SERVICE SUNMI PRINTER SEND");
                result.put(0, "0");
                return result;
            }
            if (SunmiDefPrinter != null) {
                SunmiDefPrinter.commandApi().sendEscCommand(data);
                Log.e("MY-PRINTER", "LIVE SUNMI PRINTER SEND");
                result.put(0, "0");
                return result;
            }
            if (sunmiPrinter != null) {
                GENESIS.IS_SUNMI_DEVICE = "Y";
                sunmiPrinter.getPrinter(context, new PrinterSdk.PrinterListen() {
                    @Override
                    public void onDefPrinter(PrinterSdk.Printer printer) {
                        SunmiDefPrinter = printer;
                        try {
                            printer.commandApi().sendEscCommand(data);
                            Log.e("MY-PRINTER", "SUB LIVE SUNMI PRINTER SEND");
                        } catch (Exception e) {
                            Checks.logError(e, "MY-PRINTER");
                        }
                    }

                    @Override
                    public void onPrinters(List<PrinterSdk.Printer> list) {
                    }
                });
                result.put(0, "0");
                return result;
            }
            result.put(0, "E-0001");
            result.put(1, "This printer is not supported.");
            return result;

        } catch (SdkException e_live) {
            try {
                Log.e("MY-PRINTER", "SDK SUNMI ERROR:" + Objects.requireNonNull(e_live.getMessage()));
                if (woyouService != null) {
                    sendToWoyou(data); //WOYOU SERVICE.
                    result.put(0, "0");
                } else {
                    sunmiPrinter = PrinterSdk.getInstance();
                    if (sunmiPrinter != null) {
                        //PrinterSdk / Live Printing.
                        GENESIS.IS_SUNMI_DEVICE = "Y";
                        sunmiPrinter.getPrinter(context, new PrinterSdk.PrinterListen() {
                            @Override
                            public void onDefPrinter(PrinterSdk.Printer printer) {
                                SunmiDefPrinter = printer;
                                try {
                                    printer.commandApi().sendEscCommand(data);
                                } catch (Exception e) {
                                    result.put(0, "E-0003");
                                    result.put(1, e.getMessage());
                                }
                            }

                            @Override
                            public void onPrinters(List<PrinterSdk.Printer> list) {
                            }
                        });
                    }
                }
            } catch (Exception ex) {
                ResultUtils.putError(ex, result,0, "E-0003", 1);
            }
        } catch (Throwable throwable) {
            throwable.fillInStackTrace();
            result.put(0, "E-0003");
            result.put(1, throwable.getMessage());
        }
        return result;
    }// END TEST PRINT

    public void ValidateJobPrinter(MyPrintJob job) {
        try {
            //FULL PRINTER CONFIRM.
            if (!job.PRINTER_CODE.isEmpty() && job.PRINTER_HOST.isEmpty() && job.PRINTER_PORT.isEmpty() && job.PRINTER_MACID.isEmpty() && job.PRINTER_SERIAL_PATH.isEmpty() && job.PRINTER_PRODUCT_ID.isEmpty() && !job.PRINTER_TYPE.equals("SUNMI") && !job.PRINTER_TYPE.equals("SERVICE")) {
                DevPeripheral PERIPHERAL = myDB.getPeripheral(job.PRINTER_CODE);
                if (PERIPHERAL != null) {
                    job.PRINTER_CODE = PERIPHERAL.DEVICE_CODE;
                    job.PRINTER_TYPE = PERIPHERAL.COM_TYPE;
                    job.PRINTER_MACID = PERIPHERAL.DEVICE_MACID;
                    job.PRINTER_PORT = PERIPHERAL.DEVICE_PORT;
                    job.PRINTER_HOST = PERIPHERAL.DEVICE_HOST;
                    job.PRINTER_SERIAL_PATH = PERIPHERAL.DEVICE_SERIAL_PATH;
                    job.PRINTER_BAUD_RATE = String.valueOf(PERIPHERAL.DEVICE_BAUD_RATE);
                    job.PRINTER_PRODUCT_ID = String.valueOf(PERIPHERAL.DEVICE_PRODUCT_ID);
                    job.PRINTER_VENDOR_ID = String.valueOf(PERIPHERAL.DEVICE_VENDOR_ID);
                }
            }
            // Types other than NET, USB and BT fall through unchanged. A null type throws here and
            // is caught below, leaving the job as it was.
            switch (job.PRINTER_TYPE) {
                case "NET":
                    if (job.PRINTER_HOST.isEmpty() || job.PRINTER_PORT.isEmpty()) {
                        // All nine fields come from SLIP_PRINTER together so the job points at one
                        // device; the type may change as well, for example from NET to USB.
                        job.PRINTER_CODE = SLIP_PRINTER.DEVICE_CODE;
                        job.PRINTER_TYPE = SLIP_PRINTER.COM_TYPE;
                        job.PRINTER_MACID = SLIP_PRINTER.DEVICE_MACID;
                        job.PRINTER_PORT = SLIP_PRINTER.DEVICE_PORT;
                        job.PRINTER_HOST = SLIP_PRINTER.DEVICE_HOST;
                        job.PRINTER_SERIAL_PATH = SLIP_PRINTER.DEVICE_SERIAL_PATH;
                        job.PRINTER_BAUD_RATE = String.valueOf(SLIP_PRINTER.DEVICE_BAUD_RATE);
                        job.PRINTER_PRODUCT_ID = String.valueOf(SLIP_PRINTER.DEVICE_PRODUCT_ID);
                        job.PRINTER_VENDOR_ID = String.valueOf(SLIP_PRINTER.DEVICE_VENDOR_ID);
                    }
                    break;
                case "USB":
                    // Falls back only when both USB ids are empty; one id on its own keeps the
                    // job's values.
                    if (job.PRINTER_PRODUCT_ID.isEmpty() && job.PRINTER_VENDOR_ID.isEmpty()) {
                        job.PRINTER_CODE = SLIP_PRINTER.DEVICE_CODE;
                        job.PRINTER_TYPE = SLIP_PRINTER.COM_TYPE;
                        job.PRINTER_MACID = SLIP_PRINTER.DEVICE_MACID;
                        job.PRINTER_PORT = SLIP_PRINTER.DEVICE_PORT;
                        job.PRINTER_HOST = SLIP_PRINTER.DEVICE_HOST;
                        job.PRINTER_SERIAL_PATH = SLIP_PRINTER.DEVICE_SERIAL_PATH;
                        job.PRINTER_BAUD_RATE = String.valueOf(SLIP_PRINTER.DEVICE_BAUD_RATE);
                        job.PRINTER_PRODUCT_ID = String.valueOf(SLIP_PRINTER.DEVICE_PRODUCT_ID);
                        job.PRINTER_VENDOR_ID = String.valueOf(SLIP_PRINTER.DEVICE_VENDOR_ID);
                    }
                    break;
                case "BT":
                    // Bluetooth jobs need only a MAC address; host and port are not checked.
                    if (job.PRINTER_MACID.isEmpty()) {
                        job.PRINTER_CODE = SLIP_PRINTER.DEVICE_CODE;
                        job.PRINTER_TYPE = SLIP_PRINTER.COM_TYPE;
                        job.PRINTER_MACID = SLIP_PRINTER.DEVICE_MACID;
                        job.PRINTER_PORT = SLIP_PRINTER.DEVICE_PORT;
                        job.PRINTER_HOST = SLIP_PRINTER.DEVICE_HOST;
                        job.PRINTER_SERIAL_PATH = SLIP_PRINTER.DEVICE_SERIAL_PATH;
                        job.PRINTER_BAUD_RATE = String.valueOf(SLIP_PRINTER.DEVICE_BAUD_RATE);
                        job.PRINTER_PRODUCT_ID = String.valueOf(SLIP_PRINTER.DEVICE_PRODUCT_ID);
                        job.PRINTER_VENDOR_ID = String.valueOf(SLIP_PRINTER.DEVICE_VENDOR_ID);
                    }
                    break;
            }
        } catch (Exception e) {
            Log.e("PRINTER", e.getMessage());
        }
    }

}
