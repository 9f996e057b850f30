/*
 * Three shared instances differ only in kind, which chooses the measurement flag that get reads
 * and its default. resolve asks the provider for a remote version first and falls back to a local
 * version, and it ignores kind just as onCheckFailed does.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import java.util.List;

// Switch controlled flag providers for different feature sets
public final class FeatureCheck implements FlagProvider,FlagResolver,FailureListener {
    public final byte kind;
    public static final FeatureCheck ATTRIBUTION_TTL = new FeatureCheck((byte) 0);
    public static final FeatureCheck SESSION_INTERVAL = new FeatureCheck((byte) 1);
    public static final FeatureCheck NOTIFY_DELAY = new FeatureCheck((byte) 2);

    public FeatureCheck(byte kind){
        this.kind = kind;
    }
    @Override
    public void onCheckFailed(Exception exc) {
        Log.e("OptionalModuleUtils", "Failed to check feature availability", exc);
    }
    @Override
    public CheckResult resolve(Context context, String str, FeatureProvider featureProvider) {
        // A nonzero remote version ends with code 1 and skips the local lookup. Otherwise the
        // local value is stored, and code becomes -1 when it is nonzero. For example, remote 0 and
        // local 5 give value 5 and code -1, while both zero leave code at its initial value.
        CheckResult checkResult = new CheckResult();
        int available = featureProvider.getRemoteVersion(context, str, true);
        checkResult.available = available;
        if (available != 0) {
            checkResult.code = 1;
            return checkResult;
        }
        int checkInt = featureProvider.getLocalVersion(context, str);
        checkResult.value = checkInt;
        if (checkInt != 0) {
            checkResult.code = -1;
        }
        return checkResult;
    }

    // Gets flag value depending on type of feature
    @Override
    public Object get(){
        List definitions;
        switch (kind){
            case 0:
                definitions = MeasurementFlags.definitions;
                Flags.supplier.get();
                // Default 604800000 ms is 7 days; the default for kind 1 is 3600000 ms, one hour.
                return (Long) FlagRegistry.INSTANCE.longFlag(66, 604800000L, "measurement.sdk.attribution.cache.ttl").get();
            case 1:
                definitions = MeasurementFlags.definitions;
                Flags.supplier.get();
                return (Long) FlagRegistry.INSTANCE.longFlag(13, 3600000L, "measurement.session.engagement_interval").get();
            default:
                definitions = MeasurementFlags.definitions;
                Flags.supplier.get();
                long notifAppDelay = (Long) FlagRegistry.INSTANCE.longFlag(
                        29,
                        3000L,
                        "measurement.rb.attribution.notify_app_delay_millis"
                ).get();
                // Kind 2 returns an Integer rather than a Long, narrowing the 3000 ms default.
                // Values above Integer.MAX_VALUE would wrap.
                return (int)notifAppDelay;
        }
    }
}
