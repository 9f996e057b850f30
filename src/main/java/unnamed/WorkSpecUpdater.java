/*
 * Rewrites a stored work spec when run, taking runtime state from the current spec and everything
 * else from the new one. The merged spec is written through the work DAO. Then two steps run for
 * workSpecId on the tag DAO: a CancelQueryCallable with code 23, followed by inserting the given
 * ids as tags. When shouldReschedule is false, the last enqueue time is set to -1 and a
 * CancelQueryCallable with code 9 runs on the progress DAO. Each runInTransaction call opens its
 * own transaction.
 */
package unnamed;

import androidx.work.impl.WorkDatabase;

import java.util.LinkedHashSet;
import java.util.List;

public final class WorkSpecUpdater implements Runnable {

    public final List tags;
    public final WorkDatabase database;
    public final WorkSpec newWorkSpec;
    public final boolean shouldReschedule;
    public final String workSpecId;
    public final LinkedHashSet workSpecIds;
    public final WorkSpec workSpec;

    public WorkSpecUpdater(WorkDatabase database,
                           String workSpecId,
                           WorkSpec workSpec,
                           WorkSpec newWorkSpec,
                           List tags,
                           LinkedHashSet workSpecIds,
                           boolean shouldReschedule,
                           WorkProcessor processor) {
        this.database = database;
        this.workSpecId = workSpecId;
        this.workSpec = workSpec;
        this.newWorkSpec = newWorkSpec;
        this.tags = tags;
        this.workSpecIds = workSpecIds;
        this.shouldReschedule = shouldReschedule;
    }


    @Override
    public final void run() {

        WorkDatabase database2 = this.database;
        WorkDao workDao = database2.w();
        WorkTagDao workTagDao = database2.x();
        WorkSpec workSpec = this.workSpec;
        // The new spec takes state, enqueue time, backoff policy, run attempt count, backoff delay and
        // period count from the current spec; generation goes up by one.
        WorkSpec copy2 = WorkSpec.copy(
                this.newWorkSpec,
                null,
                workSpec.state,
                null,
                workSpec.generation + 1,
                workSpec.lastEnqueueTime,
                workSpec.backoffPolicy,
                workSpec.runAttemptCount,
                workSpec.backoffDelayDuration,
                workSpec.periodCount,
                29613053
        );
        WorkSpec workSpec2 = this.newWorkSpec;

        // When the new spec's periodCount is 1, its own backoff delay replaces the copied one and
        // the copied periodCount goes up by one, so a current periodCount of 3 becomes 4.
        if (workSpec2.periodCount == 1) {
            copy2.backoffDelayDuration = workSpec2.backoffDelayDuration;
            copy2.periodCount++;
        }
        // Tags are merged into the copy before the write, so the stored spec carries them.
        WorkSpec workSpec3 = WorkSpecUtils.mergeTags(this.tags, copy2);
        // getClass() throws NullPointerException on a null DAO before any transaction starts.
        workDao.getClass();
        DbQueryHelper.runInTransaction(workDao.db, false, true, new UpdateWorkSpecTask(workDao, workSpec3));

        workTagDao.getClass();
        String str = this.workSpecId;
        str.getClass();

        DbQueryHelper.runInTransaction(workTagDao.db, false, true, new CancelQueryCallable(
                str,
                (byte) 23
        ));

        // Runs outside runInTransaction, after the tag query for the same id.
        workTagDao.insertTags(str, this.workSpecIds);
        if (!this.shouldReschedule) {
            // -1 is written as the last enqueue time for this id.
            workDao.setLastEnqueueTime(-1L, str);
            WorkProgressDao workProgressDao = database2.v();
            workProgressDao.getClass();
            DbQueryHelper.runInTransaction(workProgressDao.db, false, true, new CancelQueryCallable(
                    str,
                    (byte) 9
            ));
        }
    }
}
