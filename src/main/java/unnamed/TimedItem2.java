/*
 * Abstract base that holds a scheduled job's id, state, timing, retry and worker fields, all final
 * and set once by the constructor.
 */
package unnamed;

import androidx.work.BackoffPolicy;
import androidx.work.WorkInfo;

public abstract class TimedItem2 implements Comparable {
    public final String id;
    public final WorkInfo.State state;
    public final long enqueueTime;
    public final int runAttemptCount;
    public final long scheduledTime;
    public final BackoffPolicy backoffPolicy;
    public final String workerClassName;
    public final String inputMergerClassName;
    public final long delayDuration;
    public final long periodCount;
    public final boolean runInForeground;


    public TimedItem2(String id, WorkInfo.State state, long enqueueTime, int runAttemptCount,
                      long scheduledTime, BackoffPolicy backoffPolicy, String workerClassName, String inputMergerClassName,
                      long delayDuration, long periodCount, boolean runInForeground) {
        this.id = id;
        this.state = state;
        this.enqueueTime = enqueueTime;
        this.runAttemptCount = runAttemptCount;
        this.scheduledTime = scheduledTime;
        this.backoffPolicy = backoffPolicy;
        this.workerClassName = workerClassName;
        this.inputMergerClassName = inputMergerClassName;
        this.delayDuration = delayDuration;
        this.periodCount = periodCount;
        this.runInForeground = runInForeground;
    }

    @Override
    public final int compareTo(Object other) {
        Long otherTime = (Long) other;
        // With scheduledTime 500, comparing to 300 gives 1, to 700 gives -1 and to 500 gives 0.
        if (this.scheduledTime > otherTime) {
            return 1;
        }
        if (this.scheduledTime < otherTime) {
            return -1;
        }
        return 0;
    }
}
