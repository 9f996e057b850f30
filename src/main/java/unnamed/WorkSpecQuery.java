/*
 * Function whose kind byte, fixed at construction, picks between two uses of the stored cutoff.
 * Kind 0 writes the cutoff to the given LongWriter under LongWriterTarget.INSTANCE and returns
 * null. Any other kind treats the argument as an SqlConnection and returns the workspec rows whose
 * last_enqueue_time is at or after the cutoff and whose state code is 2, 3 or 5, newest first,
 * each mapped to a WorkSpec with its Constraints. The statement is closed whether mapping succeeds
 * or throws. Every throwable, checked or not, leaves invoke unchanged through rethrow.
 */
package unnamed;

import androidx.work.BackoffPolicy;
import androidx.work.Data;
import androidx.work.NetworkType;
import androidx.work.OutOfQuotaPolicy;
import androidx.work.WorkInfo;

import java.util.ArrayList;
import java.util.LinkedHashSet;

import kotlin.jvm.functions.Function1;

public final class WorkSpecQuery implements Function1 {
    public final byte kind;
    /**
     * Compared with >= in the query, so a row enqueued exactly at the cutoff is included.
     */
    public final long cutoff;

    public WorkSpecQuery(long cutoff, byte kind) {
        this.kind = kind;
        this.cutoff = cutoff;
    }

    @Override
    public final Object invoke(Object o) {
        try {
            switch (this.kind) {
                case 0:
                    ((LongWriter) o).write(LongWriterTarget.INSTANCE, this.cutoff);
                    return null;
                default:
                    SqlConnection connection = (SqlConnection) o;
                    // Sorted newest first: with rows enqueued at 100, 300 and 200 and a cutoff of
                    // 200, the result holds the rows at 300 then 200.
                    Statement compileStatement = connection.prepare("SELECT * FROM workspec WHERE last_enqueue_time >= ? AND state IN (2, 3, 5) ORDER BY last_enqueue_time DESC");
                    ArrayList arrayList;
                    try {
                        // Parameter indexes start at 1, so this binds the single ? in the WHERE
                        // clause.
                        compileStatement.bindLong(1, this.cutoff);
                        // Column positions are looked up by name once before the loop, so the
                        // mapping does not depend on the column order that SELECT * produces.
                        int columnIndexOf = ColumnIndexHelper.getColumnIndex(compileStatement, "id");
                        int columnIndexOf2 = ColumnIndexHelper.getColumnIndex(compileStatement, "state");
                        int columnIndexOf3 = ColumnIndexHelper.getColumnIndex(compileStatement, "worker_class_name");
                        int columnIndexOf4 = ColumnIndexHelper.getColumnIndex(compileStatement, "input_merger_class_name");
                        int columnIndexOf5 = ColumnIndexHelper.getColumnIndex(compileStatement, "input");
                        int columnIndexOf6 = ColumnIndexHelper.getColumnIndex(compileStatement, "output");
                        int columnIndexOf7 = ColumnIndexHelper.getColumnIndex(compileStatement, "initial_delay");
                        int columnIndexOf8 = ColumnIndexHelper.getColumnIndex(compileStatement, "interval_duration");
                        int columnIndexOf9 = ColumnIndexHelper.getColumnIndex(compileStatement, "flex_duration");
                        int columnIndexOf10 = ColumnIndexHelper.getColumnIndex(compileStatement, "run_attempt_count");
                        int columnIndexOf11 = ColumnIndexHelper.getColumnIndex(compileStatement, "backoff_policy");
                        int columnIndexOf12 = ColumnIndexHelper.getColumnIndex(compileStatement, "backoff_delay_duration");
                        int columnIndexOf13 = ColumnIndexHelper.getColumnIndex(compileStatement, "last_enqueue_time");
                        int columnIndexOf14 = ColumnIndexHelper.getColumnIndex(compileStatement, "minimum_retention_duration");
                        int columnIndexOf15 = ColumnIndexHelper.getColumnIndex(compileStatement, "schedule_requested_at");
                        int columnIndexOf16 = ColumnIndexHelper.getColumnIndex(compileStatement, "run_in_foreground");
                        int columnIndexOf17 = ColumnIndexHelper.getColumnIndex(compileStatement, "out_of_quota_policy");
                        int columnIndexOf18 = ColumnIndexHelper.getColumnIndex(compileStatement, "period_count");
                        int columnIndexOf19 = ColumnIndexHelper.getColumnIndex(compileStatement, "generation");
                        int columnIndexOf20 = ColumnIndexHelper.getColumnIndex(compileStatement, "next_schedule_time_override");
                        int columnIndexOf21 = ColumnIndexHelper.getColumnIndex(compileStatement, "next_schedule_time_override_generation");
                        int columnIndexOf22 = ColumnIndexHelper.getColumnIndex(compileStatement, "stop_reason");
                        int columnIndexOf23 = ColumnIndexHelper.getColumnIndex(compileStatement, "trace_tag");
                        int columnIndexOf24 = ColumnIndexHelper.getColumnIndex(compileStatement, "backoff_on_system_interruptions");
                        int columnIndexOf25 = ColumnIndexHelper.getColumnIndex(compileStatement, "required_network_type");
                        int columnIndexOf26 = ColumnIndexHelper.getColumnIndex(compileStatement, "required_network_request");
                        int columnIndexOf27 = ColumnIndexHelper.getColumnIndex(compileStatement, "requires_charging");
                        int columnIndexOf28 = ColumnIndexHelper.getColumnIndex(compileStatement, "requires_device_idle");
                        int columnIndexOf29 = ColumnIndexHelper.getColumnIndex(compileStatement, "requires_battery_not_low");
                        int columnIndexOf30 = ColumnIndexHelper.getColumnIndex(compileStatement, "requires_storage_not_low");
                        int columnIndexOf31 = ColumnIndexHelper.getColumnIndex(compileStatement, "trigger_content_update_delay");
                        int columnIndexOf32 = ColumnIndexHelper.getColumnIndex(compileStatement, "trigger_max_content_delay");
                        int columnIndexOf33 = ColumnIndexHelper.getColumnIndex(compileStatement, "content_uri_triggers");
                        // The list starts empty, so a query with no matching rows returns an empty
                        // list rather than null.
                        arrayList = new ArrayList();
                        // Each step moves to the next row and returns false after the last one.
                        while (compileStatement.step()) {
                            String id = compileStatement.getText(columnIndexOf);
                            // Enum-valued columns are stored as integers and mapped back through
                            // WorkTypeConverters. getLong results are narrowed to int, which wraps
                            // any value outside the int range.
                            WorkInfo.State state = WorkTypeConverters.intToState((int) compileStatement.getLong(columnIndexOf2));
                            String workerClassName = compileStatement.getText(columnIndexOf3);
                            String inputMergerClassName = compileStatement.getText(columnIndexOf4);
                            byte[] blob = compileStatement.getBlob(columnIndexOf5);
                            Data emptyData = Data.EMPTY;
                            // The input and output columns hold serialized Data, which
                            // Data.fromByteArray rebuilds.
                            Data input = Data.fromByteArray(blob);
                            Data output = Data.fromByteArray(compileStatement.getBlob(columnIndexOf6));
                            long initialDelay = compileStatement.getLong(columnIndexOf7);
                            long intervalDuration = compileStatement.getLong(columnIndexOf8);
                            long flexDuration = compileStatement.getLong(columnIndexOf9);
                            int runAttemptCount = (int) compileStatement.getLong(columnIndexOf10);
                            BackoffPolicy backoffPolicy = WorkTypeConverters.intToBackoffPolicy((int) compileStatement.getLong(columnIndexOf11));
                            long backoffDelayDuration = compileStatement.getLong(columnIndexOf12);
                            long lastEnqueueTime = compileStatement.getLong(columnIndexOf13);
                            long minimumRetentionDuration = compileStatement.getLong(columnIndexOf14);
                            long scheduleRequestedAt = compileStatement.getLong(columnIndexOf15);
                            // Boolean columns are stored as integers, and any non-zero value
                            // counts as true, so 2 also reads as true.
                            boolean runInForeground = ((int) compileStatement.getLong(columnIndexOf16)) != 0;
                            OutOfQuotaPolicy outOfQuotaPolicy = WorkTypeConverters.intToOutOfQuotaPolicy((int) compileStatement.getLong(columnIndexOf17));
                            int periodCount = (int) compileStatement.getLong(columnIndexOf18);
                            int generation = (int) compileStatement.getLong(columnIndexOf19);
                            long nextScheduleTimeOverride = compileStatement.getLong(columnIndexOf20);
                            int nextScheduleTimeOverrideGeneration = (int) compileStatement.getLong(columnIndexOf21);
                            int stopReason = (int) compileStatement.getLong(columnIndexOf22);
                            // isNull is checked before getText so that a SQL NULL trace tag
                            // becomes a Java null.
                            String traceTag = compileStatement.isNull(columnIndexOf23) ? null : compileStatement.getText(columnIndexOf23);
                            // This column has three states: NULL gives a null Boolean, 0 gives
                            // false, and any other number gives true.
                            Integer backoffOnSystemInterruptionsValue = compileStatement.isNull(columnIndexOf24) ? null : Integer.valueOf((int) compileStatement.getLong(columnIndexOf24));
                            Boolean backoffOnSystemInterruptions = backoffOnSystemInterruptionsValue != null ? Boolean.valueOf(backoffOnSystemInterruptionsValue.intValue() != 0) : null;
                            NetworkType requiredNetworkType = WorkTypeConverters.intToNetworkType((int) compileStatement.getLong(columnIndexOf25));
                            // The network request and the content URI triggers are stored as blobs
                            // and decoded by the converters.
                            NetworkRequestSpec requiredNetworkRequest = WorkTypeConverters.bytesToNetworkRequest(compileStatement.getBlob(columnIndexOf26));
                            boolean requiresCharging = ((int) compileStatement.getLong(columnIndexOf27)) != 0;
                            boolean requiresDeviceIdle = ((int) compileStatement.getLong(columnIndexOf28)) != 0;
                            boolean requiresBatteryNotLow = ((int) compileStatement.getLong(columnIndexOf29)) != 0;
                            boolean requiresStorageNotLow = ((int) compileStatement.getLong(columnIndexOf30)) != 0;
                            long triggerContentUpdateDelay = compileStatement.getLong(columnIndexOf31);
                            long triggerMaxContentDelay = compileStatement.getLong(columnIndexOf32);
                            LinkedHashSet contentUriTriggers = WorkTypeConverters.bytesToContentUriTriggers(compileStatement.getBlob(columnIndexOf33));
                            // Arguments are positional, so their order must match the Constraints
                            // constructor: network request, network type, four flags, two delays,
                            // then the triggers.
                            Constraints constraints = new Constraints(requiredNetworkRequest, requiredNetworkType, requiresCharging, requiresDeviceIdle, requiresBatteryNotLow, requiresStorageNotLow, triggerContentUpdateDelay, triggerMaxContentDelay, contentUriTriggers);
                            // The same applies here: values follow the WorkSpec constructor's
                            // parameter order, not the order of the lookups above.
                            arrayList.add(new WorkSpec(id, state, workerClassName, inputMergerClassName, input, output, initialDelay, intervalDuration, flexDuration, constraints, runAttemptCount, backoffPolicy, backoffDelayDuration, lastEnqueueTime, minimumRetentionDuration, scheduleRequestedAt, runInForeground, outOfQuotaPolicy,
                                    periodCount, generation, nextScheduleTimeOverride, nextScheduleTimeOverrideGeneration, stopReason, traceTag, backoffOnSystemInterruptions));
                        }
                    } finally {
                        // Closing happens in finally, so the statement is released even when a
                        // converter throws partway through a row; in that case the partial list is
                        // discarded.
                        compileStatement.close();
                    }
                    return arrayList;
            }
        } catch (Throwable th) {
            // Function1.invoke declares no checked exceptions, so every throwable is rethrown
            // unchanged rather than wrapped.
            throw rethrow(th);
        }
    }

    /**
     * The cast to T is erased, so the original throwable is thrown as is; the return type only
     * allows throw rethrow(...).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable th) throws T {
        throw (T) th;
    }
}
