/*
 * Shows one store (branch) record in editable text fields and saves the edits back to the local
 * database. onCreate runs DB_INI on a background executor, which takes a branch from the launching
 * intent and reinitialises global state when needed; it then builds the controls on the main
 * thread. loadMain_Controls ends by calling SetupPage, which runs NewItemMethod on an RxJava io
 * thread to fall back to the profile's branch, then fills the form through RefreshMethod.
 * curBranch is the state shared by loading, the map picker result handler and SaveRecord, which
 * validates and writes it and records an update trigger.
 */
package za.co.melsania.genesissystems.views;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.window.OnBackInvokedDispatcher;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;
import androidx.annotation.WorkerThread;

import com.google.android.material.textfield.TextInputEditText;

import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.Objects;

import androidx.activity.result.ActivityResultLauncher;
import unnamed.ActivityClickListener;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.contract.ActivityResultContracts;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.internal.operators.observable.ObservableFromCallable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.core.Observer;
import unnamed.ResultUtils;

import za.co.melsania.genesissystems.GENESIS;
import za.co.melsania.genesissystems.R;
import za.co.melsania.genesissystems.control.LOCAL_SESSION;
import za.co.melsania.genesissystems.control.Utils;
import za.co.melsania.genesissystems.control.db.hubDB;
import za.co.melsania.genesissystems.control.interfaces.ActionListenerCallback;
import za.co.melsania.genesissystems.model.AppProfile;
import za.co.melsania.genesissystems.model.SysBranch;
import za.co.melsania.genesissystems.widgets.CoreActivity;
import za.co.melsania.genesissystems.widgets.DialogUtils;

public class MyStoreActivity extends CoreActivity {

    /**
     * Holds the subscription made in SetupPage so that onDestroy can cancel the lookup if it is
     * still running.
     */
    private Disposable setupDisposable;

    TextView txtHeader;
    /**
     * Branch being edited. DB_INI sets it from the intent, and NewItemMethod sets it from the
     * profile only when it is still null. A null value makes RefreshMethod leave the screen.
     * SaveRecord and the map button read it directly, so they rely on it being set by then.
     */
    SysBranch curBranch;

    private TextInputEditText txtName;
    private TextInputEditText txtShortname;
    private TextInputEditText txtAddress1;
    private TextInputEditText txtAddress2;
    private TextInputEditText txtAddress3;
    private TextInputEditText txtAddress4;
    private TextInputEditText txtLongitude;
    private TextInputEditText txtLatitude;
    private TextInputEditText txtEmail;
    private TextInputEditText txtPhone;
    private TextInputEditText txtRegNo;
    private TextInputEditText txtVATNo;
    private TextInputEditText txtGenChatCo;

    /**
     * Registered as a field initializer so the launcher exists before the activity starts, which
     * the Activity Result API requires. Every result from the map screen is routed to
     * handleActivityResult.
     */
    protected ActivityResultLauncher launchActivity = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            result -> handleActivityResult(result));

    /**
     * Hands the field, its single-line flag and the field to move to next over to an
     * ActivityClickListener built with this activity, and installs it as the field's click
     * listener.
     */
    private void bindKeyboardField(TextInputEditText targetField, boolean singleLine, @Nullable TextInputEditText nextFocus) {
        targetField.setOnClickListener(new ActivityClickListener(this, targetField, singleLine, nextFocus));
    }

    /**
     * Opens Utils.OpenFullKeyboard for targetField and reads the callback's SparseArray by slot: 0
     * is the status, 1 the message and 2 the entered text. Any exception thrown while opening is
     * shown as an error dialog instead of propagating.
     */
    public void openKeyboardForField(TextInputEditText targetField, boolean singleLine, @Nullable TextInputEditText nextFocus, View v) {
            try {
                Utils.OpenFullKeyboard(
                        curActivity,
                        targetField,
                        singleLine,
                        new ActionListenerCallback() {
                            @Override
                            public void onActionComplete(SparseArray<String> sparseArray) {
                                final String Status = Utils.Number_Map_String(sparseArray, 0);
                                final String Message = Utils.Number_Map_String(sparseArray, 1);
                                final String outValue = Utils.Number_Map_String(sparseArray, 2);

                                // Only status "0" writes the text into the field. Any other status
                                // leaves the field unchanged and shows the message.
                                if (Status.equalsIgnoreCase("0")) {
                                    targetField.setText(outValue);
                                    // performClick fires the click listener that bindKeyboardField
                                    // attached to nextFocus. With the bindings in
                                    // loadMain_Controls, finishing Address1 moves on to Address2,
                                    // then Address3, then Address4, where the chain stops because
                                    // Address4 has no next field.
                                    if (nextFocus != null)
                                        nextFocus.performClick();
                                } else
                                    curActivity.dlg.ErrorDialog(Message);
                            }

                            @Override
                            public void onActionError(Throwable throwable) {
                                curActivity.dlg.ErrorDialog(throwable.getMessage());
                            }
                        }
                );
            } catch (Exception ex) {
                curActivity.dlg.ErrorDialog(ex.getMessage());
            }
    }

    /**
     * Runs on an io thread from SetupPage and returns a status in slot 0 and a message in slot 1.
     * A branch already taken from the intent is kept as is. Otherwise the branch is looked up by
     * the current profile's CO and BRANCH. With no profile, curBranch stays null but the status is
     * still "0", so RefreshMethod then closes the screen through Out.
     */
    private SparseArray<String> NewItemMethod() {
        SparseArray<String> result = new SparseArray<>();
        try {
            if (curBranch == null) {
                final AppProfile myProfile = GENESIS.CurrentProfile;
                if (myProfile != null) {
                    this.curBranch = myDB.getSysBranch(
                            myProfile.CO,
                            myProfile.BRANCH
                    );
                }
            }

            result.put(0, "0");
            result.put(1, "Ready.");
        } catch (Exception ex) {
            // On failure the exception is written into the same array under the code "E-0006",
            // using slots 0 and 1, so SetupPage shows it as an error.
            ResultUtils.putError(
                    ex,
                    result,
                    0,
                    "E-0006",
                    1
            );
        }

        return result;
    }

    /**
     * Handles results only when the code is RESULT_OK; cancelled results are ignored. The status
     * is matched in lower case, so "X" and "XX" act like "x" and "xx". A missing Status extra
     * leaves "", which matches no case. Exceptions are shown in an error dialog.
     */
    public void handleActivityResult(@NonNull ActivityResult result) {
        try {
            if (result.getResultCode() == RESULT_OK) {

                final Intent data = result.getData();
                final Bundle extra = data != null ? data.getExtras() : null;

                String Status = "";
                String Message = "";

                if (extra != null) {
                    Status = extra.containsKey("Status") ? extra.getString("Status") : Status;
                    if (extra.containsKey("Message"))
                        Message = extra.getString("Message");
                    // MSG is read after Message, so when both extras are present MSG wins.
                    if (extra.containsKey("MSG"))
                        Message = extra.getString("MSG");
                }

                switch (Objects.requireNonNull(Status).toLowerCase()) {
                    case "0": {
                        if (!Objects.requireNonNull(Message).isEmpty())
                            dlg.SuccessDialog(Message);

                        boolean picked = false;
                        try {
                            // Coordinates are taken only when both keys are present. For example,
                            // a latitude of -26.2 is written as the text "-26.2".
                            if (extra != null && extra.containsKey("LATITUDE") && extra.containsKey("LONGITUDE")) {
                                txtLatitude.setText(String.valueOf(extra.getDouble("LATITUDE")));
                                txtLongitude.setText(String.valueOf(extra.getDouble("LONGITUDE")));
                                picked = true;
                            }
                        } catch (Exception e) {
                            e.fillInStackTrace();
                        }

                        // A picked location keeps the fields as they are, so the coordinates and
                        // any unsaved edits are not reloaded from the branch.
                        if (!picked)
                            RefreshMethod();
                        break;
                    }
                    case "1": {
                        if (!Objects.requireNonNull(Message).isEmpty())
                            dlg.ErrorDialog(Message);
                        break;
                    }
                    // "x" closes this screen. "xx" reruns DB_INI, which re-reads the branch from
                    // the intent and reinitialises globals if needed, without refreshing the
                    // fields.
                    case "x":
                        curActivity.finish();
                        break;
                    case "xx":
                        DB_INI();
                        break;
                }
            }
        } catch (Exception ex){
            dlg.ErrorDialog(ex.getMessage());
        }
    }

    /**
     * Must run after session and myDB are set, because the restart branch uses both; onCreate
     * assigns them before queuing this. A "BRANCH" extra replaces curBranch. Without that extra,
     * curBranch keeps its value, so NewItemMethod can fall back to the profile.
     */
    @WorkerThread
    public void DB_INI(){
        Bundle extra = getIntent().getExtras();
        if (extra != null && extra.containsKey("BRANCH"))
            curBranch = (SysBranch) extra.get("BRANCH");
        if (GENESIS.NeedsRestart()) {
            GENESIS.ini(curActivity, session.APP_ID, session.APP_MODULE);
            GENESIS.ReLoadLocalParameters(myDB, session);
        }
    }

    /**
     * Copies every curBranch field into its text field, so it needs the views from
     * loadMain_Controls. A null branch leaves the screen instead of showing an empty form.
     */
    @UiThread
    public void RefreshMethod(){
        if (curBranch != null){
            txtName.setText(curBranch.BRName);
            txtShortname.setText(curBranch.ShortName);
            txtAddress1.setText(curBranch.BRBusAddress1);
            txtAddress2.setText(curBranch.BRBusAddress2);
            txtAddress3.setText(curBranch.BRBusAddress3);
            txtAddress4.setText(curBranch.BRBusAddress4);
            txtLongitude.setText(curBranch.Longitude);
            txtLatitude.setText(curBranch.Latitude);
            txtEmail.setText(curBranch.BREmail);
            txtPhone.setText(curBranch.BRTel);
            txtRegNo.setText(curBranch.BRRegNo);
            txtVATNo.setText(curBranch.BRVATNo);
            txtGenChatCo.setText(curBranch.GENCHATCO);
        } else
            Out();
    }

    /**
     * Clears the previous errors first, so a corrected field does not keep a stale message. Each
     * value passes through Utils.WrapText with its own length, such as 50 for the name, 30 for the
     * short name and 10 for GENCHATCO. curBranch is changed before validation, so a rejected save
     * still leaves the typed text in memory but not in the database.
     */
    public void SaveRecord(){
        txtName.setError(null);
        txtShortname.setError(null);

        curBranch.BRName = Utils.WrapText(Objects.requireNonNull(txtName.getText()).toString(), 50);
        curBranch.ShortName = Utils.WrapText(Objects.requireNonNull(txtShortname.getText()).toString(), 30);
        curBranch.BRBusAddress1 = Utils.WrapText(Objects.requireNonNull(txtAddress1.getText()).toString(), 40);
        curBranch.BRBusAddress2 = Utils.WrapText(Objects.requireNonNull(txtAddress2.getText()).toString(), 40);
        curBranch.BRBusAddress3 = Utils.WrapText(Objects.requireNonNull(txtAddress3.getText()).toString(), 40);
        curBranch.BRBusAddress4 = Utils.WrapText(Objects.requireNonNull(txtAddress4.getText()).toString(), 40);
        curBranch.Longitude = Utils.WrapText(Objects.requireNonNull(txtLongitude.getText()).toString(), 20);
        curBranch.Latitude = Utils.WrapText(Objects.requireNonNull(txtLatitude.getText()).toString(), 20);
        curBranch.BREmail = Utils.WrapText(Objects.requireNonNull(txtEmail.getText()).toString(), 100);
        curBranch.BRTel = Utils.WrapText(Objects.requireNonNull(txtPhone.getText()).toString(), 40);
        curBranch.BRRegNo = Utils.WrapText(Objects.requireNonNull(txtRegNo.getText()).toString(), 20);
        curBranch.BRVATNo = Utils.WrapText(Objects.requireNonNull(txtVATNo.getText()).toString(), 20);
        curBranch.GENCHATCO = Utils.WrapText(Objects.requireNonNull(txtGenChatCo.getText()).toString(), 10);

        // Only the first failing check is flagged, and the name is checked before the short name.
        // Only a successful updateSysBranch records a BRANCH/UPDATE trigger with empty extra
        // values, shows success and registers one-off server work named after the current app ID.
        if (curBranch.BRName.isEmpty()) {
            txtName.setError("Please enter a name.");
        } else if (curBranch.ShortName.isEmpty()) {
            txtShortname.setError("Please enter a short name.");
        } else if (myDB.updateSysBranch(curBranch)) {
            myDB.createAppTrigger(
                    curBranch.CO,
                    curBranch.Branch,
                    "BRANCH",
                    "UPDATE",
                    "",
                    "",
                    "",
                    "",
                    "",
                    "",
                    ""
            );

            curActivity.dlg.SuccessDialog("Store updated.");

            //register once work
            Utils.RegisterOnceServerWork(curActivity, "ONCE_GENESIS-SYSTEMS-" + GENESIS.CURRENT_APPID);
        } else
            curActivity.dlg.ErrorDialog("Couldn't update the store. Please try again.");
    }

    /**
     * Shows a wait status, runs NewItemMethod on Schedulers.io and delivers its result on the main
     * thread. There the status is hidden and "0" refreshes the form. An empty or any other status
     * shows slot 1 as an error.
     */
    public void SetupPage() {
        dlg.StatusView(true, "Please wait...");
        new ObservableFromCallable<>(this::NewItemMethod)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<SparseArray<String>>() {
                    @Override
                    public void onSubscribe(@io.reactivex.rxjava3.annotations.NonNull Disposable d) {
                        // Kept so that onDestroy can dispose the lookup if the activity closes
                        // first.
                        setupDisposable = d; //for disposing
                    }

                    @Override
                    public void onNext(@io.reactivex.rxjava3.annotations.NonNull SparseArray<String> result) {
                        dlg.StatusView(false, "");

                        try {
                            final String Status = Utils.Number_Map_String(result, 0);
                            final String Message = Utils.Number_Map_String(result, 1);

                            if (!Status.isEmpty()) {
                                if (Status.equalsIgnoreCase("0"))
                                    RefreshMethod();
                                else
                                    dlg.ErrorDialog(Message);
                            } else
                                dlg.ErrorDialog(Message);
                        } catch (Exception ex) {
                            dlg.ErrorDialog(ex.getMessage());
                        }
                    }

                    @Override
                    public void onError(@io.reactivex.rxjava3.annotations.NonNull Throwable e) {
                        dlg.ErrorDialog(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Sets the bold "My Store" header and makes the back button leave through Out.
     */
    @Override
    public void loadHeader_Controls() {
        Button btnBack = findViewById(R.id.btnBack);
        txtHeader = findViewById(R.id.txtHeader);

        txtHeader.setText(Utils.fromHtml("<b>My Store</b>"));
        btnBack.setOnClickListener(v -> Out());
    }

    /**
     * Looks up all the form views before anything writes to them. SetupPage is called last because
     * its result handler calls RefreshMethod, which fills these fields.
     */
    public void loadMain_Controls() {
        txtName = findViewById(R.id.txtName);
        txtShortname = findViewById(R.id.txtShortname);
        txtAddress1 = findViewById(R.id.txtAddress1);
        txtAddress2 = findViewById(R.id.txtAddress2);
        txtAddress3 = findViewById(R.id.txtAddress3);
        txtAddress4 = findViewById(R.id.txtAddress4);
        txtLongitude = findViewById(R.id.txtLongitude);
        txtLatitude = findViewById(R.id.txtLatitude);
        txtEmail = findViewById(R.id.txtEmail);
        txtPhone = findViewById(R.id.txtPhone);
        txtRegNo = findViewById(R.id.txtRegNo);
        txtVATNo = findViewById(R.id.txtVATNo);
        txtGenChatCo = findViewById(R.id.txtGenChatCo);

        Button btnDone = findViewById(R.id.btnDone);
        Button btnMyLocation = findViewById(R.id.btnMyLocation);
        Button btnMapLocation = findViewById(R.id.btnMapLocation);

        // Copies GENESIS.LONGITUDE and GENESIS.LATITUDE as they are at click time; nothing is
        // saved until Done.
        btnMyLocation.setOnClickListener(v -> {
            //get the current location
            txtLongitude.setText(String.valueOf(GENESIS.LONGITUDE));
            txtLatitude.setText(String.valueOf(GENESIS.LATITUDE));
        });

        // Opens MapActivity with its marker and new-debtor flags off, picking for a STORE
        // identified by this branch's code. Picked LATITUDE and LONGITUDE come back through
        // handleActivityResult.
        btnMapLocation.setOnClickListener(v -> {
            final Intent intent = new Intent(curActivity, MapActivity.class);
            intent.putExtra("ADD_DEBTOR_MAKERS", false);
            intent.putExtra("ADD_STORE_MAKERS", false);
            intent.putExtra("CREATE_NEW_DEBTOR", false);
            intent.putExtra("PICK_TYPE", "STORE");
            intent.putExtra("PICK_CODE", curBranch.Branch);
            launchActivity.launch(intent);
        });

        btnDone.setOnClickListener(v -> SaveRecord());

        //Keyboard support
        bindKeyboardField(txtName, true, null);
        // Only Address1 to Address3 name a next field, so only the address fields are chained.
        // Email is the one field bound with singleLine false.
        bindKeyboardField(txtShortname, true, null);
        bindKeyboardField(txtAddress1, true, txtAddress2);
        bindKeyboardField(txtAddress2, true, txtAddress3);
        bindKeyboardField(txtAddress3, true, txtAddress4);
        bindKeyboardField(txtAddress4, true, null);
        bindKeyboardField(txtLongitude, true, null);
        bindKeyboardField(txtLatitude, true, null);
        bindKeyboardField(txtEmail, false, null);
        bindKeyboardField(txtPhone, true, null);
        bindKeyboardField(txtRegNo, true, null);
        bindKeyboardField(txtVATNo, true, null);
        bindKeyboardField(txtGenChatCo, true, null);

        // Runs after every view and listener is in place, so the loaded branch can be written into
        // the form.
        SetupPage();
    }

    /**
     * The content view and Binding come first. curActivity, session and myDB are assigned before
     * the background task because DB_INI uses them. DB_INI runs on bgExecutor. The control setup
     * is then posted to mainHandler and skipped if the activity is finishing or destroyed by the
     * time it runs.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState); // super must run first!!
        setContentView(R.layout.activity_my_store);
        try {
            Binding();

            curActivity = this;
            session = new LOCAL_SESSION(this);
            myDB = hubDB.getInstance(this);

            bgExecutor.execute(() -> {
                try {
                    DB_INI();
                    mainHandler.post(() -> {
                        if (!isFinishing() && !isDestroyed()) {
                            try {
                                // System setting 904 equal to "Y", in any case, switches on the
                                // secondary display before the controls load.
                                activate_secondary_screen = Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS, 904).equalsIgnoreCase("Y");
                                SetupSecondaryDisplay();

                                loadHeader_Controls();
                                loadMain_Controls();
                            } catch (Exception ex){
                                ex.fillInStackTrace();
                                dlg.ErrorDialog(ex.getMessage());
                            }
                        }
                    });
                } catch (Exception ex){
                    // A failure in DB_INI is posted back to the main thread, because dialogs are
                    // shown there, and the controls are then never loaded.
                    mainHandler.post(() -> dlg.ErrorDialog(ex.getMessage()));
                }
            });
        } catch (Exception ex){
            ex.fillInStackTrace();
            dlg.ErrorDialog(ex.getMessage());
        }

        //register app on rabbit mq
        registerRabbitMQ();

        // Custom back pressed support
        try {
            // From API 33 the system back action is routed to Out through OnBackInvokedDispatcher.
            // Older versions get no callback here.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                getOnBackInvokedDispatcher().registerOnBackInvokedCallback(
                        OnBackInvokedDispatcher.PRIORITY_DEFAULT,
                        () -> Out()
                );
            }
        } catch (Exception e) {
            e.fillInStackTrace();
        }

        IniStatus();
        NetStatus();
    }

    /**
     * Cancels a pending SetupPage lookup before super.onDestroy, so its result is not delivered to
     * a destroyed screen.
     */
    @Override
    public void onDestroy() {
        if (setupDisposable != null && !setupDisposable.isDisposed()) {
            setupDisposable.dispose();
        }

        super.onDestroy();
    }

    /**
     * Request codes 1 and 100 are handled the same way. Each denied permission is numbered into an
     * HTML list; for example, two denials give "1 - <b>first</b><br>2 - <b>second</b><br>".
     * Closing the dialog opens this app's system settings page and finishes the screen. If every
     * permission is granted, nothing is shown.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 1:
            case 100: {
                try {
                    boolean permissionsAccepted = true;
                    StringBuilder rejectedPermissions = new StringBuilder();
                    int rejectedCount = 0;
                    for (int i = 0; i < grantResults.length; i++) {
                        if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                            permissionsAccepted = false;
                            rejectedPermissions.append((rejectedCount += 1)).append(" - <b>").append(permissions[i]).append("</b><br>");
                        }
                    }

                    if (!permissionsAccepted)
                        dlg.ErrorDialog(false, "<h2><font color='#ff0000'>Permission Required!</font></h2><br/>" + rejectedPermissions, new DialogUtils.DialogListenerCallback() {
                            @Override
                            public void onClose() {
                                final Intent intent = new Intent();
                                intent.setAction(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                final Uri uri = Uri.fromParts("package", getPackageName(), null);
                                intent.setData(uri);
                                startActivity(intent);
                                curActivity.finish();
                            }

                            @Override
                            public void onError(Throwable throwable) {

                            }
                        });

                } catch (Exception ex){
                    dlg.ErrorDialog(ex.getMessage());
                }
            }
        }
    }
}
