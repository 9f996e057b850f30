package za.co.melsania.genesissystems.control.printers;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import za.co.melsania.genesissystems.control.devices.DeviceConnection;
import za.co.melsania.genesissystems.control.exceptions.EscPosConnectionException;
import za.co.melsania.genesissystems.model.MyPrintJob;

/**
 * Sends an AsyncEscPosPrinter's texts and jobs to its connection off the calling thread, one print
 * at a time, and reports the outcome on the main thread. The texts are slips already holding their
 * ESC/POS commands, one char a byte (ISO-8859-1); null entries are skipped.
 */
public class EscPosPrintHandler {
    public static final int FINISH_SUCCESS = 1;
    public static final int FINISH_NO_PRINTER = 2;
    public static final int FINISH_PRINTER_DISCONNECTED = 3;

    public interface OnPrintFinished {
        void onError(AsyncEscPosPrinter asyncEscPosPrinter, int codeException);

        void onSuccess(AsyncEscPosPrinter asyncEscPosPrinter);
    }

    // Shared by every handler, so prints to any printer never interleave.
    private static final ExecutorService PRINT_EXECUTOR = Executors.newSingleThreadExecutor();

    protected final Context context;
    protected final OnPrintFinished onPrintFinished;

    public EscPosPrintHandler(Context context, AsyncEscPosPrinter printer, OnPrintFinished onPrintFinished) {
        this.context = context;
        this.onPrintFinished = onPrintFinished;
        if (printer != null) execute(printer);
    }

    public void execute(AsyncEscPosPrinter printer) {
        PRINT_EXECUTOR.execute(() -> {
            int result = print(printer);
            new Handler(Looper.getMainLooper()).post(() -> {
                if (onPrintFinished == null) return;
                if (result == FINISH_SUCCESS) onPrintFinished.onSuccess(printer);
                else onPrintFinished.onError(printer, result);
            });
        });
    }

    protected int print(AsyncEscPosPrinter printer) {
        DeviceConnection connection = printer == null ? null : printer.getPrinterConnection();
        if (connection == null) return FINISH_NO_PRINTER;
        try {
            connection.connect();
            for (String text : printer.getTextsToPrint()) {
                if (text != null) connection.write(text.getBytes(StandardCharsets.ISO_8859_1));
            }
            for (MyPrintJob job : printer.getJobsToPrint()) {
                if (job != null && job.PRINT_BODY != null) connection.write(job.PRINT_BODY.getBytes(StandardCharsets.ISO_8859_1));
            }
            return FINISH_SUCCESS;
        } catch (EscPosConnectionException e) {
            Log.e("ESC-POS", "Print failed: " + e.getMessage());
            return FINISH_PRINTER_DISCONNECTED;
        } finally {
            connection.disconnect();
        }
    }
}
