/*
 * Supplies one base for several unrelated roles, each reading the single store field through its
 * own cast: service lookups over AppServices, annotation collection through ConfigBase, a keyed
 * map, a bounded object pool, a concurrent cache and blocking waits on a ResultHolder. The
 * constructor chosen decides what store holds, and only the methods that match that type work on a
 * given instance; a mismatched store fails its cast. The field writer methods are abstract, and
 * checkWrittenLength depends on a subclass overriding spaceLeft2.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.annotation.Retention;
import java.lang.annotation.Target;
import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicReference;
import java.util.logging.Level;

public abstract class AbstractBackend implements FieldWriter, ServiceProvider {
    public static final AnnotationHolder[] EMPTY_HOLDERS = new AnnotationHolder[0];
    public static final Annotation[] EMPTY_ANNOTATIONS = new Annotation[0];

    /**
     * Backing object for the service, annotation, map, pool, cache and wait methods; each of them
     * casts it to the type its matching constructor stores.
     */
    public Object store;

    public abstract void startRecord(InsetsAnimation origin);

    public abstract void endRecord(InsetsAnimation origin);

    public abstract WindowInsets2 mergeFields(WindowInsets2 insets, List insetsList);

    public abstract TypeKey mergeValue(InsetsAnimation insetsAnim, TypeKey key);

    public abstract Object createValue();

    public abstract void writeInt32Field(int fieldNum, int value) throws IOException;
    public abstract void writeEnumField(int fieldNum, int value) throws IOException;
    public abstract void writeUInt32NoTag(int value) throws IOException;
    public abstract void writeSFixed32Field(int fieldNum, int value) throws IOException;
    public abstract void writeUInt64NoTag(long value) throws IOException;
    public abstract void writeInt64Field(int fieldNum, long value) throws IOException;
    public abstract void writeBoolField(int fieldNum, boolean value) throws IOException;
    public abstract void writeRecord(DataRecord value);
    public abstract void writeFixed32Field(int fieldNum, int value) throws IOException;
    public abstract void writeFixed64Field(int fieldNum, long value) throws IOException;
    public abstract void writeStringField(int fieldNum, String value) throws IOException;
    public abstract void writeBytesField(int fieldNum, ByteString value) throws IOException;
    public abstract void writeBytesNoTag(ByteString value) throws IOException;
    public abstract void writeRawBytesAt(int tag, int offset, byte[] byteString) throws IOException;
    /**
     * Always throws at this level; checkWrittenLength calls it, so a subclass writing to a flat
     * array or ByteBuffer has to override it to report the remaining space.
     */
    public int spaceLeft2() {
        throw new UnsupportedOperationException("spaceLeft() can only be called on CodedOutputStreams that are writing to a flat array or ByteBuffer.");
    }
    public abstract void writeRawBytes(byte[] byteString, int bufferPos) throws IOException;
    public abstract void writeMessageNoTag(Message value) throws IOException;
    public abstract void writeRawByte(byte value) throws IOException;
    public abstract void writeInt32NoTag(int value) throws IOException;
    public abstract void writeFixed32NoTag(int value) throws IOException;
    public abstract void writeFixed64NoTag(long value) throws IOException;
    public abstract void writeStringNoTag(String value) throws IOException;

    /**
     * Logs only the exception, at error level, under a fixed tag.
     */
    public void logInternalError(RuntimeException ex, DataRecord record) {
        Log.e("AbstractAndroidBackend", "Internal logging error", ex);
    }

    public boolean isLoggable(Level level) {
        return true;
    }

    public void flush() {
        Channel channel = ((AppServices) this.store).channel;
        AppServices.checkNotNull(channel);
        channel.flush();
    }

    @Override
    public Settings getSettings() {
        // Settings, resources and context are returned as stored, with no AppServices.checkNotNull
        // step as in getConfig and getChannel.
        return ((AppServices) this.store).settings;
    }

    @Override
    public ServiceSettings getConfig() {
        ServiceSettings serviceSettings = ((AppServices) this.store).serviceSettings;
        AppServices.checkNotNull(serviceSettings);
        return serviceSettings;
    }

    @Override
    public ResourceSet getResources() {
        return ((AppServices) this.store).resources;
    }

    @Override
    public Channel getChannel() {
        Channel channel = ((AppServices) this.store).channel;
        AppServices.checkNotNull(channel);
        return channel;
    }

    @Override
    public Context getContext() {
        return ((AppServices) this.store).context;
    }


    /**
     * Wraps each annotation in array order and, when ConfigBase reports it as tracked, also folds
     * in its meta-annotations through addMetaAnnotations. Top-level entries get no isMarked check
     * here, so a repeated annotation is wrapped again; addAnnotationsAndMeta skips such entries.
     */
    public AnnotationHelper addAnnotations(AnnotationHelper wrap, Annotation[] annotations) {
        for (Annotation annotation : annotations) {
            wrap = wrap.wrapAnnotation(annotation);
            ConfigBase configBase2 = (ConfigBase) this.store;

            if (configBase2.isTracked(annotation)) {
                wrap = this.addMetaAnnotations(wrap, annotation);
            }
        }
        return wrap;
    }

    /**
     * Same walk as addAnnotations, but it starts from EmptyAnnotationHelper.INSTANCE. An empty array returns
     * the sentinel itself.
     */
    public AnnotationHelper buildAnnotations(Annotation[] annotations) {
        int length = annotations.length;
        AnnotationHelper anno = EmptyAnnotationHelper.INSTANCE;
        int index = 0;
        while (index < length) {
            Annotation annotation = annotations[index];
            anno = anno.wrapAnnotation(annotation);
            ConfigBase configBase2 = (ConfigBase) this.store;

            if (configBase2.isTracked(annotation)) {
                anno = this.addMetaAnnotations(anno, annotation);
            }
            ++index;
        }
        return anno;
    }

    /**
     * Skips any annotation the result already marks. For a tracked one, it walks one level of
     * meta-annotations inline, leaving out Target, Retention and already-marked entries, wraps
     * each of the rest, and recurses through addMetaAnnotations only for those that are tracked
     * too.
     */
    public AnnotationHelper addAnnotationsAndMeta(AnnotationHelper result, Annotation[] annotations) {
        ConfigBase provider = (ConfigBase) store;
        for (Annotation annotation : annotations) {
            if (!result.isMarked(annotation)) {
                result = result.wrapAnnotation(annotation);
                if (provider.isTracked(annotation)) {
                    for (Annotation annotation2 : ClassHierarchy.annotationsOf(annotation.annotationType())) {
                        if (!(annotation2 instanceof Target) && !(annotation2 instanceof Retention) && !result.isMarked(annotation2)) {
                            result = result.wrapAnnotation(annotation2);
                            if (provider.isTracked(annotation2)) {
                                result = addMetaAnnotations(result, annotation2);
                            }
                        }
                    }
                }
            }
        }
        return result;
    }

    /**
     * Recursive walk over the meta-annotations of the annotation's type, skipping Target and
     * Retention. A tracked meta-annotation is wrapped and walked in turn only if state does not
     * mark it yet, so recursion goes on only through tracked, not-yet-marked entries; an untracked
     * one is wrapped with no marked check and is not walked.
     */
    public AnnotationHelper addMetaAnnotations(AnnotationHelper state, Annotation annotation) {
        for (Annotation annotation2 : ClassHierarchy.annotationsOf(annotation.annotationType())) {
            if (!(annotation2 instanceof Target) && !(annotation2 instanceof Retention)) {
                ConfigBase provider = (ConfigBase) this.store;
                if (provider.isTracked(annotation2)) {
                    if (!state.isMarked(annotation2)) {
                        state = addMetaAnnotations(state.wrapAnnotation(annotation2), annotation2);
                    }
                }
                else {
                    state = state.wrapAnnotation(annotation2);
                }
            }
        }
        return state;
    }

    public Object rejectType(Object arg2) {
        throw new ClassCastException();
    }

    public Object getOrCreate(Object key) {
        synchronized (((HashMap) this.store)) {
            if (!((HashMap) this.store).containsKey(key)) {
                Object value = this.rejectType(key);
                ((HashMap) this.store).put(key, value);
                return value;
            }
            return ((HashMap) this.store).get(key);
        }
    }

    public AbstractBackend(AppServices construct) {

        Preconditions2.checkNotNull(construct);
        this.store = construct;
    }

    // Waits without giving up on interrupts, restoring the interrupt flag afterwards.
    public Object awaitResult() {
        ResultHolder holder = (ResultHolder) this.store;
        boolean interrupted = false;
        Object result;
        while (true) {
            try {
                ((CountDownLatch) holder.latch).await();
                result = ((AtomicReference) holder.result).get();
                break;
            }
            catch (InterruptedException e) {
                interrupted = true;
            }
            catch (Throwable e) {
                if (interrupted) {
                    Thread.currentThread().interrupt();
                }
                throw e;
            }
        }
        if (interrupted) {
            Thread.currentThread().interrupt();
        }
        // Once the latch opens, the stored Outcome decides the result: its value on success,
        // otherwise Failures.wrapFailure of its error is thrown.
        Outcome data_outcome = (Outcome) result;
        if (!data_outcome.success) {
            throw Failures.wrapFailure(data_outcome.error);
        }
        return data_outcome.value;
    }

    // Waits up to the given number of milliseconds; a timeout of -1 retries after interrupts without a deadline check.
    public Object awaitResultTimeout(int timeout) {
        try {
            ResultHolder holder = (ResultHolder) this.store;
            // All times are milliseconds taken from nanoTime. Example: a timeout of 500 at 1000 ms
            // sets the deadline to 1500; an interrupt at 1200 makes the next poll wait 300, and an
            // interrupt observed at 1600 raises TimeoutException.
            long l3 = System.nanoTime() / 1000000L;
            long l2 = (long) timeout;
            long l = l3 + l2;
            boolean interrupted = false;
            Object result;
            while (true) {
                long l4 = l - l3;
                try {
                    result = holder.pollResult(l4);
                    break;
                }
                catch (InterruptedException e) {
                    // With -1 the clock is never re-read, so the deadline stays one below the
                    // start and every retry passes -1 to pollResult.
                    if (l2 != -1L) {
                        l3 = System.nanoTime() / 1000000L;
                        if (l3 >= l) {
                            Thread.currentThread().interrupt();
                            // The checked TimeoutException reaches the caller unwrapped through
                            // rethrowUnchecked in the outer catch.
                            throw new TimeoutException();
                        }
                    }
                    interrupted = true;
                }
                catch (Throwable e) {
                    if (interrupted) {
                        Thread.currentThread().interrupt();
                    }
                    throw e;
                }
            }
            if (interrupted) {
                Thread.currentThread().interrupt();
            }
            Outcome data_outcome = (Outcome) result;
            if (!data_outcome.success) {
                throw Failures.wrapFailure(data_outcome.error);
            }
            return data_outcome.value;
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    // The kind selects which backing store this instance uses.
    public AbstractBackend(byte kind) {
        // 3 gives the pool used by recycle, 4 the map for getOrCreate, 11 the cache for
        // getOrPutCached, and any other value a ResultHolder for the await methods.
        switch (kind) {
            case 3:
                this.store = new ArrayDeque<>(20);
                return;
            case 4:
                this.store = new HashMap<>();
                return;
            case 11:
                this.store = new ConcurrentHashMap<>();
                return;
            default:
                this.store = new ResultHolder((byte) 13);
                return;
        }
    }

    /**
     * Leaves store null, so it has to be set before any method that reads it.
     */
    public AbstractBackend() {
    }


    /**
     * Gives the same ResultHolder store as the default branch of the kind constructor, for use by
     * the await methods.
     */
    public AbstractBackend(MethodPayload methodPayload) {
        this.store = new ResultHolder((byte) 13);
    }

    public void recycle(Recyclable recyclable) {
        ArrayDeque arrayDeque = (ArrayDeque) this.store;
        // Caps the pool at 20 entries; once it holds 20, further objects are dropped rather than
        // queued.
        if (arrayDeque.size() < 20) {
            arrayDeque.offer(recyclable);
        }
    }

    public Object passThrough(Frame frame) {
        return frame;
    }

    public AbstractBackend(Object arrayValue) {
        this.store = arrayValue;
    }

    /**
     * Passes only when spaceLeft2 reports exactly 0. A positive count means too little was written
     * and a negative one too much, and each case goes to MultiHandler.throwIllegalState with its
     * own message.
     */
    public void checkWrittenLength() {
        int n = this.spaceLeft2();
        if (n <= 0) {
            n = this.spaceLeft2();
            if (n < 0) {
                MultiHandler.throwIllegalState("Wrote more data than expected.");
            }
            return;
        }
        MultiHandler.throwIllegalState("Did not write as much data as expected.");
    }

    public Object getOrPutCached(CacheKey key, FieldList fieldList) {
        ConcurrentHashMap map = (ConcurrentHashMap) this.store;
        Object cached = map.get(key);
        if (cached != null) {
            return cached;
        }
        Object newValue = this.createValue();
        // If another thread stored a value first, that value is returned and the new one is
        // dropped, so every caller gets one value per key; only the thread whose value was stored
        // goes on to clean fieldList.
        Object prev = map.putIfAbsent(key, newValue);
        if (prev != null) {
            return prev;
        }

        // Walks backward so each removal leaves the indices still to visit unchanged. Example: [A,
        // UNSET, B, UNSET] drops index 3, keeps 2 and drops 1, leaving [A, B].
        for (int i = fieldList.size() - 1; i >= 0; --i) {
            boolean isUnset = Markers.UNSET.equals(fieldList.get(i));
            if (isUnset) {
                fieldList.remove(i);
            }
        }
        return newValue;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable th) throws T {
        throw (T) th;
    }
}
