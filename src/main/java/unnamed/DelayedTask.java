/*
 * Runs one of four deferred jobs, picked by the kind each constructor sets: a cancellable run at a
 * set wall-clock time, a batch dispatch followed by a task-runner start, a record of an upload
 * fetch result, and an action that re-arms itself on a scheduler. payload, owner and time change
 * meaning with kind, so run casts them separately in each branch.
 */
package unnamed;

import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import androidx.work.DirectExecutor;

public  final class DelayedTask implements Runnable {
    /**
     * Values 0 to 3, one per constructor; run sends any value other than 0, 1 and 2 to the
     * rescheduling branch.
     */
    public final byte kind;
    public final Object payload;
    public final Object owner;
    /**
     * An absolute millisecond time for kind 0, a value handed on to dispatch or recordStart for
     * kinds 1 and 2, and a delay in minutes for kind 3.
     */
    public final long time;

    public DelayedTask(Runnable runnable, CancellationToken token, long time) {
        this.kind = 0;
        this.payload = runnable;
        this.owner = token;
        this.time = time;
    }

    public DelayedTask(Tracker executor, Batch runnable, long time) {
        this.kind = 1;
        this.payload = runnable;
        this.time = time;
        Objects.requireNonNull(executor);
        this.owner = executor;
    }

    public DelayedTask(UploadConfig config, long time, FetchResult result) {
        this.kind = 2;
        this.payload = config;
        this.time = time;
        this.owner = result;
    }

    public DelayedTask(Owner self, Action action, Scheduler scheduler, long time) {
        this.kind = 3;
        this.payload = action;
        this.owner = scheduler;
        this.time = time;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                if (((CancellationToken) this.owner).cancelled) {
                    return;
                }
                long now = System.currentTimeMillis();
                long when = this.time;
                // time is an absolute System.currentTimeMillis value. A time already passed runs at once.
                if (when > now) {
                    try {
                        Thread.sleep(when - now);
                    } catch (InterruptedException e) {
                        // An interrupted sleep restores the flag, reports the exception and skips
                        // the task.
                        Thread.currentThread().interrupt();
                        ExceptionLogger.report(e);
                        return;
                    }
                }
                // Cancellation is checked again after the sleep, so a token cancelled while
                // waiting still stops the run.
                if (!((CancellationToken) this.owner).cancelled) {
                    ((Runnable) this.payload).run();
                    return;
                }

                return;
            }
            case 1: {
                long time = this.time;
                Tracker tracker = (Tracker) this.owner;
                Batch batch = (Batch) this.payload;

                tracker.dispatch(batch, false, time);
                // pending is cleared only after dispatch returns; the runner is then started, its
                // pending work flushed and a new TaskRunnable2 submitted, in that order.
                tracker.pending = null;
                TaskRunner taskRunner = ((AppServices) tracker.services).getTaskRunner();


                taskRunner.start();
                taskRunner.flushPending();
                TaskRunnable2 dispatchTask = new TaskRunnable2(taskRunner, null);
                taskRunner.submit(dispatchTask);

                return;
            }
            case 2: {
                UploadConfig uploadConfig = (UploadConfig)this.payload;
                uploadConfig.recordStart(this.time, "fetch_sgtm_batches");

                FetchResult fetchBatchesResponse = (FetchResult)this.owner;
                // A null result counts one failed fetch; a non-empty batch list counts its size,
                // for example 3 for three batches; an empty list leaves only the start record.
                if (fetchBatchesResponse == null) {
                    uploadConfig.recordCount("bundles_count_scheduled_for_upload", Collections.singletonMap("sgtm_client_failed_fetch", 1));
                } else {
                    List fetchedBatchIds = fetchBatchesResponse.batches;
                    if (!fetchedBatchIds.isEmpty()) {
                        uploadConfig.recordCount("bundles_count_scheduled_for_upload", Collections.singletonMap("sgtm_client_fetched_batches", fetchedBatchIds.size()));
                    }
                }

                return;
            }
            default: {
                ((Action) this.payload).run();
                long n = this.time;
                Scheduler scheduler = (Scheduler) this.owner;
                // Reschedule this same task to run again after the delay.
                ScheduledTask scheduledTask = new ScheduledTask(Executors.callable(this, null));
                ScheduledFuture schedule = scheduler.executor.schedule(scheduledTask, n, TimeUnit.MINUTES);
                FutureHolder future = new FutureHolder(scheduledTask, schedule);

                ListenerCallback listener = new ListenerCallback(future, (byte) 14);
                // Attached through DirectExecutor, so the listener runs on whichever thread
                // completes the future.
                future.addListener(listener, DirectExecutor.INSTANCE);

                return;

            }
        }
    }
}
