package unnamed;

import java.util.concurrent.Callable;

import za.co.melsania.genesisauthenticatornative.views.ProfileActivity;
import za.co.melsania.genesissystems.GENESIS;

/**
 * Saves the signed-in web user's full name, phone and e-mail on the server, off the main thread.
 * The arguments come in the order ProfileClickListener passes them to ProfileActivity.saveProfile:
 * user code, full name (txtPWD), phone (txtConfirm), e-mail. The screen changes no password; that is
 * done in the sign-in screen's change-password dialog.
 */
public final class ProfileSaveTask implements Callable {
    public final ProfileActivity activity;
    public final String userCode, fullName, phone, email;
    public final byte kind;

    public ProfileSaveTask(ProfileActivity activity, String userCode, String fullName, String phone, String email, byte kind) {
        this.activity = activity;
        this.userCode = userCode;
        this.fullName = fullName;
        this.phone = phone;
        this.email = email;
        this.kind = kind;
    }

    @Override
    public final Object call() {
        return GENESIS.connection.WebUpdateProfile(activity.session.WEB_USERCODE, email, phone, fullName,
                new ProfileResultHandler(activity, kind));
    }
}
