/*
 * Sets up a barcode scanning session. When the options carry an adapter, it builds and starts an
 * auto-zoom manager. It then queues a model-creation task whose model type depends on whether
 * scanning is supported. close stops the zoom manager before closing the base session, and both
 * start and close read and write the manager's state only while holding its lock.
 */
package unnamed;

import android.content.Context;

import java.util.UUID;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

/**
 * Internal BarcodeScanner implementation
 */
public final class BarcodeScannerSession
        extends BaseSession
        implements BarcodeScanner {
    public static final DetectorOptions DEFAULT_OPTIONS = new DetectorOptions(0, null);

    public final AutoZoomManager scanner;

    public final boolean supported;

    public final DetectorOptions options;
    public int resultCount;
    public boolean restartOnClose;

    /** A custom Barcode Scanner session.
     *
     * @param options the detector options to use with this session
     */
    public BarcodeScannerSession(DetectorOptions options,
                                 SessionCallbacks callbacks, Executor executor,
                                 VisionModuleManager manager, ComponentHost registry) {
        // Without an adapter no zoom manager is built and scanner stays null, which close checks
        // before touching it.
        super(callbacks, executor);
        OptionsAdapter optionsAdapter = options.adapter;
        AutoZoomManager zoomManager = null;
        if (optionsAdapter != null) {
            final Context context = registry.getContext();
            final String applicationId = registry.getContext().getPackageName();
            zoomManager = new AutoZoomManager(context, AutoZoomConfig.DEFAULT, applicationId);
            zoomManager.callback = new OptionsAdapterCallback(optionsAdapter);
            zoomManager.listener = NoopListener.INSTANCE;
            synchronized (zoomManager.lock) {
                byte state = zoomManager.state;
                // Start auto zoom unless it is already running (2) or shut down (4)
                if (state != 2 && state != 4) {
                    zoomManager.setStarted(true);
                    // Runs a ScheduledAction every 500 ms after an initial 500 ms delay, with each
                    // delay measured from the end of one run to the start of the next.
                    zoomManager.scheduledTask = zoomManager.executor.scheduleWithFixedDelay(
                            new ScheduledAction(zoomManager, (byte) 18), 500L, 500L, TimeUnit.MILLISECONDS);
                    // State 1 begins a fresh run with a new session id, start time and start
                    // event. Any other state that reaches here logs a resume and keeps the
                    // existing session id. Both events pass the current zoom as both values.
                    if (zoomManager.state == 1) {
                        zoomManager.sessionId = UUID.randomUUID().toString();
                        zoomManager.startTime = zoomManager.clock.now();
                        zoomManager.finished = false;
                        float zoom = zoomManager.currentZoom;
                        zoomManager.logEvent(ScanLogEvent.SCANNER_AUTO_ZOOM_START, zoom, zoom, null);
                    } else {
                        float zoom = zoomManager.currentZoom;
                        zoomManager.logEvent(ScanLogEvent.SCANNER_AUTO_ZOOM_RESUME, zoom, zoom, null);
                    }
                    zoomManager.state = 2;
                }
            }
        }
        this.options = options;
        this.supported = ScannerUtils.isSupported();

        Payload payload = new Payload(0);
        payload.options = ScannerUtils.buildOptions(options);
        ModelSource modelSource = new ModelSource(payload);
        Transformer modelRequestTransformer = new Transformer();
        // Supported devices request the thick model type and others the thin one; getDependencies
        // follows the same flag.
        modelRequestTransformer.type = supported ? ModelType.TYPE_THICK : ModelType.TYPE_THIN;
        modelRequestTransformer.source = modelSource;
        ModelRequest request = new ModelRequest(modelRequestTransformer, 1);
        String tag = manager.getModelHash();
        LogTask modelTask = new LogTask(manager, request, ScanLogEvent.ON_DEVICE_BARCODE_CREATE, tag,
                (byte) 13, false);
        AsyncSupport.execute(1, modelTask);
        this.scanner = zoomManager;
    }

    /** {@inheritDoc} */
    @Override
    public ModelDescriptor[] getDependencies() {
        // Supported sessions return the shared full set; otherwise each call builds a new
        // one-element array holding the single descriptor.
        if (supported) {
            return Dependencies.FULL_SET;
        }
        return new ModelDescriptor[]{Dependencies.SINGLE};
    }

    /** {@inheritDoc} */
    @Override
    public synchronized void close() {
        // Detaches with restartOnClose first. Then, under the lock, it detaches again without
        // restart, shuts down the executor and sets state 4. The state check makes a repeated
        // close skip the shutdown, and the base session is closed last in every case.
        if (this.scanner != null) {
            this.scanner.detach(restartOnClose);
            AutoZoomManager zoomManager = this.scanner;
            synchronized (zoomManager.lock) {
                if (zoomManager.state != 4) {
                    zoomManager.detach(false);
                    zoomManager.executor.shutdown();
                    zoomManager.state = 4;
                }
            }
        }
        super.close();
    }
}
