/*
 * One suspend-block class with three behaviours, chosen by caseIndex. Case 0 writes a Long under a
 * NamedKey to a KeyValueWriter, case 1 hands a PdfDocumentSource to a PdfRendererView and reports
 * success to its status listener, and case 2 copies a local file into a content Uri through
 * PdfViewerActivity's content resolver. invoke calls create to get a fresh instance tied to the
 * given continuation, then runs invokeSuspend on that instance. The receiver, input1 and input2
 * fields carry each case's data from create into invokeSuspend.
 */
package unnamed;

import android.net.Uri;
import android.view.KeyEvent;

import com.rajat.pdfviewer.PdfRendererView;
import com.rajat.pdfviewer.PdfViewerActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.OutputStream;

public final class PdfSaveTask extends SuspendBlock implements ContextFold {

    /**
     * Not final, because create sets it after construction for case 0.
     */
    public Object receiver;
    public final Object input1;
    public final Comparable input2;
    public final byte caseIndex;

    public PdfSaveTask(KeyEvent.Callback callback, Object p1, Comparable p2,
                ContinuationContext continuationContext, byte b) {
        super(2, continuationContext);
        this.caseIndex = b;
        this.receiver = callback;
        this.input1 = p1;
        this.input2 = p2;
    }

    @Override
    public final Object invoke(Object input1, Object input2) {

        switch (this.caseIndex) {
            case 0:
                KeyValueWriter writer = (KeyValueWriter) input1;
                ((PdfSaveTask) this.create((ContinuationContext) input2, writer)).invokeSuspend(UnitResult.INSTANCE);
                return UnitResult.INSTANCE;
            case 1:
                TaskScope v = (TaskScope) input1;
                return ((PdfSaveTask) this.create((ContinuationContext) input2, v)).invokeSuspend(UnitResult.INSTANCE);
            default:
                TaskScope v1 = (TaskScope) input1;
                return ((PdfSaveTask) this.create((ContinuationContext) input2, v1)).invokeSuspend(UnitResult.INSTANCE);
        }
    }

    @Override
    public final ContinuationContext create(ContinuationContext continuationContext, Object p1) {
        switch (this.caseIndex) {
            case 0:
                // The three-argument constructor leaves receiver unset, so the writer is assigned
                // afterwards; invokeSuspend case 0 casts receiver to KeyValueWriter.
                PdfSaveTask task = new PdfSaveTask((NamedKey) this.input1, (Long) this.input2, continuationContext);
                task.receiver = p1;
                return (PdfSaveTask) task;
            case 1:
                return new PdfSaveTask((PdfRendererView) this.receiver, (PdfDocumentSource) this.input1, (Uri) this.input2, continuationContext, (byte) 1);
            default:
                return new PdfSaveTask((PdfViewerActivity) this.receiver, (Uri) this.input1, (String) this.input2, (ContinuationContext) continuationContext, (byte) 2);
        }
    }

    @Override
    public final Object invokeSuspend(Object object) {
        try {
            UnitResult unit = UnitResult.INSTANCE;
            Long copied = null;
            switch (this.caseIndex) {
                case 0: {
                    // Every case first passes the resume value to ResultChecks.throwOnFailure
                    // before doing any work.
                    ResultChecks.throwOnFailure(object);
                    KeyValueWriter writer = (KeyValueWriter) this.receiver;
                    writer.put((NamedKey) this.input1, (Long) this.input2);
                    return unit;
                }
                case 1: {
                    ResultChecks.throwOnFailure(object);
                    PdfRendererView rendererView = (PdfRendererView) this.receiver;
                    rendererView.c((PdfDocumentSource) this.input1, null);
                    PdfEventListener statusListener = rendererView.getStatusListener();
                    // The success message is "uri:" followed by the Uri's string form. With no
                    // listener, this case returns null instead of UnitResult.INSTANCE.
                    if (statusListener != null) {
                        statusListener.onPdfLoadSuccess("uri:" + (Uri) this.input2);
                    } else {
                        unit = null;
                    }
                    return unit;
                }
                default: {
                    ResultChecks.throwOnFailure(object);
                    PdfViewerActivity pVA = (PdfViewerActivity) this.receiver;
                    Uri uriDest = (Uri) this.input1;
                    OutputStream oS = pVA.getContentResolver().openOutputStream(uriDest);
                    // openOutputStream may return null, and in that case nothing is copied and
                    // null is returned.
                    if (oS != null) {
                        String string = (String) this.input2;
                        try {
                            // input2 is a file path. Try-with-resources closes the input stream,
                            // and the byte count returned by StreamCopier.copy becomes the Long
                            // result.
                            try (FileInputStream iS = new FileInputStream(new File(string))) {
                                long copiedBytes = StreamCopier.copy(iS, oS);
                                copied = Long.valueOf(copiedBytes);
                            }
                        } catch (Throwable throwable) {
                            try {
                                throw throwable;
                            } finally {
                                Closeables.closeFinally(oS, throwable);
                            }
                        }
                        oS.close();
                    }
                    return copied;
                }
            }
        } catch (Throwable thrown) {
            // Any Throwable, including a checked IOException from opening the streams, leaves
            // unwrapped.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * The constructor for case 0. receiver stays null until create assigns it.
     */
    public PdfSaveTask(NamedKey key, Long value, ContinuationContext continuationContext) {
        super(2, continuationContext);
        this.caseIndex = 0;
        this.input1 = key;
        this.input2 = value;
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The declared RuntimeException return type only lets callers write throw. The method
        // itself never returns.
        throw (T) thrown;
    }
}
