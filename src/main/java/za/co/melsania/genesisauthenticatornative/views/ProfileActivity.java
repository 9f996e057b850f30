/*
 * Shows and edits the signed-in user's profile: user code, full name, phone, email and a biometric
 * sign-in switch. onCreate fills in the shared BaseActivity state, then calls DB_INI to set
 * GENESIS auth and reinitialise if needed, sets up biometrics and passes the launch intent to
 * NotificationProcess. loadMain_Controls then wires the buttons and switch and runs
 * ProfileSetupTask on the io scheduler, with results going to CompositeAdapter on the main thread.
 * saveProfile runs ProfileSaveTask the same way, with ProfileObserver receiving the result.
 * returnResult ends the screen with RESULT_OK and a status for the caller.
 */
package za.co.melsania.genesisauthenticatornative.views;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.google.android.material.textfield.TextInputEditText;

import io.reactivex.rxjava3.schedulers.Schedulers;

import unnamed.ProfileSaveTask;
import unnamed.ResultUtils;
import unnamed.ProfileResultHandler;
import unnamed.ProfileClickListener;
import unnamed.ProfileSetupTask;
import unnamed.ProfileSwitchListener;
import unnamed.CompositeAdapter;
import unnamed.ProfileErrorCallback;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import unnamed.ProfileObserver;
import unnamed.ErrorMessages;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.activity.result.ActivityResultLauncher;
import io.reactivex.rxjava3.internal.operators.observable.ObservableFromCallable;
import unnamed.BaseActivity;

import za.co.melsania.genesissystems.GENESIS;
import za.co.melsania.genesissystems.R;
import za.co.melsania.genesissystems.control.LOCAL_SESSION;
import za.co.melsania.genesissystems.control.Utils;
import za.co.melsania.genesissystems.control.db.BioProfileDatabase;
import za.co.melsania.genesissystems.control.db.hubDB;
import za.co.melsania.genesissystems.control.security.SecureProfileManager;
import za.co.melsania.genesissystems.model.EncryptedProfile;
import za.co.melsania.genesissystems.model.vcAppUsers;
import za.co.melsania.genesissystems.widgets.dialogs.GenesisDialog;

public class ProfileActivity extends BaseActivity {
    public static final int UNSET_VALUE = 0;
    /**
     * Defaults to "N", and DB_INI turns an empty value back into "N".
     */
    public String ynFlag = "N";
    public SwitchCompat biometricSwitch;
    public boolean biometricEnabled = false;
    public vcAppUsers appUser;
    /**
     * Loaded from bioProfileDb for the session's WEB_USERCODE; the switch starts checked only when
     * this is non-null.
     */
    public EncryptedProfile encryptedProfile;
    public GenesisDialog removeDialog;
    public GenesisDialog signOutDialog;
    /**
     * Disposed in onDestroy.
     */
    public final CompositeDisposable profileDisposables = new CompositeDisposable();

    public TextInputEditText userCodeInput;
    public TextInputEditText fullNameInput;
    public TextInputEditText phoneInput;
    public TextInputEditText emailInput;

    /**
     * Registered in a field initializer because result launchers must be registered before the
     * activity is started.
     */
    public final ActivityResultLauncher activityLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ProfileResultHandler(this, (byte) 0));

    public final void DB_INI() {
        if (ynFlag.isEmpty()) ynFlag = "N";

        // Auth is set from the current GENESIS values before the restart check, so ini runs with
        // those values.
        GENESIS.SetAuth(activeActivity, GENESIS.CURRENT_APPID, GENESIS.CURRENT_MODULE, GENESIS.CURRENT_USERCODE, GENESIS.CURRENT_USERID);

        if (GENESIS.NeedsRestart()) {
            GENESIS.ini(activeActivity, GENESIS.CURRENT_APPID, GENESIS.CURRENT_MODULE);
            // Local parameters are loaded only when ini has produced a current profile.
            if (GENESIS.CurrentProfile != null) {
                GENESIS.LoadLocalParameters(activeActivity);
            }
        }
    }

    public final void showError() {
        // The full-screen status is hidden first so that it does not cover the error dialog.
        dlg.StatusFullView(false, "");
        dlg.ErrorDialog(getString(R.string.error_profile_load), new ProfileErrorCallback(this));
    }

    public final void returnResult(String status) {
        // The caller receives "Status" with the given value and an empty "Message".
        Intent intent = ResultUtils.buildIntent("Status", status, "Message", "");
        activeActivity.setResult(RESULT_OK, intent);
        // setResult comes before finish so that the result reaches the caller.
        activeActivity.finish();
    }

    /**
     * Does nothing, with no message to the user, when appUser is null or userCode is empty. userCode
     * must not be null.
     */
    public final void saveProfile(String userCode, String fullName, String phone, String email) {
        if (appUser != null) {
            if (userCode.isEmpty())
                return;

            // The saving status is shown before the background task starts.
            dlg.StatusFullView(true, getString(R.string.msg_saving_profile));

            ProfileSaveTask save = new ProfileSaveTask(this, userCode, fullName, phone, email, (byte) 5);
            // The save runs on an io thread, and ProfileObserver receives the result on the main
            // thread.
            new ObservableFromCallable(save)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ProfileObserver(ProfileActivity.this));
        }
    }

    public final void loadMain_Controls() {
        Button btnCancel = findViewById(R.id.btnDone);
        Button btnRemove = findViewById(R.id.btnRemove);
        Button btnSaveUsr = findViewById(R.id.btnUsrSave);
        Button btnOption = findViewById(R.id.btnOption);

        biometricSwitch = findViewById(R.id.switchBio);
        userCodeInput = findViewById(R.id.txtUserCode);
        // The full name and phone are bound to the ids txtPWD and txtConfirm, so the layout must
        // keep those ids.
        fullNameInput = findViewById(R.id.txtPWD);
        phoneInput = findViewById(R.id.txtConfirm);
        emailInput = findViewById(R.id.txtMail);

        // Each button gets a ProfileClickListener with its own byte code; the back button set up
        // in onCreate uses 4.
        btnRemove.setOnClickListener(new ProfileClickListener(this, (byte) 5));
        btnCancel.setOnClickListener(new ProfileClickListener(this, (byte) 6));
        btnSaveUsr.setOnClickListener(new ProfileClickListener(this, (byte) 7));
        btnOption.setOnClickListener(new ProfileClickListener(this, (byte) 8));
        // The shared top bar's btnDone starts hidden; here it saves the profile.
        btnCancel.setText(R.string.action_save);
        btnCancel.setVisibility(View.VISIBLE);

        biometricSwitch.setOnCheckedChangeListener(new ProfileSwitchListener(this, (byte) 0));

        try {
            // session is set in onCreate before this method runs, so it is available here for the
            // lookup.
            if (biometricAvailable) {
                encryptedProfile = bioProfileDb.loadProfile(session.WEB_USERCODE);
                biometricSwitch.setVisibility(View.VISIBLE);
                biometricSwitch.setChecked(encryptedProfile != null);
            } else {
                biometricSwitch.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            Log.e("ProfileActivity", "biometric setup error", e);
            // Any failure while loading the stored profile hides the switch.
            biometricSwitch.setVisibility(View.GONE);
        }

        try {
            dlg.StatusFullView(true, getString(R.string.msg_please_wait));

            ProfileSetupTask setup = new ProfileSetupTask(this, (byte) 0);
            // This catch only sees errors raised while subscribing; an error inside the task is
            // delivered to the subscriber's onError.
            new ObservableFromCallable(setup).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new CompositeAdapter((Object) this));
        } catch (Throwable e) {
            Log.e("ProfileActivity", "SetupPage error", e);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);

        try {
            activeActivity = this;
            Binding();
            session = new LOCAL_SESSION(activeActivity);
            hubDatabase = hubDB.getInstance(activeActivity);
            bioProfileDb = BioProfileDatabase.getInstance(this.activeActivity);
            this.profileManager = new SecureProfileManager(activeActivity);

            // GENESIS state is set before the biometric setup, notification handling and control
            // loading that follow.
            DB_INI();
            setupBiometric();
            // Lets the launch intent, such as one opened from a notification tap, be handled
            // before the controls load.
            NotificationProcess(getIntent());
            View btnCancel = findViewById(R.id.btnBack);
            TextView btnHeader = findViewById(R.id.txtHeader);
            btnHeader.setText(Utils.fromHtml(getString(R.string.title_profile)));

            btnCancel.setOnClickListener(new ProfileClickListener(this, (byte) 4));

            loadMain_Controls();

        } catch (Exception ex) {
            Log.e("ProfileActivity", "onCreate error", ex);
            dlg.ErrorDialog(ErrorMessages.errorText(this, ex, R.string.ERROR_ON_CREATE));
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Open dialogs are dismissed so that no window outlives the activity, each in its own try.
        profileDisposables.dispose();
        try {
            if (signOutDialog != null && signOutDialog.isShowing()) {
                signOutDialog.dismiss();
            }
        } catch (Exception ex) {
            Log.e("ProfileActivity", "dismiss dialog_signout error", ex);
        }
        try {
            if (removeDialog != null && removeDialog.isShowing()) {
                removeDialog.dismiss();
            }
        } catch (Exception ex) {
            Log.e("ProfileActivity", "dismiss dialog_remove error", ex);
        }
    }
}
