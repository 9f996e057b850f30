package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.SparseArray;
import android.view.Window;
import android.widget.EditText;

import androidx.camera.camera2.compat.quirk.ExtraCroppingQuirk;
import androidx.fragment.app.Fragment;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.ArrayDeque;
import java.util.Collections;
import java.util.HashMap;

import za.co.melsania.genesisauthenticatornative.R;
import za.co.melsania.genesisauthenticatornative.views.DevicesActivity;
import za.co.melsania.genesissystems.control.Utils;

import androidx.activity.result.ActivityResultCallback;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
/**
 * The type byte picks which constructor ran and what value holds. Each method casts value to the
 * class it expects, so a method called on a holder of another type throws ClassCastException.
 */
public final class MultiTypeHolder implements Selectable, StreamRewinder, ErrorSource, ResultProvider, Observer, ResourceOpener, ValueProvider, ActivityResultCallback, FutureResolver, ModelCreator {

    public static final EmptyFactoryProvider Companion = new EmptyFactoryProvider((byte) 0);
    public final byte type;
    public Object value;

    /**
     * Types without their own case get a CompositeAdapter over GeneratedFactoryProvider and
     * Companion.
     */
    public MultiTypeHolder(byte b) {
        this.type = b;
        switch (b) {
            case 13:
                this.value = new TypedHolder((byte) 26);
                return;
            case 14:
                this.value = HandlerFactory.create(Looper.getMainLooper());
                return;
            case 16:
                this.value = new ArrayDeque();
                return;
            case 25:
                this.value = new EntryTable();
                new HashMap();
                return;
            case 27:
                Object quirk = QuirkRegistry.getInstance().get(ExtraCroppingQuirk.class);
                this.value = (ExtraCroppingQuirk) quirk;
                return;
            default:
                SharedRegistry registry = SharedRegistry.INSTANCE;
                FactoryProvider[] providers = {GeneratedFactoryProvider.INSTANCE, Companion};
                CompositeAdapter compositeAdapter = new CompositeAdapter(providers);
                Charset charset = TextCharsets.DEFAULT;
                this.value = compositeAdapter;
                return;
        }
    }

    /**
     * Stores obj unchanged; the caller must pass whatever object the methods used for type b cast
     * value to.
     */
    public MultiTypeHolder(Object obj, byte b) {
        this.type = b;
        this.value = obj;
    }

    /**
     * value stays null until assigned; any method that dereferences it throws NullPointerException
     * before then.
     */
    public MultiTypeHolder(byte b, boolean z) {
        this.type = b;
    }

    public MultiTypeHolder(InputStream inputStream, ByteArrayPool arrayPool) {
        this.type = 23;
        RecyclableBufferedInputStream dv = new RecyclableBufferedInputStream(inputStream, arrayPool);
        this.value = dv;
        // 5242880 is 5 × 1024 × 1024 bytes. resetAndGet can rewind only while no more than this
        // has been read since the mark.
        dv.mark(5242880);
    }

    public MultiTypeHolder(SessionEvent sessionEvent) {
        this.type = (byte) 22;
        // Copying into a new HashMap means later changes to sessionEvent.values are not seen; the
        // unmodifiable wrapper rejects writes through this holder.
        this.value = Collections.unmodifiableMap(new HashMap(sessionEvent.values));
    }

    public MultiTypeHolder(EditText editText) {
        this.type = (byte) 17;
        this.value = new TypedHolder(editText);
    }

    public MultiTypeHolder(MapBuilder builder) {
        this.type = (byte) 24;
        EqualsEquivalence equivalence = EqualsEquivalence.INSTANCE;
        EquivalenceStrategy currentEquivalence = (EquivalenceStrategy) builder.keyEquivalence;
        // Key equivalence may be set only once per builder; a second holder built on the same
        // builder fails here.
        if (currentEquivalence != null) {
            IllegalStates.fail(LenientText.format("key equivalence was already set to %s", currentEquivalence));
            throw null;
        }
        builder.keyEquivalence = equivalence;
        int limit = InternalMap.MAX_SEGMENTS;
        Strength strength = (ReferenceStrength) builder.keyStrength;
        StrongStrength strong = Strength.STRONG;
        // A null key strength counts as STRONG. STRONG and WEAK each get their own entry helper,
        // and any other strength fails.
        if ((strength != null ? strength : strong) != strong) {
            if ((strength == null ? strong : strength) == Strength.WEAK) {
                this.value = new InternalMap(builder, WeakEntryHelper.INSTANCE);
                return;
            }
            AssertionErrors.fail();
            throw null;
        }
        this.value = new InternalMap(builder, ConfigValue.INSTANCE);
    }

    /**
     * Rewinds to the mark placed in the constructor and returns the same stream, not a copy.
     */
    @Override
    public Object resetAndGet() {
        RecyclableBufferedInputStream recyclableBufferedInputStream = (RecyclableBufferedInputStream) this.value;
        recyclableBufferedInputStream.reset();
        return recyclableBufferedInputStream;
    }

    @Override
    public void flush() {
        ((RecyclableBufferedInputStream) this.value).release();
    }

    @Override
    public void setSelected(MenuModel item, boolean selected) {
        ((CompatDelegate) this.value).closePanel(item);
    }

    /**
     * Blocks until the worker finishes, then rethrows the IOException it recorded, if any.
     */
    @Override
    public void checkError() {
        try {
            PendingTask task = (PendingTask) this.value;
            task.worker.await();
            IOException iOException = task.error;
            if (iOException != null) {
                throw iOException;
            }
        } catch (Throwable thrown) {
            // sneakyThrow lets checked exceptions, such as the recorded IOException, escape
            // unchanged without being declared or wrapped.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public ResultValue getResult() {
        return new HolderResultValue((TypedHolder) this.value);
    }

    @Override
    public InputStream getResourceStream(String str) {
        return ((ClassLoader) this.value).getResourceAsStream(str);
    }

    /**
     * The completer can be attached once; a second call fails the check instead of replacing it.
     */
    @Override
    public Object setResult(FutureCompleter completer) {
        ChainedFuture chain = (ChainedFuture) this.value;
        StateChecks.check("The result can only set once!", chain.completer == null);
        chain.completer = completer;
        return "FutureChain[" + chain + "]";
    }

    /**
     * The wrapped provider must yield a Context. A null package name is rejected, not returned.
     */
    @Override
    public Object get() {
        String packageName = ((Context) ((ValueProvider) this.value).get()).getPackageName();
        if (packageName != null) {
            return packageName;
        }
        NullChecks.fail("Cannot return null from a non-@Nullable @Provides method");
        return null;
    }

    @Override
    public Object createViewModel() {
        ModelArguments arguments = (ModelArguments) this.value;
        return new CreatedModel((ModelSource) arguments.source, (ModelOwner) arguments.owner);
    }

    /**
     * The order matters: contextInstance and schemaFactory are read back after assignment, so they
     * must be set before the providers that use them. The one eventStoreProvider is passed in for
     * several roles.
     */
    public RuntimeComponent buildComponent() {
        Context context = (Context) this.value;
        // A missing Context fails with IllegalStateException before any provider is built.
        if (context != null) {
            RuntimeComponent component = new RuntimeComponent();
            component.executorProvider = ScopedProviders.of(ExecutorFactory.INSTANCE);
            InstanceProvider contextProvider = new InstanceProvider(context);
            component.contextInstance = contextProvider;
            ContextBoundFactory creationFactory = new ContextBoundFactory(contextProvider, (byte) 15);
            component.backendRegistryProvider = ScopedProviders.of(new DualFactory(contextProvider, creationFactory, (byte) 4, false));
            InstanceProvider contextProvider2 = component.contextInstance;
            component.schemaFactory = new SingleArgFactory(contextProvider2, (byte) 5);
            // Type 19 makes this holder's get() return the package name of the wrapped provider's
            // Context.
            ValueProvider packageNameProvider = ScopedProviders.of(new MultiTypeHolder(contextProvider2, (byte) 19));
            SingleArgFactory schemaFactory = component.schemaFactory;
            ValueProvider eventStoreProvider = ScopedProviders.of(new DualFactory(schemaFactory, packageNameProvider, (byte) 16, false));
            component.eventStoreProvider = eventStoreProvider;
            NoArgFactory configFactory = new NoArgFactory((byte) 17);
            InstanceProvider contextProvider3 = component.contextInstance;
            TripleFactory workSchedulerFactory = new TripleFactory(contextProvider3, eventStoreProvider, configFactory, (byte) 18);
            ValueProvider executorProvider = component.executorProvider;
            ValueProvider backendRegistryProvider = component.backendRegistryProvider;
            SchedulerFactory schedulerFactory = new SchedulerFactory(executorProvider, backendRegistryProvider, workSchedulerFactory, eventStoreProvider, eventStoreProvider);
            UploaderFactory uploaderFactory = new UploaderFactory();
            uploaderFactory.context = contextProvider3;
            uploaderFactory.backendRegistry = backendRegistryProvider;
            uploaderFactory.eventStore = eventStoreProvider;
            uploaderFactory.workScheduler = workSchedulerFactory;
            uploaderFactory.executor = executorProvider;
            uploaderFactory.guard = eventStoreProvider;
            uploaderFactory.metricsStore = eventStoreProvider;
            InitializerFactory initializerFactory = new InitializerFactory(executorProvider, eventStoreProvider, workSchedulerFactory, eventStoreProvider);
            component.runtimeProvider = ScopedProviders.of(new TripleFactory(schedulerFactory, uploaderFactory, initializerFactory, (byte) 23));
            return component;
        }
        throw new IllegalStateException(Context.class.getCanonicalName() + " must be set");
    }

    /**
     * An unknown id does nothing. The item is flagged cancelled before removal, so holders of it
     * see the flag, and the releaser runs only if remove returned an item.
     */
    public void markForRemoval(String viewId) {
        CacheEntry cacheEntry = (CacheEntry) ((LazyValue) ((TripleFactory) this.value).second).getValue();
        CacheItem item = (CacheItem) cacheEntry.entries.get(viewId);
        if (item != null) {
            item.cancelled = true;
            CacheItem removed = (CacheItem) cacheEntry.entries.remove(viewId);
            if (removed != null) {
                removed.releaser.release();
            }
        }
    }

    /**
     * Returns the canonical instance equal to str. After a lookup miss, putIfAbsent races with
     * other callers, and a non-null result means someone else inserted first, so the lookup is
     * retried. An entry whose key reads null also counts as a miss.
     */
    public Object internString(String str) {
        InternalMap map = (InternalMap) this.value;
        do {
            InternalEntry entry;
            if (str == null) {
                entry = null;
            } else {
                int hash = map.hash(str);
                entry = map.segmentFor(hash).getEntry(hash, str);
            }
            if (entry != null) {
                Object key = entry.getKey();
                if (key != null) {
                    return key;
                }
            }
        } while (((SingletonEnum) map.putIfAbsent(str, SingletonEnum.VALUE)) != null);
        return str;
    }

    /**
     * Forwards the item to the window callback, if one is set, and always reports true.
     */
    @Override
    public boolean isSelected(MenuModel item) {
        Window.Callback callback = ((CompatDelegate) this.value).window.getCallback();
        if (callback != null) {
            callback.onMenuOpened(108, item);
        }
        return true;
    }

    public void sendPendingMessage() {
        // enabled is read under the same lock that guards it, so no message is sent once it has
        // been cleared under that lock.
        synchronized (((MessageState) this.value).lock) {
            if (((MessageState) this.value).enabled) {
                ((Handler) ((MessageState) this.value).handler).obtainMessage(2131363623).sendToTarget();
            }
        }
    }

    /**
     * Runs the task synchronously. Disposal is checked before running, after success and on
     * failure. Errors after disposal go to ErrorHooks instead of the observer, and fatal
     * throwables are rethrown first.
     */
    public void subscribeTo(CompletionObserver observer) {
        AtomicDisposable atomicDisposable = new AtomicDisposable(EmptyActions.RUNNABLE);
        observer.onSubscribe(atomicDisposable);
        if (!atomicDisposable.isDisposed()) {
            try {
                ((Task) this.value).run();
            } catch (Throwable th) {
                FatalErrors.throwIfFatal(th);
                if (!atomicDisposable.isDisposed()) {
                    observer.onError(th);
                } else {
                    ErrorHooks.onError(th);
                }
                return;
            }
            if (!atomicDisposable.isDisposed()) {
                observer.onComplete();
            }
        }
    }

    @Override
    public void onActivityResult(Object obj) {
        ActivityResult2 activityResult = (ActivityResult2) obj;
        androidx.fragment.app.z fragmentManager = (androidx.fragment.app.z) this.value;
        // Takes the most recent pending request, so results match requests in last-in, first-out
        // order. An empty queue only logs.
        LabelCountParcelable labelCountParcelable = (LabelCountParcelable) fragmentManager.F.pollLast();
        if (labelCountParcelable == null) {
            Log.w("FragmentManager", "No Activities were started for result for " + this);
            return;
        }
        String str = labelCountParcelable.label;
        int i = labelCountParcelable.count;
        Fragment fragment = fragmentManager.c.c(str);
        // A null lookup only logs, and the result is dropped.
        if (fragment == null) {
            Log.w("FragmentManager", "Activity result delivered for unknown Fragment " + str);
        } else {
            fragment.onActivityResult(i, activityResult.resultCode, activityResult.data);
        }
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void onError(Throwable th) {
        DevicesActivity devicesActivity = (DevicesActivity) this.value;
        devicesActivity.dlg.StatusFullView(false, "");
        devicesActivity.dlg.ErrorDialog(ErrorMessages.fromError(devicesActivity.context, th, R.string.alert_login));
    }

    /**
     * Status "0" shows success; any other status shows the returned message. If a lookup yields
     * null, the NullPointerException is caught and shown as an error. The status view is hidden
     * last on every path.
     */
    @Override
    public void onNext(Object obj) {
        SparseArray<String> sparseArray = (SparseArray<String>) obj;
        DevicesActivity devicesActivity = (DevicesActivity) this.value;
        try {
            String status = Utils.Number_Map_String(sparseArray, 0);
            String message = Utils.Number_Map_String(sparseArray, 1);
            if (status.equalsIgnoreCase("0")) {
                devicesActivity.dlg.SuccessDialog(devicesActivity.getString(R.string.alert_otp_dev_sucess));
            } else {
                devicesActivity.dlg.ErrorDialog(ErrorMessages.fromCode(R.string.alert_login, devicesActivity.context, message));
            }
        } catch (Exception exc) {
            devicesActivity.dlg.ErrorDialog(ErrorMessages.fromError(devicesActivity.context, exc, R.string.alert_login));
        }
        devicesActivity.dlg.StatusFullView(false, "");
    }

    /**
     * Kept in the activity's disposables3 so the subscription can be disposed with the others
     * there.
     */
    @Override
    public void onSubscribe(Disposable disposable) {
        ((DevicesActivity) this.value).disposables3.add(disposable);
    }

    @Override
    public String toString() {
        // Only type 29 has its own text.
        switch (this.type) {
            case 29:
                return "NavControllerViewModel(provider=" + ((TripleFactory) this.value) + ")";
            default:
                return super.toString();
        }
    }

    // Rethrows any throwable without the compiler requiring it to be declared.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original throwable is thrown as it is.
        throw (T) thrown;
    }
}
