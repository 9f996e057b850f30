package unnamed;

import android.util.SparseArray;

import java.util.concurrent.Callable;

import za.co.melsania.genesisauthenticatornative.views.ProfileActivity;
import za.co.melsania.genesissystems.GENESIS;

/**
 * Saves the web user's profile (email and, when given, a new password) on the server, off the main
 * thread. As on sign-up, the two passwords must match before anything is sent. The arguments come
 * in the order ProfileClickListener passes them to ProfileActivity.saveProfile: user code, password,
 * confirmation, email. The screen has no phone field, so the phone the profile already has is sent.
 */
public final class ProfileSaveTask implements Callable {
    public final ProfileActivity activity;
    public final String userCode, password, confirm, email;
    public final byte kind;

    public ProfileSaveTask(ProfileActivity activity, String userCode, String password, String confirm, String email, byte kind) {
        this.activity = activity;
        this.userCode = userCode;
        this.password = password;
        this.confirm = confirm;
        this.email = email;
        this.kind = kind;
    }

    @Override
    public final Object call() {
        if (!password.equals(confirm)) {
            SparseArray<String> result = new SparseArray<>();
            result.put(0, "X-NULL");
            result.put(1, activity.getString(2132017343));
            return result;
        }
        return GENESIS.connection.WebUpdateProfile(activity.session.WEB_USERCODE, email, activity.appUser.USERPHONE, password, confirm,
                new ProfileResultHandler(activity, kind));
    }
}
