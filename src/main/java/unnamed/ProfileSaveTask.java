package unnamed;

import android.util.SparseArray;

import java.util.concurrent.Callable;

import za.co.melsania.genesisauthenticatornative.views.ProfileActivity;
import za.co.melsania.genesissystems.GENESIS;

/**
 * Saves the web user's profile (email, phone and, when given, a new password) on the server, off
 * the main thread. As on sign-up, the two passwords must match before anything is sent.
 */
public final class ProfileSaveTask implements Callable {
    public final ProfileActivity activity;
    public final String email, password, confirm, phone;
    public final byte kind;

    public ProfileSaveTask(ProfileActivity activity, String email, String password, String confirm, String phone, byte kind) {
        this.activity = activity;
        this.email = email;
        this.password = password;
        this.confirm = confirm;
        this.phone = phone;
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
        return GENESIS.connection.WebUpdateProfile(activity.session.WEB_USERCODE, email, phone, password, confirm,
                new ProfileResultHandler(activity, kind));
    }
}
