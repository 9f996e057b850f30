/*
 * Passes its host, the default process settings and its decoder factory to ProductEvent, and
 * always reports the process name "process-pdf".
 */
package unnamed;

public final class PdfProcessor extends ProductEvent {
    public final String processName;

    public PdfProcessor(ProcessHost host, DecoderFactory copyDegree, int i) {
        super(host, ProcessDefaults.DEFAULT, copyDegree, i);
        this.processName = "process-pdf";
    }

    @Override
    public final String getProcessName() {
        return this.processName;
    }
}
