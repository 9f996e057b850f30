/*
 * Status callbacks for a PDF viewer: load start, progress with processed bytes and a boxed total,
 * load success with the file path, render start and success, page changes and errors.
 */
package unnamed;

import com.rajat.pdfviewer.PdfRendererView;

public interface PdfEventListener extends PdfRendererView.StatusCallBack {
   void onError(Throwable throwable);

   void onPageChanged(int currentPage, int totalPages);

   void onPdfLoadProgress(int percent, long processedBytes, Long totalBytes);

   void onPdfLoadStart();

   void onPdfLoadSuccess(String absolutePath);

   void onPdfRenderStart();

   void onPdfRenderSuccess();
}
