package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseIntArray;
import android.view.View;

import com.google.android.material.behavior.SwipeDismissBehavior;

import java.io.File;
import java.io.IOException;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.WeakHashMap;

import za.co.melsania.genesisauthenticatornative.views.ProfileActivity;
import za.co.melsania.genesissystems.model.vcAppUsers;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
/**
 * Each method casts delegate to the type it needs, so only the methods that match the object the
 * constructor stored can be used; the others throw ClassCastException.
 */
public final class CompositeAdapter
implements ViewCommand, DataProvider, Observer, TrackerFactory, RectProvider, FormatSource, Observer, ClassLookup, Provider2, CallbackListener, BarcodeResult, MessageSource {

    public Object delegate;

    // The formatted result is not used.
    public static void formatMessage(String s, Object... args) {
        String.format(Locale.US, s, args);
    }

    @Override
    public void onResult(String s, int i, Throwable throwable, byte[] abyte0, Map map) {
        ((ResultHandler) this.delegate).handleResult(s, i, throwable, abyte0, map);
    }

    @Override
    public void onEvent(String s, String s1, Bundle bundle) {
        // Only an empty first argument is handled, by logging an auto "_err" event with both
        // wall-clock and elapsed-realtime stamps; any other value reaches Checks.fail.
        boolean empty = TextUtils.isEmpty(s);
        EventLogger logger = (EventLogger) this.delegate;
        if (empty) {
            AppServices services = (AppServices) logger.services;
            // getClass() throws NullPointerException if clock is null, before any time is read.
            services.clock.getClass();
            long currentTimeMillis = System.currentTimeMillis();
            services.clock.getClass();
            logger.logEvent("auto", "_err", bundle, true, true, currentTimeMillis, SystemClock.elapsedRealtime());
            return;
        }
        Checks.fail("Unexpected call on client side");
    }

    /**
     * Results are cached per minimum APK version in the SparseIntArray, and -1 marks a missing
     * entry.
     */
    public int getClientAvailability(Context context, ScopedGmsClient bs) {
        Preconditions2.checkNotNull(context);
        Preconditions2.checkNotNull(bs);
        int i = bs.getMinApkVersion();
        int j;

        SparseIntArray sparse = (SparseIntArray)delegate;
        synchronized (sparse) {
            j = sparse.get(i, -1);
        }
        if (j != -1) {
            return j;
        } else {
        	sparse = (SparseIntArray)delegate;
        	synchronized (sparse) {
	        	// A cached result of 0 for any higher version is reused for this one.
	        	j = 0;
	        	// j stays 0 when the loop breaks early, and reaching the end sets -1 so resolve
	        	// runs. For example, with cache {12: 0}, a request for 10 returns 0 without
	        	// resolving.
	        	int k = 0;
	        	while (true) {
	        		if (k >= sparse.size()) {
	        			j = -1;
	        			break;
	        		}
	        		int j2 = sparse.keyAt(k);
	        		if (j2 > i && sparse.get(j2) == 0) {
	        			break;
	        		}
	        		k++;
	        	}
	            if (j == -1) {
	                j = GmsClientDefaults.instance.resolve(context, i);
	            }
	            // The result is stored even when it was borrowed from a higher version, so the
	            // next call hits the first lookup.
	            sparse.put(i, j);
	            return j;
        	}
        }

    }

    @Override
    public int getFormat() {
        return ((PointsHolder)this.delegate).format;
    }

    @Override
    public Point[] getCornerPoints() {
        return ((PointsHolder)this.delegate).points;
    }

    @Override
    public Rect getBoundingBox() {
        Point[] apoint = ((PointsHolder)this.delegate).points;
        if (apoint == null) {
            return null;
        }
        // The bounds start at the int extremes so the first point replaces them. An empty array
        // gives a Rect with left Integer.MAX_VALUE and right Integer.MIN_VALUE.
        int i2 = 0x80000000;
        int k2 = 0x7fffffff;
        int l2 = 0x7fffffff;
        int i1 = 0x80000000;
        for (int i = 0; i < apoint.length; i++) {
            Point point = apoint[i];
            k2 = Math.min(k2, point.x);
            i2 = Math.max(i2, point.x);
            l2 = Math.min(l2, point.y);
            i1 = Math.max(i1, point.y);
        }
        // Points (2,5) and (8,1) give Rect(2, 1, 8, 5): left, top, right, bottom.
        return new Rect(k2, l2, i2, i1);
    }

    @Override
    public String getText() {
        return ((PointsHolder)this.delegate).text;
    }

    @Override
    public String getRawValue() {
        return ((PointsHolder)this.delegate).rawValue;
    }

    @Override
    public int getValueType() {
        return ((PointsHolder)this.delegate).type;
    }

    @Override
    public Collector getData() {
        return ((DataProvider) this.delegate).getData();
    }

    @Override
    public Object updateData(ContextFold wo2, Resolution qr2) {
        return ((DataProvider)this.delegate).updateData(new ContextRequest(wo2, null, (byte) 0), qr2);
    }

    @Override
    public RawMessageInfo getMessageInfo(Class class2) {
        // Only the first two lookups are consulted, and the first one that supports the class
        // wins.
        for (int i = 0; i < 2; i++) {
            ClassLookup class2Lookup = ((ClassLookup[])this.delegate)[i];
            if (class2Lookup.isSupported(class2)){
                return class2Lookup.getMessageInfo(class2);
            }
        }
        // When neither lookup supports the type, a warning is logged and null is returned.
        Logger3.warn("No factory is available for message type: ".concat(class2.getName()));
        return null;
    }

    @Override
    public Object provide() {
        UpdateFlowManager factory = (UpdateFlowManager) ((Provider2)this.delegate).provide();
        if (factory != null) {
            return factory;
        }
        // A null result is logged and still returned as null.
        ErrorLogger.logError("Cannot return null from a non-@Nullable @Provides method");
        return null;
    }

    @Override
    public Object resolve(PropertyAccessor ra) {
        return ((ResolverHolder) this.delegate).resolver.resolve(ra);
    }

    public File getLibraryFile(Context context) {
        // mapLibraryName adds the platform prefix and suffix, for example
        // "libpl_droidsonroids_gif.so" on Android.
        String l = System.mapLibraryName("pl_droidsonroids_gif");
        return new File(context.getDir("lib", 0), l);
    }

    public boolean hasDeepLinkTimestamp() {
        ProfileStore profile = ((AppServices) this.delegate).profile;
        AppServices.requireProfile(profile);
        // A timestamp of 0 or below means no deep link is stored.
        return profile.deepLinkTimestamp.get() > 0L;
    }

    @Override
    public Request createRequest() {
        Transformer b = new Transformer();
        ConnectionType checker = NetworkChecks.isThickEnabled() ? ConnectionType.TYPE_THICK : ConnectionType.TYPE_THIN;
        Target m2 = (Target) this.delegate;
        b.type = checker;
        TaggedDelegate co2 = new TaggedDelegate((byte) 25);
        co2.target = m2;
        b.body = new WrappedBody(co2);
        return new Request(b, 0);
    }

    @Override
    public TrackerContract create(String s) {
        // Throws NullPointerException for a null s; the string is otherwise unused.
        s.getClass();
        return new Tracker(((TrackerSource)this.delegate).getSource());
    }

    @Override
    public boolean perform(View view) {
        SwipeDismissBehavior bi = (SwipeDismissBehavior)this.delegate;
        if (bi.canSwipeDismissView(view)) {
            // A layout direction of 1 is right-to-left.
            boolean flag = view.getLayoutDirection() == 1;
            byte byte0;
            // Slide out towards the configured swipe direction, mirrored for RTL layouts.
            if ((byte0 = bi.swipeDirection) == 0 && flag || byte0 == 1 && !flag) {
                flag = true;
            } else {
                flag = false;
            }
            int i = view.getWidth();
            int j = i;
            // A negative offset moves the view left by its full width. For example, a width of 300
            // gives -300.
            if (flag) {
                j = -i;
            }
            WeakHashMap r = WeakViewRegistry.registry;
            // The view is moved off and hidden before the listener hears of it. The method returns
            // true only when it dismissed.
            view.offsetLeftAndRight(j);
            view.setAlpha(0.0F);
            SwipeCallback g = bi.listener;
            if (g != null) {
                g.onDismiss(view);
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean isSupported(Class class2) {
        for (int i = 0; i < 2; i++) {
            if (((ClassLookup[])this.delegate)[i].isSupported(class2)) {
                return true;
            }
        }
        return false;
    }

    public void saveDeepLink(Bundle bundle, String s) {
        AppServices v = (AppServices)this.delegate;
        WorkScheduler v2 = v.scheduler;
        ProfileStore s2 = v.profile;
        AppServices.requireInitialized(v2);
        // Must run on the worker thread, and nothing is stored when the install referrer is
        // available.
        v2.checkOnWorkerThread();
        if (v.installReferrerAvailable()) {
            return;
        }
        String queryParameter;
        // An empty bundle produces no link and leaves the stored one unchanged. Otherwise, path
        // "x" with {a: "1"} gives "x?a=1".
        if (bundle.isEmpty()) {
            queryParameter = null;
        } else {
            Uri.Builder builder = new Uri.Builder();
            builder.path(s);
            for (String s3 : bundle.keySet()) {
                builder.appendQueryParameter(s3, bundle.getString(s3));
            }
            queryParameter = builder.build().toString();
        }
        if (TextUtils.isEmpty(queryParameter)) {
            return;
        }
        AppServices.requireProfile(s2);
        // The link and its timestamp are written together; hasDeepLinkTimestamp relies on the
        // timestamp being above 0.
        s2.deepLink.set(queryParameter);
        LongPreference c3 = s2.deepLinkTimestamp;
        v.clock.getClass();
        c3.set(System.currentTimeMillis());
    }

    public boolean isDeepLinkExpired() {
        if (hasDeepLinkTimestamp()) {
            AppServices v = (AppServices) this.delegate;
            v.clock.getClass();
            long currentTimeMillis = System.currentTimeMillis();
            ProfileStore s = v.profile;
            AppServices.requireProfile(s);
            // A link stored at 1000 ms, checked at 6000 ms with a 4000 ms delay, counts as
            // expired. Without a timestamp the result is false.
            if (currentTimeMillis - s.deepLinkTimestamp.get() > v.config.getLong(null, FlagRegistry.STALE_DELAY)) {
                return true;
            }
        }
        return false;
    }

    public void log(int i, String s, List list, boolean flag, boolean flag2) {
        AppServices p = (AppServices) ((ServiceComponent) delegate).services;
        ServiceSettings s2;
        LogSink s4;

        // i is a 1-based level. Level 3 and any unknown level use defaultSink, and for levels 2
        // and 5 flag takes precedence over flag2.
        switch (i - 1) {
            case 0:
                s2 = p.settings;
                AppServices.requireInitialized(s2);
                s4 = s2.levelOneSink;
                break;
            case 1:
                if (flag) {
                	s2 = p.settings;
                	AppServices.requireInitialized(s2);
                	s4 = s2.levelTwoFlaggedSink;
                    break;
                }
                if (!flag2) {
                	s2 = p.settings;
                	AppServices.requireInitialized(s2);
                	s4 = s2.levelTwoSink;
                    break;
                }
                s2 = p.settings;
                AppServices.requireInitialized(s2);
                s4 = s2.levelTwoAltSink;
                break;
            case 2:
            default:
                s2 = p.settings;
                AppServices.requireInitialized(s2);
                s4 = s2.defaultSink;
                break;
            case 3:
                s2 = p.settings;
                AppServices.requireInitialized(s2);
                s4 = s2.levelFourSink;
                break;
            case 4:
                if (flag) {
                	s2 = p.settings;
                	AppServices.requireInitialized(s2);
                	s4 = s2.levelFiveFlaggedSink;
                    break;
                }
                if (!flag2) {
                	s2 = p.settings;
                	AppServices.requireInitialized(s2);
                	s4 = s2.levelFiveSink;
                    break;
                }
                s2 = p.settings;
                AppServices.requireInitialized(s2);
                s4 = s2.levelFiveAltSink;
                break;
        }
        // One to three arguments are passed individually; an empty list or more than three logs
        // the message alone.
        int j2 = list.size();
        if (j2 != 1) {
            if (j2 == 2) {
                s4.logWith2(s, list.get(0), list.get(1));
                return;
            }
            if (j2 == 3) {
                s4.logWith3(s, list.get(0), list.get(1), list.get(2));
                return;
            }
            s4.log(s);
        } else {
            s4.logWith1(s, list.get(0));
        }
    }

    public CompositeAdapter() {
    }

    public CompositeAdapter(Context context) {
        // Files in the no-backup directory are excluded from backup, so a missing marker beside
        // existing preferences means the data was restored.
        SharedPreferences sharedPreferences = context.getSharedPreferences("com.google.android.gms.appid", 0);
        delegate = sharedPreferences;
        File nobackupDir = context.getNoBackupFilesDir();
        File file = new File(nobackupDir, "com.google.android.gms.appid-no-backup");
        if (!file.exists()) {
            try {
                // A newly created marker file with existing preferences means the app data was restored.
                if (file.createNewFile()) {
                    boolean empty;
                    synchronized (this) {
                        empty = sharedPreferences.getAll().isEmpty();
                    }
                    if (!empty) {
                        Log.i("FirebaseMessaging", "App restored, clearing state");
                        synchronized (this) {
                            sharedPreferences.edit().clear().commit();
                        }
                    }
                }
            } catch (IOException e) {
                // Level 3 is debug, so a failed create is only logged, and the preferences are
                // kept.
                if (Log.isLoggable("FirebaseMessaging", 3)) {
                    String s = e.getMessage();
                    Log.d("FirebaseMessaging", "Error creating file in no backup dir: " + s);
                }
            }
        }
    }

    public CompositeAdapter(View view) {
        super();
        // API 30 and above uses the Api30 insets controller.
        if (Build.VERSION.SDK_INT >= 30) {
        	InsetsControllerApi30 wmi = new InsetsControllerApi30(view);
            wmi.view = view;
            delegate = wmi;
        } else {
            delegate = new InsetsControllerApi20(view);
        }
    }

    /**
     * The byte selects the delegate collection; any unlisted value gets a HashSet.
     */
    public CompositeAdapter(byte byte0) {
        switch (byte0) {
            case 6:
                delegate = new LinkedHashSet();
                return;

            case 16:
                Object obj = GmsClientDefaults.defaultValue;
                delegate = new SparseIntArray();
                return;

            case 18:
                delegate = new TaskSource();
                return;

            default:
                delegate = new HashSet();
                return;
        }
    }

    public CompositeAdapter(Object obj) {
        this.delegate = obj;
    }

    @Override
    public void onError(Throwable e) {
        Log.e("ProfileActivity", "SetupPage onError", e);
        ((ProfileActivity)this.delegate).showError();
    }

    @Override
    public void onComplete() {

    }

    @Override
    public void onNext(Object o) {
        // A null response or any exception while filling the fields shows the error instead of
        // propagating.
        vcAppUsers response = (vcAppUsers) o;
        ProfileActivity activity = (ProfileActivity)delegate;
        try {
            if (response != null) {
            	activity.appUser = response;
                activity.userCodeInput.setText(response.USERNAME);
                activity.passwordInput.setText(activity.appUser.FULLNAME);
                activity.confirmInput.setText(activity.appUser.USERPHONE);
                activity.emailInput.setText(activity.appUser.USEREMAIL);
                activity.biometricEnabled = true;
                activity.dlg.StatusFullView(false, "");
                return;
            }
            activity.showError();
        } catch (Throwable e) {
            Log.e("ProfileActivity", "SetupPage onNext error", e);
            activity.showError();
        }
    }

    @Override
    public void onSubscribe(Disposable disposable) {
        ((ProfileActivity)delegate).disposables4.add(disposable);
    }
}
