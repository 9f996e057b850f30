package unnamed;

import androidx.work.BackoffPolicy;
import androidx.work.NetworkType;
import androidx.work.OutOfQuotaPolicy;
import androidx.work.WorkInfo;

import java.util.LinkedHashSet;

/**
 * Converts the column values of the workspec table; the enum codes are WorkManager's own.
 */
public final class WorkTypeConverters {
    public static WorkInfo.State intToState(int value) {
        return androidx.work.impl.model.WorkTypeConverters.intToState(value);
    }

    public static BackoffPolicy intToBackoffPolicy(int value) {
        return androidx.work.impl.model.WorkTypeConverters.intToBackoffPolicy(value);
    }

    public static OutOfQuotaPolicy intToOutOfQuotaPolicy(int value) {
        return androidx.work.impl.model.WorkTypeConverters.intToOutOfQuotaPolicy(value);
    }

    public static NetworkType intToNetworkType(int value) {
        return androidx.work.impl.model.WorkTypeConverters.intToNetworkType(value);
    }

    /** A null or empty blob means no network request. */
    public static NetworkRequestSpec bytesToNetworkRequest(byte[] bytes) {
        return bytes == null || bytes.length == 0 ? null : new NetworkRequestSpec(bytes);
    }

    public static LinkedHashSet bytesToContentUriTriggers(byte[] bytes) {
        return new LinkedHashSet(androidx.work.impl.model.WorkTypeConverters.byteArrayToSetOfTriggers(bytes));
    }
}
