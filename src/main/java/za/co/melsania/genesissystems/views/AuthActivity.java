package za.co.melsania.genesissystems.views;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputEditText;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import androidx.activity.result.ActivityResultLauncher;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.internal.operators.observable.ObservableFromCallable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import unnamed.ActionClickListener2;
import unnamed.PrintDialogCloseListener;
import unnamed.ActionClickListener4;
import unnamed.ActivityClickListener;
import unnamed.ActivityMatcher;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.contract.ActivityResultContracts;
import unnamed.DialogClickDispatcher;
import unnamed.AuthTillDialogClickListener;
import unnamed.ResultUtils;

import za.co.melsania.genesisauthenticatornative.LoaderActivity;
import za.co.melsania.genesissystems.GENESIS;
import za.co.melsania.genesissystems.R;
import za.co.melsania.genesissystems.control.GenChatUtil;
import za.co.melsania.genesissystems.control.LOCAL_SESSION;
import za.co.melsania.genesissystems.control.ReportUtils;
import za.co.melsania.genesissystems.control.Utils;
import za.co.melsania.genesissystems.control.db.documentDB;
import za.co.melsania.genesissystems.control.db.hubDB;
import za.co.melsania.genesissystems.control.db.stockDB;
import za.co.melsania.genesissystems.control.interfaces.ActionListenerCallback;
import za.co.melsania.genesissystems.control.printers.MyPrinter;
import za.co.melsania.genesissystems.model.AppProfile;
import za.co.melsania.genesissystems.model.MailTrigger;
import za.co.melsania.genesissystems.model.POSPayout;
import za.co.melsania.genesissystems.model.POSTillMaster;
import za.co.melsania.genesissystems.model.SysBranch;
import za.co.melsania.genesissystems.model.SysUser;
import za.co.melsania.genesissystems.model.genChatPrepaid;
import za.co.melsania.genesissystems.widgets.CoreActivity;
import za.co.melsania.genesissystems.widgets.NoImeEditText;
import za.co.melsania.genesissystems.widgets.adapter.SpAppProfiles;
import za.co.melsania.genesissystems.widgets.adapter.SpSysBranch;
import za.co.melsania.genesissystems.widgets.dialogs.GenesisDialog;

/**
 * The POS sign-in screen: the device's profile and branch, cashier sign-in and admin (safe-mode)
 * sign-in against the branch's local users, then the till: its selection, opening with its
 * default float (or closing a till left open on an earlier day, with the cash-up slip and its
 * print, PDF, e-mail and WhatsApp options). The header opens settings, live chat and the
 * authenticator. The sign-in is kept in the session preferences, as the sign-out clears it.
 */
public class AuthActivity extends CoreActivity {

    private AppProfile PROFILE;
    private SysBranch BRANCH;
    private List<AppProfile> PROFILES = new ArrayList<>();
    private List<SysBranch> BRANCHES = new ArrayList<>();
    private NoImeEditText edtUser, edtPassword;
    private Button btnOk, btnSafeModeLogin;
    private Spinner spProfiles, spBranch;
    private View vwProfiles, vwBranch;
    private MyPrinter myPrinter;
    private GenesisDialog dialogTill;
    private SysUser tillUser;
    private final CompositeDisposable disposables = new CompositeDisposable();
    protected final ActivityResultLauncher launchActivity = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), this::onLaunchResult);

    // Users that may always sign in as admin, as the settings screen grants them full access.
    private static final String[] SYSTEM_USERS = {"DEVUSER", "ROOT", "SYSADMIN"};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auth);
        try {
            curActivity = this;
            if (myDB == null) myDB = hubDB.getInstance(curActivity);
            session = new LOCAL_SESSION(curActivity);
            bgExecutor.execute(() -> {
                MyPrinter printer = new MyPrinter(curActivity);
                mainHandler.post(() -> myPrinter = printer);
            });
            Binding();
            if (GENESIS.NeedsRestart()) {
                String appId = GENESIS.CURRENT_APPID.isEmpty() ? getString(R.string.APP_ID) : GENESIS.CURRENT_APPID;
                GENESIS.ini(curActivity, appId, "POS");
            }
            activate_secondary_screen = Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS, 904).equalsIgnoreCase("Y");
            SetupSecondaryDisplay();
            loadHeader_Controls();
            loadMain_Controls();
        } catch (Exception ex) {
            dlg.ErrorDialog(ex.getMessage());
        }
        IniStatus();
        NetStatus();
        registerRabbitMQ();
    }

    @Override
    public void onDestroy() {
        disposables.dispose();
        super.onDestroy();
    }

    @Override
    public void loadHeader_Controls() {
        ImageView btnPower = findViewById(R.id.btnPower);
        txtHeader = findViewById(R.id.txtHeader);
        txtHeader.setText(Utils.fromHtml(getString(R.string.app_name)));
        imgLogo = findViewById(R.id.imgLogo);
        btnPower.setOnClickListener(v -> Out());
        ImageButton btnSettings = findViewById(R.id.btnSettings);
        btnSettings.setOnClickListener(v -> OpenSettings());
        findViewById(R.id.btnLiveChats).setOnClickListener(v -> launchActivity.launch(new Intent(curActivity, LiveChatActivity.class)));
        findViewById(R.id.btnGenAuth).setOnClickListener(v -> launchActivity.launch(new Intent(curActivity, LoaderActivity.class)));
    }

    public void loadMain_Controls() {
        edtUser = findViewById(R.id.edtUser);
        edtPassword = findViewById(R.id.edtPassword);
        btnOk = findViewById(R.id.btnOk);
        btnSafeModeLogin = findViewById(R.id.btnSafeModeLogin);
        spProfiles = findViewById(R.id.spProfiles);
        spBranch = findViewById(R.id.spBranch);
        vwProfiles = findViewById(R.id.vwProfiles);
        vwBranch = findViewById(R.id.vwBranch);
        vwNetworkStatus = findViewById(R.id.vwNetworkStatus);
        findViewById(R.id.btnBiometric).setVisibility(View.GONE);
        findViewById(R.id.btnResetPassword).setOnClickListener(v -> ResetPassword());
        findViewById(R.id.btnUnlink).setOnClickListener(v -> UnlinkProfile());
        edtUser.setOnClickListener(new ActionClickListener4(this, edtUser, btnOk, (byte) 0));
        edtPassword.setOnClickListener(v -> Utils.OpenPasswordKeyboard(curActivity, 20, "Password", false, "", new PasswordKeyboardCallback(this, btnSafeModeLogin)));
        spProfiles.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position < PROFILES.size()) SelectProfile(PROFILES.get(position));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        spBranch.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position < BRANCHES.size()) BRANCH = BRANCHES.get(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        LoadProfiles();
    }

    /** The device's profiles of this app; a device with none is sent to registration first. */
    public void LoadProfiles() {
        PROFILES = myDB.getAppProfiles(GENESIS.CURRENT_APPID);
        if (PROFILES.isEmpty()) {
            PROFILE = null;
            Intent intent = new Intent(curActivity, SetupActivity.class);
            intent.putExtra("USE_SHOPCODE", Arrays.stream(GENESIS.shop_apps).anyMatch(new ActivityMatcher(GENESIS.CURRENT_APPID, (byte) 0)));
            launchActivity.launch(intent);
            return;
        }
        spProfiles.setAdapter(new SpAppProfiles(curActivity, R.layout.combo_item, R.id.txtTitle, PROFILES));
        int position = 0;
        for (int i = 0; i < PROFILES.size(); i++) {
            if (GENESIS.CurrentProfile != null && PROFILES.get(i).RecID == GENESIS.CurrentProfile.RecID) position = i;
        }
        vwProfiles.setVisibility(PROFILES.size() > 1 ? View.VISIBLE : View.GONE);
        spProfiles.setSelection(position);
        SelectProfile(PROFILES.get(position));
    }

    /** Makes the profile current and lists its company's branches; the buttons sign in with it. */
    public void SelectProfile(AppProfile profile) {
        PROFILE = profile;
        GENESIS.CurrentProfile = profile;
        GENESIS.CUSTOMER_NUM = profile.ServerCode;
        GENESIS.ReLoadLocalParameters(myDB, session);
        TextView lblSubTitle = findViewById(R.id.lblSubTitle);
        lblSubTitle.setText(Utils.fromHtml("<b>" + profile.Name + "</b> " + profile.CO + "/" + profile.BRANCH));
        BRANCHES = myDB.getSysBranches(profile.CO);
        BRANCH = null;
        int position = 0;
        for (int i = 0; i < BRANCHES.size(); i++) {
            if (BRANCHES.get(i).Branch != null && BRANCHES.get(i).Branch.equalsIgnoreCase(profile.BRANCH)) position = i;
        }
        spBranch.setAdapter(new SpSysBranch(curActivity, R.layout.combo_item, R.id.txtTitle, BRANCHES));
        boolean pickBranch = BRANCHES.size() > 1 && Arrays.stream(new String[]{"GENESIS"}).anyMatch(new ActivityMatcher(profile.PROFILE_GROUP, (byte) 4));
        vwBranch.setVisibility(pickBranch ? View.VISIBLE : View.GONE);
        if (!BRANCHES.isEmpty()) {
            spBranch.setSelection(position);
            BRANCH = BRANCHES.get(position);
        }
        btnOk.setOnClickListener(new ActivityClickListener(this, profile, edtUser, false));
        btnSafeModeLogin.setOnClickListener(new ActivityClickListener(this, profile, edtUser, true));
    }

    /**
     * Checks the user and password against the branch's local users. A cashier goes on to the
     * till; an admin (safe mode: a supervisor or a system user) signs in without a till and goes
     * to the settings.
     */
    public void SignIn(AppProfile profile, NoImeEditText userField, boolean safeMode) {
        userField.setError(null);
        edtPassword.setError(null);
        String userCode = ResultUtils.textOf(userField).trim().toUpperCase();
        String password = ResultUtils.textOf(edtPassword);
        if (profile == null) {
            dlg.ErrorDialog("This app is not registered.");
            return;
        }
        if (userCode.isEmpty()) {
            userField.setError("Please enter a user code.");
            userField.requestFocus();
            return;
        }
        if (password.isEmpty()) {
            edtPassword.setError("Please enter a password.");
            edtPassword.requestFocus();
            return;
        }
        String branchCode = BRANCH != null ? BRANCH.Branch : profile.BRANCH;
        SysBranch branch = BRANCH != null ? BRANCH : myDB.getSysBranch(profile.CO, profile.BRANCH);
        SysUser user = myDB.getSysUser(profile.CO, branchCode, userCode);
        if (user == null) {
            dlg.ErrorDialog("User <b>" + userCode + "</b> was not found on this branch.");
        } else if (!Arrays.stream(new String[]{"", "A"}).anyMatch(new ActivityMatcher(user.STATUS, (byte) 1))) {
            dlg.ErrorDialog("User <b>" + userCode + "</b> is not active.");
        } else if (!user.USERPSWD.equals(password)) {
            edtPassword.setText("");
            edtPassword.setError("The password is not correct.");
            edtPassword.requestFocus();
        } else if (safeMode) {
            boolean admin = Arrays.stream(new String[]{"Y"}).anyMatch(new ActivityMatcher(user.SUPERVISOR, (byte) 3))
                    || Arrays.stream(SYSTEM_USERS).anyMatch(new ActivityMatcher(user.USERCODE, (byte) 2));
            if (!admin) {
                dlg.ErrorDialog("User <b>" + userCode + "</b> may not sign in as admin.");
                return;
            }
            SaveSession(profile, branch, user, null, true);
            Intent intent = new Intent(curActivity, SettingsActivity.class);
            intent.putExtra("SELECT_BRANCH", BRANCHES.size() > 1);
            launchActivity.launch(intent);
        } else {
            SelectTill(profile, branch, user);
        }
    }

    /** The user's own till, else a choice of the branch's tills that are no other user's. */
    private void SelectTill(AppProfile profile, SysBranch branch, SysUser user) {
        String branchCode = branch != null ? branch.Branch : profile.BRANCH;
        List<POSTillMaster> tills = myDB.getPOSTillMastersWithNoUser(profile.CO, branchCode, user.USERCODE);
        if (!user.DEFTILLNO.isEmpty() && myDB.getPOSTillMaster(profile.CO, branchCode, user.DEFTILLNO) != null) {
            onBranchClick(this, branch, user.DEFTILLNO, profile, user.USERCODE, user.USERNAME, user.USERGROUP, String.valueOf(user.USERID), user.SUPERVISOR, null);
            return;
        }
        if (tills.isEmpty()) {
            dlg.ErrorDialog("There is no till for <b>" + user.USERCODE + "</b> on this branch.");
            return;
        }
        dialogTill = new GenesisDialog(curActivity, Gravity.CENTER);
        dialogTill.setContentView(R.layout.dlg_profile_tasks);
        ((TextView) dialogTill.findViewById(R.id.title)).setText(Utils.fromHtml("Select <b>Till</b>"));
        dialogTill.findViewById(R.id.btnClose).setOnClickListener(v -> dialogTill.dismiss());
        TextView message = dialogTill.findViewById(R.id.message);
        message.setText(Utils.fromHtml("Cashier: <b>" + user.USERNAME + "</b>"));
        int[] buttons = {R.id.btn1, R.id.btn2, R.id.btn3, R.id.btn4, R.id.btn5, R.id.btn6, R.id.btn7, R.id.btn8, R.id.btn9, R.id.btn10, R.id.btn11, R.id.btn12};
        for (int i = 0; i < buttons.length; i++) {
            Button button = dialogTill.findViewById(buttons[i]);
            if (i >= tills.size()) {
                button.setVisibility(View.GONE);
                continue;
            }
            POSTillMaster till = tills.get(i);
            button.setVisibility(View.VISIBLE);
            button.setText(Utils.fromHtml(till.TILLNO + "<br>" + till.NAME));
            button.setOnClickListener(new ActionClickListener2(this, branch, till.TILLNO, profile, user.USERCODE, user.USERNAME, user.USERGROUP, String.valueOf(user.USERID), user.SUPERVISOR));
        }
        dialogTill.show();
    }

    /**
     * The chosen till: open today, the cashier goes on; closed, it is opened with its default
     * float; open since an earlier day, it is closed (cash-up) first; locked, it is refused.
     */
    private void CheckTill(AppProfile profile, SysBranch branch, String tillNo, SysUser user) {
        String branchCode = branch != null ? branch.Branch : profile.BRANCH;
        POSTillMaster till = myDB.getPOSTillMaster(profile.CO, branchCode, tillNo);
        if (till == null) {
            dlg.ErrorDialog("Till <b>" + tillNo + "</b> was not found.");
            return;
        }
        String today = GENESIS.dateFormat().format(new Date());
        if ("X".equalsIgnoreCase(till.STATUS)) {
            dlg.ErrorDialog("Till <b>" + tillNo + "</b> is locked.");
        } else if (Arrays.stream(new String[]{"O"}).anyMatch(new ActivityMatcher(till.STATUS, (byte) 2)) && today.equals(till.DATEOPEN)) {
            SaveSession(profile, branch, user, till, false);
            SignedIn(till);
        } else if ("O".equalsIgnoreCase(till.STATUS)) {
            dialogTill = TillDialog(R.layout.dlg_till_system, till, user);
            ((TextView) dialogTill.findViewById(R.id.message)).setText(Utils.fromHtml("Till <b>" + till.TILLNO + "</b> is open since <b>" + till.DATEOPEN + "</b>."));
            ((TextView) dialogTill.findViewById(R.id.messageInfo)).setText(Utils.fromHtml("Close it (cash-up) to open a new one today."));
            Button btnAutoClose = dialogTill.findViewById(R.id.btnAutoClose);
            btnAutoClose.setText(Utils.fromHtml("Close Till"));
            btnAutoClose.setOnClickListener(v -> CloseTill(profile, branch, till, user));
            dialogTill.show();
        } else {
            dialogTill = TillDialog(R.layout.dlg_till_open, till, user);
            String startBalance = Utils.format2Decimal(till.DEFAULTFLOAT);
            ((TextView) dialogTill.findViewById(R.id.message)).setText(Utils.fromHtml("Open till <b>" + till.TILLNO + "</b> with a float of <b>" + startBalance + "</b>?"));
            ((TextView) dialogTill.findViewById(R.id.messageInfo)).setText(Utils.fromHtml("Cash-up <b>" + (till.CASHUPNO + 1) + "</b>"));
            Button btnAutoOpen = dialogTill.findViewById(R.id.btnAutoOpen);
            btnAutoOpen.setText(Utils.fromHtml("Open Till"));
            btnAutoOpen.setOnClickListener(new DialogClickDispatcher(this, till, profile, branch, startBalance, till.EndPointURL, GENESIS.DEVICE_ID));
            tillUser = user;
            dialogTill.show();
        }
    }

    private GenesisDialog TillDialog(int layout, POSTillMaster till, SysUser user) {
        GenesisDialog dialog = new GenesisDialog(curActivity, Gravity.CENTER);
        dialog.setContentView(layout);
        ((TextView) dialog.findViewById(R.id.lblTillNo)).setText(Utils.fromHtml("Till: <b>" + till.TILLNO + "</b> " + till.NAME));
        ((TextView) dialog.findViewById(R.id.lblCashier)).setText(Utils.fromHtml("Cashier: <b>" + user.USERNAME + "</b>"));
        ((TextView) dialog.findViewById(R.id.lblCashUpNo)).setText(Utils.fromHtml("Last cash-up: <b>" + till.CASHUPNO + "</b>"));
        ((TextView) dialog.findViewById(R.id.lblDateLastOpened)).setText(Utils.fromHtml("Opened: <b>" + till.DATEOPEN + "</b>"));
        ((TextView) dialog.findViewById(R.id.lblTimeLastOpened)).setText(Utils.fromHtml("At: <b>" + till.TIMEOPEN + "</b>"));
        return dialog;
    }

    /** Opens the till for a new cash-up, prints the open slip when setting 988 asks for it. */
    private void OpenTill(POSTillMaster till, AppProfile profile, SysBranch branch, String startBalance, String displayUrl, String salePrinter) {
        SysUser user = tillUser;
        if (dialogTill != null) dialogTill.dismiss();
        if (user == null) return;
        Date now = new Date();
        till.STATUS = "O";
        till.CASHUPNO = till.CASHUPNO + 1;
        till.OPENFLOAT = Utils.String2Double(startBalance);
        till.DATEOPEN = GENESIS.dateFormat().format(now);
        till.TIMEOPEN = GENESIS.timeFormat.format(now);
        till.DATECLOSE = "";
        till.TIMECLOSE = "";
        till.CASHIERID = user.USERCODE;
        till.EndPointURL = displayUrl;
        till.DTODATE = till.DATEOPEN;
        till.DTOTIME = till.TIMEOPEN;
        till.DTOUSER = user.USERCODE;
        till.DTOMACID = salePrinter;
        if (!myDB.updatePOSTillMaster(till)) {
            dlg.ErrorDialog("Till <b>" + till.TILLNO + "</b> could not be opened.");
            return;
        }
        myDB.createPOSTillAudit(till.CO, till.Branch, till.TILLNO, "OPEN", till.UNLOCKKEY, "FLOAT " + startBalance + " BY " + user.USERCODE, till.CASHUPNO);
        SaveSession(profile, branch, user, till, false);
        if (Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS, 988).equalsIgnoreCase("Y")) {
            PrintTillSlip(till, branch, false, new ActionListenerCallback() {
                @Override
                public void onActionComplete(SparseArray<String> result) {
                    SignedIn(till);
                }

                @Override
                public void onActionError(Throwable e) {
                    SignedIn(till);
                }
            });
        } else {
            SignedIn(till);
        }
    }

    /** Closes a till left open on an earlier day, offers its cash-up slip, then opens it anew. */
    private void CloseTill(AppProfile profile, SysBranch branch, POSTillMaster till, SysUser user) {
        dialogTill.dismiss();
        if (DOCDB == null) DOCDB = documentDB.getInstance(curActivity);
        SparseArray<String> result = Utils.AutoClose(till, myDB, DOCDB);
        if (!Utils.Number_Map_String(result, 0).equals("0")) {
            dlg.ErrorDialog(Utils.Number_Map_String(result, 1));
            return;
        }
        myDB.createPOSTillAudit(till.CO, till.Branch, till.TILLNO, "CLOSE", till.UNLOCKKEY, "AUTO CLOSE BY " + user.USERCODE, till.CASHUPNO);
        Print_Options(till, new ActionListenerCallback() {
            @Override
            public void onActionComplete(SparseArray<String> results) {
                String message = Utils.Number_Map_String(results, 1);
                if (!Utils.Number_Map_String(results, 0).equals("0") && !message.isEmpty()) dlg.ErrorDialog(message);
                CheckTill(profile, branch, till.TILLNO, user);
            }

            @Override
            public void onActionError(Throwable e) {
                dlg.ErrorDialog(e.getMessage());
            }
        });
    }

    /** Writes the sign-in to the session preferences, as the sign-out clears them. */
    private void SaveSession(AppProfile profile, SysBranch branch, SysUser user, POSTillMaster till, boolean safeMode) {
        Date now = new Date();
        SharedPreferences.Editor editor = getSharedPreferences(getString(R.string.app_name), MODE_PRIVATE).edit();
        editor.putString("CO", profile.CO);
        editor.putString("BRANCH", branch != null ? branch.Branch : profile.BRANCH);
        editor.putString("USERCODE", user.USERCODE);
        editor.putString("USERID", String.valueOf(user.USERID));
        editor.putString("USERNAME", user.USERNAME);
        editor.putString("USERGROUP", user.USERGROUP);
        editor.putString("USERSUPER", user.SUPERVISOR);
        editor.putString("DEFACCOUNT", user.DEFACCOUNT);
        editor.putString("DEFSALESREP", user.DEFSALESREP);
        editor.putString("SALESREP", user.DEFSALESREP);
        editor.putString("DEFWH", user.DEFWH);
        editor.putString("TILLNO", till != null ? till.TILLNO : "");
        editor.putString("TILLMAC", till != null ? till.DTOMACID : "");
        editor.putString("NO_CASHUP_SESSION", safeMode ? "Y" : "N");
        editor.putString("SIGN_TIME", GENESIS.DTO.format(now));
        editor.apply();
        GENESIS.SetAuth(curActivity, GENESIS.CURRENT_APPID, GENESIS.CURRENT_MODULE, user.USERCODE, String.valueOf(user.USERID));
        GENESIS.CURRENT_SYSUSER = safeMode ? user.USERCODE : "";
        user.LastLogDate = GENESIS.dateFormat().format(now);
        user.LastLogTime = GENESIS.timeFormat.format(now);
        user.LastLogMacID = GENESIS.DEVICE_ID;
        myDB.updateSysUser(user);
        GENESIS.ini(curActivity, GENESIS.CURRENT_APPID, GENESIS.CURRENT_MODULE);
    }

    /** The cashier is signed in on the till: the screen hands the sign-in back to its caller. */
    private void SignedIn(POSTillMaster till) {
        edtPassword.setText("");
        Intent intent = new Intent();
        intent.putExtra("Status", "0");
        intent.putExtra("TILLNO", till.TILLNO);
        intent.putExtra("USERCODE", GENESIS.CURRENT_USERCODE);
        setResult(Activity.RESULT_OK, intent);
        dlg.SuccessDialog("Signed in on till <b>" + till.TILLNO + "</b>.");
    }

    /** Settings need a system sign-in first. */
    private void OpenSettings() {
        GENESIS.SystemSignIn(curActivity, "", new ActionListenerCallback() {
            @Override
            public void onActionComplete(SparseArray<String> result) {
                if (!Utils.Number_Map_String(result, 0).equals("0")) return;
                Intent intent = new Intent(curActivity, SettingsActivity.class);
                intent.putExtra("bypass", true);
                intent.putExtra("SELECT_BRANCH", BRANCHES.size() > 1);
                launchActivity.launch(intent);
            }

            @Override
            public void onActionError(Throwable e) {
                dlg.ErrorDialog(e.getMessage());
            }
        });
    }

    /** A system user approves, then the user of the user field sets a new password. */
    private void ResetPassword() {
        String userCode = ResultUtils.textOf(edtUser).trim().toUpperCase();
        if (userCode.isEmpty()) {
            edtUser.setError("Please enter a user code.");
            edtUser.requestFocus();
            return;
        }
        GENESIS.SystemSignIn(curActivity, "", new ActionListenerCallback() {
            @Override
            public void onActionComplete(SparseArray<String> result) {
                if (!Utils.Number_Map_String(result, 0).equals("0")) return;
                Intent intent = new Intent(curActivity, PasswordActivity.class);
                intent.putExtra("PROFILE", PROFILE);
                intent.putExtra("USERCODE", userCode);
                launchActivity.launch(intent);
            }

            @Override
            public void onActionError(Throwable e) {
                dlg.ErrorDialog(e.getMessage());
            }
        });
    }

    /** Removes the device's profile after the day's PIN; the device registers again. */
    private void UnlinkProfile() {
        if (PROFILE == null) return;
        GenesisDialog dialog = new GenesisDialog(curActivity, Gravity.CENTER);
        dialog.setContentView(R.layout.dialog_input);
        ((TextView) dialog.findViewById(R.id.title)).setText(Utils.fromHtml("Unlink <b>" + PROFILE.Name + "</b>"));
        ((TextView) dialog.findViewById(R.id.message)).setText(Utils.fromHtml("Please enter the <b>PIN</b>"));
        dialog.findViewById(R.id.btnClose).setOnClickListener(v -> dialog.dismiss());
        TextInputEditText txtInput = dialog.findViewById(R.id.txtInput);
        Button button = dialog.findViewById(R.id.button);
        txtInput.setOnClickListener(new ActionClickListener4(this, txtInput, button, (byte) 1));
        button.setOnClickListener(v -> {
            if (!GENESIS.PinFormat.format(new Date()).equals(ResultUtils.textOf(txtInput))) {
                txtInput.setText("");
                txtInput.setError("That PIN is not correct.");
                return;
            }
            dialog.dismiss();
            myDB.deleteAppProfile(PROFILE.RecID);
            GENESIS.CurrentProfile = null;
            LoadProfiles();
        });
        dialog.show();
    }

    private void onLaunchResult(ActivityResult result) {
        if (result.getResultCode() != RESULT_OK || result.getData() == null || result.getData().getExtras() == null) return;
        Bundle args = result.getData().getExtras();
        String status = args.getString("Status", "");
        String message = args.getString(args.containsKey("MSG") ? "MSG" : "Message", "");
        if (args.containsKey("USERPWD")) {
            // A new password from the password screen: sign in with it.
            edtUser.setText(args.getString("USERCODE", ""));
            edtPassword.setText(args.getString("USERPWD", ""));
            btnOk.performClick();
        } else if (status.equalsIgnoreCase("XX")) {
            GENESIS.ini(curActivity, GENESIS.CURRENT_APPID, GENESIS.CURRENT_MODULE);
            LoadProfiles();
        } else if (status.equals("1") && !message.isEmpty()) {
            dlg.ErrorDialog(message);
        }
    }

    /* ---------------------------------- till slip ---------------------------------- */

    /** Prints the till's slip: the open slip goes through OpenSlipPrintObserver, the cash-up slip through CashUpSlipPrintObserver. */
    private void PrintTillSlip(POSTillMaster till, SysBranch branch, boolean cashUp, ActionListenerCallback callback) {
        dlg.StatusView(true, "Printing till slip...");
        ObservableFromCallable<StringBuilder> slip = new ObservableFromCallable<>(() -> myPrinter.MyTillCheck(myDB, null, till, branch));
        Observer<StringBuilder> printer = cashUp ? new CashUpSlipPrintObserver(this, till, callback) : new OpenSlipPrintObserver(this, till, callback);
        slip.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(printer);
    }

    /** Slip, PDF, e-mail, WhatsApp or open the file of the till's cash-up. */
    public void Print_Options(POSTillMaster till, ActionListenerCallback callback) {
        GenesisDialog dialog = new GenesisDialog(curActivity, Gravity.CENTER);
        dialog.setContentView(R.layout.dlg_profile_tasks);
        ((TextView) dialog.findViewById(R.id.title)).setText(Utils.fromHtml("Print <b>Cash-Up</b> #" + till.CASHUPNO));
        dialog.findViewById(R.id.btnClose).setOnClickListener(new PrintDialogCloseListener(callback, dialog, (byte) 0));
        dialog.findViewById(R.id.message).setVisibility(View.GONE);
        int[] buttons = {R.id.btn1, R.id.btn2, R.id.btn3, R.id.btn4, R.id.btn5, R.id.btn6, R.id.btn7, R.id.btn8, R.id.btn9, R.id.btn10, R.id.btn11, R.id.btn12};
        String[] names = {"Slip", "PDF", "eMail", "Whatsapp", "Open"};
        for (int i = 0; i < buttons.length; i++) {
            Button button = dialog.findViewById(buttons[i]);
            if (i >= names.length) {
                button.setVisibility(View.GONE);
                continue;
            }
            button.setVisibility(View.VISIBLE);
            button.setText(Utils.fromHtml(names[i]));
            button.setOnClickListener(new AuthTillDialogClickListener(this, till, callback, dialog, (byte) i));
        }
        // e-mail needs the company's mail settings, WhatsApp the genChat service.
        dialog.findViewById(R.id.btn3).setVisibility(Utils.Number_Map_String(GENESIS.CO_Param, 58).isEmpty() ? View.GONE : View.VISIBLE);
        dialog.findViewById(R.id.btn4).setVisibility(Utils.Number_Map_String(GENESIS.SYS_Param, 197).equalsIgnoreCase("Y") ? View.VISIBLE : View.GONE);
        dialog.show();
    }

    private File GenerateTillFile(POSTillMaster till) {
        try {
            if (DOCDB == null) DOCDB = documentDB.getInstance(curActivity);
            if (STKDB == null) STKDB = stockDB.getInstance(curActivity);
            SysBranch branch = myDB.getSysBranch(till.CO, till.Branch);
            List<POSPayout> payouts = DOCDB.searchPOSPayouts(till.CO, till.Branch, till.TILLNO, till.CASHUPNO, "POSDBP", new HashMap<>(), "", 0, 0);
            List<POSPayout> payins = DOCDB.searchPOSPayouts(till.CO, till.Branch, till.TILLNO, till.CASHUPNO, "POSDBR", new HashMap<>(), "", 0, 0);
            double total = DOCDB.Total_DOCHeaders_Till_Cashback(till.CO, till.Branch, till.TILLNO, till.CASHUPNO, new String[]{}, new String[]{});
            double fee = DOCDB.Total_DOCHeaders_Till_Cashback_Fee(till.CO, till.Branch, till.TILLNO, till.CASHUPNO, new String[]{}, new String[]{});
            File file = new File(GENESIS.PDF_DIR, "CASHUP_" + till.CASHUPNO + ".pdf");
            if (file.exists()) file.delete();
            return ReportUtils.GenerateTill_Report(curActivity, myDB, DOCDB, STKDB, file.getPath(), branch, till, payouts, payins, total, fee);
        } catch (Exception ex) {
            ex.fillInStackTrace();
        }
        return null;
    }

    private void SendDocument(GenesisDialog dialog, String title, boolean mail, POSTillMaster till, SysBranch branch, ActionListenerCallback callback) {
        dialog.dismiss();
        GenesisDialog sendDialog = new GenesisDialog(curActivity, Gravity.CENTER);
        sendDialog.setContentView(R.layout.dialog_send_message);
        ((TextView) sendDialog.findViewById(R.id.title)).setText(Utils.fromHtml(title));
        NoImeEditText txtTo = sendDialog.findViewById(R.id.txtTo);
        NoImeEditText txtSubject = sendDialog.findViewById(R.id.txtSubject);
        NoImeEditText txtMessage = sendDialog.findViewById(R.id.txtMessage);
        sendDialog.findViewById(R.id.vwSubject).setVisibility(mail ? View.VISIBLE : View.GONE);
        txtTo.setText(mail ? branch.BREmail : branch.BRTel);
        txtSubject.setText("Cash-Up #" + till.CASHUPNO + "[" + till.TILLNO + "]");
        txtMessage.setText("Please find attached document.");
        sendDialog.findViewById(R.id.btnClose).setOnClickListener(new PrintDialogCloseListener(callback, sendDialog, (byte) (mail ? 1 : 2)));
        Button button = sendDialog.findViewById(R.id.button);
        if (mail) {
            button.setOnClickListener(new DialogClickDispatcher(this, txtTo, txtMessage, txtSubject, till, callback, sendDialog, (byte) 0));
        } else {
            button.setOnClickListener(new DialogClickDispatcher(this, txtTo, txtMessage, till, branch, callback, sendDialog));
        }
        sendDialog.show();
    }

    /** Runs the work off the main thread and hands its result to the callback. */
    private void RunForResult(String status, java.util.concurrent.Callable<SparseArray<String>> work, ActionListenerCallback callback) {
        dlg.StatusView(true, status);
        new ObservableFromCallable<>(work).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<SparseArray<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(SparseArray<String> result) {
                        dlg.StatusView(false, "");
                        callback.onActionComplete(result);
                    }

                    @Override
                    public void onError(Throwable e) {
                        dlg.StatusView(false, "");
                        callback.onActionError(e);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    private SparseArray<String> QueueMail(POSTillMaster till, String to, String message, String subject) {
        SparseArray<String> result = new SparseArray<>();
        MailTrigger mail = new MailTrigger();
        mail.CO = till.CO;
        mail.BRANCH = till.Branch;
        mail.TASK = "CASHUP_REPORT";
        mail.MAIL_TO = to;
        mail.MAIL_BODY = message;
        mail.MAIL_SUBJECT = subject;
        mail.DOCNO = String.valueOf(till.CASHUPNO);
        mail.ACCOUNT = till.TILLNO;
        mail.REQ_DATE = GENESIS.dateFormat().format(new Date());
        mail.REQ_TIME = GENESIS.timeFormat.format(new Date());
        mail.REQ_USER = GENESIS.CURRENT_USERCODE;
        mail.STATUS = "0";
        File file = GenerateTillFile(till);
        if (file == null) {
            result.put(0, "X");
            result.put(1, "Couldn't create the file. Please try again.");
            return result;
        }
        mail.PARAM_1 = file.getAbsolutePath();
        boolean saved = myDB.updateMailTrigger(mail);
        result.put(0, saved ? "0" : "X");
        result.put(1, saved ? "Mail Trigger Saved" : "Couldn't create the mail trigger. Please try again.");
        return result;
    }

    private SparseArray<String> SendWhatsApp(POSTillMaster till, SysBranch branch, String to, String message) {
        SparseArray<String> result = new SparseArray<>();
        genChatPrepaid account = GenChatUtil.getAccount();
        if (account == null || account.ACCOUNT.isEmpty()) {
            result.put(0, "E-0006");
            result.put(1, "The genChat account could not be found.");
        } else if ((account.BALANCE - account.CHAT_RATE) < account.CHAT_RATE) {
            result.put(0, "E-0006");
            result.put(1, "There are not enough funds to send a WhatsApp message.");
        } else {
            File file = GenerateTillFile(till);
            if (file == null) {
                result.put(0, "X");
                result.put(1, "Couldn't create the file. Please try again.");
                return result;
            }
            result = GenChatUtil.SendPrepaidPDF(branch.BRName, to, "Cash-Up #" + till.CASHUPNO, message, file);
        }
        return result;
    }

    /* ------------------- entry points of the listeners (unnamed glue, $-parts) ------------------- */

    public static NoImeEditText getPasswordField(AuthActivity activity) {
        return activity.edtPassword;
    }

    public static Button getLoginButton(AuthActivity activity) {
        return activity.btnOk;
    }

    public static MyPrinter getPrinter(AuthActivity activity) {
        return activity.myPrinter;
    }

    public static CompositeDisposable getDisposables(AuthActivity activity) {
        return activity.disposables;
    }

    public static boolean matchesValue(String value, String item) {
        return item.equalsIgnoreCase(value);
    }

    public static boolean matchesItem(String value, String item) {
        return item.equalsIgnoreCase(value);
    }

    public static boolean matchesEntry(String value, String item) {
        return item.equalsIgnoreCase(value);
    }

    public static boolean matchesOption(String value, String item) {
        return item.equalsIgnoreCase(value);
    }

    public static boolean matchesSelection(String value, String item) {
        return item.equalsIgnoreCase(value);
    }

    public static void onProfileSelected(AuthActivity activity, AppProfile profile, NoImeEditText userField, boolean safeMode, View view) {
        activity.SignIn(profile, userField, safeMode);
    }

    /** A till of the till choice (or the user's own till): its state decides the next step. */
    public static void onBranchClick(AuthActivity activity, SysBranch branch, String tillNo, AppProfile profile, String userCode,
                                     String userName, String userGroup, String userId, String supervisor, View view) {
        if (activity.dialogTill != null && view != null) activity.dialogTill.dismiss();
        SysUser user = activity.myDB.getSysUser(profile.CO, branch != null ? branch.Branch : profile.BRANCH, userCode);
        if (user == null) {
            user = new SysUser();
            user.USERCODE = userCode;
            user.USERNAME = userName;
            user.USERGROUP = userGroup;
            user.USERID = Utils.String2Int(userId);
            user.SUPERVISOR = supervisor;
        }
        activity.CheckTill(profile, branch, tillNo, user);
    }

    public static void onTillSetupClick(AuthActivity activity, POSTillMaster till, AppProfile profile, SysBranch branch,
                                        String startBalance, String displayUrl, String salePrinter, View view) {
        activity.OpenTill(till, profile, branch, startBalance, displayUrl, salePrinter);
    }

    /** The user field's keyboard; with a password typed, the sign-in follows. */
    public static void onKeyboardButtonClick(AuthActivity activity, NoImeEditText field, Button button, View view) {
        Utils.OpenFullKeyboard(activity.curActivity, field, false, new ActionListenerCallback() {
            @Override
            public void onActionComplete(SparseArray<String> result) {
                if (!Utils.Number_Map_String(result, 0).equals("0")) return;
                field.setText(Utils.Number_Map_String(result, 2));
                if (ResultUtils.textOf(activity.edtPassword).isEmpty()) {
                    activity.edtPassword.performClick();
                } else {
                    button.performClick();
                }
            }

            @Override
            public void onActionError(Throwable e) {
                activity.dlg.ErrorDialog(e.getMessage());
            }
        });
    }

    /** The PIN field's keyboard; the entered PIN is submitted at once. */
    public static void onSubmitButtonClick(AuthActivity activity, TextInputEditText field, Button button, View view) {
        Utils.OpenPasswordKeyboard(activity.curActivity, 10, "PIN", false, "", new ActionListenerCallback() {
            @Override
            public void onActionComplete(SparseArray<String> result) {
                if (!Utils.Number_Map_String(result, 0).equals("0")) return;
                field.setText(Utils.Number_Map_String(result, 2));
                button.performClick();
            }

            @Override
            public void onActionError(Throwable e) {
                activity.dlg.ErrorDialog(e.getMessage());
            }
        });
    }

    // Print options: done (0), e-mail cancelled (1), WhatsApp cancelled (2).
    public static void onPrintOptionsDoneClick(ActionListenerCallback callback, GenesisDialog dialog, View view) {
        DialogResult(callback, dialog, "0", "Done");
    }

    public static void onEmailCancelClick(ActionListenerCallback callback, GenesisDialog dialog, View view) {
        DialogResult(callback, dialog, "X", "Cancelled");
    }

    public static void onWhatsAppCancelClick(ActionListenerCallback callback, GenesisDialog dialog, View view) {
        DialogResult(callback, dialog, "X", "Cancelled");
    }

    private static void DialogResult(ActionListenerCallback callback, GenesisDialog dialog, String code, String message) {
        SparseArray<String> result = new SparseArray<>();
        result.put(0, code);
        result.put(1, message);
        dialog.dismiss();
        callback.onActionComplete(result);
    }

    // Print options: slip, PDF, e-mail, WhatsApp, open the file.
    public static void onFirstTillDialogClick(View view, ActionListenerCallback callback, POSTillMaster till, AuthActivity activity, GenesisDialog dialog) {
        dialog.dismiss();
        activity.PrintTillSlip(till, activity.myDB.getSysBranch(till.CO, till.Branch), true, callback);
    }

    public static void onSecondTillDialogClick(View view, ActionListenerCallback callback, POSTillMaster till, AuthActivity activity, GenesisDialog dialog) {
        File file = activity.GenerateTillFile(till);
        if (file != null) {
            Utils.OpenPDF(activity.curActivity, file);
        } else {
            activity.dlg.ErrorDialog("Couldn't create the file. Please try again.");
        }
    }

    public static void onThirdTillDialogClick(View view, ActionListenerCallback callback, POSTillMaster till, AuthActivity activity, GenesisDialog dialog) {
        activity.SendDocument(dialog, "eMail <b>#" + till.CASHUPNO + "</b>", true, till, activity.myDB.getSysBranch(till.CO, till.Branch), callback);
    }

    public static void onFourthTillDialogClick(View view, ActionListenerCallback callback, POSTillMaster till, AuthActivity activity, GenesisDialog dialog) {
        activity.SendDocument(dialog, "WhatsApp <b>#" + till.CASHUPNO + "</b>", false, till, activity.myDB.getSysBranch(till.CO, till.Branch), callback);
    }

    public static void onFifthTillDialogClick(View view, ActionListenerCallback callback, POSTillMaster till, AuthActivity activity, GenesisDialog dialog) {
        dialog.dismiss();
        File file = activity.GenerateTillFile(till);
        SparseArray<String> result = new SparseArray<>();
        String error = file == null ? "Couldn't create the file. Please try again." : Utils.OpenFile(activity.curActivity, file);
        result.put(0, error.isEmpty() ? "0" : "X");
        result.put(1, error.isEmpty() ? "Done" : error);
        callback.onActionComplete(result);
    }

    /** Sends the cash-up by e-mail: queued as a mail trigger for the mail worker. */
    public static void onTillDetailsDialogClick(AuthActivity activity, NoImeEditText txtTo, NoImeEditText txtMessage, NoImeEditText txtSubject,
                                                POSTillMaster till, ActionListenerCallback callback, GenesisDialog dialog, View view) {
        String to = ResultUtils.textOf(txtTo);
        String subject = ResultUtils.textOf(txtSubject);
        String message = ResultUtils.textOf(txtMessage);
        if (to.isEmpty()) {
            txtTo.setError("Please enter at least one recipient.");
            return;
        }
        if (subject.isEmpty()) {
            txtSubject.setError("Please enter a subject.");
            return;
        }
        dialog.dismiss();
        activity.RunForResult("Generating files...", () -> activity.QueueMail(till, to, message, subject), new ActionListenerCallback() {
            @Override
            public void onActionComplete(SparseArray<String> result) {
                Utils.RegisterMailWork(activity.curActivity, "MAIL_SERVER_GENESIS-SYSTEMS-" + GENESIS.CURRENT_APPID);
                callback.onActionComplete(result);
            }

            @Override
            public void onActionError(Throwable e) {
                callback.onActionError(e);
            }
        });
    }

    /** Sends the cash-up by WhatsApp through the genChat prepaid account. */
    public static void onTillBranchDialogClick(AuthActivity activity, NoImeEditText txtTo, NoImeEditText txtMessage, POSTillMaster till,
                                               SysBranch branch, ActionListenerCallback callback, GenesisDialog dialog, View view) {
        String to = ResultUtils.textOf(txtTo);
        String message = ResultUtils.textOf(txtMessage);
        dialog.dismiss();
        activity.RunForResult("Sending...", () -> activity.SendWhatsApp(till, branch, to, message), callback);
    }

    /** The print results of the till slips (OpenSlipPrintObserver and CashUpSlipPrintObserver), handed on to their callbacks. */
    public static final class OpenSlipPrintResult {
        public static void handlePrintResult(ActionListenerCallback callback, SparseArray result) {
            OpenSlipPrintObserver.forwardResult(callback, result);
        }
    }

    public static final class CashUpSlipPrintResult {
        public static void handlePrintResult(ActionListenerCallback callback, SparseArray result) {
            CashUpSlipPrintObserver.forwardResult(callback, result);
        }
    }
}
