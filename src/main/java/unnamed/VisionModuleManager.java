/*
 * Vision module manager that starts two background tasks at construction, records the remote
 * module version, and throttles event logging per key. maybeLog checks and stamps a per-key time
 * map, then hands the event and a model hash to a background log task. The hash is the model
 * task's result once that task has succeeded, and otherwise a hash of the module name. percentile
 * picks a nearest-rank element from a list of longs.
 */
package unnamed;

import android.content.Context;
import android.os.SystemClock;

import com.google.android.gms.dynamite.DynamiteModule;
import com.google.android.gms.tasks.Task;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

public final class VisionModuleManager {

    public static ModuleCache cache;
    public static final ImmutableMap moduleNames;
    public final HashMap lastLogTimes = new HashMap();
    public final HashMap cachedValues = new HashMap();
    public final String packageName;
    public final String appCertificate;
    public final ClientOptions clientOptions;
    public final ConfigProvider configProvider;
    public final String moduleName;
    public final Task modelSupplier;
    public final Task barcodeSupplier;
    public final int moduleVersion;

    static {
        Object[] entries = {"optional-module-barcode", "com.google.android.gms.vision.barcode"};
        Objects.requireNonNull(entries[0]);
        Objects.requireNonNull(entries[1]);
        moduleNames = new ImmutableMap(entries, (byte) 0);
    }

    public VisionModuleManager(Context context, ClientOptions clientOptions, ConfigProvider configProvider, String moduleName) {
        this.packageName = context.getPackageName();
        this.appCertificate = CertificateHash.fromContext(context);
        this.clientOptions = clientOptions;
        this.configProvider = configProvider;
        ModuleRegistry.prepare();
        this.moduleName = moduleName;
        AsyncSupport.ensureStarted();
        this.modelSupplier = AsyncSupport.submit(new ManagerTask(this, (byte) 7));
        AsyncSupport.ensureStarted();

        this.barcodeSupplier = AsyncSupport.submit(new OptionsTask(clientOptions, (byte) 2));

        // Only names present in moduleNames get a remote version from DynamiteModule; any other
        // name records -1.
        this.moduleVersion = moduleNames.containsKey(moduleName) ? DynamiteModule.getRemoteVersion(context, (String) moduleNames.get(moduleName)) : -1;
    }

    // Logs the event for the key at most once every 30 seconds.
    public final void maybeLog(EventSupplier resultObserver, ScanLogEvent key) {
        // elapsedRealtime is monotonic, so wall-clock changes do not affect throttling.
        long elapsedRealtime = SystemClock.elapsedRealtime();
        if (!this.shouldLog(key, elapsedRealtime)) return;

        // The time is stamped before the event is built, so even if getEvent throws, this key
        // stays suppressed for the next 30 seconds.
        this.lastLogTimes.put(key, elapsedRealtime);
        EventRecord event = resultObserver.getEvent();
        String modelHash = this.getModelHash();
        AsyncSupport.execute(1, new LogTask(this, event, key, modelHash, (byte)13, false));
    }

    public final boolean shouldLog(ScanLogEvent key, long timestamp) {
        // The gap must be strictly greater than 30000 ms. With a last log at 10000, a call at
        // 40000 is skipped and one at 40001 logs. A key never logged before always logs.
        return this.lastLogTimes.get(key) == null || timestamp - (Long)this.lastLogTimes.get(key) > 30000L;
    }
    public final String getModelHash() {
        // Falls back while the task is unfinished or has failed, so early calls use the name hash.
        if (this.modelSupplier.isSuccessful()) {
            return (String)this.modelSupplier.getResult();
        }

        return NameHasher.INSTANCE.hash(this.moduleName);
    }

    public static long percentile(ArrayList list, double percent) {
        // Nearest rank: 50 percent of 10 elements gives ceil(5.0) - 1 = index 4, and 0 percent
        // clamps to index 0. An empty list makes get(0) throw, and elements must be Long.
        return (Long) list.get(Math.max((int)Math.ceil(percent / (double)100.0F * (double)list.size()) - 1, 0));
    }
}
