/*
 * Fetches a vcAppUserAuth record, or builds a branch request body, depending on the byte `local`.
 * Kinds 0 and 1 first read a record from the local hubDB for six strings, a profile string and the
 * session's WEB_USERCODE. They fall back to GENESIS.connection when that record is missing or
 * stale, and they write any fetched record back with updateAppUserAuth. Any other kind hands off
 * to SetupActivity.createBranchRequestBody. The constructor used fixes the runtime types that
 * call() casts to. In kinds 0 and 1 an error is logged, and the record held at that moment is
 * returned, which may be null.
 */
package unnamed;

import android.util.Log;

import java.io.Serializable;
import java.util.concurrent.Callable;

import za.co.melsania.genesissystems.GENESIS;
import za.co.melsania.genesissystems.control.LOCAL_SESSION;
import za.co.melsania.genesissystems.control.Utils;
import za.co.melsania.genesissystems.control.db.hubDB;
import za.co.melsania.genesissystems.model.AppProfile;
import za.co.melsania.genesissystems.model.TemplateStore;
import za.co.melsania.genesissystems.model.vcAppUserAuth;
import za.co.melsania.genesissystems.views.SetupActivity;

public final class AppUserAuthLoader implements Callable {
    /**
     * Picks the branch in call(): 0 and 1 work through the activity and its database, and every
     * other value builds a branch request body.
     */
    public final byte local;
    /**
     * Typed as Object because the runtime type depends on the kind: a BaseActivity for 0 and 1, a
     * TemplateStore otherwise.
     */
    public final Object source;
    /**
     * Holds a String for kinds 0 and 1 and an AppProfile for the default kind.
     */
    public final Serializable profile;
    public final String value1;
    public final String value2;
    public final String value3;
    public final String value4;
    public final String value5;
    public final String value6;

    /**
     * For local 0 and 1, call() casts source to BaseActivity and profile to String.
     */
    public AppUserAuthLoader(BaseActivity activity, String value1, String value2, String value3, String value4, String value5, String value6, String profile, byte local) {
        this.local = local;
        this.source = activity;
        this.value1 = value1;
        this.value2 = value2;
        this.value3 = value3;
        this.value4 = value4;
        this.value5 = value5;
        this.value6 = value6;
        this.profile = profile;
    }

    @Override
    public Object call() {
        Serializable profile = this.profile;
        Object source = this.source;
        switch(this.local) {
            case 0:
                BaseActivity activity = (BaseActivity)source;
                String value1 = this.value1;
                String value2 = this.value2;
                String value3 = this.value3;
                String value4 = this.value4;
                String value5 = this.value5;
                String value6 = this.value6;
                String profileText = (String)profile;
                vcAppUserAuth auth = null;

                try {
                    // The session and database are created lazily and stored on the activity, so
                    // later calls with that activity reuse them. Both must exist before the
                    // lookup, because WEB_USERCODE and getAppUserAuth are read from them.
                    if (activity.session == null) {
                        activity.session = new LOCAL_SESSION(activity.activeActivity);
                    }

                    if (activity.hubDatabase == null) {
                        activity.hubDatabase = hubDB.getInstance(activity.activeActivity);
                    }

                    auth = activity.hubDatabase.getAppUserAuth(value1, value2, value3, value4, value5, value6, profileText, activity.session.WEB_USERCODE);
                    if (auth != null) {
                        // Seconds elapsed since LAST_OTP_TIME, parsed with the given date pattern.
                        long authstage = Utils.getTimeAgo_Seconds(auth.LAST_OTP_TIME, "yyyy/MM/dd HH:mm:ss");
                        // Refreshes from the server when there is no OTP or the OTP is older than
                        // 500 seconds. For example, an OTP set 600 seconds ago triggers a fetch,
                        // while one set 300 seconds ago is returned from the cache.
                        if (auth.LAST_OTP.isEmpty() || authstage > 500L) {
                            activity.activeActivity.dlg.publishStatus(activity.getString(2132017646));
                            // A null server reply here leaves auth null, so the block below asks
                            // the server a second time.
                            auth = GENESIS.connection.GetAppUserAuth(value1, value2, value3, value4, value5, value6, profileText, activity.session.WEB_USERCODE);
                            if (auth != null) {
                                activity.hubDatabase.updateAppUserAuth(auth);
                            }
                        }
                    }

                    // Covers both a cache miss and a null reply from the refresh above.
                    if (auth == null) {
                        activity.activeActivity.dlg.publishStatus(activity.getString(2132017646));
                        auth = GENESIS.connection.GetAppUserAuth(value1, value2, value3, value4, value5, value6, profileText, activity.session.WEB_USERCODE);
                        if (auth != null) {
                            activity.hubDatabase.updateAppUserAuth(auth);
                        }
                    }
                } catch (Throwable e) {
                    Log.e("HUB-APP", "ViewOTP callable error", e);
                }

                return auth;
            case 1:
                activity = (BaseActivity)source;
                value1 = this.value1;
                value2 = this.value2;
                value3 = this.value3;
                value4 = this.value4;
                value5 = this.value5;
                value6 = this.value6;
                profileText = (String)profile;
                vcAppUserAuth result = null;

                try {
                    if (activity.session == null) {
                        activity.session = new LOCAL_SESSION(activity.activeActivity);
                    }

                    if (activity.hubDatabase == null) {
                        activity.hubDatabase = hubDB.getInstance(activity.activeActivity);
                    }

                    result = activity.hubDatabase.getAppUserAuth(value1, value2, value3, value4, value5, value6, profileText, activity.session.WEB_USERCODE);
                    if (result != null) {
                        long timeAgoSeconds = Utils.getTimeAgo_Seconds(result.REQUEST_TIME, "yyyy/MM/dd HH:mm:ss");
                        // Kind 1 judges freshness by the request fields instead. It refetches when
                        // a result is already present, when the request body is empty, or when the
                        // request is older than 500 seconds, so only a pending request from the
                        // last 500 seconds is served from the cache.
                        if (!result.REQUEST_RESULT.isEmpty() || result.REQUEST_BODY.isEmpty() || timeAgoSeconds > 500L) {
                            activity.activeActivity.dlg.publishStatus(activity.getString(2132017647));
                            result = GENESIS.connection.GetAppUserAuth(value1, value2, value3, value4, value5, value6, profileText, activity.session.WEB_USERCODE);
                            if (result != null) {
                                activity.hubDatabase.updateAppUserAuth(result);
                            }
                        }
                    }

                    if (result == null) {
                        activity.activeActivity.dlg.publishStatus(activity.getString(2132017647));
                        result = GENESIS.connection.GetAppUserAuth(value1, value2, value3, value4, value5, value6, profileText, activity.session.WEB_USERCODE);
                        if (result != null) {
                            activity.hubDatabase.updateAppUserAuth(result);
                        }
                    }
                } catch (Throwable e) {
                    // Unlike kind 0, this logs only the message, not the stack trace.
                    Log.e("VIEW_REQUEST", "EX:" + e.getMessage());
                }

                return result;
            default:
                // These casts match the types stored by the second constructor.
                TemplateStore store = (TemplateStore)source;
                AppProfile appProfile = (AppProfile)profile;
                return SetupActivity.createBranchRequestBody(store, appProfile, this.value1, this.value2, this.value3, this.value4, this.value5, this.value6);
        }
    }

    /**
     * Sets local to 2 so call() takes the default branch.
     */
    public AppUserAuthLoader(TemplateStore store, AppProfile profile, String value1, String value2, String value3, String value4, String value5, String value6) {
        this.local = 2;
        this.source = store;
        this.profile = profile;
        this.value1 = value1;
        this.value2 = value2;
        this.value3 = value3;
        this.value4 = value4;
        this.value5 = value5;
        this.value6 = value6;
    }
}
