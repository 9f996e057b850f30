/*
 * Listener that turns a finished client task into a ResultPayload and posts it, with what 18, to
 * the owning handle's handler. It drops the report when the handle is disconnected, the shared
 * tracking config is disabled, the client is absent or not a GmsClientBase, or a per-client retry
 * policy rejects the code. Timing fields are filled only when a positive duration was given, and
 * startMs must come from SystemClock.elapsedRealtime because the elapsed time is measured against
 * that clock.
 */
package unnamed;

import android.os.Handler;
import android.os.SystemClock;

import com.google.android.gms.common.api.Status;

public final class ResultReporter implements ResultListener {
    public final ClientHandle owner;
    public final char sessionKey;
    public final ClientKey key;
    public final long durationMs;
    public final long startMs;

    public ResultReporter(ClientHandle owner, int sessionKey, ClientKey key, long durationMs, long startMs) {
        this.owner = owner;
        // Stored as a char, so only the low 16 bits survive: 65537 becomes 1.
        this.sessionKey = (char) sessionKey;
        this.key = key;
        this.durationMs = durationMs;
        this.startMs = startMs;
    }
    /**
     * Returns the client's policy only when it is enabled, the code passes its filter and attempts
     * stay below count. An allow list wins over an exclude list: allowedIds {7, 9} accept code 9
     * and reject 8, while without an allow list excludedIds {8} reject only 8.
     */
    public static ParcelableOptions resolveRetryPolicy(ClientEntry clientEntry, GmsClientBase client, int errorCode) {
        ClientConfig clientConfig = client.config;
        ParcelableOptions drsOptions = (clientConfig == null) ? null : clientConfig.retryPolicy;
        if (drsOptions == null || !drsOptions.enabled) {
            return null;
        }
        int[] allowedIds = drsOptions.allowedIds;
        int i;
        if (allowedIds != null) {
            for (i = 0; i < allowedIds.length; i++) {
                if (allowedIds[i] == errorCode) {
                    break;
                }
            }
            if (i >= allowedIds.length) {
                return null;
            }
        } else {
            int[] excludedIds = drsOptions.excludedIds;
            if (excludedIds != null) {
                for (i = 0; i < excludedIds.length; i++) {
                    if (excludedIds[i] == errorCode) {
                        return null;
                    }
                }
            }
        }
        // Example: count 3 allows attempts 0 to 2; at attempts 3 the result is null.
        return clientEntry.attempts < drsOptions.count ? drsOptions : null;
    }

    @Override
    public final void onResult(CancelSignal result) {
        ClientHandle handle = this.owner;

        if (!handle.isConnected()) return;

        ParcelableConfig trackingConfig = (ParcelableConfig) ActivityWrapper.getInstance().config;
        // A missing tracking config is not a stop; defaults are used further down instead.
        if (trackingConfig != null && !trackingConfig.enabled) return;

        ClientEntry entry = (ClientEntry) handle.clients.get(this.key);
        if (entry == null) return;

        ScopedGmsClient scopedClient = entry.client;
        if (!(scopedClient instanceof GmsClientBase)) return;
        GmsClientBase client = (GmsClientBase) scopedClient;

        boolean includeRealTime = (this.durationMs > 0);
        int sessionId = 0;
        int statusCode;
        int statusSubCode;
        int retryThreshold;
        int maxRetries;

        short clientMode = client.mode;
        if (trackingConfig != null) {
            includeRealTime &= trackingConfig.retryable;
            statusSubCode = trackingConfig.timeout;
            retryThreshold = trackingConfig.delay;
            maxRetries = trackingConfig.attempt;
            ClientConfig clientConfig = client.config;
            // With a client config and no resolution in progress, the per-client policy decides
            // whether anything is sent and replaces the threshold with its count and the timing
            // flag with its visible flag.
            if (clientConfig != null && !client.isResolving()) {
                ParcelableOptions drsOptions = resolveRetryPolicy(entry, client, this.sessionKey);
                if (drsOptions == null) {
                    return;
                }
                includeRealTime = drsOptions.visible && this.durationMs > 0;
                retryThreshold = drsOptions.count;
            }

        } else {
            // Defaults used when no tracking config exists: 5000, 100 and 0 retries.
            statusSubCode = 5000;
            retryThreshold = 100;
            maxRetries = 0;
        }

        boolean success = result.isSuccess();
        // Status mapping: success gives 0, a cancelled task 100 with id -1, an ApiFailure its own
        // status code and resolution code, and any other exception 101.
        if (success) {
            statusCode = 0;
        } else {
            if (((TaskSource) result).cancelled) {
                statusCode = 100;
                sessionId = -1;
            } else {
                Exception exception = result.getException();
                if (exception instanceof ApiFailure) {
                    Status status = ((ApiFailure) exception).status;
                    statusCode = status.c;
                    ErrorResolution resolution = status.M;
                    sessionId = resolution != null ? resolution.code : -1;
                } else {
                    statusCode = 101;
                    sessionId = -1;
                }
            }
        }

        long systemTime = 0L;
        long duration = 0L;
        int realTimeMs = -1;

        if (includeRealTime) {
            duration = this.durationMs;
            systemTime = System.currentTimeMillis();
            long endTime = SystemClock.elapsedRealtime();
            // The int cast truncates elapsed times beyond about 24 days.
            realTimeMs = (int)(endTime - this.startMs);
        }

        char curSessionId = this.sessionKey;
        ResultPayload payload = new ResultPayload(curSessionId, statusCode, sessionId, duration, systemTime, null, null, clientMode, realTimeMs);
        ResultMessage message = new ResultMessage(payload, maxRetries, statusSubCode, retryThreshold);
        Handler handler = handle.handler;
        handler.sendMessage(handler.obtainMessage(18, message));
    }

}
