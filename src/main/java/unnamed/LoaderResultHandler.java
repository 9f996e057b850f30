/*
 * Handles the result a launched activity returns to LoaderActivity. Every result first replaces
 * the activity's session with a new LOCAL_SESSION. Then, only for an OK result that carries an
 * Intent, the trimmed and upper-cased Status extra picks the next step. That step is one of:
 * finish, relaunch sign-in through the same launcher so its result comes back here, check the user
 * again, or show an error dialog.
 */
package unnamed;

import android.content.Intent;
import android.os.BaseBundle;

import za.co.melsania.genesisauthenticatornative.LoaderActivity;
import za.co.melsania.genesisauthenticatornative.views.SignInActivity;
import za.co.melsania.genesissystems.GENESIS;
import za.co.melsania.genesissystems.control.LOCAL_SESSION;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.ActivityResultCallback;
public final class LoaderResultHandler implements ActivityResultCallback {
    public final LoaderActivity activity;

    public LoaderResultHandler(LoaderActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onActivityResult(Object obj) {
        String str;
        ActivityResult activityResult2 = (ActivityResult) obj;
        LoaderActivity loaderActivity = this.activity;
        LoaderActivity loaderActivity2 = loaderActivity.loader;
        ActivityResultLauncher activityLauncher = loaderActivity.signInLauncher;
        // Runs before the result code is checked, so a cancelled result also gets a fresh session.
        loaderActivity.session = new LOCAL_SESSION(loaderActivity2);
        // -1 is Activity.RESULT_OK. Any other code, or a null Intent, ends here after the session
        // reset.
        if (activityResult2.getResultCode() == -1) {
            Intent intent = activityResult2.getData();
            if (intent != null) {
                BaseBundle extras = intent.getExtras();
                String string = extras != null ? extras.getString("Status", "") : "";
                // MSG is read only when that key is present, otherwise Message. A missing bundle
                // or key yields an empty string.
                String string2 = extras != null ? extras.getString(!extras.containsKey("MSG") ? "Message" : "MSG", "") : "";
                if (extras != null) {
                    str = extras.getString("RELOAD", "");
                } else {
                    str = "";
                }
                // Example: a Status of " xx " becomes "XX". A missing Status becomes "" and takes
                // the default branch.
                switch (string.trim().toUpperCase()) {
                    case "X":
                        this.activity.loader.finish();
                        return;
                    // Runs the "HUB" ini call again before launching sign-in with the profile
                    // extras.
                    case "XX":
                        GENESIS.ini(this.activity.loader, this.activity.app_id, "HUB");
                        Intent intent2 = new Intent(this.activity.loader, SignInActivity.class);
                        intent2.putExtra("PROFILE_GROUP", "GENESIS");
                        intent2.putExtra("USE_SHOPCODE", "N");
                        activityLauncher.launch(intent2);
                        return;
                    case "Z":
                    case "ZZ":
                        Intent intent3 = new Intent(this.activity.loader, SignInActivity.class);
                        intent3.putExtra("BY_PASS_LIC", "N");
                        intent3.putExtra("SELECT_BRANCH", "N");
                        activityLauncher.launch(intent3);
                        return;
                    // checkUser runs either way; a non-empty RELOAD only adds the ini call before
                    // it.
                    case "0":
                        if (!str.isEmpty()) {
                            GENESIS.ini(this.activity.loader, this.activity.app_id, "HUB");
                            this.activity.checkUser();
                            return;
                        }
                        this.activity.checkUser();
                        return;
                    // With an empty message the loader finishes instead of showing the dialog,
                    // whose callback is given this handler.
                    case "1":
                        if (!string2.isEmpty()) {
                            this.activity.dlg.ErrorDialog(string2, new LoaderErrorCallback(this));
                            return;
                        } else {
                            this.activity.loader.finish();
                            return;
                        }
                    // "77" and unknown statuses leave the screen as it is.
                    case "77":
                    default:
                        return;
                }
            }
        }
    }
}
