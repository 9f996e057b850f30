/*
 * Prepares the app before routing the user. onCreate saves the app id to shared preferences, sets
 * web auth, requests network permissions when missing, initialises GENESIS and calls checkUser.
 * checkUser sends a signed-in user straight to MainActivity and otherwise launches SignInActivity
 * through signInLauncher, whose result goes to LoaderResultHandler. The permission callback
 * repeats initialisation and the user check once every permission is granted, and onResume
 * rebuilds the session and re-initialises GENESIS on each return.
 */
package za.co.melsania.genesisauthenticatornative;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import unnamed.ErrorMessages;
import unnamed.LoaderResultHandler;
import unnamed.PermissionDeniedHandler;
import androidx.core.app.ActivityCompat;

import za.co.melsania.genesisauthenticatornative.views.SignInActivity;
import za.co.melsania.genesissystems.GENESIS;
import za.co.melsania.genesissystems.control.LOCAL_SESSION;
import za.co.melsania.genesissystems.control.Utils;
import za.co.melsania.genesissystems.widgets.MyAppActivity;

public class LoaderActivity extends MyAppActivity {
    public String app_id = "";
    public LoaderActivity loader = null;
    public LOCAL_SESSION session;
    /**
     * Registered in a field initializer so the launcher exists before the activity starts, as
     * AndroidX requires for result launchers.
     */
    public final ActivityResultLauncher signInLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new LoaderResultHandler(this));

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Must run before setContentView, because window features cannot be requested once content
        // has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loader);
        try {
            this.app_id = getString(R.string.APP_ID);
            Binding();
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            if (Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS, 918).equalsIgnoreCase("")) {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            }

            // checkUser and onResume read loader, which stays null until this line runs.
            this.loader = this;
            this.session = new LOCAL_SESSION(this);
            SharedPreferences.Editor edit = getSharedPreferences(this.loader.getResources().getString(R.string.globals_apps), MODE_PRIVATE).edit();
            edit.putString("APP_ID", this.app_id);
            edit.putString("APP_MODULE", "");
            edit.putString("API_LICENSE_SKIP", "");
            // apply() updates the preferences in memory at once and writes them to disk in the
            // background.
            edit.apply();


            GENESIS.SetWebAuth(this.loader, this.app_id, "", this.session.WEB_USERCODE);
            String[] permissions = {Manifest.permission.INTERNET, Manifest.permission.ACCESS_WIFI_STATE, Manifest.permission.ACCESS_NETWORK_STATE};
            if (!Utils.hasPermissions(this, permissions)) {
                // Request code 1 is the code onRequestPermissionsResult checks. The request does
                // not block, so execution carries on into ini and checkUser before the user
                // answers.
                ActivityCompat.requestPermissions(this, permissions, 1);
            }
            GENESIS.ini(this.loader, this.app_id, "");
            checkUser();

            updateUtil.RunInApp_Update();
        } catch (Throwable e) {
            Log.e("LoaderActivity", "onCreate error", e);
            Toast.makeText(this, getString(R.string.something_went_wrong), Toast.LENGTH_LONG).show();
        }
    }

    public final void checkUser() {
        try {
            LOCAL_SESSION local_session = new LOCAL_SESSION(this.loader);
            this.session = local_session;
            if (Utils.isWebSigned(local_session, "")) {
                GENESIS.SetWebAuth(this.loader, this.app_id, "", this.session.WEB_USERCODE);
                startActivity(new Intent(this, MainActivity.class));
                // finish() removes the loader from the back stack, so Back from MainActivity does
                // not return here.
                finish();
                return;
            }
            Intent intent = new Intent(this, SignInActivity.class);
            intent.putExtra("", "");
            intent.putExtra("SELECT_BRANCH", "");
            this.signInLauncher.launch(intent);
        } catch (Exception e) {
            Log.e("LoaderActivity", "CheckUser error", e);
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1) {
            try {
                boolean allGranted = true;
                StringBuilder sb = new StringBuilder();
                for (int index = 0; index < grantResults.length; index++) {
                    // A non-zero result means denied, since 0 is PERMISSION_GRANTED. An empty
                    // grantResults array, as when the request is cancelled, leaves allGranted
                    // true.
                    if (grantResults[index] != 0) {
                        // Each denied permission is listed with its 1-based position in the
                        // request.
                        sb.append(getString(R.string.permission_item_format, index + 1, permissions[index]));
                        allGranted = false;
                    }
                }
                if (allGranted) {
                    GENESIS.ini(this.loader, this.app_id, "");
                    checkUser();
                    return;
                }
                this.dlg.ErrorDialog(getString(R.string.permissions_required) + getString(R.string.missing_permissions_prefix, sb.toString()), new PermissionDeniedHandler(this));
            } catch (Exception e) {
                Log.e("LoaderActivity", "onRequestPermissionsResult error", e);
                this.dlg.ErrorDialog(ErrorMessages.format(this, e, R.string.unexpected_permission_error));
            }
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        try {
            // onResume also runs right after onCreate, so on first launch ini runs a second time
            // here.
            this.session = new LOCAL_SESSION(this);
            GENESIS.ini(this.loader, this.app_id, "");
        } catch (Exception e) {
            Log.e("LoaderActivity", "onResume error", e);
            Toast.makeText(this, getString(R.string.something_went_wrong), Toast.LENGTH_LONG).show();
        }
    }
}
