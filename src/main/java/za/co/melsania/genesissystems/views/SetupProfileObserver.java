/*
 * Observer for the profile lookup during setup, which turns the received SparseArray of strings
 * into a saved AppProfile or an enrollment prompt. onNext reads each field by its numeric key,
 * checks the result code and the required connection fields, and builds the profile. When
 * shop-code enrollment applies and the branch is not stored locally, it opens a template-store
 * dialog whose Enroll button leads to SetupActivity.createNewBranch. Otherwise it may register an
 * APN, saves the profile (after the quick-settings wizard when quickSetting is set) and finishes
 * the activity with Status "XX". The static helpers forward listener clicks to the private
 * handlers, which share the activity's dialogSetup, myDB and curActivity.
 */
package za.co.melsania.genesissystems.views;

import android.app.Activity;
import android.content.Intent;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.List;

import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.core.Observer;
import unnamed.ResultUtils;

import za.co.melsania.genesissystems.GENESIS;
import za.co.melsania.genesissystems.R;
import za.co.melsania.genesissystems.control.APNManager;
import za.co.melsania.genesissystems.control.ResultOutput;
import za.co.melsania.genesissystems.control.Utils;
import za.co.melsania.genesissystems.model.AppProfile;
import za.co.melsania.genesissystems.model.SysBranch;
import za.co.melsania.genesissystems.model.TemplateStore;
import za.co.melsania.genesissystems.widgets.adapter.spTemplateStoreAdapter;
import za.co.melsania.genesissystems.widgets.dialogs.GenesisDialog;

/**
 * Holds the setup form values given at construction and uses them when filling the profile, the
 * enrollment dialog and createNewBranch; every UI and database call goes through setupActivity.
 */
class SetupProfileObserver implements Observer {
    /**
     * Selects the save path in onNext: true saves first and then runs the printer quick-settings
     * wizard, while false saves directly or asks about the APN first.
     */
    final boolean quickSetting;
    final String clientCode;
    /**
     * Copied into AppProfile.Account and passed on to createNewBranch.
     */
    final String debtor;
    /**
     * Not read by onNext itself; it reaches only createNewBranch through the Enroll button.
     */
    final String protocol;
    /**
     * Goes into profile.S2SCODE, is shown upper-cased as the Shop Code in the welcome text, and is
     * the upper-cased fallback when the result carries no shop code.
     */
    final String s2sCode;
    final SetupActivity setupActivity;

    public SetupProfileObserver(SetupActivity setupActivity, String s2sCode, String debtor, String protocol, String clientCode, boolean quickSetting) {
        this.s2sCode = s2sCode;
        this.debtor = debtor;
        this.protocol = protocol;
        this.clientCode = clientCode;
        this.setupActivity = setupActivity;
        this.quickSetting = quickSetting;
    }

    /**
     * Closes the enrollment dialog that onNext stored in setupActivity.dialogSetup, reached
     * through dismissSetupDialog.
     */
    private void handleDismissSetup(View v) {
        this.setupActivity.dialogSetup.dismiss();
    }

    /**
     * Runs when Enroll is pressed, using the template currently selected in the spinner.
     */
    private void handleTemplateSelected(Spinner spTypes, AppProfile profile, String protocol, String s2sCode, String clientCode, String shopCO, String shopBranch, String debtor, String shopName, String shopPhone, String shopEmail, String shopAddress, String ownerName, View v) {
        if (spTypes.getSelectedItem() == null) {
            this.setupActivity.curActivity.dlg.ErrorDialog("This template store is not valid.");
            // Returning here leaves the enrollment dialog open for another choice.
            return;
        }
        TemplateStore template = (TemplateStore) spTypes.getSelectedItem();
        // Exact comparison with zero. A template with FEE 0.0 creates the branch at once and
        // closes enrollment, while any other value, such as 49.5, first shows a confirmation
        // quoting the fee.
        if (template.FEE == 0.0d) {
            SetupActivity.createNewBranch(this.setupActivity, template, profile, protocol, s2sCode, clientCode, shopCO, shopBranch, debtor, shopName, shopPhone, shopEmail, shopAddress, ownerName);
            this.setupActivity.dialogSetup.dismiss();
        } else {
            GenesisDialog dialog = new GenesisDialog(this.setupActivity.curActivity, Gravity.CENTER);
            dialog.setContentView(R.layout.dialog_query);
            TextView lblHeader = dialog.findViewById(R.id.title);
            TextView txtMessage = dialog.findViewById(R.id.message);
            dialog.findViewById(R.id.btnClose).setOnClickListener(new DialogClickListener(dialog, (byte) 4));
            Button btnConfirm2 = dialog.findViewById(R.id.btnYesSuper);
            Button btnConfirm = dialog.findViewById(R.id.btnYes);
            Button btnCancel = dialog.findViewById(R.id.btnNo);
            // The layout's third button is hidden, so the fee dialog offers only Yes and No.
            btnConfirm2.setVisibility(View.GONE);
            btnCancel.setOnClickListener(new DialogClickListener(dialog, (byte) 5));
            // The lambda carries the chosen template and every shop value, so confirming creates
            // the same branch the zero-fee path would.
            btnConfirm.setOnClickListener(v1 -> handleTemplateConfirm(dialog, template, profile, protocol, s2sCode, clientCode, shopCO, shopBranch, debtor, shopName, shopPhone, shopEmail, shopAddress, ownerName, v1));
            btnCancel.setText(R.string.no);
            btnConfirm.setText(R.string.yes);
            lblHeader.setText(Utils.fromHtml("Template Store"));
            txtMessage.setText(Utils.fromHtml("Template you picked has <b>monthly fee</b> of <b>" + Utils.format2Decimal(template.FEE) + "</b> and it has to be verified before the store is activated.<br/><br/>Do you still want to use the template?"));
            dialog.show();
        }
        // With a fee, the enrollment dialog stays open until the user answers Yes in the fee
        // dialog; answering No leaves enrollment open for another choice.
    }

    /**
     * Both dialogs are dismissed before createNewBranch runs. If it throws, the user sees the
     * error through ResultUtils with the enrollment dialog already closed and must restart the
     * flow.
     */
    private void handleTemplateConfirm(GenesisDialog dialog, TemplateStore selectedTemplate, AppProfile profile, String protocol, String s2sCode, String clientCode, String shopCO, String shopBranch, String debtor, String shopName, String shopPhone, String shopEmail, String shopAddress, String ownerName, View v) {
        try {
            dialog.dismiss();
            this.setupActivity.dialogSetup.dismiss();
            SetupActivity.createNewBranch(this.setupActivity, selectedTemplate, profile, protocol, s2sCode, clientCode, shopCO, shopBranch, debtor, shopName, shopPhone, shopEmail, shopAddress, ownerName);
        } catch (Exception ex) {
            ResultUtils.showErrorMessage(ex, new StringBuilder("Error: "), this.setupActivity.curActivity, 1);
        }
    }

    /**
     * Starts a system sign-in with an empty second argument. The outcome is handled by
     * SysUserVisibilityCallback, which receives this observer and the clicked view; the second
     * view parameter is not used.
     */
    private void handleSystemSignIn(View v, View view) {
        GENESIS.SystemSignIn(this.setupActivity.curActivity, "", new SysUserVisibilityCallback(this, v));
    }

    @Override // unnamed.ResultObserver
    public void onComplete() {

    }

    @Override // unnamed.ResultObserver
    public void onSubscribe(Disposable d) {
        SetupActivity.getDisposables(this.setupActivity).add(d);
    }

    /**
     * Handles one lookup result. The status view is cleared first, so the busy indicator goes away
     * on every outcome, including failures.
     */
    public void onNext(SparseArray<String> ResultSet) {
        Intent returnIntent;
        this.setupActivity.curActivity.dlg.StatusView(false, "");
        try {
            // Each value is read by its integer key, with 0 holding the result code and 1 its
            // description.
            String ResultCode = Utils.Number_Map_String(ResultSet, 0);
            final String ResultDesc = Utils.Number_Map_String(ResultSet, 1);
            final String APNName = Utils.Number_Map_String(ResultSet, 20);
            final String APN = Utils.Number_Map_String(ResultSet, 21);
            final String APNType = Utils.Number_Map_String(ResultSet, 22);
            final String MCC = Utils.Number_Map_String(ResultSet, 23);
            final String MNC = Utils.Number_Map_String(ResultSet, 24);
            String HOST = Utils.Number_Map_String(ResultSet, 3);
            String DBHost = Utils.Number_Map_String(ResultSet, 4);
            String DBPort = Utils.Number_Map_String(ResultSet, 5);
            String DBName = Utils.Number_Map_String(ResultSet, 6);
            String DBUser = Utils.Number_Map_String(ResultSet, 7);
            String DBPwd = Utils.Number_Map_String(ResultSet, 8);
            String P = Utils.Number_Map_String(ResultSet, 9);
            final String CO = Utils.Number_Map_String(ResultSet, 10);
            final String BRANCH = Utils.Number_Map_String(ResultSet, 11);
            final String NAME = Utils.Number_Map_String(ResultSet, 2);
            final String ServerCode = Utils.Number_Map_String(ResultSet, 12);
            String ProfileGroup = Utils.Number_Map_String(ResultSet, 13);
            String ShopCode = Utils.Number_Map_String(ResultSet, 14).toUpperCase();
            // An empty group falls back to the activity's default group, which then drives both
            // the welcome text and the fallback template chosen below.
            if (ProfileGroup.isEmpty()) {
                ProfileGroup = this.setupActivity.DEF_PROFILE_GROUP;
            }
            if (ShopCode.isEmpty()) {
                ShopCode = this.s2sCode.toUpperCase();
            }
            String TemplateCO = Utils.Number_Map_String(ResultSet, 88);
            String TemplateBranch = Utils.Number_Map_String(ResultSet, 89);
            int templateVisible = Utils.String2Int(Utils.Number_Map_String(ResultSet, 90));
            int templateEditable = Utils.String2Int(Utils.Number_Map_String(ResultSet, 91));
            int profileVisible = Utils.String2Int(Utils.Number_Map_String(ResultSet, 92));
            Utils.String2Int(Utils.Number_Map_String(ResultSet, 93));
            final String SHOP_PHONE = Utils.Number_Map_String(ResultSet, 94);
            final String SHOP_EMAIL = Utils.Number_Map_String(ResultSet, 95);
            final String SHOP_ADDRESS = Utils.Number_Map_String(ResultSet, 96);
            final String OWNER_NAME = Utils.Number_Map_String(ResultSet, 97);
            String profileStores = Utils.Number_Map_String(ResultSet, 98);
            String WellcomeHtml = Utils.Number_Map_String(ResultSet, 99);
            // The result code decides the outcome. An empty code shows the description with
            // NfcAuthResetCallback, and any code other than "0" shows it with
            // ClearNfcAuthCallback. Because equalsIgnoreCase compares whole strings, "00" counts
            // as a failure.
            if (ResultCode.isEmpty()) {
                this.setupActivity.curActivity.dlg.ErrorDialog(ResultDesc, new NfcAuthResetCallback(this));
            } else if (!ResultCode.equalsIgnoreCase("0")) {
                this.setupActivity.curActivity.dlg.ErrorDialog(ResultDesc, new ClearNfcAuthCallback(this));
            } else if (DBHost.isEmpty()) {
                this.setupActivity.curActivity.dlg.ErrorDialog("Please enter a database host.");
            } else if (DBName.isEmpty()) {
                this.setupActivity.curActivity.dlg.ErrorDialog("Please enter a database name.");
            } else if (ServerCode.isEmpty()) {
                this.setupActivity.curActivity.dlg.ErrorDialog("Please enter a customer number.");
            } else if (CO.isEmpty()) {
                this.setupActivity.curActivity.dlg.ErrorDialog("Please enter a company code.");
            } else if (BRANCH.isEmpty()) {
                this.setupActivity.curActivity.dlg.ErrorDialog("Please enter a branch code.");
            } else {
                // The profile is built before the enrollment check, because both the Enroll path
                // and the direct save below use it.
                final AppProfile profile = new AppProfile();
                profile.CO = CO;
                profile.BRANCH = BRANCH;
                profile.AppID = GENESIS.CURRENT_APPID;
                profile.S2SCODE = this.s2sCode;
                profile.PROFILE_GROUP = ProfileGroup;
                profile.ServerCode = ServerCode;
                profile.TEMPLATE_CO = TemplateCO;
                profile.TEMPLATE_BRANCH = TemplateBranch;
                profile.Account = this.debtor;
                profile.Name = NAME;
                profile.ServerHost = HOST;
                profile.ServerProtocol = P;
                profile.Primary_DB_HOST = DBHost;
                profile.Primary_DB_PORT = DBPort;
                profile.Primary_DB_USER = DBUser;
                profile.Primary_DB_PWD = DBPwd;
                profile.Primary_DB_NAME = DBName;
                profile.DTOUSER = "SYS";
                // A failure while building the enrollment dialog falls back to the plain profile save below
                try {
                    // Enrollment is offered only when the activity uses shop codes and no local
                    // SysBranch, or one with a null Branch, exists for this company and branch.
                    if (SetupActivity.isUseShopcode(this.setupActivity)) {
                        SysBranch sysBranch = this.setupActivity.myDB.getSysBranch(CO, BRANCH);
                        if (sysBranch == null || sysBranch.Branch == null) {
                            // The new dialog replaces the one in setupActivity.dialogSetup, so
                            // handleDismissSetup and handleTemplateSelected close this one.
                            this.setupActivity.dialogSetup = new GenesisDialog(this.setupActivity.curActivity, Gravity.CENTER);
                            this.setupActivity.dialogSetup.setContentView(R.layout.dialog_spinner);
                            TextView lblHeader = this.setupActivity.dialogSetup.findViewById(R.id.title);
                            TextView txtMessage = this.setupActivity.dialogSetup.findViewById(R.id.message);
                            ImageButton btnClose = this.setupActivity.dialogSetup.findViewById(R.id.btnClose);
                            Button btnEnroll = this.setupActivity.dialogSetup.findViewById(R.id.button);
                            Button btnShopTypes = this.setupActivity.dialogSetup.findViewById(R.id.buttonMore);
                            TextView lblValue = this.setupActivity.dialogSetup.findViewById(R.id.lblValue);
                            Spinner spValue = this.setupActivity.dialogSetup.findViewById(R.id.spValue);
                            View vwValue = this.setupActivity.dialogSetup.findViewById(R.id.vwValue);
                            txtMessage.setGravity(Gravity.CENTER);
                            btnClose.setOnClickListener(new ClickActionListener(this, (byte) 4));
                            String message = "<h3>Welcome aboard!</h3> System is here to help you simplify daily operations and keep your business running efficiently.";
                            // A non-empty welcome text from the server replaces the built-in
                            // greeting.
                            if (!WellcomeHtml.isEmpty()) {
                                message = WellcomeHtml;
                            }
                            // The summary always lists shop code, name, company, branch and group.
                            // Phone, email, address and owner are added only when non-empty, so a
                            // result carrying just a phone adds a single "Shop Phone" line.
                            String fullMessage = message + "<br><br>Shop Code: <b>" + this.s2sCode.toUpperCase() + "</b><br/>Shop Name: <b>" + NAME + "</b><br/>Company Code: <b>" + CO + "</b><br/>Branch Code: <b>" + BRANCH + "</b><br/>Shop Group: <b>" + ProfileGroup + "</b><br/>";
                            if (!SHOP_PHONE.isEmpty()) {
                                fullMessage = fullMessage + "Shop Phone: <b>" + SHOP_PHONE + "</b><br>";
                            }
                            if (!SHOP_EMAIL.isEmpty()) {
                                fullMessage = fullMessage + "Shop Email: <b>" + SHOP_EMAIL + "</b><br>";
                            }
                            if (!SHOP_ADDRESS.isEmpty()) {
                                fullMessage = fullMessage + "Shop Address: <b>" + SHOP_ADDRESS + "</b><br>";
                            }
                            if (!OWNER_NAME.isEmpty()) {
                                fullMessage = fullMessage + "Owner Name: <b>" + OWNER_NAME + "</b><br>";
                            }
                            txtMessage.setText(Utils.fromHtml(fullMessage));
                            txtMessage.setVisibility(View.VISIBLE);
                            // A single fallback entry is inserted into this list in place, so
                            // getTemplateStores must return a mutable list. The switch reads the
                            // ProfileGroup just received.
                            List<TemplateStore> stores = this.setupActivity.myDB.getTemplateStores();
                            if (stores.isEmpty()) {
                                // The group is matched case-sensitively. For example, "S2S"
                                // inserts a store built with "GENBASIC", while "s2s" or any
                                // unlisted group falls to the default entry with an empty second
                                // argument.
                                switch (ProfileGroup) {
                                    case "BIGTIME":
                                        stores.add(0, new TemplateStore("", "GENBIGTIME", "Default"));
                                        break;
                                    case "BEES":
                                        stores.add(0, new TemplateStore("", "BEES", "Default"));
                                        break;
                                    case "S2S":
                                        stores.add(0, new TemplateStore("", "GENBASIC", "Default"));
                                        break;
                                    default:
                                        stores.add(0, new TemplateStore("", "", "Default"));
                                        break;
                                }
                            }
                            // The adapter gets the list after any fallback was added, so the
                            // spinner always has at least one entry.
                            spTemplateStoreAdapter adapter = new spTemplateStoreAdapter(this.setupActivity.curActivity, R.layout.combo_item, R.id.txtTitle, stores);
                            spValue.setAdapter(adapter);
                            // The first item is preselected, so pressing Enroll without touching
                            // the spinner uses the first or fallback store.
                            spValue.setSelection(0);
                            // The value row starts hidden, and the Types listener receives
                            // vwValue; the button itself is shown only when the result's store
                            // flag equals "Y", ignoring case.
                            vwValue.setVisibility(View.GONE);
                            if (profileStores.equalsIgnoreCase("Y")) {
                                btnShopTypes.setVisibility(View.VISIBLE);
                            } else {
                                btnShopTypes.setVisibility(View.GONE);
                            }
                            lblValue.setText(Utils.fromHtml("Select Store Type"));
                            btnShopTypes.setText(Utils.fromHtml("Types"));
                            btnEnroll.setText(Utils.fromHtml("Enroll"));
                            // The lambda captures the final locals and the prepared profile. The
                            // Enroll flow goes on from there rather than through the save code
                            // below.
                            btnEnroll.setOnClickListener(v -> handleTemplateSelected(spValue, profile, this.protocol, this.s2sCode, this.clientCode, CO, BRANCH, this.debtor, NAME, SHOP_PHONE, SHOP_EMAIL, SHOP_ADDRESS, OWNER_NAME, v));
                            btnShopTypes.setOnClickListener(new ActivityViewClickListener(this, vwValue, (byte) 1));
                            lblHeader.setText(Utils.fromHtml("Enrollment"));
                            this.setupActivity.dialogSetup.show();
                            // Returning here skips the APN registration, the profile save and
                            // onSetupProcessed, which leaves the rest of the setup to the
                            // enrollment dialog.
                            return;
                        }
                    }
                } catch (Exception ex) {
                    // Any failure while building the dialog is swallowed, and execution continues
                    // with the APN step and a plain save.
                    ex.fillInStackTrace();
                }
                try {
                    // An APN is added only when the result names one. Errors from APNManager are
                    // swallowed so that they never block saving the profile.
                    if (!APNName.isEmpty()) {
                        APNManager.APNConfig apn = new APNManager.APNConfig();
                        apn.setName(APNName);
                        apn.setApn(APN);
                        apn.setMcc(MCC);
                        apn.setMnc(MNC);
                        apn.setType(APNType);
                        APNManager.addAPN(this.setupActivity.curActivity, apn);
                    }
                } catch (Exception ex) {
                    ex.fillInStackTrace();
                }
                // In quick-setting mode the profile is saved and GENESIS re-initialised before the
                // wizard runs. The activity finishes only from the wizard's success callback.
                if (this.quickSetting) {
                    boolean blnDone = this.setupActivity.myDB.updateAppProfile(profile);
                    if (blnDone) {
                        GENESIS.ini(this.setupActivity.curActivity, GENESIS.CURRENT_APPID, GENESIS.CURRENT_MODULE);
                        Utils.QuickSettingsWizzard(this.setupActivity.curActivity, this.setupActivity.myDB, "PRINTERS", new ResultOutput() {
                            @Override // za.co.melsania.genesissystems.control.ResultOutput
                            public void onError(String ErrorMessage) {
                                SetupProfileObserver.this.setupActivity.curActivity.dlg.ErrorDialog(ErrorMessage);
                            }

                            @Override // za.co.melsania.genesissystems.control.ResultOutput
                            public void onSuccess(String urlToDeviceMain) {
                                // After the wizard, the activity finishes at once unless an APN
                                // was named and is missing on the device. In that case the user is
                                // asked whether to set it up, and both answers go through
                                // SetupProfileClickListener with the same profile.
                                if (APNName.isEmpty() || Utils.isAPNAvailable(SetupProfileObserver.this.setupActivity.curActivity, APNName)) {
                                    Intent returnIntent = new Intent();
                                    returnIntent.putExtra("Status", "XX");
                                    SetupProfileObserver.this.setupActivity.curActivity.setResult(Activity.RESULT_OK, returnIntent);
                                    SetupProfileObserver.this.setupActivity.curActivity.finish();
                                    return;
                                }
                                GenesisDialog dialog = new GenesisDialog(SetupProfileObserver.this.setupActivity.curActivity, Gravity.CENTER);
                                dialog.setContentView(R.layout.dialog_query);
                                TextView lblHeader = dialog.findViewById(R.id.title);
                                TextView txtMessage = dialog.findViewById(R.id.message);
                                dialog.findViewById(R.id.btnClose).setOnClickListener(new DialogClickListener(dialog, (byte) 6));
                                Button btnConfirm = dialog.findViewById(R.id.btnYes);
                                Button btnCancel = dialog.findViewById(R.id.btnNo);
                                // The two SetupProfileClickListener constructors take the dialog
                                // and profile in opposite order, which is how No and Yes are told
                                // apart.
                                btnCancel.setOnClickListener(new SetupProfileClickListener(SetupProfileObserver.this, dialog, profile));
                                btnConfirm.setOnClickListener(new SetupProfileClickListener(SetupProfileObserver.this, profile, dialog));
                                btnCancel.setText("[No]");
                                btnConfirm.setText("[Yes]");
                                lblHeader.setText(Utils.fromHtml("APN"));
                                txtMessage.setText(Utils.fromHtml("Do you want to setup our APN?"));
                                dialog.show();
                            }
                        });
                    } else {
                        this.setupActivity.curActivity.dlg.ErrorDialog("Couldn't save the app profile. Please try again.");
                    }
                } else if (!APNName.isEmpty() && !Utils.isAPNAvailable(this.setupActivity.curActivity, APNName)) {
                    GenesisDialog dialog = new GenesisDialog(this.setupActivity.curActivity, Gravity.CENTER);
                    dialog.setContentView(R.layout.dialog_query);
                    TextView lblHeader = dialog.findViewById(R.id.title);
                    TextView txtMessage = dialog.findViewById(R.id.message);
                    dialog.findViewById(R.id.btnClose).setOnClickListener(new DialogClickListener(dialog, (byte) 6));
                    Button btnConfirm = dialog.findViewById(R.id.btnYes);
                    Button btnCancel = dialog.findViewById(R.id.btnNo);
                    btnCancel.setOnClickListener(new SetupProfileClickListener(this, dialog, profile));
                    btnConfirm.setOnClickListener(new SetupProfileClickListener(this, profile, dialog));
                    btnCancel.setText("[No]");
                    btnConfirm.setText("[Yes]");
                    lblHeader.setText(Utils.fromHtml("APN"));
                    txtMessage.setText(Utils.fromHtml("Do you want to setup our APN?"));
                    dialog.show();
                } else if (profile.RecID > 0) {
                    if (this.setupActivity.myDB.updateAppProfile_ID(profile)) {
                        Utils.deleteCache(this.setupActivity.curActivity);
                        returnIntent = new Intent();
                        returnIntent.putExtra("Status", "XX");
                        this.setupActivity.curActivity.setResult(Activity.RESULT_OK, returnIntent);
                        this.setupActivity.curActivity.finish();
                    } else {
                        this.setupActivity.curActivity.dlg.ErrorDialog("Couldn't save the app profile. Please try again.");
                    }
                } else if (this.setupActivity.myDB.updateAppProfile(profile)) {
                    Utils.deleteCache(this.setupActivity.curActivity);
                    returnIntent = new Intent();
                    returnIntent.putExtra("Status", "XX");
                    this.setupActivity.curActivity.setResult(Activity.RESULT_OK, returnIntent);
                    this.setupActivity.curActivity.finish();
                } else {
                    this.setupActivity.curActivity.dlg.ErrorDialog("Couldn't save the app profile. Please try again.");
                }
                // Runs after each non-enrollment outcome, including the save-error dialogs, the
                // pending APN question and the quick-settings wizard still in progress.
                SetupActivity.onSetupProcessed(this.setupActivity);
            }
        } catch (Exception ex2) {
            this.setupActivity.curActivity.dlg.ErrorDialog(ex2.getMessage(), new ClearNfcAuthCallback(this));
        }
    }

    @Override // unnamed.ResultObserver
    public void onError(Throwable t) {
        this.setupActivity.curActivity.dlg.ErrorDialog(t.getMessage(), new ClearNfcAuthCallback(this));
    }

    @Override // unnamed.ResultObserver
    public void onNext(Object o) {
        onNext((SparseArray<String>) o);
    }

    /**
     * Static entry point that only closes the given dialog; dismissConfirmDialog and
     * dismissInfoDialog below do the same.
     */
    public static void dismissDialog(GenesisDialog dialog, View v) {
        dialog.dismiss();
    }

    public static void systemSignIn(SetupProfileObserver setupProfileObserver, View v, View view) {
        setupProfileObserver.handleSystemSignIn(v, view);
    }

    /**
     * Static entry point that forwards to handleSaveProfile with the arguments reordered.
     */
    public static void saveProfile(View v, final AppProfile appProfile, final SetupProfileObserver setupProfileObserver, GenesisDialog dialog) {
        setupProfileObserver.handleSaveProfile(dialog, appProfile, v);
    }

    /**
     * Closes the APN question before saving, so a save error appears on its own. The save and
     * finish steps match the direct path in onNext.
     */
    private void handleSaveProfile(GenesisDialog dialog, AppProfile appProfile, View v) {
        dialog.dismiss();
        if (appProfile.RecID > 0) {
            if (this.setupActivity.myDB.updateAppProfile_ID(appProfile)) {
                Utils.deleteCache(this.setupActivity.curActivity);
                Intent returnIntent = new Intent();
                returnIntent.putExtra("Status", "XX");
                this.setupActivity.curActivity.setResult(Activity.RESULT_OK, returnIntent);
                this.setupActivity.curActivity.finish();
                return;
            }
            this.setupActivity.curActivity.dlg.ErrorDialog("Couldn't save the app profile. Please try again.");
        } else if (this.setupActivity.myDB.updateAppProfile(appProfile)) {
            Utils.deleteCache(this.setupActivity.curActivity);
            Intent returnIntent = new Intent();
            returnIntent.putExtra("Status", "XX");
            this.setupActivity.curActivity.setResult(Activity.RESULT_OK, returnIntent);
            this.setupActivity.curActivity.finish();
        } else {
            this.setupActivity.curActivity.dlg.ErrorDialog("Couldn't save the app profile. Please try again.");
        }
    }

    public static void dismissSetupDialog(SetupProfileObserver setupProfileObserver, View v) {
        setupProfileObserver.handleDismissSetup(v);
    }

    /**
     * Static entry point that forwards to handleOpenApnSettings with the arguments reordered.
     */
    public static void openApnSettingsAndSave(View v, final AppProfile finalPROFILE, final SetupProfileObserver setupProfileObserver, GenesisDialog dialog) {
        setupProfileObserver.handleOpenApnSettings(finalPROFILE, dialog, v);
    }

    /**
     * Opens the system APN settings first and then saves the profile the same way as
     * handleSaveProfile. The question dialog is dismissed last, even after finish() or a caught
     * exception.
     */
    private void handleOpenApnSettings(AppProfile profile, GenesisDialog dialog, View v) {
        try {
            Utils.openAPNSettings(this.setupActivity.curActivity);
            if (profile.RecID > 0) {
                if (this.setupActivity.myDB.updateAppProfile_ID(profile)) {
                    Utils.deleteCache(this.setupActivity.curActivity);
                    Intent returnIntent = new Intent();
                    returnIntent.putExtra("Status", "XX");
                    this.setupActivity.curActivity.setResult(Activity.RESULT_OK, returnIntent);
                    this.setupActivity.curActivity.finish();
                } else {
                    this.setupActivity.curActivity.dlg.ErrorDialog("Couldn't save the app profile. Please try again.");
                }
            } else if (this.setupActivity.myDB.updateAppProfile(profile)) {
                Utils.deleteCache(this.setupActivity.curActivity);
                Intent returnIntent = new Intent();
                returnIntent.putExtra("Status", "XX");
                this.setupActivity.curActivity.setResult(Activity.RESULT_OK, returnIntent);
                this.setupActivity.curActivity.finish();
            } else {
                this.setupActivity.curActivity.dlg.ErrorDialog("Couldn't save the app profile. Please try again.");
            }
        } catch (Exception ex) {
            ResultUtils.showErrorMessage(ex, new StringBuilder("Error: "), this.setupActivity.curActivity, 1);
        }
        dialog.dismiss();
    }

    public static void dismissConfirmDialog(GenesisDialog dialog, View v) {
        dialog.dismiss();
    }

    public static void dismissInfoDialog(GenesisDialog dialog, View v) {
        dialog.dismiss();
    }
}
