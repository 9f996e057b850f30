/*
 * A single Runnable that carries many unrelated deferred jobs: kind picks the branch in run, and
 * each branch casts first and second to the types that kind expects. The constructors only store
 * the two operands and the kind, so a caller must pair each kind with operands of matching types,
 * or run fails with a ClassCastException. Kinds 11, 14 and 21 delegate to the private helpers
 * dispatchUpdates, notifyFailure and loadPhenotypeFlags. Any kind without its own case runs the
 * operand in second as a Callable and stores its outcome in the task source in first. toString
 * builds a custom description only for kind 0.
 */
package unnamed;

import za.co.melsania.genesissystems.R;

import android.app.Application;
import android.app.Service;
import android.app.job.JobParameters;
import android.content.ComponentName;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicBoolean;

import androidx.recyclerview.widget.DefaultItemAnimator;
public final class TaskRunner2 implements Runnable {
    public final Object first;
    public final Object second;

    /**
     * Chooses the branch in run: 0 to 21 each have a case, and any other value takes the Callable
     * branch.
     */
    public final byte kind;

    /**
     * Argument order differs from the other constructor: the observer goes into second and the key
     * into first. The enqueued flag is not stored.
     */
    public TaskRunner2(final Object serviceObserver, final Object key, byte kind, boolean enqueued) {
        this.kind = kind;
        this.second = serviceObserver;
        this.first = key;
    }

    public TaskRunner2(Object o, Object o2, byte kind) {
        this.kind = kind;
        this.first = o;
        this.second = o2;
    }

    /**
     * Each branch returns straight after its work, so exactly one job runs per call. Kind 12 may
     * repost this same object to run again later.
     */
    @Override
    public final void run() {
        switch (kind) {

            // Replaces a placeholder view with the view produced by the future in first. The
            // EventSender in second supplies the placeholder as extra, the parent as value and the
            // playback callback as next.
            case 0: {
                View mediaRouteButton = (View) ((EventSender) this.second).extra;
                ResultFuture future = (ResultFuture) this.first;


                // A ViewResult that already holds an error hides the placeholder without trying to
                // read a value.
                if (future instanceof ViewResult && ((ViewResult)future).getError() != null) {
                    mediaRouteButton.setVisibility(View.GONE);
                    return;
                }
                View customButton;
                // Any failure while reading the value, checked or not, hides the placeholder and
                // leaves the layout unchanged.
                try {
                    customButton = (View) ViewUtils.getValue(future);
                } catch (ExecutionException e) {
                    Throwable cause = e.getCause();
                    mediaRouteButton.setVisibility(View.GONE);
                    return;
                } catch (Throwable throwable) {
                    mediaRouteButton.setVisibility(View.GONE);
                    return;
                }
                ViewGroup parent = (ViewGroup) ((EventSender) this.second).value;
                ViewGroup.LayoutParams lp = mediaRouteButton.getLayoutParams();
                // The new view reuses the placeholder's layout params, so missing params are
                // reported through throwIllegalState and the swap is skipped.
                if (lp == null) {
                    MultiHandler.throwIllegalState("The media route button placeholder missing layout params.");
                    return;
                }

                // Swap the placeholder for the real button at the same position
                customButton.setId(R.id.cast_button_id);
                customButton.setLayoutParams(lp);
                // The index is taken before removal so the new view lands in the same slot. For
                // example, a placeholder at index 2 of 4 children is removed, leaving 3, and the
                // new view is inserted back at 2.
                int index = parent.indexOfChild(mediaRouteButton);
                parent.removeView(mediaRouteButton);
                parent.addView(customButton, index);
                customButton.setVisibility(View.VISIBLE);
                ((PlaybackCallback) ((EventSender) this.second).next).controller.attach(customButton, true);
                return;
            }
            // Waits up to the connect timeout for the connection latch. Whether the wait succeeds,
            // times out or is interrupted, the finally block clears connecting and notifies the
            // shutdown listener with the signal held in first.
            case 1: {
                try {
                    ((Connection) this.second).connectLatch.await(Connection.CONNECT_TIMEOUT);
                } catch (InterruptedException e) {
                    // Restores the interrupt flag so code further up the thread still sees the
                    // interruption.
                    Thread.currentThread().interrupt();
                } catch (TimeoutException e) {
                } finally {
                    ((Connection) this.second).connecting = false;
                    ((Connection) this.second).shutdownListener.onShutdown((ShutdownSignal) this.first);
                }
                return;
            }
            // Removes the lifecycle callbacks in second from the application in first.
            case 2:
                ((Application) first).unregisterActivityLifecycleCallbacks((LifecycleCallbacks)second);
                return;
            // Delivers the completed future in first to the pending completion in second. A value
            // goes to onSuccess, cancellation cancels the completion, and an execution failure
            // passes its cause to onFailure. pendingFuture is cleared on every exit path.
            case 3:
                try {
                    PendingCompletion completion = (PendingCompletion) second;
                    Object value = ResultReader.getUninterruptibly((ResultFuture) first);
                    CompletionCallback callback = completion.callback;
                    // With no callback registered, the value or failure is dropped.
                    if (callback != null) {
                        callback.onSuccess(value);
                    }
                } catch (CancellationException exception) {
                    ((PendingCompletion) second).cancel(false);
                } catch (ExecutionException exception) {
                    PendingCompletion completion = (PendingCompletion) second;
                    Throwable cause = exception.getCause();
                    CompletionCallback callback = completion.callback;
                    if (callback != null) {
                        callback.onFailure(cause);
                    }
                } finally {
                    ((PendingCompletion) second).pendingFuture = null;
                }
                return;
            // Starts a fade-in for each holder in the queued batch in first. Each holder is
            // recorded in addAnimations before its animation starts. Afterwards the batch is
            // emptied and removed from additionsList, so it is not processed twice.
            case 4:
                for (final RecyclerView.ViewHolder holder: (ArrayList<RecyclerView.ViewHolder>) first) {
                    final View view = holder.itemView;
                    final ViewPropertyAnimator animation = view.animate();
                    ((DefaultItemAnimator)second).addAnimations.add(holder);
                    // Animates alpha to 1 over the animator's add duration. The end listener
                    // receives the animator, holder, view and animation.
                    animation.alpha(1).setDuration(((DefaultItemAnimator)second).addDuration).setListener(new AnimationEndListener(
                            ((DefaultItemAnimator)second), holder, view, animation)).start();
                }
                ((ArrayList)first).clear();
                ((DefaultItemAnimator)second).additionsList.remove(first);
                return;
            // Runs the verifier, then takes the handle's lock and then the queue's monitor, always
            // in that order. If the queue's callback list still holds a direct-executor Dependency
            // for this handle, matched through equals, the resource is acquired, onReady is called
            // and the handle is removed. The queue is released whether or not a match was found.
            case 5:
                ((SyncHandle) first).verifier.check();
                synchronized (((SyncHandle) first).lock) {
                    synchronized (((SyncQueue) second)) {
                        if (((ArrayList) ((SyncQueue) second).callbacks.items).contains(new Dependency(((SyncHandle) first), SyncExecutors.DIRECT))) {
                            ((SyncQueue) second).resource.acquire();
                            try {
                                ((SyncHandle) first).onReady(((SyncQueue) second).resource, ((SyncQueue) second).source);
                            } catch (Throwable e) {
                                // An onReady failure propagates wrapped, and the remove and
                                // release calls after it are not reached.
                                throw new CallbackException(e);
                            }
                            ((SyncQueue) second).remove((SyncHandle) first);
                        }
                        ((SyncQueue) second).release();
                    }
                }
                return;
            // Must run on the main thread. It marks the registry committed, flags the listener
            // state done, detaches the draw listener in first from the view of second, and clears
            // the pending entries.
            case 6: {
                ViewRegistry registry = ViewRegistry.getInstance();
                DrawGuard.assertMainThread();
                registry.committed.set(true);
                ((DrawListener) second).state.done = true;
                ((DrawListener) second).view.getViewTreeObserver().removeOnDrawListener((DrawListener) first);
                ((DrawListener) second).state.pending.clear();
                return;
            }
            // Hands the pending event in first to the dispatcher's delegate.
            case 7:
                ((Dispatcher) second).delegate.post((PendingEvent) first);
                return;
            // Passes second to the consumer in first.
            case 8:
                ((Consumer2) first).accept(second);
                return;
            // Runs the task in second. Even if it throws, the guard's next task is started under
            // the guard lock, so a failing task does not stall the chain.
            case 9:
                try {
                    ((Runnable) second).run();
                } finally {
                    synchronized (((Guard) first).lock) {
                        ((Guard) first).runNext();
                    }
                }
                return;
            // Copies the outcome of the finished future in first into the resolver in second. A
            // cancelled future becomes setCancelled(null), a value is completed directly, and an
            // execution failure completes with a WrappedError around its cause.
            case 10:
                if (((ResultFuture) first).isCancelled()) {
                    ((Resolver) second).setCancelled(null);
                } else {
                    try {
                        ((Resolver) second).complete(FutureUtils.getDone(((ResultFuture) first)));
                    } catch (ExecutionException e) {
                        Throwable cause = e.getCause();
                        ((Resolver) second).complete(new WrappedError(cause));
                    }
                }
                return;
            case 11:
                dispatchUpdates();
                return;
            // After the worker check, if the platform requires it, this same runnable is posted
            // again to the scheduler's executor and does its work on a later run.
            case 12:
                ((Scheduler) first).checkOnWorker();
                if (Platform.needsRepost()) {
                    ((Scheduler) first).getExecutor().post(this);
                } else {
                    // Whether the timer was pending is read before scheduledAt is reset to 0, and
                    // fire is called only when it was pending.
                    boolean pending = ((Timer) second).isPending();
                    ((Timer) second).scheduledAt = 0L;
                    if (pending) ((Timer) second).fire();
                }
                return;
            // Applies the continuation in second to the signal in first and chains the
            // continuation onto the signal it returns.
            case 13:
                TaskSource source = ((Continuation2) second).target;
                CancelSignal closeSignal;
                try {
                    closeSignal = (CancelSignal) ((Continuation2) second).continuation
                            .then((CancelSignal) this.first);
                } catch (ContinuationException e) {
                    // A ContinuationException whose cause is an Exception records that cause
                    // directly. Otherwise the wrapper itself is recorded, so setException always
                    // receives an Exception.
                    Throwable cause = e.getCause();
                    if (cause instanceof Exception) {
                        source.setException((Exception) e.getCause());
                    } else {
                        source.setException(e);
                    }
                    return;
                } catch (Exception e) {
                    source.setException(e);
                    return;
                }
                // A null result is reported as a NullPointerException through the continuation's
                // own onFailure instead of the target source.
                if (closeSignal == null) {
                    ((Continuation2) second).onFailure(
                            new NullPointerException("Continuation returned null"));
                    return;
                }

                // The continuation listens for both success and failure on the direct executor.
                final ExecutorHandle executor = TaskExecutors.DIRECT;
                closeSignal.addSuccessListener(executor, ((Continuation2) second));
                closeSignal.addFailureListener(executor, ((Continuation2) second));
                final Consumer3 innerConsumer = ((Continuation2) second);
                // The extra adapter is added straight to the listeners list, which assumes the
                // returned signal is a TaskSource; flush is then called on it.
                final ExecutorListenerAdapter wrapper = new ExecutorListenerAdapter((Executor) executor, innerConsumer);
                    ((TaskSource) closeSignal).listeners.add(wrapper);
                ((TaskSource) closeSignal).flush();
                return;

        case 14:
            notifyFailure();
            return;
        // Stores a conditional user property described by the bundle in first, using the upload
        // config in second. It must run on the worker thread after initialisation.
        case 15: {

            ((UploadConfig) second).checkWorkerThread();
            ((UploadConfig) second).checkInitialized();
            Bundle conditionalUserProperty = ((Bundle)first);
            // Validate the values in the Bundle.


            String str = conditionalUserProperty.getString("name");
            String str2 = conditionalUserProperty.getString("origin");
            // Name and origin must be non-empty and value non-null before anything else is read.
            Preconditions2.checkNotEmpty(str);
            Preconditions2.checkNotEmpty(str2);
            Preconditions2.checkNotNull(conditionalUserProperty.get("value"));



            AppServices services = (AppServices) ((UploadConfig) second).services;

            // When measurement is disabled, a warning is logged and no property is stored.
            if(!services.isEnabled()) {
                final ServiceSettings settings = services.settings;
                AppServices.checkSettings(settings);
                settings.warning.log("Conditional property not set since app measurement is disabled");
                return;
            }



            // Bundle.getLong yields 0 for missing keys, so an absent triggered timestamp, creation
            // timestamp, trigger timeout or time to live becomes 0.
            UserProperty property = new UserProperty(conditionalUserProperty.getLong("triggered_timestamp")
                    , conditionalUserProperty.get("value")
                    , conditionalUserProperty.getString("name")
                    , conditionalUserProperty.getString("origin"));

            Storage storage = services.storage;

            boolean flagEnabled = services.flags.isFlagEnabled(null,
                    FlagRegistry.CONDITIONAL_FLAG);

            EventParcel parsedTriggerEvent;
            EventParcel timedOutEvent;
            EventParcel parsedExpiredEvent;
            // The flag decides whether event creation reports through the config's listener or the
            // empty listener.
            final StringPairListener listener = flagEnabled ? ((UploadConfig) second).getListener() : StringPairListener.EMPTY;



            final String originalAppId = conditionalUserProperty.getString("app_id");
            try {
                AppServices.checkStorage(storage);
                // All three events use the bundle's app id and the property's origin. Each is
                // built from its own name and params keys.
                parsedTriggerEvent = storage.createEvent(originalAppId
                        , conditionalUserProperty.getString("triggered_event_name")
                        ,conditionalUserProperty.getBundle("triggered_event_params")
                        ,  str2
                        , 0
                        , 0
                        , true
                        , listener);
                timedOutEvent = storage.createEvent(originalAppId
                        , conditionalUserProperty.getString("timed_out_event_name")
                        , conditionalUserProperty.getBundle("timed_out_event_params")
                        , str2
                        , 0, 0, true, listener);
                parsedExpiredEvent = storage.createEvent(originalAppId
                        , conditionalUserProperty.getString("expired_event_name")
                        , conditionalUserProperty.getBundle("expired_event_params")
                        , str2, 0, 0, true, listener);
                // The flag is checked again here, and the listener is reset only while it is
                // enabled.
                if (services.flags.isFlagEnabled(null, FlagRegistry.CONDITIONAL_FLAG)) {
                    ((UploadConfig) second).getListener().reset();
                }
            } catch (IllegalArgumentException e) {
                // An IllegalArgumentException from any event definition drops the whole property
                // without logging.
                return;
            }


            // Bundles the app id, origin, property, timing values and the triggered, timed-out and
            // expired events, with false in the fifth slot, for the uploader.
            final ParcelData data = new ParcelData(originalAppId
                    , str2
                    , property
                    , conditionalUserProperty.getLong("creation_timestamp")
                    , false
                    , conditionalUserProperty.getString("trigger_event_name")
                    , timedOutEvent
                    , conditionalUserProperty.getLong("trigger_timeout")
                    , parsedTriggerEvent
                    , conditionalUserProperty.getLong("time_to_live")
                    , parsedExpiredEvent);

            services.getUploader().setConditionalProperty(data);
            return;
        }

        // Runs the task in second on the config's worker. The busy flag is cleared in finally even
        // if the run throws.
        case 16:
            AtomicBoolean atomicBoolean = ((UploadConfig) first).busy;
            try {
                ((UploadConfig) first).runOnWorker(((Runnable) second));
            } finally {
                atomicBoolean.set(false);
            }
            return;
        // Installs the interceptor in first on the upload config from the service in second.
        case 17:
            TypeKey newInterceptor = (TypeKey) first;

            UploadConfig config = ((AppMeasurementDynamiteService) this.second).c.uploadConfig;
            AppServices.checkUploadConfig(config);
            config.checkWorkerThread();
            config.checkInitialized();


            TypeKey currentInterceptor = config.interceptor;
            // Reinstalling the same interceptor, or setting one when none exists, passes.
            // Replacing X with a different Y fails checkState because the current one is not null.
            if (newInterceptor != currentInterceptor) {
                Preconditions2.checkState("EventInterceptor already set.", currentInterceptor == null);
            }
            config.interceptor = newInterceptor;
            return;
        // Forwards the disconnect of the component in first to the bound service.
        case 18:
            ServiceBinder serviceBinder = ((ServiceBinder) second);
            ComponentName componentName = ((ComponentName) first);

            serviceBinder.service.onDisconnected(componentName);
            return;

        // Logs that the upload job finished, then reports jobFinished to the service wrapped by
        // the delegate in first.
        case 19:
            TaggedDelegate tagged = (TaggedDelegate) first;
            JobParameters parameters = (JobParameters) second;

            int jobId = parameters.getJobId();
            // The digit count of the job id sizes the builder. For example, jobId 42 gives 2 + 76
            // = 78 characters of capacity, which is only a sizing hint.
            int length = String.valueOf(jobId).length();
            final String msg = new StringBuilder(length + 76)
                    .append("[sgtm] AppMeasurementJobService processed last Scion upload request. jobId:")
                    .append(" ")
                    .append(jobId).toString();

            Log.v("FA", msg);

            ((JobCompletion) ((Service) (tagged.target))).jobFinished(parameters);
            return;
        // Logs a dropped-event record carrying the string from second, through the sink's checked
        // logger.
        case 20: {
            String str = (String) this.second;
            ExceptionLogger logger3 =  ((EventSink) this.first).logger;
            EventSink.checkLogger(logger3);

            logger3.logEvent(1, 0, str, "event_dropped_count", "event_cardinality_exceeded");
            return;
        }
        case 21:
            loadPhenotypeFlags();
            return;
        // Runs the Callable in second and stores its result or failure in the task source in
        // first.
        default:
            TaskSource p = (TaskSource) this.first;
            try {
                p.setResult(((Callable) this.second).call());
            } catch (Exception e) {
                p.setException(e);
            } catch (Throwable throwable) {
                // Non-Exception throwables are wrapped in a RuntimeException, because setException
                // takes an Exception.
                p.setException(new RuntimeException(throwable));
            }
        }

    }

    /**
     * Only kind 0 gets a custom description; every other kind falls back to the default object
     * form.
     */
    @Override
    public String toString() {
        switch (kind) {
            default:
                return super.toString();
            case 0:
                EventSender outer = new EventSender(TaskRunner2.class.getSimpleName(), (byte) 13);
                EventSender node = (EventSender) second;

                // outer.next is treated as the current tail. The holder is linked after it,
                // becomes the new tail, and carries the EventSender from second.
                EventSender holder = new EventSender((byte) 12);

                // Append the node as a new entry after the current tail
                ((EventSender) outer.next).next = holder;
                outer.next = holder;
                holder.value = node;

                return outer.toString();
        }
    }


    /**
     * Builds the shared package map once, then logs an error if the package name in second is not
     * registered in it.
     */
    private void loadPhenotypeFlags() {
        Context context = ((ContextHolder) first).context;
        ConsentMap consentMap = PhenotypeCache.packages;
        if (consentMap == null) {
            // Double-checked locking: the map is read again under the lock, so only one thread
            // scans the assets.
            synchronized (PhenotypeCache.LOCK) {
                // Check again for double-checked locking.
                consentMap = PhenotypeCache.packages;
                if (consentMap == null) {
                    ConsentMapBuilder mapBuilder = ConsentMap.builder();
                    try {
                        String[] files = context.getAssets().list("phenotype");
                        if (files != null) {
                            for (String file : files) {
                                // Only asset files ending in the package-metadata suffix are
                                // parsed. Each one becomes a cache entry keyed by its package
                                // name.
                                if (file.endsWith("_package_metadata.binarypb")) {
                                    final String str2 = "phenotype/";
                                    int length = file.length();

                                    // The builder capacity is the prefix length plus the file-name
                                    // length. The try-with-resources closes each stream even when
                                    // parsing fails.
                                    try (InputStream inputStream = context.getAssets().open(new StringBuilder(str2.length() + length)
                                            .append(str2).append(file).toString())) {
                                        ParsedMessage packageMetadata = ParsedMessage.parseFrom(inputStream, ConfigHolder4.DEFAULT_REGISTRY);
                                        PhenotypeCache cache = new PhenotypeCache(context, packageMetadata);
                                        mapBuilder.put(cache.packageName, cache);
                                    } catch (PayloadException e) {
                                        // An unreadable file is logged and skipped, so the
                                        // remaining files still load.
                                        int lengthThrowable = file.length();
                                        Log.e("PackageInfo", new StringBuilder(lengthThrowable + 45)
                                                .append("Unable to read Phenotype PackageMetadata for ")
                                                .append(file).toString(), e);
                                    }
                                }
                            }
                        }
                    } catch (IOException e) {
                        // A failure to list the folder is logged, and the map built so far is
                        // still stored below.
                        Log.e("PackageInfo", "Unable to read Phenotype PackageMetadata from assets.", e);
                    }
                    // The map is stored even when empty or partial, so later calls skip the scan
                    // instead of retrying it.
                    consentMap = PhenotypeCache.packages = mapBuilder.build(true);
                }
            }
        }
        final String name = (String)this.second;
        if (!consentMap.containsKey(name)) {
            // The name length plus 173 sizes the builder for the fixed message text.
            int lengthString = name.length();
            Log.e("FilePhenotypeFlags", new StringBuilder(lengthString + 173)
                    .append("Config package ")
                    .append(name)
                    .append(" cannot use FILE backing without declarative registration. See go/phenotype-android-integration#phenotype for more information. This will lead to stale flags.")
                    .toString());
        }
    }


    /**
     * Under the adapter's lock, passes the exception of the signal in first to the adapter's
     * listener. If no listener is set, nothing is reported.
     */
    private void notifyFailure(){
        final ExecutorListenerAdapter b = (ExecutorListenerAdapter)this.second;
        synchronized (b.lock) {
            final Notifier b2 = (Notifier) b.listener;
            if (b2 == null) {
                return;
            }
            // The signal must hold an exception; checkNotNull rejects a null one.
            final Exception exception = (Exception)((CancelSignal) first).getException();
            Preconditions2.checkNotNull(exception);
            b2.onFailure(exception);
        }
    }


    /**
     * Parses the payload in second and tells the session registry's callback when any tracked key
     * refers to an inactive tracker.
     */
    private void dispatchUpdates() {
        StateHolder readable = ((StateHolder) first);
        PayloadSource payload = (PayloadSource) second;
        final SessionEntry sessionEntry = (SessionEntry) readable.entry;
        // Without a session entry, or when parsing fails below, nothing is dispatched.
        if (sessionEntry == null) {
            return;
        }

        final SessionRegistry registry = (SessionRegistry) sessionEntry.registry;
        ParsedPayload state;
        try {
            state = ParsedPayload.parseFrom(
                    payload.bytes, ConfigHolder4.DEFAULT_REGISTRY);
        } catch (PayloadException e) {
            return;
        }
        // Did anything actually change?
        boolean changed = false;
        // The check is the same for every observer, so it runs once per observer. With no
        // observers, no leases are cleared and no callback is made.
        for (final StateObserver consumer : (CopyOnWriteArrayList<StateObserver>) registry.observers.items) {
            boolean flag;
            Collection coll = state.getKeys();
            TrackerTable table = Tracker.TABLE;
            // A null or empty key collection leaves the flag false.
            if (coll != null && !coll.isEmpty()) {
                flag = false;
                for (String key : (Collection<String>) coll) {
                    TrackerEntry entry = (TrackerEntry) ((ConcurrentHashMap) table.trackers).get(key);
                    if (entry != null) {
                        Tracker tracker = entry.tracker;
                        boolean inactive;
                        if (!tracker.active) {
                            inactive = true;
                        } else {
                            Lease lease = tracker.lease;
                            // A lease is stale when it is released, its info status equals 3, or
                            // the tracker state has expired. This unlocked check is repeated under
                            // the tracker lock before the lease is cleared.
                            if (lease != null && (lease.released || ((LeaseInfo) lease.info).status == 3
                                    || tracker.state.isExpired())) {
                                synchronized (tracker) {
                                    Lease current = tracker.lease;
                                    if (current != null && (current.released || ((LeaseInfo) current.info).status == 3
                                            || tracker.state.isExpired())) {
                                        tracker.lease = null;
                                        // The version increases once for each lease actually
                                        // cleared.
                                        tracker.counters.version.incrementAndGet();
                                    }
                                }
                            }
                            inactive = false;
                        }
                        // Only inactive trackers set the flag; clearing a stale lease from an
                        // active tracker does not.
                        flag |= inactive;
                    }
                }
            } else {
                flag = false;
            }

            // changed limits onChanged to at most one call per dispatch, however many observers
            // match.
            if (flag && !changed) {
                registry.callback.onChanged();
                changed = true;
            }
        }
    }


}
