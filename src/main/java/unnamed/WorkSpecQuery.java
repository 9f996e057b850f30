package unnamed;

import java.util.ArrayList;
import java.util.LinkedHashSet;

/**
 * Runs one of two operations chosen by kind. Both use cutoff as their only parameter.
 */
public final class WorkSpecQuery implements ExecutionContext {
    public final byte kind;
    public final long cutoff;

    public WorkSpecQuery(long cutoff, byte kind) {
        this.kind = kind;
        this.cutoff = cutoff;
    }

    @Override
    public final Object invoke(Object o) {
        try {
            byte kind = this.kind;
            long cutoff = this.cutoff;
            // Kind 0 writes cutoff to the given LongWriter and returns null. Any other kind treats
            // the argument as an SqlConnection and returns a list of WorkSpec.
            switch (kind) {
                case 0:
                    ((LongWriter) o).write(LongWriterTarget.INSTANCE, cutoff);
                    return null;
                default:
                    SqlConnection connection = (SqlConnection) o;
                    // Selects rows enqueued at or after cutoff whose state code is 2, 3 or 5,
                    // newest first. With no matching row the result is an empty list, never null.
                    SqlStatement compileStatement = connection.prepare("SELECT * FROM workspec WHERE last_enqueue_time >= ? AND state IN (2, 3, 5) ORDER BY last_enqueue_time DESC");
                    ArrayList arrayList;
                    try {
                        // Parameter indices start at 1. This binds the single placeholder.
                        compileStatement.bindLong(1, cutoff);
                        // Columns are looked up by name, so the column order of SELECT * does not
                        // matter to the reads below.
                        int columnIndexOf = ColumnIndexHelper.columnIndexOf(compileStatement, "id");
                        int columnIndexOf2 = ColumnIndexHelper.columnIndexOf(compileStatement, "state");
                        int columnIndexOf3 = ColumnIndexHelper.columnIndexOf(compileStatement, "worker_class_name");
                        int columnIndexOf4 = ColumnIndexHelper.columnIndexOf(compileStatement, "input_merger_class_name");
                        int columnIndexOf5 = ColumnIndexHelper.columnIndexOf(compileStatement, "input");
                        int columnIndexOf6 = ColumnIndexHelper.columnIndexOf(compileStatement, "output");
                        int columnIndexOf7 = ColumnIndexHelper.columnIndexOf(compileStatement, "initial_delay");
                        int columnIndexOf8 = ColumnIndexHelper.columnIndexOf(compileStatement, "interval_duration");
                        int columnIndexOf9 = ColumnIndexHelper.columnIndexOf(compileStatement, "flex_duration");
                        int columnIndexOf10 = ColumnIndexHelper.columnIndexOf(compileStatement, "run_attempt_count");
                        int columnIndexOf11 = ColumnIndexHelper.columnIndexOf(compileStatement, "backoff_policy");
                        int columnIndexOf12 = ColumnIndexHelper.columnIndexOf(compileStatement, "backoff_delay_duration");
                        int columnIndexOf13 = ColumnIndexHelper.columnIndexOf(compileStatement, "last_enqueue_time");
                        int columnIndexOf14 = ColumnIndexHelper.columnIndexOf(compileStatement, "minimum_retention_duration");
                        int columnIndexOf15 = ColumnIndexHelper.columnIndexOf(compileStatement, "schedule_requested_at");
                        int columnIndexOf16 = ColumnIndexHelper.columnIndexOf(compileStatement, "run_in_foreground");
                        int columnIndexOf17 = ColumnIndexHelper.columnIndexOf(compileStatement, "out_of_quota_policy");
                        int columnIndexOf18 = ColumnIndexHelper.columnIndexOf(compileStatement, "period_count");
                        int columnIndexOf19 = ColumnIndexHelper.columnIndexOf(compileStatement, "generation");
                        int columnIndexOf20 = ColumnIndexHelper.columnIndexOf(compileStatement, "next_schedule_time_override");
                        int columnIndexOf21 = ColumnIndexHelper.columnIndexOf(compileStatement, "next_schedule_time_override_generation");
                        int columnIndexOf22 = ColumnIndexHelper.columnIndexOf(compileStatement, "stop_reason");
                        int columnIndexOf23 = ColumnIndexHelper.columnIndexOf(compileStatement, "trace_tag");
                        int columnIndexOf24 = ColumnIndexHelper.columnIndexOf(compileStatement, "backoff_on_system_interruptions");
                        int columnIndexOf25 = ColumnIndexHelper.columnIndexOf(compileStatement, "required_network_type");
                        int columnIndexOf26 = ColumnIndexHelper.columnIndexOf(compileStatement, "required_network_request");
                        int columnIndexOf27 = ColumnIndexHelper.columnIndexOf(compileStatement, "requires_charging");
                        int columnIndexOf28 = ColumnIndexHelper.columnIndexOf(compileStatement, "requires_device_idle");
                        int columnIndexOf29 = ColumnIndexHelper.columnIndexOf(compileStatement, "requires_battery_not_low");
                        int columnIndexOf30 = ColumnIndexHelper.columnIndexOf(compileStatement, "requires_storage_not_low");
                        int columnIndexOf31 = ColumnIndexHelper.columnIndexOf(compileStatement, "trigger_content_update_delay");
                        int columnIndexOf32 = ColumnIndexHelper.columnIndexOf(compileStatement, "trigger_max_content_delay");
                        int columnIndexOf33 = ColumnIndexHelper.columnIndexOf(compileStatement, "content_uri_triggers");
                        arrayList = new ArrayList();
                        // Each step advances one row. Rows are added in the order the query
                        // returns them, so the list stays newest first.
                        while (compileStatement.step()) {
                            String id = compileStatement.getText(columnIndexOf);
                            WorkState state = WorkTypeConverters.intToState((int) compileStatement.getLong(columnIndexOf2));
                            String workerClassName = compileStatement.getText(columnIndexOf3);
                            String inputMergerClassName = compileStatement.getText(columnIndexOf4);
                            byte[] blob = compileStatement.getBlob(columnIndexOf5);
                            WorkData emptyData = WorkData.EMPTY;
                            WorkData input = WorkDataSerializer.fromByteArray(blob);
                            WorkData output = WorkDataSerializer.fromByteArray(compileStatement.getBlob(columnIndexOf6));
                            long initialDelay = compileStatement.getLong(columnIndexOf7);
                            long intervalDuration = compileStatement.getLong(columnIndexOf8);
                            long flexDuration = compileStatement.getLong(columnIndexOf9);
                            int runAttemptCount = (int) compileStatement.getLong(columnIndexOf10);
                            BackoffPolicy backoffPolicy = WorkTypeConverters.intToBackoffPolicy((int) compileStatement.getLong(columnIndexOf11));
                            long backoffDelayDuration = compileStatement.getLong(columnIndexOf12);
                            long lastEnqueueTime = compileStatement.getLong(columnIndexOf13);
                            long minimumRetentionDuration = compileStatement.getLong(columnIndexOf14);
                            long scheduleRequestedAt = compileStatement.getLong(columnIndexOf15);
                            // Booleans are stored as integers: 0 is false and any other value is
                            // true.
                            boolean runInForeground = ((int) compileStatement.getLong(columnIndexOf16)) != 0;
                            OutOfQuotaPolicy outOfQuotaPolicy = WorkTypeConverters.intToOutOfQuotaPolicy((int) compileStatement.getLong(columnIndexOf17));
                            int periodCount = (int) compileStatement.getLong(columnIndexOf18);
                            int generation = (int) compileStatement.getLong(columnIndexOf19);
                            long nextScheduleTimeOverride = compileStatement.getLong(columnIndexOf20);
                            int nextScheduleTimeOverrideGeneration = (int) compileStatement.getLong(columnIndexOf21);
                            int stopReason = (int) compileStatement.getLong(columnIndexOf22);
                            // trace_tag and backoff_on_system_interruptions are the only columns
                            // checked for SQL NULL. The others are read as if present.
                            String traceTag = compileStatement.isNull(columnIndexOf23) ? null : compileStatement.getText(columnIndexOf23);
                            Integer backoffOnSystemInterruptionsValue = compileStatement.isNull(columnIndexOf24) ? null : Integer.valueOf((int) compileStatement.getLong(columnIndexOf24));
                            // SQL NULL stays null rather than becoming false. For example, 0 gives
                            // FALSE, 3 gives TRUE and NULL gives null.
                            Boolean backoffOnSystemInterruptions = backoffOnSystemInterruptionsValue != null ? Boolean.valueOf(backoffOnSystemInterruptionsValue.intValue() != 0) : null;
                            NetworkType requiredNetworkType = WorkTypeConverters.intToNetworkType((int) compileStatement.getLong(columnIndexOf25));
                            NetworkRequestSpec requiredNetworkRequest = WorkTypeConverters.bytesToNetworkRequest(compileStatement.getBlob(columnIndexOf26));
                            boolean requiresCharging = ((int) compileStatement.getLong(columnIndexOf27)) != 0;
                            boolean requiresDeviceIdle = ((int) compileStatement.getLong(columnIndexOf28)) != 0;
                            boolean requiresBatteryNotLow = ((int) compileStatement.getLong(columnIndexOf29)) != 0;
                            boolean requiresStorageNotLow = ((int) compileStatement.getLong(columnIndexOf30)) != 0;
                            long triggerContentUpdateDelay = compileStatement.getLong(columnIndexOf31);
                            long triggerMaxContentDelay = compileStatement.getLong(columnIndexOf32);
                            LinkedHashSet contentUriTriggers = WorkTypeConverters.bytesToContentUriTriggers(compileStatement.getBlob(columnIndexOf33));
                            // The network, device and content-trigger columns are grouped into one
                            // Constraints value, which is passed to the WorkSpec.
                            Constraints constraints = new Constraints(requiredNetworkRequest, requiredNetworkType, requiresCharging, requiresDeviceIdle, requiresBatteryNotLow, requiresStorageNotLow, triggerContentUpdateDelay, triggerMaxContentDelay, contentUriTriggers);
                            arrayList.add(new WorkSpec(id, state, workerClassName, inputMergerClassName, input, output, initialDelay, intervalDuration, flexDuration, constraints, runAttemptCount, backoffPolicy, backoffDelayDuration, lastEnqueueTime, minimumRetentionDuration, scheduleRequestedAt, runInForeground, outOfQuotaPolicy,
                                    periodCount, generation, nextScheduleTimeOverride, nextScheduleTimeOverrideGeneration, stopReason, traceTag, backoffOnSystemInterruptions));
                        }
                    } finally {
                        // Closed in finally so the statement is released even when a column read
                        // or conversion throws.
                        compileStatement.close();
                    }
                    return arrayList;
            }
        } catch (Throwable th) {
            // Rethrows the original throwable unchanged, checked or not, instead of wrapping it.
            throw rethrow(th);
        }
    }

    /**
     * Because of erasure the cast to T is unchecked, so any throwable escapes without a throws
     * clause. The RuntimeException return type only lets callers write throw rethrow(th).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable th) throws T {
        throw (T) th;
    }
}
