/*
 * Hands an existing file on disk to the Android print framework as a print document. onLayout
 * reports a document with an unknown page count, and onWrite copies the file's bytes into the
 * destination descriptor the framework supplies. Both methods report their outcome only through
 * the framework's callbacks.
 */
package za.co.melsania.genesissystems.control.printers;

import android.content.Context;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;

public class PdfDocumentAdapter extends PrintDocumentAdapter {

    final String pathName;
    final Context context;

    public PdfDocumentAdapter(Context context, String filePath) {
        this.context = context;
        this.pathName = filePath;
    }

    @Override
    public void onLayout(PrintAttributes oldAttributes, PrintAttributes newAttributes, CancellationSignal cancellationSignal, LayoutResultCallback callback, Bundle extras) {
        if (cancellationSignal.isCanceled()) {
            callback.onLayoutCancelled();
            return;
        }

        // Todo: Here I need to know how many pages the pdf file is and insert this into pageCount
        PrintDocumentInfo pdi = new PrintDocumentInfo.Builder(" file name").setContentType(PrintDocumentInfo.CONTENT_TYPE_DOCUMENT).setPageCount(PrintDocumentInfo.PAGE_COUNT_UNKNOWN).build();

        // The second argument tells the framework whether the layout changed; it is true whenever
        // the new attributes differ from the old, so the framework asks for a fresh write.
        callback.onLayoutFinished(pdi, !newAttributes.equals(oldAttributes));
    }

    @Override
    public void onWrite(PageRange[] pages, ParcelFileDescriptor destination, CancellationSignal cancellationSignal, WriteResultCallback callback) {
        InputStream in = null;
        OutputStream out = null;

        try {
            in = Files.newInputStream(new File(pathName).toPath());
            out = new FileOutputStream(destination.getFileDescriptor());

            // The file is copied in 16384-byte chunks: a 40000-byte file takes three reads (16384,
            // 16384, 7232) before read returns -1.
            byte[] buf = new byte[16384];
            int size;

            while ((size = in.read(buf)) >= 0 && !cancellationSignal.isCanceled()) out.write(buf, 0, size);

            // Cancellation is also checked between chunks, so a cancel during the copy stops it
            // and is reported here rather than as finished.
            if (cancellationSignal.isCanceled()) callback.onWriteCancelled();
            else callback.onWriteFinished(new PageRange[]{PageRange.ALL_PAGES});

        } catch (Exception e) {
            // Any exception, including a missing file at pathName, ends the write as failed with
            // the exception's message.
            callback.onWriteFailed(e.getMessage());

        } finally {
            try {
                // Each stream is null-checked because either open can throw before it is assigned.
                if (in != null) in.close();

                if (out != null) out.close();

            } catch (IOException ignore) { }
        }
    }
}
