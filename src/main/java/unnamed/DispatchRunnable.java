package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.os.Trace;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;

import androidx.media3.ui.PlayerView;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.sidesheet.SideSheetBehavior;
import com.rajat.pdfviewer.PdfViewerActivity;

import java.lang.reflect.Method;
import java.nio.MappedByteBuffer;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

import org.maplibre.android.maps.MapView;
import org.maplibre.android.snapshotter.MapSnapshotter;

import za.co.melsania.genesissystems.control.mqtt.MqttAndroidClient;
import za.co.melsania.genesissystems.services.GenChatService;
import za.co.melsania.genesissystems.services.MailService;
import za.co.melsania.genesissystems.services.RabbitMQConsumer;
import za.co.melsania.genesissystems.views.LiveChatActivity;
import za.co.melsania.genesissystems.views.NFCReaderActivity;
import za.co.melsania.genesissystems.views.PasswordActivity;
import za.co.melsania.genesissystems.views.SetupActivity;

/**
 * Runs one of many actions chosen by kind. The target is cast to the type that kind expects, so a
 * target of the wrong type throws ClassCastException.
 */
public final class DispatchRunnable implements Runnable {
    public final byte kind;
    public final Object target;

    public DispatchRunnable(Object target, byte kind) {
        this.kind = kind;
        this.target = target;
    }

    public DispatchRunnable(MapSnapshotter snapshotter, String tag) {
        this.kind = 12;
        this.target = snapshotter;
    }

    public DispatchRunnable(PlaybackEngine engine, QueuedMessage message) {
        this.kind = 3;
        this.target = message;
    }

    public DispatchRunnable(PlaybackEngine engine, int variant) {
        this.kind = 2;
        this.target = engine;
    }

    @Override
    public void run() {
        Object target = this.target;
        byte kind = this.kind;

        switch (kind) {
            case 0:
                DropdownIconDelegate adapter = (DropdownIconDelegate) target;
                boolean show = adapter.textView.isPopupShowing();
                adapter.setChecked(show);
                adapter.popupShowing = show;
                break;
            case 1:
                PlayerWrapper listener = (PlayerWrapper) target;
                ParseNode audioTrackPositionTracker = listener.sessionIdState;
                Context context = listener.context;
                String deviceInfo = PlatformInfo.DEVICE_INFO;
                int sessionId = AudioServices.audioManager(context)
                        .generateAudioSessionId();
                if (sessionId == -1) {
                    // No session id could be generated; fall back to 0.
                    sessionId = 0;
                }

                // Reads the state that belongs to the calling thread's looper. A thread on any
                // other looper fails the check.
                Looper looper = Looper.myLooper();
                Object currentState;
                if (looper == ((MessagePool) audioTrackPositionTracker.backgroundHandler).handler.getLooper()) {
                    currentState = audioTrackPositionTracker.backgroundState;
                } else {
                    Checks2.checkState(
                            looper == ((MessagePool) audioTrackPositionTracker.foregroundHandler).handler.getLooper());
                    currentState = audioTrackPositionTracker.foregroundState;
                }
                // If the session id is unchanged, there is nothing to update or send.
                if (((Integer) currentState).intValue() == sessionId) {
                    return;
                }
                audioTrackPositionTracker.foregroundState = sessionId;
                MessagePool messagePool = (MessagePool) audioTrackPositionTracker.backgroundHandler;

                StateUpdateTask updateTask = new StateUpdateTask(audioTrackPositionTracker,
                        (Integer) audioTrackPositionTracker.foregroundState,
                        (byte) 0);

                // The update is posted only while the background handler's thread is still alive.
                if (messagePool.handler.getLooper().getThread().isAlive()) {
                    messagePool.post(updateTask);
                }

                MessagePool mq = listener.internalPlayer.handler;
                PooledMessage msg = mq.obtainMessageWithArgs(40, sessionId, 0);
                Message m = msg.message;
                m.getClass();
                // Sent to the front of the queue, so message 40 with the new session id is handled
                // before messages already waiting.
                mq.handler.sendMessageAtFrontOfQueue(m);
                msg.recycle();
                break;
            case 2:
                PlaybackEngine mediaCodecAudioRenderer = (PlaybackEngine) target;
                oq0 renderer = mediaCodecAudioRenderer.analytics;
                renderer.dispatchEvent(renderer.currentEventTime(), 1034, new EventDispatch((byte) 27));
                break;
            case 3:
                QueuedMessage message = (QueuedMessage) target;

                try {
                    // The empty block takes and releases the message's monitor before delivery, so
                    // writes made by earlier holders of that lock are visible here.
                    synchronized (message) {
                    }
                    try {
                        message.target.handleMessage(message.type, message.payload);
                    } finally {
                        // The message is marked processed even when handleMessage throws.
                        message.markAsProcessed(true);
                    }
                } catch (PlaybackFailure e) {
                    Logger2.error("ExoPlayerImplInternal", "Unexpected error delivering message on external thread.", e);
                    Logger3.report(e);
                }
                break;
            case 4:
                EmojiLoader task1 = (EmojiLoader) target;
                // Returns without fetching the font when no load callback is registered.
                synchronized (task1.lock) {
                    if (task1.loadCallback == null) {
                        return;
                    }
                }
                try {

                    FontResult result = task1.fetchFont();

                    int resultCode = result.resultCode;
                    if (resultCode == 2) {
                        // Briefly takes the lock before the failed fetch is reported below.
                        synchronized (task1.lock) {
                        }
                    }
                    // Any non-zero result code, including 2, goes to the failure path with the
                    // code in the message.
                    if (resultCode != 0) {
                        throw new RuntimeException(
                                "fetchFonts result is not OK. (" + resultCode + ")");
                    }

                    BuilderVisitor loader;
                    try {
                        Method method = TraceSupport.sectionMethod;
                        Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface");

                        Context context1 = task1.context;
                        FontResult[] fontsInfo = new FontResult[]{result};
                        TypefaceFactory fontsContractCompat = TypefaceProvider.impl;

                        Trace.beginSection(TraceNames.sectionName("TypefaceCompat.createFromFontInfo"));

                        Typeface tf;
                        try {
                            tf = TypefaceProvider.impl.createFromFontInfo(context1, fontsInfo, 0);
                        } finally {
                            Trace.endSection();
                        }

                        MappedByteBuffer buffer = FontFiles.mmap(task1.context, result.uri);
                        // If either the mapped font file or the typeface is null, the error is
                        // "Unable to open file."
                        if (buffer == null || tf == null) {
                            throw new RuntimeException("Unable to open file.");
                        }

                        // Each beginSection is ended exactly once, either after success or in the
                        // catch before rethrowing.
                        try {
                            Trace.beginSection("EmojiCompat.MetadataRepo.create");

                            loader = new BuilderVisitor(
                                    tf,
                                    MetadataReader.read(buffer));
                        } catch (Throwable throwable) {
                            Method method2 = TraceSupport.sectionMethod;
                            Trace.endSection();
                            throw throwable;
                        }
                        Trace.endSection();
                    } catch (Throwable throwable) {
                        Method method = TraceSupport.sectionMethod;
                        Trace.endSection();
                        throw throwable;
                    }

                    Trace.endSection();
                    // The callback is read again under the lock because it may have been cleared
                    // while the font was loading. cleanUp runs in either case.
                    synchronized (task1.lock) {
                        LoadCallback concurrentHashMap = task1.loadCallback;
                        if (concurrentHashMap != null) {
                            concurrentHashMap.onLoaded(loader);
                        }
                    }
                    task1.cleanUp();
                } catch (Throwable throwable) {
                    synchronized (task1.lock) {
                        LoadCallback copyOnWriteArrayList = task1.loadCallback;
                        if (copyOnWriteArrayList != null) {
                            copyOnWriteArrayList.onFailed(throwable);
                        }
                    }
                    task1.cleanUp();
                }
                break;
            case 5:
                androidx.fragment.app.z zVar = (androidx.fragment.app.z) target;
                ArrayList<PendingCallback> callbacks = zVar.n;
                // Each entry is only type-checked.
                for (PendingCallback callback : callbacks) {
                }
                break;
            case 6:
                GenChatService service = (GenChatService) target;
                GenChatService.triggerConnect(service);
                break;
            case 7:
                ServiceHost service1 = (ServiceHost) target;
                service1.update();
                break;
            case 8:
                sd0 listener2 = (sd0) target;
                // Does nothing unless core is set.
                if ((CameraCore) listener2.core != null) {
                    Trace.beginSection(TraceNames.sectionName("CX:unbindAll"));
                    try {
                        // Must run on the application's main thread, otherwise the check fails.
                        ThreadChecks.check("Not in application's main thread",
                                Looper.getMainLooper().getThread() == Thread.currentThread());
                        listener2.unbindUseCases();
                        UseCaseRegistry cameraRepository = (UseCaseRegistry) listener2.repository;

                        Set<RegistryKey> copy = (HashSet<RegistryKey>) listener2.lifecycleKeys;
                        synchronized (cameraRepository.lock) {
                            for (RegistryKey key : copy) {
                                if (cameraRepository.entries.get(key) != null) {
                                    throw new ClassCastException();
                                }
                            }
                        }
                    } finally {
                        Trace.endSection();
                    }
                    UseCaseRegistry cameraRepository = (UseCaseRegistry) listener2.repository;

                    Set<RegistryKey> copy = (HashSet<RegistryKey>) listener2.lifecycleKeys;
                    synchronized (cameraRepository.lock) {
                        for (RegistryKey key : copy) {
                            if (cameraRepository.entries.containsKey(key)) {
                                if (cameraRepository.entries.get(key) != null) {
                                    throw new ClassCastException();
                                }
                                synchronized (cameraRepository.lock) {
                                    throw null;
                                }
                            }
                        }
                    }

                }
                break;
            case 9:
                RendererProxy threadedRendererProxy = (RendererProxy) target;
                // A null target is tolerated here.
                if (threadedRendererProxy != null) {
                    threadedRendererProxy.setTarget(null);
                }
                break;
            case 10:
                LiveChatActivity activity = (LiveChatActivity) target;
                LiveChatActivity.scrollToBottomOf(activity);
                break;
            case 11:
                MailService service2 = (MailService) target;
                MailService.dispatchRunTrigger(service2);
                break;
            case 12:
                break;
            case 13:
                MapView mapView = (MapView) target;
                int mapFlag = MapView.D0;
                // Posted to the map view's queue rather than run inline.
                mapView.post(new org.maplibre.android.maps.h(mapView));
                break;
            case 14:
                ((TaskRunner) target).runPending();
                break;
            case 15:
                MqttAndroidClient client = (MqttAndroidClient) target;
                MqttAndroidClient.runQueued(client);
                break;
            case 16:
                NFCReaderActivity readerActivity = (NFCReaderActivity) target;
                NFCReaderActivity.refreshState(readerActivity);
                break;
            case 17:
                EventSender adapter1 = (EventSender) target;
                NavigationSwitcher manager = (NavigationSwitcher) adapter1.third;
                // Swaps only when a switcher is present, hiding second and showing first with
                // animation.
                if (manager != null) {
                    NavigationView hideView = (NavigationView) adapter1.second;
                    NavigationView showView = (NavigationView) adapter1.first;
                    boolean animate = true;
                    manager.swap(hideView, showView, animate);
                }
                break;
            case 18:
                WeakCallbackHolder readyCallback = (WeakCallbackHolder) target;
                // The callback is held weakly. Once it has been collected, this kind does nothing.
                MeterCallback callback = (MeterCallback) readyCallback.callbackRef.get();
                if (callback != null) {
                    int newDispatcherState = readyCallback.dispatcher.currentType();
                    BandwidthEstimator listener3 = callback.meter;
                    synchronized (listener3) {
                        int previousState = listener3.networkType;
                        // Re-evaluates only when no network type is known yet or reset on type
                        // change is enabled. Even then it acts only if the type changed or no
                        // country code is stored.
                        if (previousState == 0 || listener3.resetOnNetworkTypeChange) {
                            if (previousState != newDispatcherState || listener3.countryCode == null) {
                                listener3.networkType = newDispatcherState;
                                // Network types 0, 1 and 8 leave the estimate and counters
                                // untouched.
                                if (listener3.networkType != 1 && listener3.networkType != 0
                                        && listener3.networkType != 8) {
                                    if (listener3.countryCode == null) {
                                        Context context2 = listener3.context;
                                        String platformDeviceInfo = PlatformInfo.DEVICE_INFO;
                                        String countryCode;
                                        TelephonyManager tm;
                                        String simCountry;
                                        // Uses the network country from the telephony service. If
                                        // that is unavailable or empty, it falls back to the
                                        // default locale's country.
                                        if (context2 != null
                                                && (tm = (TelephonyManager) context2.getSystemService("phone")) != null
                                                && !TextUtils.isEmpty(simCountry = tm.getNetworkCountryIso())) {
                                            countryCode = TextCase.toUpper(simCountry);
                                        } else {
                                            countryCode = TextCase.toUpper(
                                                    Locale.getDefault().getCountry());
                                        }

                                        listener3.countryCode = countryCode;
                                    }

                                    listener3.bitrateEstimate = listener3.initialBitrateFor(listener3.networkType);

                                    listener3.clock.getClass();
                                    long nowMs = SystemClock.elapsedRealtime();
                                    // Time since the sample started, or 0 when no stream is
                                    // active. For example, a start of 1000 ms and a current time
                                    // of 1600 ms give 600.
                                    int intervalMs = listener3.streamCount > 0
                                            ? (int) (nowMs - listener3.sampleStartTimeMs) : 0;
                                    listener3.maybeNotifyBandwidthSample(intervalMs,
                                            listener3.sampleBytesTransferred, listener3.bitrateEstimate);
                                    // After the sample is reported, the sample and total counters
                                    // restart from now, so traffic from the previous network is
                                    // not mixed in.
                                    listener3.sampleStartTimeMs = nowMs;
                                    listener3.sampleBytesTransferred = 0L;
                                    listener3.totalBytesTransferred = 0L;
                                    listener3.totalElapsedTimeMs = 0L;

                                    PercentileWindow slidingPercentile = listener3.slidingPercentile;

                                    ((ArrayList) slidingPercentile.samples).clear();
                                    slidingPercentile.currentSortOrder = -1;
                                    slidingPercentile.nextSampleIndex = 0;
                                    slidingPercentile.totalWeight = 0;
                                }
                            }
                        }
                    }
                }
                break;
            case 19:
                PasswordActivity activity1 = (PasswordActivity) target;
                (activity1).loadSetupData();
                break;
            case 20:
                View reportView = ((ReportPanel) target).view;

                // Hides the view only if it is currently visible.
                if (reportView.getVisibility() == View.VISIBLE) {
                    reportView.setVisibility(View.GONE);
                }
                break;
            case 21:
                PdfViewerActivity pdfViewerActivity = (PdfViewerActivity) target;

                boolean isManualPaging = PdfViewerActivity.B0;
                pdfViewerActivity.h();
                break;
            case 22:
                PendingCounter decoderCounters = (PendingCounter) target;
                decoderCounters.pending--;
                break;
            case 23:
                PlaybackCallback callback1 = (PlaybackCallback) target;
                callback1.refresh();
                break;
            case 24:
                PlayerView view = (PlayerView) target;
                view.invalidate();
                break;
            case 25:
                androidx.lifecycle.a.a((androidx.lifecycle.a) target);
                break;
            case 26:
                RabbitMQConsumer consumer = (RabbitMQConsumer) target;
                RabbitMQConsumer.startConnection(consumer);
                break;
            case 27:
                SetupActivity activity2 = (SetupActivity) target;
                SetupActivity.initPrinter(activity2);
                break;
            case 28:
                EventSender adapter2 = (EventSender) target;
                // Locked on the queue while it is being serialized. Each topic is followed by a
                // comma, so topics a and b store "a,b,".
                synchronized ((ArrayDeque) adapter2.second) {
                    SharedPreferences.Editor editor = ((SharedPreferences) adapter2.third).edit();
                    StringBuilder builder = new StringBuilder();
                    for (String topic : (ArrayDeque<String>) adapter2.second) {
                        builder.append(topic);
                        builder.append(",");
                    }
                    editor.putString("topic_operation_queue", builder.toString()).apply();
                }
                break;
            case 29:
            default:
                // Kind 29 and any unknown kind both expect a Delimiter target.
                Delimiter delimiter = (Delimiter) target;
                delimiter.posted = false;
                SideSheetBehavior delimiterComponent = (SideSheetBehavior) delimiter.behavior;
                DragTracker viewDragHelper = delimiterComponent.Z;
                // Keeps settling while the drag helper reports motion. Otherwise, if Y is 2, it
                // applies the target state.
                if (viewDragHelper != null && viewDragHelper.continueSettling()) {
                    delimiter.continueSettling(delimiter.targetState);
                } else if (delimiterComponent.Y == 2) {
                    delimiterComponent.w(delimiter.targetState);
                }

                break;
        }
    }
}
