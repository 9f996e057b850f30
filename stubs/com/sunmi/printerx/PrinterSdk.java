/*
 * Stand-in for the Sunmi printerx SDK (com.sunmi.printerx.PrinterSdk), which no registry serves:
 * only the members the app calls. The built-in printer is a device and is not rebuilt: on a Sunmi
 * device (Build.MANUFACTURER "SUNMI") the default printer is a plain sink that keeps the ESC/POS
 * bytes sent to it, the drawer pulses it was asked for and what its customer display shows; on
 * any other device getInstance() returns null, as the app expects where there is no Sunmi printer.
 */
package com.sunmi.printerx;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;

import com.sunmi.printerx.api.PrintResult;
import com.sunmi.printerx.enums.Command;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PrinterSdk {
    private static PrinterSdk instance;
    private Printer defaultPrinter;

    public interface PrinterListen {
        void onDefPrinter(Printer printer);

        void onPrinters(List<Printer> printers);
    }

    public static synchronized PrinterSdk getInstance() {
        if (instance == null && "SUNMI".equalsIgnoreCase(Build.MANUFACTURER)) instance = new PrinterSdk();
        return instance;
    }

    public void getPrinter(Context context, PrinterListen listen) throws SdkException {
        if (defaultPrinter == null) throw new SdkException("Printer service is not available");
        listen.onDefPrinter(defaultPrinter);
        listen.onPrinters(Collections.singletonList(defaultPrinter));
    }

    public void destroy() {
        defaultPrinter = null;
        instance = null;
    }

    private PrinterSdk() {
        defaultPrinter = new Printer();
    }

    public static class Printer {
        /** Everything sent through commandApi(), in order. */
        public final ByteArrayOutputStream received = new ByteArrayOutputStream();
        public int drawerOpenings;
        /** What the customer display shows now. */
        public final List<Object> lcdContent = new ArrayList<>();

        public CommandApi commandApi() {
            return new CommandApi();
        }

        public CashDrawerApi cashDrawerApi() {
            return new CashDrawerApi();
        }

        public LcdApi lcdApi() {
            return new LcdApi();
        }

        public class CommandApi {
            public void sendEscCommand(byte[] data) throws SdkException {
                if (data == null) throw new SdkException("No data");
                synchronized (received) {
                    received.write(data, 0, data.length);
                }
            }
        }

        public class CashDrawerApi {
            public void open(PrintResult result) {
                drawerOpenings++;
                if (result != null) result.onResult(0, "OK");
            }
        }

        public class LcdApi {
            public void config(Command command) {
                if (command == Command.CLEAR) lcdContent.clear();
            }

            public void showText(String text, int size, boolean fill) {
                lcdContent.add(text);
            }

            public void showTexts(String[] texts, int[] weights) {
                Collections.addAll(lcdContent, texts);
            }

            public void showBitmap(Bitmap bitmap) {
                lcdContent.add(bitmap);
            }
        }
    }
}
