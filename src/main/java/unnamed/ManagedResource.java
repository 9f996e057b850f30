/*
 * Holds three untyped slots (first, second, third) and a started flag whose meaning depends on
 * which constructor built the object, so each group of methods only works on an instance made by
 * its matching constructor. One form runs tasks one at a time across executors, with queued tasks
 * waiting in a deque under a lock. Others build a typed array from a list, hand out a disk cache
 * entry's file to its editor, and read the messaging auto-init setting once and cache it. Still
 * others cache one preference string, or wrap and cache type-3 tracks from another source per id.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.opengl.Matrix;
import android.os.BaseBundle;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;

import com.google.firebase.messaging.FirebaseMessaging;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Array;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.concurrent.Executor;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.atomic.AtomicReference;
import java.util.concurrent.locks.ReentrantLock;

public final class ManagedResource implements TrackSource {

    public final Object first;
    public Object second;
    public Object third;
    public boolean started;

    /**
     * Kind 8 sets up serial-execution state: a lock object, a deque of waiting tasks and an atomic
     * reference. Any other kind gets two 4x4 float matrices and an OrientationState.
     */
    public ManagedResource(byte kind) {
        switch (kind) {
            case 8:
                first = new Object();
                second = new ArrayDeque<>();
                third = new AtomicReference<>();
                return;
            default:
                first = new float[16];
                second = new float[16];
                third = new OrientationState();
                return;
        }
    }

    // Builds a rotation about the Y axis from entries 8 and 10 of the given matrix.
    public static void computeRotationMatrix(float[] rotationMatrix, float[] deviceRotationMatrix) {
        Matrix.setIdentityM(rotationMatrix, 0);

        // normK is the length of the (m[8], m[10]) pair, so the result has cos²+sin²=1. Example:
        // m[10]=3 and m[8]=4 give normK 5, so entries 0 and 10 become 0.6, entry 2 becomes 0.8 and
        // entry 8 becomes -0.8. If both inputs are zero, every entry becomes NaN.
        float normK = (float) Math.sqrt(
            deviceRotationMatrix[10] * deviceRotationMatrix[10] +
            deviceRotationMatrix[8] * deviceRotationMatrix[8]
        );

        rotationMatrix[0] = deviceRotationMatrix[10] / normK;
        rotationMatrix[2] = deviceRotationMatrix[8] / normK;

        rotationMatrix[8] = -deviceRotationMatrix[8] / normK;
        rotationMatrix[10] = deviceRotationMatrix[10] / normK;
    }

    public void flush() throws IOException {
        ((DiskCache) third).flush(this, false);
    }

    /**
     * The flag is stored in started and picks the array type toObjectArray builds. true gives a
     * plain Object[]; false gives an array of itemType.
     */
    public ManagedResource(Class itemType, boolean includeNull) {
        second = new ArrayList<>();
        this.started = includeNull;
        first = itemType;
    }

    public Object[] toObjectArray() {
        ArrayList list = (ArrayList) this.second;
        if (started) {
            this.third = new Object[list.size()];
        }
        else {
            // The array's runtime component type is itemType, so storing a list element of another
            // type throws ArrayStoreException.
            this.third = (Object[]) Array.newInstance(
                (Class) this.first,
                list.size()
            );
        }

        for (int i = 0; i < list.size(); ++i) {
            // Placeholder entries leave their slot null, so indexes still match the list. The
            // result also replaces third on every call.
            if (!(list.get(i) instanceof Placeholder)) {
                ((Object[]) third)[i] = list.get(i);
            }
        }

        return (Object[]) third;
    }

    public File getFile() {
        // Locks the whole cache so the ownership check and the flag write happen together.
        synchronized ((DiskCache) third) {
            // Only the editor currently recorded on the entry may get its file.
            if (((CacheEntry) first).editor != ManagedResource.this) {
                throw new IllegalStateException();
            }
            // An entry that is not yet readable records that slot 0 has been written.
            if (!((CacheEntry) this.first).readable) {
                ((boolean[]) this.second)[0] = true;
            }
            File insertionFile = ((CacheEntry) this.first).fileAt(0);
            ((DiskCache) this.third).directory.mkdirs();
            return insertionFile;
        }
    }

    /**
     * Reads the setting at most once; started stays true afterwards, even when the read found
     * nothing.
     */
    public synchronized void initialize() {
        if (!this.started) {
            this.second = this.readAutoInitEnabled();

            // A null result means neither preferences nor manifest meta-data set the value. first
            // must then be an EventDispatcher at runtime, or the cast throws.
            if (this.second == null) {
                EventDispatcher dispatcher = (EventDispatcher) (EventSubscriber) this.first;
                dispatcher.enqueue(dispatcher.pending, new ExceptionLogger((byte) 3));
            }

            this.started = true;
        }
    }

    public synchronized boolean isAutoInitEnabled() {
        initialize();

        // An explicit setting takes precedence. Otherwise the answer comes from the app's
        // auto-init state, read under that state's lock.
        if (this.second != null) {
            return (Boolean) this.second;
        }

        boolean flag;
        AppInstance app = ((FirebaseMessaging) this.third).a;
        app.ensureNotDeleted();
        AutoInitState state = (AutoInitState) app.autoInit.get();
        synchronized (state) {
            flag = state.enabled;
        }
        return flag;
    }

    public Boolean readAutoInitEnabled() {
        AppInstance app = ((FirebaseMessaging) this.third).a;
        app.ensureNotDeleted();
        Context context = app.context;
        SharedPreferences sharedPreferences = context.getSharedPreferences("com.google.firebase.messaging", 0);
        // Stored preferences win over the manifest. Flag 128 is PackageManager.GET_META_DATA,
        // which is needed for metaData to be filled in.
        if (sharedPreferences.contains("auto_init")) {
            return sharedPreferences.getBoolean("auto_init", false);
        }
        try {
            PackageManager pm = context.getPackageManager();
            if (pm != null) {
                ApplicationInfo applicationInfo = pm.getApplicationInfo(context.getPackageName(), 128);
                if (applicationInfo != null) {
                    BaseBundle baseBundle = applicationInfo.metaData;
                    if (baseBundle != null && baseBundle.containsKey("firebase_messaging_auto_init_enabled")) {
                        return Boolean.valueOf(applicationInfo.metaData.getBoolean("firebase_messaging_auto_init_enabled"));
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException unused) {
        }
        // Reached when neither source has the key or the package name is not found.
        return null;
    }

    /**
     * Does nothing unless started is set, and clears the flag after posting, so a second call
     * posts nothing.
     */
    public void cancelPending() {
        if (this.started) {
            ((HandlerWrapper) this.third).post(new BluetoothReadTask(this, (byte) 4));
            this.started = false;
        }
    }

    public void execute(Runnable runnable, Executor executor) {
        synchronized (this.first) {
            // started means a task is already in flight, so new work waits in the deque. The first
            // caller submits outside the lock.
            if (this.started) {
                ((ArrayDeque) this.second).add(new ExecutorTask(runnable, executor));
                return;
            }
            this.started = true;
        }
        submitTask(runnable, executor);
    }

    public String getStoredToken() {
        if (!started) {
            started = true;
            // A missing key caches null, and later calls return it without re-reading.
            second = ((PreferenceStore) third).getPreferences().getString((String) first, null);
        }
        return (String) second;
    }

    public void setStoredToken(String token) {
        SharedPreferences.Editor editor = ((PreferenceStore) third).getPreferences().edit();
        editor.putString((String) first, token);
        // apply persists asynchronously; the cached copy is updated at once.
        editor.apply();
        second = token;
    }

    public void runNextTask() {
        ExecutorTask next;
        synchronized (first) {
            // An empty queue clears started, so the next execute call submits directly instead of
            // queuing.
            if (((ArrayDeque) second).isEmpty()) {
                started = false;
                return;
            }
            next = (ExecutorTask) ((ArrayDeque) second).remove();
        }

        submitTask(next.runnable, next.executor);
    }

    /** execute the task */
    public void submitTask(Runnable runnable, Executor executor) {
        try {
            executor.execute(new SubmitTask(this, runnable, (byte) 22));
        }
        catch (RejectedExecutionException unused) {
            // A rejected runnable is dropped and the next queued task is tried, so the queue keeps
            // moving.
            runNextTask();
        }
    }

    @Override
    public void invalidateAll() {
        SparseArray array = (SparseArray) third;

        ((TrackSource) first).invalidateAll();

        // started is set only once a type other than 3 or 5 has been requested. Only then are
        // cached wrappers marked invalidated.
        if (started) {
            for (int i = 0; i < array.size(); ++i) {
                ((TrackWrapper) array.valueAt(i)).invalidated = true;
            }
        }
    }

    @Override
    public TrackSink createWrapper(int id, int type) {
        SparseArray array = (SparseArray) third;
        TrackSource source = (TrackSource) first;

        // Example: createWrapper(1, 2) sets started and passes straight through. createWrapper(7,
        // 3) called twice returns the same cached wrapper.
        if (type != 3 && type != 5) {
            started = true;
        }

        if (type != 3) {
            return source.createWrapper(id, type);
        }

        TrackWrapper trackWrapper = (TrackWrapper) array.get(id);
        if (trackWrapper != null) {
            return trackWrapper;
        }

        trackWrapper = new TrackWrapper(source.createWrapper(id, type), (WrapperOptions) second);

        array.put(id, trackWrapper);
        return trackWrapper;
    }

    @Override
    public void setListener(SeekInfo seekInfo) {
        ((TrackSource) first).setListener(seekInfo);
    }

    public ManagedResource(PreferenceStore store, String key) {
        third = store;
        // The key must be non-empty.
        Validation.checkNotEmpty(key);
        first = key;
    }

    public ManagedResource(Scene scene, SceneNode node, NodeAttachment[] attachments, boolean started) {
        third = scene;
        first = node;
        second = attachments;
        this.started = started;
    }

    public ManagedResource(TrackSource source, WrapperOptions options) {
        first = source;
        second = options;
        third = new SparseArray<>();
    }

    public ManagedResource(Context context, Looper looper, Looper callbackLooper, StateListener listener) {
        // Keeps the application context. second bridges events to the listener on callbackLooper.
        first = context.getApplicationContext();
        third = new HandlerWrapper(new Handler(looper, null));
        second = new ThreadBridge(this, new HandlerWrapper(new Handler(callbackLooper, null)), listener);
    }

    public ManagedResource(SceneNode node, NodeKey key) {
        third = new NodeObserver(this, (byte) 2);
        second = node;
        first = key;
    }

    /**
     * A lock guarding two parallel arrays of the given size.
     */
    public ManagedResource(int size) {
        first = new ReentrantLock();
        second = new long[size];
        third = new boolean[size];
    }

    public ManagedResource(DiskCache cache, CacheEntry entry) {
        third = cache;
        first = entry;
        // second is null for a readable entry. Otherwise it is a flag array of length 1 when the
        // cache hasValue, else 0.
        second = entry.readable ? null : new boolean[cache.hasValue ? 1 : 0];
    }

    /**
     * second stays null until initialize fills it.
     */
    public ManagedResource(FirebaseMessaging messaging, EventSubscriber subscriber) {
        third = messaging;
        first = subscriber;
    }

}
