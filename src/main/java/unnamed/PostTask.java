/*
 * Packs up to three untyped values and a byte selector so one Runnable type can carry many
 * unrelated deferred jobs. These include result delivery, audio track release, listener lookup by
 * name, transport event scheduling, view and fragment transition steps, emoji font loading, intent
 * handling, media metrics setup, playback queue updates, printing and display helpers, and
 * background work. A constructor fixes the case, and run casts the stored values to the types that
 * case expects. The work cases chain together: enqueueWork launches a WorkerRun and attaches a
 * case 20 task to the worker's future, which reports the outcome to the execution listeners. The
 * default branch turns a worker outcome into database state changes and a reschedule flag.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.AudioTrack;
import android.media.metrics.LogSessionId;
import android.os.Handler;
import android.view.Display;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import com.google.firebase.messaging.FirebaseMessagingService;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.logging.Logger;

import za.co.melsania.genesissystems.control.DisplayUtils;
import za.co.melsania.genesissystems.control.LCDUtil;
import za.co.melsania.genesissystems.control.interfaces.ActionListenerCallback;
import za.co.melsania.genesissystems.control.printers.MyPrinter;
import za.co.melsania.genesissystems.control.printers.PrintJobManager;
import za.co.melsania.genesissystems.model.DisplayDeckDisplay;
import za.co.melsania.genesissystems.services.MqttForegroundService;
import za.co.melsania.genesissystems.views.ui.TillMastersFragment;
import za.co.melsania.genesissystems.views.ui.secondarydisplay.MovieActivity;
import za.co.melsania.genesissystems.widgets.DialogUtils;
import za.co.melsania.genesissystems.widgets.MyAppActivity;

/**
 * Runnable that performs one of several deferred actions, selected by {@link #caseId}.
 */
public final class PostTask implements Runnable {
    /**
     * Selects the branch in run. Values 0 through 22 have their own cases, and every other value,
     * including negative bytes, falls to the default branch that processes a worker outcome.
     */
    public final byte caseId;
    /**
     * The three payload slots are untyped, and each case casts them to its own types. A value of
     * the wrong type fails with ClassCastException only when run executes, not at construction.
     */
    public final Object primary;
    public final Object secondary;
    public final Object tertiary;
    /** Case 3 only: told whether the event was scheduled. */
    public ScheduleCallback callback;

    /**
     * Builds a case 3 task holding scheduler, eventRecord, callback and event.
     */
    public PostTask(ServiceComponents scheduler, EventRecord eventRecord, ScheduleCallback callback, TransportEvent event) {
        // Case 3 needs four values but there are only three slots, so the callback goes into its
        // own field while the event takes the third slot.
        this.caseId = 3;
        this.primary = scheduler;
        this.secondary = eventRecord;
        this.tertiary = event;
        this.callback = callback;
    }

/**
 * Runs as case 20 on a future that enqueueWork attached it to. An interrupted or failed future
 * counts as needing a reschedule. Under the processor lock it removes the running entry for the id
 * and copies the listener list, then tells every listener the id and the flag.
 */
private final void onWorkExecuted() {
        boolean needsReschedule;
        WorkProcessor workManager = (WorkProcessor) this.primary;
        LaunchedWork runExecution = (LaunchedWork) this.secondary;
        WorkerRun workerWrapper = (WorkerRun) this.tertiary;
        // getClass() on a null reference throws NullPointerException, so a missing processor fails
        // here before anything else is read.
        workManager.getClass();
        try {
            needsReschedule = ((Boolean) runExecution.future.get()).booleanValue();
        } catch (InterruptedException | ExecutionException unused) {
            // Example: if the worker's future ended with an ExecutionException, every listener is
            // told needsReschedule = true for this id.
            needsReschedule = true;
        }
        WorkId oldSpecId;
        ArrayList listeners;
        synchronized (workManager.lock) {
            oldSpecId = WorkIds.idOf(workerWrapper.workSpec);
            String workSpecId = oldSpecId.workSpecId;
            WorkerRun activeWorker = workManager.getWorkerRun(workSpecId);
            // Identity comparison, not equals: if a different WorkerRun is stored under this id,
            // that entry is left in place.
            if (activeWorker == workerWrapper) {
                workManager.removeWorkerRun(workSpecId);
            }
            TagUtils.get().debug(WorkProcessor.TAG, WorkProcessor.class.getSimpleName() + " " + workSpecId + " executed; reschedule = " + needsReschedule);
            listeners = new ArrayList(workManager.executionListeners);
        }
        // Listeners are notified outside the lock, on a snapshot of the list
        Iterator it = listeners.iterator();
        while (it.hasNext()) {
            ((ExecutionListener) it.next()).onExecuted(oldSpecId, needsReschedule);
        }
    }

    /**
     * Runs as case 22. Loads the work spec for the requested id in a database transaction. Then,
     * under the processor lock, it either joins a running worker of the same generation, reports
     * unknown or mismatched requests as executed, or launches a new WorkerRun. The same list
     * instance is passed both to the transaction task and to the worker builder.
     */
    private final void enqueueWork() {
        // The first value is a holder whose processor field is used. The second is the start token
        // carrying the id and its generation.
        WorkProcessor workManager = (WorkProcessor) ((ProcessorHolder) this.primary).processor;
        workManager.getClass();
        StartToken workGenerationalId = (StartToken) this.secondary;
        WorkId workSpecId = workGenerationalId.id;
        String workSpecIdStr = workSpecId.workSpecId;
        ArrayList arrayList = new ArrayList();
        TaskRunner task = new TaskRunner(workManager, arrayList, workSpecIdStr, (byte) 11);
        WorkSpecEntry workSpec = (WorkSpecEntry) workManager.workDatabase.runInTransaction(task);
        // No stored spec: the id is reported executed and nothing is launched or recorded.
        if (workSpec == null) {
            TagUtils.get().warning(WorkProcessor.TAG, "Didn't find WorkSpec for id " + workSpecId);
            workManager.reportExecuted(workSpecId);
            return;
        }
        synchronized (workManager.lock) {
            if (workManager.getWorkerRun(workSpecIdStr) != null) {
                Set set = (Set) workManager.workRuns.get(workSpecIdStr);
                // The generation of the first stored token decides. Example: a worker is running
                // at generation 2 and a token of generation 2 arrives, so the token joins the set
                // and no second worker starts. A token of generation 1 is reported executed
                // instead.
                if (((StartToken) set.iterator().next()).id.generation == workSpecId.generation) {
                    set.add(workGenerationalId);
                    TagUtils.get().debug(WorkProcessor.TAG, "Work " + workSpecId + " is already enqueued for processing");
                } else {
                    workManager.reportExecuted(workSpecId);
                }
                return;
            } else if (workSpec.generation != workSpecId.generation) {
                workManager.reportExecuted(workSpecId);
                return;
            } else {
                GestureHandlerSet builder = new GestureHandlerSet(workManager.context, workManager.configuration, workManager.taskExecutor, workManager, workManager.workDatabase, workSpec, arrayList);
                EventSender eventSender = (EventSender) this.tertiary;
                // The third value is optional; when it is null the builder's runtime extras are
                // left unchanged.
                if (eventSender != null) {
                    builder.runtimeExtras = eventSender;
                }
                WorkerRun workerWrapper = new WorkerRun(builder);
                WorkDispatcher future = (WorkDispatcher) workerWrapper.taskExecutor.dispatcher;
                WorkJob scope = JobFactory.create();
                future.getClass();
                // The worker is launched on the task executor's dispatcher combined with a freshly
                // created job. A case 20 PostTask is then attached to the resulting future on the
                // serial executor, so the outcome is handled by onWorkExecuted.
                LaunchedWork future2 = FutureLauncher.launch(ContextUtils.plus(future, scope), new WorkerLaunchBlock(workerWrapper, null, (byte) 1));
                PostTask add = new PostTask(workManager, future2, workerWrapper, (byte) 20);
                OrderedExecutor o = (OrderedExecutor) workManager.taskExecutor.serialExecutor;
                future2.future.addListener(add, o);
                // Both maps are filled inside the lock, so the running check above sees this
                // worker for any later request with the same id.
                workManager.runningWorkers.put(workSpecIdStr, workerWrapper);
                HashSet set2 = new HashSet();
                set2.add(workGenerationalId);
                workManager.workRuns.put(workSpecIdStr, set2);
            }
        }
        TagUtils.get().debug(WorkProcessor.TAG, new StringBuilder(WorkProcessor.class.getSimpleName()).append(": processing ").append(workSpecId).toString());
    }

@Override
    public void run() {
        byte action = this.caseId;
        switch (action) {
            case 0: {
                Throwable throwable = (Throwable)this.primary;
                ResultDelivery observableEmitter = (ResultDelivery)this.secondary;
                List list = (List)this.tertiary;
                // A non-null throwable wins: the list is delivered only when no error was stored,
                // even if both were set.
                if (throwable != null) {
                    observableEmitter.callback.onError(throwable);
                } else {
                    observableEmitter.callback.onResult(list);
                }

                return;
            }
            case 1: {
                AudioTrack audioTrack = (AudioTrack)this.primary;
                Handler handler = (Handler)this.secondary;
                ReleaseListener release = (ReleaseListener)this.tertiary;

                // The finally block runs whether flush or release throws. The release notice is
                // posted only if the handler's looper thread is still alive.
                try {
                    audioTrack.flush();
                    audioTrack.release();
                } finally {
                    if (handler.getLooper().getThread().isAlive()) {
                        handler.post(new BluetoothReadTask(release, (byte)8));
                    }

                    // The shared counter changes only under the release lock. Example: with two
                    // tracks pending, the first task drops the count to 1 and leaves the executor
                    // running. The second drops it to 0, shuts the executor down and sets the
                    // field to null.
                    synchronized(AudioOutput.releaseLock) {
                        --AudioOutput.pendingReleaseCount;
                        if (AudioOutput.pendingReleaseCount == 0) {
                            ExecutorService executorToRelease = AudioOutput.releaseExecutor;
                            executorToRelease.getClass();
                            executorToRelease.shutdown();
                            AudioOutput.releaseExecutor = null;
                        }

                    }
                }
                return;
            }
            case 2: {
                ArrayList list = (ArrayList)this.primary;
                MessageEvent it = (MessageEvent)this.secondary;
                String token = (String)this.tertiary;

                // Lookup and delivery are inside the try; an IllegalArgumentException from either
                // is discarded, so the event is dropped and run returns normally.
                try {
                    Object match = null;
                    int size = list.size();
                    int index = 0;
                    // Linear search by descriptor name. The first matching entry wins if names
                    // repeat. No match, or a match without a listener, means nothing is called.
                    while (index < size) {
                        Object element = list.get(index);
                        index++;
                        if (EqualityUtils.areEqual(((ListenerEntry)element).descriptor.name, token)) {
                            match = element;
                            break;
                        }
                    }

                    ListenerEntry item = (ListenerEntry)match;
                    if (item != null) {
                        MessageListener listener = item.registration.listener;
                        if (listener != null) {
                            listener.onEvent(it);
                        }
                    }
                } catch (IllegalArgumentException ignored) {
                }

                return;
            }
            case 3: {
                ServiceComponents scheduler = (ServiceComponents)this.primary;
                EventRecord eventRecord = (EventRecord)this.secondary;
                String transportName = eventRecord.transportName;
                TransportEvent builder = (TransportEvent)this.tertiary;
                scheduler.getClass();
                Logger logger = ServiceComponents.LOGGER;

                // Any exception here is logged and passed to the callback.
                try {
                    // An unknown transport name is not thrown. Instead the callback receives an
                    // IllegalArgumentException whose message names the transport.
                    TransportBackend backend = scheduler.backendRegistry.get(transportName);
                    if (backend == null) {
                        String message = "Transport backend '" + transportName + "' is not registered";
                        logger.warning(message);
                        this.callback.onSchedule(new IllegalArgumentException(message));
                    } else {
                        // When a backend is found, the event is decorated by it and then persisted
                        // inside the guard's critical section. Only after that is the callback
                        // told of success with null.
                        TransportEvent eventBuilder = ((DecoratingBackend)backend).decorate(builder);

                        scheduler.guard.runCriticalSection(new PersistEventTask(scheduler, eventRecord, eventBuilder, (byte)0));
                        this.callback.onSchedule(null);
                    }
                } catch (Exception e) {
                    logger.warning("Error scheduling event " + e.getMessage());
                    this.callback.onSchedule(e);
                }
                return;
            }
            case 4: {
                ViewGroup container = (ViewGroup)this.primary;
                View view = (View)this.secondary;
                androidx.fragment.app.c info = (androidx.fragment.app.c)this.tertiary;
                // getClass() fails fast on a null container before the view transition is ended.
                container.getClass();
                container.endViewTransition(view);
                info.c.a.c(info);
                return;
            }
            case 5: {
                androidx.fragment.app.g0 firstOut = (androidx.fragment.app.g0)this.primary;
                androidx.fragment.app.g0 lastIn = (androidx.fragment.app.g0)this.secondary;
                androidx.fragment.app.g facts = (androidx.fragment.app.g)this.tertiary;
                androidx.fragment.app.Fragment firstOutFragment = firstOut.c;
                androidx.fragment.app.Fragment lastInFragment = lastIn.c;
                boolean isPop = facts.o;
                TransitionImpl transitionImpl = TransitionImpls.platformImpl;
                // The boolean flag chooses which fragment's enter transition callback is read:
                // lastIn's when set, firstOut's otherwise.
                if (isPop) {
                    lastInFragment.getEnterTransitionCallback();
                } else {
                    firstOutFragment.getEnterTransitionCallback();
                }
                return;
            }
            case 6:
                // Cases 6 through 8 forward the three values, cast in slot order, to static
                // helpers.
                DialogUtils.L((DialogUtils)this.primary, (Bitmap)this.secondary, (String)this.tertiary);
                return;
            case 7:
                DisplayUtils.d((DisplayDeckDisplay)this.primary, (Context)this.secondary, (Display)this.tertiary);
                return;
            case 8:
                DisplayUtils.h((Context)this.primary, (MovieActivity)this.secondary, (DisplayDeckDisplay)this.tertiary);
                return;
            case 9: {
                Controller listener = (Controller)this.primary;
                InitCallback initCallback = (InitCallback)this.secondary;
                ThreadPoolExecutor workerExecutor = (ThreadPoolExecutor)this.tertiary;

                try {
                    // A missing font config is turned into an exception so it takes the same path
                    // as any other failure: onFailed is called and the worker executor is shut
                    // down.
                    FontEmojiConfig compat = FontConfigFactory.create(listener.context);
                    if (compat == null) {
                        throw new RuntimeException("EmojiCompat font provider not available on this device.");
                    }

                    EmojiLoader loader = (EmojiLoader) (MetadataLoader) compat.loader;
                    // The loader's executor is set while holding the loader's lock, and this
                    // happens before load is called.
                    synchronized(loader.lock) {
                        loader.executor = workerExecutor;
                    }

                    ((MetadataLoader) compat.loader).load(new LoadCallback(initCallback, workerExecutor));
                } catch (Throwable e) {
                    initCallback.onFailed(e);
                    workerExecutor.shutdown();
                }

                return;
            }
            case 10: {
                FirebaseMessagingService fMs = (FirebaseMessagingService)this.primary;
                Intent intent = (Intent)this.secondary;
                TaskCompletion taskCompletionSource = (TaskCompletion)this.tertiary;

                try {
                    // The completion source is set with null in finally, so it completes even when
                    // handling the intent throws; that exception still propagates out of run
                    // afterwards.
                    fMs.b(intent);
                } finally {
                    taskCompletionSource.setResult(null);
                }

                return;
            }
            case 11: {
                Context context = (Context)this.primary;
                PlayerState player = (PlayerState)this.secondary;
                PlayerSessionInfo sessionInfo = (PlayerSessionInfo)this.tertiary;
                MetricsListener mediaMetricsService = MetricsListener.create(context);
                // Without a metrics service the task logs and returns, leaving the player's
                // listeners and the session id untouched.
                if (mediaMetricsService == null) {
                    LogUtil.warn("ExoPlayerImpl", "MediaMetricsService unavailable.");
                    return;
                }

                PlaybackAnalytics analyticsCollector = player.analytics;
                analyticsCollector.getClass();
                analyticsCollector.listeners.add(mediaMetricsService);
                LogSessionId logSessionId = mediaMetricsService.getLogSessionId();
                // The log session id is set while synchronized on the session info object.
                synchronized (sessionInfo) {
                    LogSessionHolder sessions = sessionInfo.sessionIdHolder;
                    sessions.getClass();
                    sessions.setLogSessionId(logSessionId);
                }
                return;
            }
            case 12:
                // Cases 12, 14, 15, 16, 17 and 21 likewise forward the stored values, cast in slot
                // order, to static methods.
                LCDUtil.h((LCDUtil)this.primary, (String)this.secondary, (DisplayCallback)this.tertiary);
                return;
            case 13: {
                AnalyticsQueueListener assetLoaderEventListener = (AnalyticsQueueListener)this.primary;
                ItemConsumer timelineSupplier = (ItemConsumer)this.secondary;
                TrackPosition positionSupplier = (TrackPosition)this.tertiary;
                PlaybackAnalytics analytics = assetLoaderEventListener.analytics;
                // The queue is replaced with a copy of the supplied items. Example: for items [a,
                // b], a becomes the playing position and the supplied position becomes the reading
                // one. For an empty list both fields keep their previous values.
                ItemSequence timelines = timelineSupplier.getItems();
                ClientOptions assetLoader = analytics.queueTracker;
                PlayerHandle options = analytics.player;
                options.getClass();
                assetLoader.queue = ItemList.copyOf(timelines);
                if (!timelines.isEmpty()) {
                    assetLoader.playingPosition = (TrackPosition)timelines.get(0);
                    positionSupplier.getClass();
                    assetLoader.readingPosition = positionSupplier;
                }

                // The current position is computed only when none is set, from the player, the new
                // queue, the playing position and the stored period. An existing value is kept.
                if ((TrackPosition)assetLoader.currentPosition == null) {
                    assetLoader.currentPosition = ClientOptions.findCurrentPosition(options, (ItemList)assetLoader.queue, (TrackPosition)assetLoader.playingPosition, (PeriodInfo)assetLoader.period);
                }

                // The timeline refresh runs on every call, including when the queue is empty.
                assetLoader.updateTimelines(((PlayerState)options).currentTimeline());
                return;
            }
            case 14: {
                MovieActivity sharedPreferences = (MovieActivity)this.primary;
                DisplayDeckDisplay playbackState = (DisplayDeckDisplay)this.secondary;
                ActionListenerCallback playbackListener = (ActionListenerCallback)this.tertiary;
                MovieActivity.h(sharedPreferences, playbackState, playbackListener);
                return;
            }
            case 15: {
                MqttForegroundService listener = (MqttForegroundService)this.primary;
                String clientId = (String)this.secondary;
                String stateJson = (String)this.tertiary;
                MqttForegroundService.b(listener, clientId, stateJson);
                return;
            }
            case 16:
                MyPrinter.runPrintCage((MyPrinter)this.primary, (MyAppActivity)this.secondary, (StringBuilder)this.tertiary);
                return;
            case 17:
                MyPrinter.runPrintWeb((MyPrinter)this.primary, (String)this.secondary, (String)this.tertiary);
                return;
            case 18: {
                SurfaceHelper listener = (SurfaceHelper)this.primary;
                SurfaceView intent = (SurfaceView)this.secondary;
                DispatchRunnable matchJson = (DispatchRunnable)this.tertiary;
                listener.attachSurface(intent, matchJson);
                return;
            }
            case 19: {
                Context context = (Context)this.primary;
                ArrayList bitmaps = (ArrayList)this.secondary;
                String value = (String)this.tertiary;
                // The second argument is passed as null, while the bitmaps and the string go
                // through unchanged.
                PrintJobManager.enqueuePrintJobs(context, null, bitmaps, value);
                return;
            }
            case 20:
                onWorkExecuted();
                return;
            case 21: {
                TillMastersFragment listener = (TillMastersFragment)this.primary;
                MyPrinter printer = (MyPrinter)this.secondary;
                View view = (View)this.tertiary;
                TillMastersFragment.D(listener, printer, view);
                return;
            }
            case 22:
                enqueueWork();
                return;
            default: {
                // Turns a worker's outcome into the flag stored in future.value. For a finished
                // outcome, needsReschedule starts true and stays true only for a RETRY result or
                // for a state that is neither RUNNING nor finished. Every other path through that
                // outcome sets it false.
                WorkerOutcome workerResult = (WorkerOutcome)this.primary;
                RescheduleFlag future = (RescheduleFlag)this.secondary;
                WorkerRun workerRun = (WorkerRun)this.tertiary;
                boolean needsReschedule = true;
                if (workerResult instanceof FinishedOutcome) {
                    WorkResult result = ((FinishedOutcome)workerResult).result;
                    WorkDao workDao = workerRun.workSpecDao;
                    String workId = workerRun.workSpecId;
                    WorkStatus state = workDao.getState(workId);
                    WorkTagDao workTagDao = workerRun.database.workTagDao();
                    workTagDao.getClass();
                    DbQueryHelper.perform(workTagDao.database, false, true, new CancelQueryCallable(workId, (byte) 9));
                    // With no state for this id nothing is updated and the flag becomes false.
                    if (state == null) {
                        needsReschedule = false;
                    } else {
                        String tag;
                        if (state == WorkStatus.RUNNING) {
                            WorkSpecEntry workSpec = workerRun.workSpec;
                            String workName = workerRun.workDescription;
                            if (result instanceof SuccessResult) {
                                tag = FutureUtils.TAG;
                                TagUtils.get().info(tag, "Worker result SUCCESS for ".concat(workName));
                                // Periodic work is completed through completePeriodic rather than
                                // marked SUCCEEDED, and its output is not stored here.
                                if (workSpec.isPeriodic()) {
                                    workerRun.completePeriodic();
                                } else {
                                    workDao.setState(WorkStatus.SUCCEEDED, workId);
                                    WorkData output = ((SuccessResult)result).outputData;
                                    output.getClass();
                                    DbQueryHelper.perform(workDao.database, false, true, new OutputUpdateQuery(output, workId, (byte) 11));

                                    // The time is read once, so every dependent enqueued in this
                                    // loop gets the same last enqueue time.
                                    long time = System.currentTimeMillis();
                                    DependencyDao dependencies = workerRun.dependencyDao;
                                    // Blocked dependents whose prerequisites are all done become enqueued
                                    for (String dependentId : (List<String>) dependencies.getDependents(workId)) {
                                        // Example: for dependents X (BLOCKED, query true), Y
                                        // (BLOCKED, query false) and Z (ENQUEUED), only X is set
                                        // ENQUEUED, stamped and added to enqueuedDependents.
                                        if (workDao.getState(dependentId) == WorkStatus.BLOCKED
                                                && (Boolean) DbQueryHelper.perform(dependencies.database, true, false, new CancelQueryCallable(dependentId, (byte) 2))) {
                                            tag = FutureUtils.TAG;
                                            TagUtils.get().info(tag, "Setting status to enqueued for ".concat(dependentId));
                                            workDao.setState(WorkStatus.ENQUEUED, dependentId);
                                            workDao.setLastEnqueueTime(time, dependentId);
                                            workerRun.enqueuedDependents.add(dependentId);
                                        }
                                    }
                                }
                                needsReschedule = false;
                            } else if (result instanceof RetryResult) {
                                tag = FutureUtils.TAG;
                                TagUtils.get().info(tag, "Worker result RETRY for ".concat(workName));
                                // RETRY resets and reschedules the run and leaves needsReschedule
                                // true.
                                workerRun.resetAndReschedule(-256);
                            } else {
                                tag = FutureUtils.TAG;
                                TagUtils.get().info(tag, "Worker result FAILURE for ".concat(workName));
                                // Any result other than success or retry counts as failure;
                                // periodic work is completed instead of being marked failed.
                                if (workSpec.isPeriodic()) {
                                    workerRun.completePeriodic();
                                } else {
                                    workerRun.setFailed(result);
                                }
                                needsReschedule = false;
                            }
                        } else if (!state.isFinished()) {
                            workerRun.resetAndReschedule(-512);
                        } else {
                            needsReschedule = false;
                        }
                    }

                    future.value = needsReschedule;
                } else if (workerResult instanceof CancelledOutcome) {
                    // A cancelled outcome is resolved with a failure result and never asks for a
                    // reschedule.
                    workerRun.resolve(new FailureResult());
                    future.value = false;
                } else if (workerResult instanceof StoppedOutcome) {
                    // For a stop, the flag is whatever interrupt returns for the stop reason.
                    future.value = workerRun.interrupt(((StoppedOutcome)workerResult).reason);
                } else if (workerResult instanceof RescheduleOutcome) {
                    boolean isNeedsReschedule = ((RescheduleOutcome)workerResult).reschedule;
                    boolean interrupted = false;
                    // Example: a reschedule outcome carrying true interrupts the run and stores
                    // interrupt's return value. One carrying false resolves the run as failed and
                    // stores false.
                    if (isNeedsReschedule) {
                        interrupted = workerRun.interrupt(-256);
                    } else {
                        workerRun.resolve(new FailureResult());
                    }

                    future.value = interrupted;
                } else {
                    // Any other outcome type reaches the no-matching-branch error.
                    Errors.noWhenBranchMatched();
                }
                return;
            }
        }

    }

    /**
     * Generic constructor for every case, leaving callback null. The three objects must match the
     * casts of the case chosen by b, or run fails with ClassCastException.
     */
    public PostTask(Object obj, Object obj2, Object obj3, byte b) {
        this.caseId = b;
        this.primary = obj;
        this.secondary = obj2;
        this.tertiary = obj3;
    }
}
