/*
 * Lets a user set a new password for the user code passed in by the launching screen, then hands
 * the outcome back to that screen. onCreate reads the PROFILE and USERCODE extras, binds the views
 * and posts a background check that the profile exists; on success the user code field is filled
 * and the password field takes focus, otherwise an error dialog closes the screen. Tapping the
 * password field opens a password keyboard whose success fills it and clicks the confirm field,
 * whose success clicks OK, so entry runs password, confirm, save. Saving updates the user record,
 * writes a trigger and an audit row, and finishes with RESULT_OK.
 */
package za.co.melsania.genesissystems.views;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.google.android.material.textfield.TextInputEditText;

import java.util.Date;
import java.util.Objects;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.contract.ActivityResultContracts;
import unnamed.AnchorNames;
import unnamed.BackInvokedCallback;
import io.reactivex.rxjava3.internal.operators.observable.ObservableFromCallable;
import io.reactivex.rxjava3.core.Observer;
import unnamed.ResultUtils;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.Disposable;

import za.co.melsania.genesissystems.GENESIS;
import za.co.melsania.genesissystems.R;
import za.co.melsania.genesissystems.control.Utils;
import za.co.melsania.genesissystems.control.db.hubDB;
import za.co.melsania.genesissystems.control.interfaces.ActionListenerCallback;
import za.co.melsania.genesissystems.model.AppProfile;
import za.co.melsania.genesissystems.model.SysAudit;
import za.co.melsania.genesissystems.model.SysUser;
import za.co.melsania.genesissystems.widgets.CoreActivity;
import za.co.melsania.genesissystems.widgets.DialogUtils;

public class PasswordActivity extends CoreActivity {

    /**
     * Starts empty and is replaced by the USERCODE extra in INI; it is shown in edtUserCode and
     * used as the lookup key in SavePwd.
     */
    private String USERCODE = "";
    /**
     * Read from the PROFILE extra in INI; when it stays null, buildSetupResult reports E-0006 and
     * the setup check closes the screen.
     */
    private AppProfile mProfile;
    /**
     * Registered as the activity is constructed, since registerForActivityResult must be called
     * before the activity starts; results arrive in onLauncherResult.
     */
    protected final ActivityResultLauncher launchActivity =this.registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), this::onLauncherResult);

    /**
     * Posting to the main looper runs loadSetupData as a later message rather than inline, so it
     * starts after onCreate has returned.
     */
    private void SetupPage() {
        final Handler handler = new Handler(Looper.getMainLooper());
        handler.post(this::loadSetupData);
    }

    public void loadSetupData() {

        // buildSetupResult runs on the io scheduler and the result is observed on the main thread,
        // because onNext shows dialogs and touches views.
        ObservableFromCallable<SparseArray<String> > callable = new ObservableFromCallable<>(this::buildSetupResult);

        callable.subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<SparseArray<String>>() {
                    @Override
                    public void onNext(SparseArray<String> MapResult) {
                        // The result map holds a code at key 0 and a description at key 1; an
                        // empty code or any code other than "0" ends in an error dialog whose
                        // close calls Out, while "0" calls RefreshWindow.
                        String Code;
                        String Desc;
                        dlg.StatusView(false, "");
                        try {
                            Code = MapResult.get(0);
                            Desc = MapResult.get(1);

                            if (Code.isEmpty()) {
                                dlg.ErrorDialog(false, Desc, new DialogUtils.DialogListenerCallback() {
                                    @Override
                                    public void onError(Throwable e) {

                                    }

                                    @Override
                                    public void onClose() {
                                        Out();
                                    }
                                });
                                return;
                            }
                            if (Code.equalsIgnoreCase("0")) {
                                RefreshWindow();
                            } else {
                                dlg.ErrorDialog(false, Desc, new DialogUtils.DialogListenerCallback() {
                                    @Override
                                    public void onError(Throwable e) {

                                    }

                                    @Override
                                    public void onClose() {
                                        Out();
                                    }
                                });
                            }
                        } catch (Exception e) {
                            // Any exception while reading the map, such as a null code making
                            // isEmpty throw, also ends with a dialog that leaves the screen.
                            dlg.ErrorDialog(false, e.getMessage(), new DialogUtils.DialogListenerCallback() {
                                @Override
                                public void onError(Throwable e) {

                                }

                                @Override
                                public void onClose() {
                                    Out();
                                }
                            });
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors from the stream itself only show a dialog and leave the screen
                        // open, unlike the failure paths in onNext.
                        dlg.ErrorDialog(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {
                    }
                });
    }


    /**
     * With a profile the map is {0:"0", 1:"Ready"}; without one it is {0:"E-0006", 1: the invalid
     * profile text}. An exception is handed to ResultUtils.putError with the map, keys 0 and 1 and
     * code E-0006.
     */
    private SparseArray buildSetupResult() {

        SparseArray<String> mList = new SparseArray<>();
        try {
            if (mProfile != null) {
                mList.put(0, "0");
                mList.put(1, "Ready");
            } else {
                mList.put(0, "E-0006");
                mList.put(1, "This app profile is not valid.");
            }
        } catch (Exception e) {
            ResultUtils.putError(e, mList, 0, "E-0006", 1);
        }
        return mList;
    }

    private TextInputEditText edtConfirm;
    private TextInputEditText edtPWD;
    private TextInputEditText edtUserCode;

    private void goBack(View view) {
        Out();
    }

    private void savePassword() {
        SavePwd();
    }

    private void openPasswordPicker(View view) {
        try {
            // requireNonNull throws if the field has no hint; that exception is caught below and
            // shown as an error instead of opening the keyboard.
            Utils.OpenPasswordKeyboard(curActivity, 20, Objects.requireNonNull(edtPWD.getHint()).toString(), true, "", new ActionListenerCallback() {
                @Override
                public void onActionError(Throwable e) {
                    dlg.ErrorDialog(e.getMessage());
                }

                @Override
                public void onActionComplete(SparseArray<String> Map_result) {
                    // The keyboard reports a code at key 0, a message at key 1 and the entered
                    // text at key 2; on code "0" the text is stored and the confirm field is
                    // clicked, which opens the confirm keyboard through its click listener.
                    String Code = Utils.Number_Map_String(Map_result, 0);
                    String Message = Utils.Number_Map_String(Map_result, 1);
                    String Result = Utils.Number_Map_String(Map_result, 2);
                    if (Code.equalsIgnoreCase("0")) {
                        edtPWD.setText(Result);
                        edtConfirm.performClick();
                    } else
                        dlg.ErrorDialog(Message);
                }
            });
        } catch (Exception e) {
            dlg.ErrorDialog(e.getMessage());
        }
    }

    /**
     * The OK button is passed in so that a successful confirm entry can click it, which runs
     * savePassword without a separate tap.
     */
    private void openConfirmPicker(Button ok, View view) {
        try {
            Utils.OpenPasswordKeyboard(curActivity, 20, Objects.requireNonNull(edtConfirm.getHint()).toString(), true, "", new ActionListenerCallback() {
                @Override
                public void onActionError(Throwable e) {
                    dlg.ErrorDialog(e.getMessage());
                }

                @Override
                public void onActionComplete(SparseArray<String> Map_result) {
                    String Code = Utils.Number_Map_String(Map_result, 0);
                    String Message = Utils.Number_Map_String(Map_result, 1);
                    String Result = Utils.Number_Map_String(Map_result, 2);
                    if (Code.equalsIgnoreCase("0")) {
                        edtConfirm.setText(Result);
                        ok.performClick();
                    } else
                        dlg.ErrorDialog(Message);
                }
            });
        } catch (Exception e) {
            dlg.ErrorDialog(e.getMessage());
        }
    }
    /**
     * Only RESULT_OK with data is handled. Status gives the code; MSG is read after Message, so it
     * wins when both are present. For example Status "1" with MSG "Denied" shows an error dialog
     * reading "Denied". Codes other than XX, 0 and 1, including the empty default when Status is
     * absent, do nothing.
     */
    public void onLauncherResult(ActivityResult result) {
        String Code = "";
        String Desc = "";
        if (result.getResultCode() == Activity.RESULT_OK) {
            if (result.getData() == null) return;
            Bundle returnParameters = result.getData().getExtras();
            if (returnParameters != null)
            {
                if (returnParameters.containsKey("Status"))
                    Code = returnParameters.getString("Status");

                if (returnParameters.containsKey("Message"))
                    Desc = returnParameters.getString("Message");

                if (returnParameters.containsKey("MSG"))
                    Desc = returnParameters.getString("MSG");

            }
            switch (AnchorNames.normalize(Code))
            {
                // XX is passed straight on to this screen's caller with an empty message, and this
                // screen finishes.
                case "XX":
                    Intent resultIntent = ResultUtils.buildResultIntent("Status","XX",
                            "Message","");
                    curActivity.setResult(Activity.RESULT_OK, resultIntent);
                    curActivity.finish();
                    break;
                case "0":
                    // Empty descriptions show no dialog, so a bare success or failure code stays
                    // silent.
                    if (!Objects.requireNonNull(Desc).isEmpty()) {
                        dlg.SuccessDialog(Desc);
                    }
                    break;

                case "1":
                    if (!Objects.requireNonNull(Desc).isEmpty()) {
                        dlg.ErrorDialog(Desc);
                    }
                    break;
            }

        }

    }

    /**
     * GENESIS.ini runs only while SYSTEM_SETTINGS is empty, so settings loaded earlier are reused;
     * onCreate calls this before reading setting 904 so that key can be present.
     */
    public void INI() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey("PROFILE")) {
                mProfile = (AppProfile) bundle.get("PROFILE");
            }
            if (bundle.containsKey("USERCODE")) {
                USERCODE = bundle.getString("USERCODE");
            }
        }

        if (GENESIS.SYSTEM_SETTINGS.size() == 0) {
            GENESIS.ini(curActivity, GENESIS.CURRENT_APPID, GENESIS.CURRENT_MODULE);
        }
    }

    public void RefreshWindow() {
        try {

            // With no profile the screen finishes at once with Status "0" and RESULT_OK; otherwise
            // the passed user code is shown and the password field gets focus.
            if (mProfile == null) {
                Intent resultIntent = new Intent();
                resultIntent.putExtra("Status", "0");
                curActivity.setResult(Activity.RESULT_OK, resultIntent);
                curActivity.finish();
            } else {
                edtUserCode.setText(USERCODE);
                edtPWD.requestFocus();
            }
        } catch (Exception e) {
            // Exceptions here are swallowed, so a failure leaves the screen as it is with no
            // dialog.
            e.fillInStackTrace();
        }

    }

    @Override
    public void loadHeader_Controls() {
        ImageView btnPower = findViewById(R.id.btnPower);
        txtHeader = findViewById(R.id.txtHeader);
        txtHeader.setText(Utils.fromHtml(curActivity.getResources().getString(R.string.app_name)));

        // The power button leaves through goBack, which calls Out.
        btnPower.setOnClickListener(this::goBack);

    }


    /**
     * Fields are bound before listeners are attached, and SetupPage comes last so the setup check
     * runs after edtUserCode and edtPWD, which RefreshWindow uses, are bound.
     */
    public void loadMain_Controls() {
        Button btnOk = findViewById(R.id.btnOk);
        edtConfirm = findViewById(R.id.edtConfirm);
        edtPWD = findViewById(R.id.edtPWD);
        edtUserCode = findViewById(R.id.edtUserCode);
        vwNetworkStatus = findViewById(R.id.vwNetworkStatus);

        btnOk.setOnClickListener(view -> savePassword());


        edtPWD.setOnClickListener(this::openPasswordPicker);


        edtConfirm.setOnClickListener(view -> openConfirmPicker(btnOk, view));

        IniStatus();

        SetupPage();
    }

    /**
     * Checks in order that the user exists for the profile's CO and BRANCH and USERCODE, that the
     * password is not empty, and that the confirmation matches exactly, case included; each
     * failure shows a dialog and stops. The new password and today's date, formatted by
     * GENESIS.dateFormat, are then written to the user record.
     */
    public void SavePwd() {
        try {
            SysUser mUser = myDB.getSysUser(mProfile.CO, mProfile.BRANCH, USERCODE);
            if (mUser == null) {
                dlg.ErrorDialog("Please select a valid user.");
                return;
            }
            String newPW = Objects.requireNonNull(edtPWD.getText()).toString();
            String confPW = Objects.requireNonNull(edtConfirm.getText()).toString();
            if (newPW.isEmpty()) {
                dlg.ErrorDialog("Please enter a password.");
                return;
            }

            if (!confPW.equals(newPW)) {
                dlg.ErrorDialog("The passwords do not match. Please re-enter them.");
                return;
            }


            mUser.USERPSWD = newPW;

            mUser.PSWDDATE = GENESIS.dateFormat.format(new Date());

            boolean boolProcessed = myDB.updateSysUser(mUser);
            // A failed update stops here, before any trigger or audit row is written.
            if (!boolProcessed) {
                dlg.ErrorDialog("Couldn't save the user profile. Please try again.");
                return;
            }
            // The trigger records a USERPWD UPDATE for the user code with the record id as text;
            // if it fails the user update already made stays, no audit is written and the screen
            // stays open.
            boolProcessed = myDB.createAppTrigger(mProfile.CO, mProfile.BRANCH, "USERPWD", "UPDATE", "", mUser.USERCODE,
                    "", "", "", String.valueOf(mUser.recID), "");
            if (!boolProcessed)
                dlg.ErrorDialog("Couldn't save the trigger. Please try again.");
            else {
                SysAudit sysAudit = new SysAudit();
                sysAudit.FieldDesc = "UPDATE PASSWORD: " + mUser.USERCODE;
                // Company and branch for the audit come from GENESIS.CurrentProfile, not from
                // mProfile.
                sysAudit.CO = GENESIS.CurrentProfile.CO;
                sysAudit.BRANCH = GENESIS.CurrentProfile.BRANCH;
                sysAudit.ModCode = "UTL";
                sysAudit.FormCode = "";
                sysAudit.Account = mUser.USERCODE;
                sysAudit.FieldName = "USERPSWD";
                sysAudit.StockCode = "";
                sysAudit.LinkCode = "";
                sysAudit.Description1 = "UPDATE PASSWORD: " + mUser.USERCODE;
                // Passwords are masked so they are not kept in the audit trail
                sysAudit.OldText = "********";
                sysAudit.NewText = "********";
                // Numeric values are zero because the change is recorded only as text.
                sysAudit.OldValue = 0;
                sysAudit.NewValue = 0;
                myDB.createSysAudit(sysAudit);

                // The caller receives Status "0", the new password, the user code and the profile,
                // then this screen finishes.
                Intent resultIntent = new Intent();
                resultIntent.putExtra("Status", "0");
                resultIntent.putExtra("USERPWD", newPW);
                resultIntent.putExtra("USERCODE", USERCODE);
                resultIntent.putExtra("APP_PROFILE", mProfile);
                setResult(Activity.RESULT_OK, resultIntent);
                curActivity.finish();
            }
        } catch (Exception e) {
            dlg.ErrorDialog(e.getMessage());
        }
    }




    /**
     * setContentView must come before Binding and the findViewById calls, and INI before reading
     * setting 904 because INI may load the settings. An exception in the try block shows a dialog,
     * but the status, network and RabbitMQ setup below still run.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_password);
        try {
            curActivity = this;

            if (myDB == null) {
                myDB = hubDB.getInstance(this);
            }
            Binding();
            INI();
            // The secondary display is turned on only when setting 904 equals "Y", ignoring case.
            activate_secondary_screen = Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS, 904).equalsIgnoreCase("Y");
            SetupSecondaryDisplay();
            loadHeader_Controls();
            loadMain_Controls();
        } catch (Exception e) {
            dlg.ErrorDialog(e.getMessage());
        }
        IniStatus();
        NetStatus();
        registerRabbitMQ();


        try {
            // The back dispatcher exists only from API 33 (TIRAMISU), so older devices skip this;
            // priority 0 is the default priority, and any exception is swallowed.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {

                getOnBackInvokedDispatcher().registerOnBackInvokedCallback(0, new BackInvokedCallback(this, (byte) 17));
            }
        } catch (Exception e) {
            e.fillInStackTrace();
        }

    }

}
