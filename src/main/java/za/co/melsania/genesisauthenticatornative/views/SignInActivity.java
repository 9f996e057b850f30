/*
 * Runs the sign-in screen. onCreate opens the local databases, calls Binding, applies launch
 * extras and global auth state in DB_INI, and wires the controls in loadMain_Controls to handler
 * objects picked by byte codes. signIn checks the two fields and passes them to authenticate,
 * which runs the credential task on an RxJava io thread and delivers its result on the main thread
 * to SignInObserver. The network-status receiver and NetworkCheckService follow the resume/pause
 * cycle, and only when the system setting read at index 70 is "Y". onDestroy releases the
 * disposables, the exit dialog, the hub database and the update listener.
 */
package za.co.melsania.genesisauthenticatornative.views;

import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import android.window.OnBackInvokedDispatcher;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;

import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.Objects;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import unnamed.BackInvokedCallback;
import io.reactivex.rxjava3.internal.operators.observable.ObservableFromCallable;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import unnamed.EditorActionHandler;
import unnamed.ErrorLogger;
import unnamed.ErrorMessages;
import unnamed.GenesisDialogClickHandler;
import unnamed.KeyDispatchListener;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import unnamed.PasswordChangeClickHandler;
import unnamed.SignInCallback;
import unnamed.SignInClickHandler;
import unnamed.SignInNetworkReceiver;
import unnamed.SignInObserver;
import unnamed.SignInStatusObserver;
import unnamed.SignInTask;
import unnamed.TaskRunner;

import za.co.melsania.genesissystems.GENESIS;
import za.co.melsania.genesissystems.R;
import za.co.melsania.genesissystems.control.Utils;
import za.co.melsania.genesissystems.control.db.BioProfileDatabase;
import za.co.melsania.genesissystems.control.db.hubDB;
import za.co.melsania.genesissystems.control.security.SecureProfileManager;
import za.co.melsania.genesissystems.services.NetworkCheckService;
import za.co.melsania.genesissystems.widgets.MyAppActivity;
import za.co.melsania.genesissystems.widgets.dialogs.GenesisDialog;

public class SignInActivity extends MyAppActivity {
    /**
     * Self-reference assigned in onCreate before DB_INI and the dialogs use it; DB_INI still
     * checks it for null before calling dlg through it.
     */
    public SignInActivity activity;
    public static final int defaultResult = RESULT_CANCELED;
    /**
     * Single-element arrays keep the field final while code holding this activity can change the
     * count and timestamp in place.
     */
    public final int[] attemptCounter = {0};
    public final long[] lastTimestamps = {0L};

    public hubDB hubDb;
    /**
     * Starts as "N", may be replaced by the BY_PASS_LIC extra in DB_INI, and falls back to "N"
     * when that extra is an empty string.
     */
    public String BY_PASS_LICENSE = "N";
    /**
     * Taken from the SELECT_BRANCH extra, then forced to false after a restart when the loaded
     * profile group is not GENESIS.
     */
    public boolean SELECT_BRANCH = false;
    /**
     * Kept as a field so Out can dismiss a previous exit dialog before it builds a new one, and
     * onDestroy can dismiss one still showing.
     */
    public GenesisDialog outDialog;

    public final CompositeDisposable disposables = new CompositeDisposable();
    public TextInputEditText userInput, passwordInput;
    public TextView networkStatusView;

    /**
     * Built once with this activity; onResume registers it and onPause unregisters it, both only
     * under the same setting check.
     */
    public final SignInNetworkReceiver networkStatusReceiver = new SignInNetworkReceiver(this);

    /**
     * Registered in a field initializer, so it runs while the activity is constructed, before it
     * is started, as registerForActivityResult requires.
     */
    public final ActivityResultLauncher resultLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new SignInCallback(this, (byte) 2)
    );

    /**
     * Order matters: extras first, then the empty-flag fallback, then SetAuth with the current
     * globals, then a full GENESIS.ini only when NeedsRestart reports true.
     */
    public final void DB_INI() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            if (extras.containsKey("BY_PASS_LIC")) {
                BY_PASS_LICENSE = extras.getString("BY_PASS_LIC");
                // The flag is saved under API_LICENSE_SKIP in the preferences file named after the
                // app_name string; apply writes to disk in the background.
                SharedPreferences sharedPref = getSharedPreferences(activity.getResources().getString(R.string.app_name), MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPref.edit();
                editor.putString("API_LICENSE_SKIP", BY_PASS_LICENSE);
                editor.apply();
            }

            if (extras.containsKey("SELECT_BRANCH")) {
                SELECT_BRANCH = extras.getBoolean("SELECT_BRANCH");
            }
        }

        // An extra holding "" would leave an empty flag, so it is reset to "N".
        if (BY_PASS_LICENSE.isEmpty()) {
            BY_PASS_LICENSE = "N";
        }

        if (activity != null) {
            activity.dlg.loadFullStatus_Controls();
        }

        // Reapplies the auth state already held in the GENESIS globals, using this activity as the
        // context.
        GENESIS.SetAuth(
                activity,
                GENESIS.CURRENT_APPID,
                GENESIS.CURRENT_MODULE,
                GENESIS.CURRENT_USERCODE,
                GENESIS.CURRENT_USERID
        );

        if (GENESIS.NeedsRestart()) {
            GENESIS.ini(activity, GENESIS.CURRENT_APPID, GENESIS.CURRENT_MODULE);

            if (GENESIS.CurrentProfile != null) {
                String PROFILE_GROUP = GENESIS.CurrentProfile.PROFILE_GROUP;
                // The comparison ignores case, so a group of "genesis" keeps SELECT_BRANCH as the
                // extra set it, while any other group turns it off.
                if (!PROFILE_GROUP.equalsIgnoreCase("GENESIS")) {
                    SELECT_BRANCH = false;
                }

                GENESIS.LoadLocalParameters(activity);
            }
        }
    }

    /**
     * Builds the change-password dialog; the submit handler gets the three password fields, the
     * username and the dialog, so it reads the fields only when clicked and can close the dialog
     * itself.
     */
    public final void showChangePasswordDialog(String username) {
        GenesisDialog dialog = new GenesisDialog(activity, Gravity.CENTER);
        dialog.setContentView(R.layout.dialog_change_pwd);

        TextView title = dialog.findViewById(R.id.title);
        TextView textMessage = dialog.findViewById(R.id.message);

        ImageButton btnClose = dialog.findViewById(R.id.btnClose);
        Button btnSubmit = dialog.findViewById(R.id.button);
        TextInputEditText passOld = dialog.findViewById(R.id.txtPassOld);
        TextInputEditText passNew1 = dialog.findViewById(R.id.txtPass);
        TextInputEditText passNew2 = dialog.findViewById(R.id.txtPassNew2);

        btnClose.setOnClickListener(new GenesisDialogClickHandler(dialog, (byte) 17));
        textMessage.setVisibility(View.VISIBLE);
        textMessage.setText(Utils.fromHtml(getString(R.string.msg_change_password)));

        btnSubmit.setOnClickListener(new PasswordChangeClickHandler(this, passOld, passNew1, passNew2, username, dialog));

        title.setText(Utils.fromHtml(getString(R.string.title_change_password)));
        dialog.show();
        // Focus is requested after show so that it lands in the visible dialog window.
        passOld.requestFocus();
    }

    /**
     * Checks the fields in order: with both empty, only the username error appears. A null
     * Editable makes requireNonNull throw, and the catch turns that into a toast.
     */
    public final void signIn() {
        try {
            String username = Objects.requireNonNull(userInput.getText()).toString();
            String password = Objects.requireNonNull(passwordInput.getText()).toString();

            if (username.isEmpty()) {
                userInput.setError(getString(R.string.validation_user_code));
                userInput.requestFocus();
                return;
            }

            if (password.isEmpty()) {
                passwordInput.setError(getString(R.string.validation_password_change));
                passwordInput.requestFocus();
                return;
            }

            // Show progress
            dlg.StatusFullView(true, getString(R.string.msg_please_wait));
            authenticate(username, password);

        } catch (Exception e) {
            Log.e("GENESIS-SYSTEMS", "SignIn error", e);
            Toast.makeText(activity, ErrorMessages.format(activity, e, R.string.error_sign_in), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Runs only when Utils.isGmsAvailable is true and an update manager exists; each callback is
     * attached to its own getAppUpdateInfo request. Called from onCreate and every onResume, so a
     * first launch runs it twice.
     */
    public final void checkForUpdates() {
        try {
            if (Utils.isGmsAvailable(activity)) {
                if (updateUtil.mAppUpdateManager != null) {
                    updateUtil.mAppUpdateManager.getAppUpdateInfo().addOnSuccessListener(new SignInCallback(this, (byte) 3));
                    updateUtil.mAppUpdateManager.getAppUpdateInfo().addOnSuccessListener(new SignInCallback(this, (byte) 4));
                }
            }
        } catch (Exception e) {
            Log.e("GENESIS-SYSTEMS", "checkForUpdates error", e);
        }
    }

    public final void authenticate(String username, String password) {
        // An empty username does nothing, with no progress shown and no task started.
        if (!username.isEmpty()) {
            dlg.StatusFullView(true, getString(R.string.msg_signing_in));
            TaskRunner taskRunner = new TaskRunner(this, username, password, (byte) 12);
            // TaskRunner runs as a callable on an io thread; its single result or error reaches
            // SignInObserver on the main thread, where UI changes are allowed.
            new ObservableFromCallable(taskRunner)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()) // UI updates
                    .subscribe(new SignInObserver(this));
        }
    }

    public final void Out() {
        try {
            // Dismisses any exit dialog still open, so repeated back presses do not stack dialogs.
            if (outDialog != null && outDialog.isShowing()) {
                outDialog.dismiss();
            }

            outDialog = new GenesisDialog(activity, Gravity.CENTER);
            outDialog.setContentView(R.layout.dialog_query);

            TextView title = outDialog.findViewById(R.id.title);
            TextView textMessage = outDialog.findViewById(R.id.message);
            ImageButton btnClose = outDialog.findViewById(R.id.btnClose);
            Button btnYes = outDialog.findViewById(R.id.btnYes);
            Button btnNo = outDialog.findViewById(R.id.btnNo);

            // Close, No and Yes get their own handler codes, 6, 7 and 8, on a handler that holds
            // this activity.
            btnClose.setOnClickListener(new SignInClickHandler(this, (byte) 6));
            btnNo.setOnClickListener(new SignInClickHandler(this, (byte) 7));
            btnYes.setOnClickListener(new SignInClickHandler(this, (byte) 8));

            title.setText(Utils.fromHtml(getString(R.string.title_exit)));
            textMessage.setText(Utils.fromHtml(getString(R.string.msg_exit)));
            outDialog.show();
        } catch (Exception e) {
            Log.e("GENESIS-SYSTEMS", "Out dialog error", e);
        }
    }
    
    /**
     * Fire-and-forget: there is no observeOn, so both ErrorLogger consumers, first for the result
     * and second for the error, run on the io thread.
     */
    public final void RegisterOnceService() {
        SignInTask task = new SignInTask(this, (byte) 1);
        new ObservableFromCallable(task)
                .subscribeOn(Schedulers.io())
                .subscribe(new ErrorLogger((byte) 23), new ErrorLogger((byte) 21));
    }

    /**
     * Must run after setContentView, since it looks up the views; it assigns userInput and
     * passwordInput, which signIn reads.
     */
    public final void loadMain_Controls() {
        Button btnOk = findViewById(R.id.btnOk);
        Button btnReset = findViewById(R.id.btnResetPassword);

        Button btnBioAuth = findViewById(R.id.btnFingerPrint);

        ImageView imgPower = findViewById(R.id.imgLogo);
        imgPower.setOnClickListener(new SignInClickHandler(this, (byte) 0));

        userInput = findViewById(R.id.edtUser);
        passwordInput = findViewById(R.id.edtPassword);
        networkStatusView = findViewById(R.id.vwNetworkStatus);
        FloatingActionButton flBtn = findViewById(R.id.btnFloat);

        flBtn.setOnClickListener(new SignInClickHandler(this, (byte) 1));

        // The status view starts by showing the app version text.
        String msg = getString(R.string.fmt_app_version, GENESIS.APP_VERSION);
        networkStatusView.setText(msg);
        networkStatusView.setOnClickListener(new SignInClickHandler(this, (byte) 2));

        btnReset.setOnClickListener(new SignInClickHandler(this, (byte) 3));

        btnOk.setOnClickListener(new SignInClickHandler(this, (byte) 4));

        btnBioAuth.setOnClickListener(new SignInClickHandler(this, (byte) 5));


        // The password field gets a key listener and an editor-action listener, so keyboard input
        // on it is handled as well as the OK button.
        passwordInput.setOnKeyListener(new KeyDispatchListener(this, (byte) 24));

        passwordInput.setOnEditorActionListener(new EditorActionHandler(this, (byte) 1));

        if (networkStatusView == null) return;
        // SignInTask with code 0 runs on an io thread, and its result is delivered on the main
        // thread to SignInStatusObserver.
        SignInTask task = new SignInTask(this, (byte) 0);
        new ObservableFromCallable(task)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()) // UI updates
                .subscribe(new SignInStatusObserver(this));
    }

    @Override
    public final void onBackPressed() {
        // Back opens the exit confirmation instead of finishing at once.
        Out();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Setup errors inside the try show an ErrorDialog, but the service registration, back
        // callback and update check after it still run.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_in);
        try {
            BARCODE_FORMATS = "QR";
            activity = this;

            // The hub database is fetched only when the field is still null.
            if (hubDb == null) {
                hubDb = hubDB.getInstance(this);
            }

            // Both calls are made for what construction does; neither result is kept.
            BioProfileDatabase.getInstance(activity);
            new SecureProfileManager(activity);

            // Binding and DB_INI run before the header and controls are wired.
            Binding();
            DB_INI();

            ImageView imgPower = findViewById(R.id.btnPower);
            TextView txtHeader = findViewById(R.id.txtHeader);
            txtHeader.setText(Utils.fromHtml(getString(R.string.title_account)));
            imgPower.setOnClickListener(new SignInClickHandler(this, (byte) 9));

            loadMain_Controls();
        } catch (Exception e) {
            Log.e("GENESIS-SYSTEMS", "onCreate error", e);
            dlg.ErrorDialog(ErrorMessages.format(this, e, R.string.ERROR_ON_CREATE));
        }
        // Outside the try, so it runs even when setup failed.
        SignInActivity.this.RegisterOnceService();
        try {
            // From API 33 the back gesture goes through OnBackInvokedDispatcher, so a callback is
            // registered here; older versions reach onBackPressed.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                // Register the callback to perform the action when the user attempts the back gesture.
                getOnBackInvokedDispatcher().registerOnBackInvokedCallback(
                        OnBackInvokedDispatcher.PRIORITY_DEFAULT,
                        new BackInvokedCallback(this, (byte) 29)
                );
            }
        } catch (Exception e) {
            Log.e("GENESIS-SYSTEMS", "Back dispatcher error", e);
        }
        checkForUpdates();

    }

    @Override
    public final void onDestroy() {
        // Each release step has its own try, so one failure does not skip the rest.
        super.onDestroy();
        // Disposing the composite also disposes anything added to it later.
        disposables.dispose();
        try {
            if (outDialog != null && outDialog.isShowing()) {
                outDialog.dismiss();
            }
        } catch (Exception e) {
            Log.e("GENESIS-SYSTEMS", "dismiss dialog_out error", e);
        }

        try {
            if (hubDb != null) {
                hubDb.close();
            }
        } catch (Exception e) {
            Log.e("GENESIS-SYSTEMS", "DB close error", e);
        }
        try {
            if (updateUtil.mAppUpdateManager != null) {
                updateUtil.mAppUpdateManager.unregisterListener(updateUtil.installStateUpdatedListener);
            }
        } catch (Exception e) {
            Log.e("GENESIS-SYSTEMS", "updateUtil unregister error", e);
        }
        //close network service
        try {
            // Stops the service only under the same setting that made onResume start it.
            if (Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS, 70).equalsIgnoreCase("Y")) {
                stopService(new Intent(this, NetworkCheckService.class));
            }
        } catch (Exception e) {
            Log.e("GENESIS-SYSTEMS", "stopService error", e);
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        try {
            if (Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS, 70).equalsIgnoreCase("Y")) {
                // unregisterReceiver throws IllegalArgumentException for a receiver that is not
                // registered; the catch logs it.
                unregisterReceiver(this.networkStatusReceiver);
                stopService(new Intent(this, NetworkCheckService.class));
            }
        } catch (Exception e) {
            Log.e("GENESIS-SYSTEMS", "onPause unregister error", e);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        try {
            if (Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS, 70).equalsIgnoreCase("Y")) {
                IntentFilter theFilter = new IntentFilter("network_status");
                // The flags overload of registerReceiver exists only from API 33;
                // RECEIVER_EXPORTED lets broadcasts from outside the app reach the receiver.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    // For Android 13 and above
                    registerReceiver(this.networkStatusReceiver, theFilter, RECEIVER_EXPORTED);
                } else {
                    // For Android 12 and below
                    registerReceiver(this.networkStatusReceiver, theFilter);
                }
                
                startService(new Intent(this, NetworkCheckService.class));
            }
        } catch (Exception e) {
            Log.e("GENESIS-SYSTEMS", "RegisterNetworkCheck error", e);
        }
        // Repeats the update check on every return to the foreground.
        checkForUpdates();
    }
}
