/*
 * Runs the account registration screen with the same lifecycle as sign-in: onCreate calls Binding,
 * DB_INI reapplies the global auth state, and loadMain_Controls wires the controls to
 * SignUpClickHandler and other handlers picked by byte codes. signUp checks username, email, ID
 * number and password in that order, then runs ActivityTask on an RxJava io thread and delivers
 * its result on the main thread to SignUpObserver. Out, which onBackPressed calls, finishes with
 * RESULT_OK and an intent built from Status "0" and an empty Message. The network-status receiver
 * and NetworkCheckService are set up on resume and removed on pause only when the system setting
 * read at index 70 is "Y".
 */
package za.co.melsania.genesisauthenticatornative.views;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.text.InputType;
import android.util.Log;
import android.widget.Button;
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
import unnamed.KeyDispatchListener;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import unnamed.ActivityTask;
import unnamed.ResultUtils;
import unnamed.SignUpClickHandler;
import unnamed.SignUpListener;
import unnamed.SignUpNetworkReceiver;
import unnamed.SignUpObserver;
import unnamed.SignUpStatusObserver;
import unnamed.SignUpTask;

import za.co.melsania.genesissystems.GENESIS;
import za.co.melsania.genesissystems.R;
import za.co.melsania.genesissystems.control.Utils;
import za.co.melsania.genesissystems.services.NetworkCheckService;
import za.co.melsania.genesissystems.widgets.MyAppActivity;

public class SignUpActivity extends MyAppActivity {
    public SignUpActivity activity;
    public static final int defaultResult = RESULT_CANCELED;

    /**
     * Starts as "N" and is reset to "N" by DB_INI if empty; no launch extra sets it here.
     */
    public String LICENSE_KEY = "N";

    public final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Assigned in loadMain_Controls and read by signUp, so signUp needs loadMain_Controls to have
     * run.
     */
    public TextInputEditText usernameInput, emailInput, phoneInput, passwordInput, confirmInput, idNumberInput;
    public TextView networkStatusView;

    /**
     * Registered in onResume and unregistered in onPause, only when the setting at index 70 is
     * "Y".
     */
    public final SignUpNetworkReceiver networkStatusReceiver = new SignUpNetworkReceiver(this);


    /**
     * Registered in a field initializer, before the activity is started, as
     * registerForActivityResult requires.
     */
    public final ActivityResultLauncher resultLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new SignUpListener(this, (byte) 3)
    );

    /**
     * Normalises the flag, reapplies SetAuth from the GENESIS globals, and re-runs GENESIS.ini
     * with local parameters only when NeedsRestart is true; unlike sign-in it reads no extras and
     * sets no branch flag.
     */
    public final void DB_INI() {
        if (LICENSE_KEY.isEmpty()) {
            LICENSE_KEY = "N";
        }
        if (activity != null) {
            activity.dlg.loadFullStatus_Controls();
        }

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
                GENESIS.LoadLocalParameters(activity);
            }
        }
    }

    /**
     * Stops at the first empty required field: username "a" with email "" sets the email error,
     * focuses that field and returns. Phone and confirm may be empty and go to ActivityTask as
     * typed.
     */
    public final void signUp() {
        try {
            String username = Objects.requireNonNull(usernameInput.getText()).toString();
            String email = Objects.requireNonNull(emailInput.getText()).toString();
            String phone = Objects.requireNonNull(phoneInput.getText()).toString();
            String id_number = Objects.requireNonNull(idNumberInput.getText()).toString();
            String password = Objects.requireNonNull(passwordInput.getText()).toString();
            String confirm = Objects.requireNonNull(confirmInput.getText()).toString();


            if (username.isEmpty()) {
                usernameInput.setError(getString(R.string.validation_user_code));
                usernameInput.requestFocus();
                return;
            }

            if (email.isEmpty()) {
                emailInput.setError(getString(R.string.validation_email));
                emailInput.requestFocus();
                return;
            }
            if (id_number.isEmpty()) {
                idNumberInput.setError(getString(R.string.validation_id_number));
                idNumberInput.requestFocus();
                return;
            }
            if (password.isEmpty()) {
                passwordInput.setError(getString(R.string.validation_password_change));
                passwordInput.requestFocus();
                return;
            }

            // Show progress
            dlg.StatusFullView(true, getString(R.string.msg_please_wait));
            if (username.isEmpty()) return;

            // Replaces the please-wait text just shown with the registering message before the
            // task starts.
            dlg.StatusFullView(true, getString(R.string.msg_registering));
            //Register new Account
            ActivityTask task = new ActivityTask(this, password, confirm, username, email, phone, id_number, (byte) 2);
            // The registration result or error reaches SignUpObserver on the main thread.
            new ObservableFromCallable(task)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()) // UI updates
                    .subscribe(new SignUpObserver(this));

        } catch (Exception e) {
            Log.e("SignUpActivity", "SignUp error", e);
            // Errors while reading the fields, such as a null Editable, end up in this toast.
            Toast.makeText(activity, ErrorMessages.format(activity, e, R.string.error_sign_up), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Runs only when Utils.isGmsAvailable is true and an update manager exists; each listener is
     * attached to its own getAppUpdateInfo request.
     */
    public final void checkForUpdates() {
        try {
            if (Utils.isGmsAvailable(activity)) {
                if (updateUtil.mAppUpdateManager != null) {
                    updateUtil.mAppUpdateManager.getAppUpdateInfo().addOnSuccessListener(new SignUpListener(this, (byte) 1));
                    updateUtil.mAppUpdateManager.getAppUpdateInfo().addOnSuccessListener(new SignUpListener(this, (byte) 2));
                }
            }
        } catch (Exception e) {
            Log.e("SignUpActivity", "checkForUpdates error", e);
        }
    }

    public final void Out() {
        // Finishes at once, with no confirmation, returning RESULT_OK to the caller.
        activity.setResult(RESULT_OK, ResultUtils.buildIntent("Status","0", "Message",""));
        activity.finish();
    }

    /**
     * The task runs on an io thread with no observeOn; ErrorLogger consumers handle both the
     * result and the error there.
     */
    public final void RegisterOnceService() {
        SignUpTask task = new SignUpTask(this, (byte) 0);
        new ObservableFromCallable(task)
                .subscribeOn(Schedulers.io())
                .subscribe(new ErrorLogger((byte) 24), new ErrorLogger((byte) 25));
    }

    /**
     * Looks up all six input fields and the status view; it must follow setContentView.
     */
    public final void loadMain_Controls() {
        Button btnOk = findViewById(R.id.btnOk);
        Button btnReset = findViewById(R.id.btnReset);

        usernameInput = findViewById(R.id.txtUser);
        emailInput = findViewById(R.id.txtEmail);
        phoneInput = findViewById(R.id.txtPhone);
        idNumberInput = findViewById(R.id.txtIS);
        passwordInput = findViewById(R.id.txtPass);
        confirmInput = findViewById(R.id.txtPass2);
        networkStatusView = findViewById(R.id.vwNetworkStatus);
        FloatingActionButton flBtn = findViewById(R.id.btnFloat);

        // The floating, status, OK and reset controls each get a SignUpClickHandler with their own
        // code.
        flBtn.setOnClickListener(new SignUpClickHandler(this, (byte)1));

        String msg = getString(R.string.fmt_app_version, GENESIS.APP_VERSION);
        networkStatusView.setText(msg);

        networkStatusView.setOnClickListener(new SignUpClickHandler(this, (byte)2));
        btnOk.setOnClickListener(new SignUpClickHandler(this, (byte)3));
        btnReset.setOnClickListener(new SignUpClickHandler(this, (byte)4));

        // Sets masked text input on the password field.
        passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        passwordInput.setOnKeyListener(new KeyDispatchListener(this, (byte) 25));

        passwordInput.setOnEditorActionListener(new EditorActionHandler(this, (byte) 2));

        // The null check is reached only after the status view has already been given its text and
        // click handler.
        if (networkStatusView == null) return;
        // SignUpTask with code 1 runs on an io thread, and its result updates the screen through
        // SignUpStatusObserver on the main thread.
        SignUpTask task = new SignUpTask(this, (byte) 1);
        new ObservableFromCallable(task)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()) // UI updates
                .subscribe(new SignUpStatusObserver(this));
    }

    @Override
    public final void onBackPressed() {
        Out();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_up);
        try {
            BARCODE_FORMATS = "QR";
            // Set before DB_INI, which uses activity for the auth and init calls.
            activity = this;

            Binding();
            DB_INI();

            ImageView imgPower = findViewById(R.id.btnPower);
            TextView txtHeader = findViewById(R.id.txtHeader);
            txtHeader.setText(Utils.fromHtml(getString(R.string.title_account)));
            imgPower.setOnClickListener(new SignUpClickHandler(this, (byte)0));

            loadMain_Controls();
        } catch (Exception e) {
            Log.e("SignUpActivity", "onCreate error", e);
            dlg.ErrorDialog(ErrorMessages.format(this, e, R.string.ERROR_ON_CREATE));
        }

        // Outside the try, so it runs even when setup threw.
        RegisterOnceService();

        try {
            // On API 33 and above the back gesture is routed through OnBackInvokedDispatcher, so a
            // callback is registered here.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                // Register the callback to perform the action when the user attempts the back gesture.
                getOnBackInvokedDispatcher().registerOnBackInvokedCallback(
                        OnBackInvokedDispatcher.PRIORITY_DEFAULT,
                        new BackInvokedCallback(this, (byte) 0));
            }
        } catch (Exception e) {
            Log.e("SignUpActivity", "Back dispatcher error", e);
        }
        checkForUpdates();

    }

    @Override
    public final void onDestroy() {
        // There is no dialog or database to close here; each step is wrapped in its own try so one
        // failure does not skip the next.
        super.onDestroy();
        disposables.dispose();
        try {
            if (updateUtil.mAppUpdateManager != null) {
                updateUtil.mAppUpdateManager.unregisterListener(updateUtil.installStateUpdatedListener);
            }
        } catch (Exception e) {
            Log.e("SignUpActivity", "updateUtil unregister error", e);
        }
        //close network service
        try {
            if (Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS, 70).equalsIgnoreCase("Y")) {
                stopService(new Intent(this, NetworkCheckService.class));
            }
        } catch (Exception e) {
            Log.e("SignUpActivity", "stopService error", e);
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        try {
            // Unregisters and stops only under the same setting check onResume used; an unregister
            // of a receiver not registered throws and is logged.
            if (Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS, 70).equalsIgnoreCase("Y")) {
                unregisterReceiver(this.networkStatusReceiver);
                stopService(new Intent(this, NetworkCheckService.class));
            }
        } catch (Exception e) {
            Log.e("SignUpActivity", "onPause unregister error", e);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        try {
            if (Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS, 70).equalsIgnoreCase("Y")) {
                IntentFilter theFilter = new IntentFilter("network_status");
                // The flags overload of registerReceiver requires API 33; older versions use the
                // two-argument form.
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
            Log.e("SignUpActivity", "RegisterNetworkCheck error", e);
        }
        // Runs on every resume, so a first launch checks twice, once from onCreate and once here.
        checkForUpdates();
    }
}
