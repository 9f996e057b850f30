/*
 * Packs the arguments for one of three background jobs into a Callable, and callableId picks which
 * job call() runs. The first constructor fixes the id at 0 and stores typed supervisor sign-in
 * arguments. The second takes all-string arguments plus an explicit id, and serves either server
 * registration on a setup activity (id 1) or a web sign-up (any other id). Fields are declared
 * loosely so both constructors can share them, and each branch of call() casts them back to the
 * types it expects.
 */
package unnamed;

import android.app.Activity;
import android.util.SparseArray;

import java.io.Serializable;
import java.util.concurrent.Callable;

import za.co.melsania.genesisauthenticatornative.views.SignUpActivity;
import za.co.melsania.genesissystems.GENESIS;
import za.co.melsania.genesissystems.control.db.hubDB;
import za.co.melsania.genesissystems.model.POSTillSupervisorReq;
import za.co.melsania.genesissystems.model.SysUser;
import za.co.melsania.genesissystems.views.SetupActivity;
import za.co.melsania.genesissystems.widgets.DialogUtils;
import za.co.melsania.genesissystems.widgets.MyAppActivity;

public final class ActivityTask implements Callable {
    /**
     * Must agree with the constructor used: id 0 with string arguments, or another id with the
     * typed arguments, makes the casts in call() throw ClassCastException.
     */
    public final byte callableId;
    public final Activity activity;
    public final Object db;
    public final String text;
    public final Serializable user;
    public final Object utils;
    public final String extra;
    public final Serializable request;

    public ActivityTask(Activity activity, String text, POSTillSupervisorReq request, SysUser user, DialogUtils utils, String extra, hubDB db) {
        this.callableId = 0;
        this.activity = activity;
        this.text = text;
        this.request = request;
        this.user = user;
        this.utils = utils;
        this.extra = extra;
        this.db = db;
    }

    public ActivityTask(MyAppActivity activity, String text, String extra, String request, String user, String utils, String db, byte callableId) {
        this.callableId = callableId;
        this.activity = activity;
        this.text = text;
        this.extra = extra;
        this.request = request;
        this.user = user;
        this.utils = utils;
        this.db = db;
    }

    @Override
    public final Object call() {
        // Id 0 hands the stored sign-in arguments to the static supervisorSignIn helper and
        // returns its result unchanged.
        if (this.callableId == 0) {
            return GENESIS.supervisorSignIn(this.activity, this.text, (POSTillSupervisorReq) this.request, (SysUser) this.user, (DialogUtils) this.utils, this.extra, (hubDB) this.db);
        }
        // Ids other than 0 and 1 take the sign-up path, which only sends a request when text and
        // extra match ignoring case.
        if (this.callableId != 1) {
            SignUpActivity signUpActivity = (SignUpActivity) this.activity;
            String text = this.text;
            String extra = this.extra;
            String request = (String) this.request;
            String user = (String) this.user;
            String utils = (String) this.utils;
            String db = (String) this.db;
            // On a local failure, key 0 holds the "X-NULL" string and key 1 a user-facing message;
            // on success the map returned by WebUserSignUp replaces this one.
            SparseArray<String> measure = new SparseArray<>();
            try {
                if (text.equalsIgnoreCase(extra)) {
                    measure = GENESIS.connection.WebUserSignUp(0, request, user, utils, db, text, extra, new SignUpListener(signUpActivity, (byte) 0));
                } else {
                    measure.put(0, "X-NULL");
                    measure.put(1, signUpActivity.getString(2132017343));
                }
            } catch (Exception e) {
                measure.put(0, "X-NULL");
                measure.put(1, ErrorMessages.format(signUpActivity.activity, e, 2132017360));
            }
            return measure;
        }
        // Id 1 delegates to the setup activity, passing the six strings in stored order.
        SetupActivity setupActivity = (SetupActivity) this.activity;
        return setupActivity.registerServerBody(this.text, this.extra, (String) this.request, (String) this.user, (String) this.utils, (String) this.db);
    }
}
