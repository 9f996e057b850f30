/*
 * Lets the user create or edit an app profile: server code, account, company, CO, branch, local
 * server, protocol and primary database connection settings, either typed in or filled from a
 * scanned JSON code. onCreate reads an optional AppProfile from the intent extras in INI, binds
 * the form in loadMain_Controls and prefills it from that profile. Setup checks the server code,
 * copies the trimmed form values into PROFILE, stores it through myDB and finishes with Status
 * "XX". Scanned text arrives through onProfileScanned or the launchActivity result callback; both
 * parse the JSON, reject codes whose APPID names another app, fill the form and call Setup at
 * once, so the form is the only route into PROFILE.
 */
package za.co.melsania.genesissystems.views;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Spanned;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.window.OnBackInvokedDispatcher;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;

import java.util.Objects;

import org.json.JSONObject;

import unnamed.ActionDispatcher;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import unnamed.AnchorNames;
import unnamed.BackInvokedCallback;
import unnamed.ResultUtils;

import za.co.melsania.genesissystems.GENESIS;
import za.co.melsania.genesissystems.R;
import za.co.melsania.genesissystems.control.ObjectJsonUtils;
import za.co.melsania.genesissystems.control.Utils;
import za.co.melsania.genesissystems.control.db.hubDB;
import za.co.melsania.genesissystems.model.AppProfile;
import za.co.melsania.genesissystems.widgets.CoreActivity;

public class ManualProfileActivity extends CoreActivity {
    /**
     * All form fields stay null until loadMain_Controls binds them, so anything writing to them
     * must run after onCreate.
     */
    private TextInputEditText edtClient, edtDebtorAccount, edtLocalServer;
    private TextInputEditText edtCO, edtBranch, edtCompanyName;
    private TextInputEditText edtPrimary_DB_HOST, edtPrimary_DB_PORT, edtPrimary_DB_USER, edtPrimary_DB_PWD, edtPrimary_DB_NAME;
    /**
     * Profile being edited: taken from the "PROFILE" intent extra in INI, or created by Setup when
     * absent; fields of a passed profile that Setup does not assign keep their values when it is
     * stored.
     */
    private AppProfile PROFILE;
    private Spinner spProtocol;
    /**
     * Only a RESULT_OK result with non-null data is handled; any other result leaves the screen
     * untouched.
     */
    protected final ActivityResultLauncher launchActivity = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
        // Both default to empty, so a result without extras takes the status-only branch below.
        String Text = "",Status="";
        if (result.getResultCode() == Activity.RESULT_OK) {
            Intent data = result.getData();
            if (data != null){
                Bundle extras = data.getExtras();
                String MSG = "";
                if (extras != null) {
                    Text = (extras.containsKey("Text")) ? extras.getString("Text") : "";
                    Status = (extras.containsKey("Status")) ? extras.getString("Status") : "";
                    MSG = (extras.containsKey("Message")) ? extras.getString("Message") : "";
                    // When both keys are present, "MSG" overrides "Message".
                    if (extras.containsKey("MSG")) MSG = extras.getString("MSG");
                }

                // An empty Text means the child returned only a status. Key "0" shows a success
                // dialog, "1" an error dialog (each only if there is a message), "XX" is passed
                // on; any other key does nothing.
                if (Text.isEmpty()) {
                    switch (AnchorNames.statusKey(Status)) {
                        case "0":
                            if (!MSG.isEmpty()) dlg.SuccessDialog(MSG);
                            break;
                        case "1":
                            if (!MSG.isEmpty()) dlg.ErrorDialog(MSG);
                            break;
                        case "XX":
                            // The "XX" status is forwarded to this screen's own caller with an
                            // empty Message, and the return skips the JSON handling.
                            data = ResultUtils.buildResult("Status","XX","Message","");
                            curActivity.setResult(Activity.RESULT_OK, data);
                            curActivity.finish();
                            return;
                    }
                    return;
                }

                // Text that is not valid JSON ends in the "Not Supported" error.
                if(ObjectJsonUtils.isJSONValid(Text)){
                    try {
                        JSONObject jsonObject = new JSONObject(Text);

                        String ServerCode = ObjectJsonUtils.JSON_String(jsonObject,"SERVER_CODE");
                        String Account = ObjectJsonUtils.JSON_String(jsonObject,"ACCOUNT");
                        String CurAppID = ObjectJsonUtils.JSON_String(jsonObject, "APPID");
                        String LocalServer = ObjectJsonUtils.JSON_String(jsonObject, "LOCALSERVER");
                        String LocalProtocol = ObjectJsonUtils.JSON_String(jsonObject, "LOCALPROTOCOL");
                        String Name = ObjectJsonUtils.JSON_String(jsonObject,"COMPANYNAME");
                        String Primary_DB_HOST = ObjectJsonUtils.JSON_String(jsonObject,"PRIMARY_DB_HOST");
                        String Primary_DB_PORT = ObjectJsonUtils.JSON_String(jsonObject,"PRIMARY_DB_PORT");
                        String Primary_DB_USER = ObjectJsonUtils.JSON_String(jsonObject,"PRIMARY_DB_USER");
                        String Primary_DB_PWD = ObjectJsonUtils.JSON_String(jsonObject,"PRIMARY_DB_PWD");
                        String Primary_DB_NAME = ObjectJsonUtils.JSON_String(jsonObject,"PRIMARY_DB_NAME");
                        String CO = ObjectJsonUtils.JSON_String(jsonObject, "CO");
                        String BRANCH = ObjectJsonUtils.JSON_String(jsonObject, "BRANCH");

                        // An empty APPID is accepted; otherwise it must equal
                        // GENESIS.CURRENT_APPID ignoring case, so "abc" matches "ABC" but "abd" is
                        // rejected before any field is touched.
                        if(!CurAppID.equalsIgnoreCase(GENESIS.CURRENT_APPID) && !CurAppID.isEmpty()){
                            dlg.ErrorDialog("This code is not for this app.");
                            return;
                        }
                        // Fields are written to the form first because Setup reads every value
                        // back from the form, not from the JSON.
                        edtClient.setText(ServerCode);

                        edtCO.setText(CO);
                        edtBranch.setText(BRANCH);

                        edtDebtorAccount.setText(Account);
                        edtLocalServer.setText(LocalServer);
                        edtCompanyName.setText(Name);

                        edtPrimary_DB_HOST.setText(Primary_DB_HOST);
                        edtPrimary_DB_PORT.setText(Primary_DB_PORT);
                        edtPrimary_DB_USER.setText(Primary_DB_USER);
                        edtPrimary_DB_PWD.setText(Primary_DB_PWD);
                        edtPrimary_DB_NAME.setText(Primary_DB_NAME);

                        boolean isHttps = "https://".equalsIgnoreCase(LocalProtocol);
                        try {
                            if (isHttps) {
                                spProtocol.setSelection(1);
                            }else{
                                spProtocol.setSelection(0);
                            }

                            // The scanned profile is saved immediately without pressing OK; if the
                            // server code is empty, Setup flags that field and the screen stays
                            // open.
                            Setup();
                        } catch (Exception e) {
                            dlg.ErrorDialog(e.getMessage());
                        }
                    } catch (Exception e) {
                        dlg.ErrorDialog(e.getMessage());
                    }
                }else{
                    dlg.ErrorDialog("Not Supported");
                }
            }
        }
    });

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The layout must be set before Binding and loadMain_Controls, because findViewById needs
        // it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manual_profile);
        try {
            BARCODE_FORMATS = "QR";
            // The window is kept awake only when this setting reads "Y", ignoring case.
            boolean keepInAwake = Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS, 918).equalsIgnoreCase("Y");
            if (keepInAwake) {getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);}

            ///PASS IN THE ACTIVITY KEY
            curActivity = this;
            // An existing myDB is reused; Setup depends on it being set.
            if(myDB == null){myDB = hubDB.getInstance(this);}
            Binding();
            // INI must run before loadMain_Controls so that PROFILE is available to prefill the
            // form.
            INI();
            // The setting must read "Y" (ignoring case) for SetupSecondaryDisplay to see the
            // secondary screen as active.
            activate_secondary_screen = Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS, 904).equalsIgnoreCase("Y");
            SetupSecondaryDisplay();
            /* LOAD ALL SCREEN CONTROLS */
            loadHeader_Controls();
            loadMain_Controls();
        }catch (Exception e){
            dlg.ErrorDialog(e.getMessage());
        }
        registerRabbitMQ();
        try {
            // OnBackInvokedDispatcher exists only from API 33, so the callback is registered only
            // there.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                getOnBackInvokedDispatcher().registerOnBackInvokedCallback(OnBackInvokedDispatcher.PRIORITY_DEFAULT, new BackInvokedCallback(this, (byte) 10));
            }
        }catch (Exception e){
           e.fillInStackTrace();
        }
        IniStatus();
    }

    /**
     * PROFILE is replaced only when the extra is present, and GENESIS.ini runs only while
     * SYSTEM_SETTINGS is still empty.
     */
    public void INI(){
        ////LOAD THE PASSED PROFILE AND, IF NOT YET LOADED, THE SYSTEM SETTINGS
        Bundle b = getIntent().getExtras();
        if (Objects.nonNull(b)) {
            if (b.containsKey("PROFILE")) {
                // The extra must be an AppProfile; anything else throws ClassCastException, which
                // onCreate's catch shows as an error.
                this.PROFILE = (AppProfile) b.get("PROFILE");
            }
        }
        if(GENESIS.SYSTEM_SETTINGS.size() == 0)GENESIS.ini(curActivity, GENESIS.CURRENT_APPID, GENESIS.CURRENT_MODULE);
    }
    /**
     * Builds the profile from the current form contents; a null getText makes requireNonNull
     * throw, and the catch below shows that as an error dialog.
     */
    public void Setup(){
        try{
            String CO = Objects.requireNonNull(edtCO.getText()).toString().trim();
            String BRANCH = Objects.requireNonNull(edtBranch.getText()).toString().trim();

            String ServerCode = Objects.requireNonNull(edtClient.getText()).toString().trim();
            String Account = Objects.requireNonNull(edtDebtorAccount.getText()).toString().trim();
            String ServerHost = Objects.requireNonNull(edtLocalServer.getText()).toString().trim();
            String Name = Objects.requireNonNull(edtCompanyName.getText()).toString().trim();

            String Primary_DB_HOST = Objects.requireNonNull(edtPrimary_DB_HOST.getText()).toString().trim();
            String Primary_DB_PORT = Objects.requireNonNull(edtPrimary_DB_PORT.getText()).toString().trim();
            String Primary_DB_USER = Objects.requireNonNull(edtPrimary_DB_USER.getText()).toString().trim();
            String Primary_DB_PWD = Objects.requireNonNull(edtPrimary_DB_PWD.getText()).toString().trim();
            String Primary_DB_NAME = Objects.requireNonNull(edtPrimary_DB_NAME.getText()).toString().trim();
            // The protocol is taken from the spinner item's text after Utils.StripCode, not from
            // its index.
            String Protocol = Utils.StripCode(spProtocol.getSelectedItem().toString());

            // Only the server code is required; every other field may be saved empty.
            if (ServerCode.isEmpty()) {
                edtClient.setError("Please enter a server code.");
                edtClient.requestFocus();
                return;
            }

            // With no passed profile, a fresh AppProfile is filled.
            if (PROFILE == null) {
                PROFILE = new AppProfile();
            }
            PROFILE.AppID = GENESIS.CURRENT_APPID;
            PROFILE.CO = CO;
            PROFILE.BRANCH = BRANCH;
            PROFILE.ServerCode = ServerCode;
            PROFILE.Account = Account;
            PROFILE.Name = Name;
            PROFILE.ServerHost = ServerHost;
            PROFILE.ServerProtocol = Protocol;
            PROFILE.Primary_DB_HOST = Primary_DB_HOST;
            PROFILE.Primary_DB_PORT = Primary_DB_PORT;
            PROFILE.Primary_DB_USER = Primary_DB_USER;
            PROFILE.Primary_DB_PWD = Primary_DB_PWD;
            PROFILE.Primary_DB_NAME = Primary_DB_NAME;
            // The stored profile is always marked with user "SYS".
            PROFILE.DTOUSER = "SYS";
            ///STORE THE PROFILE
            if (myDB.updateAppProfile(PROFILE)) {
                Utils.deleteCache(curActivity);
                Intent intent = new Intent();
                intent.putExtra("Status", "XX");
                curActivity.setResult(Activity.RESULT_OK, intent);
                curActivity.finish();
            } else {
                dlg.ErrorDialog("Couldn't save the app profile. Please try again.");
            }
        }catch (Exception e){
            dlg.ErrorDialog(e.getMessage());
        }
    }

    /* FILLS THE FORM FROM A SCANNED PROFILE CODE AND SAVES IT */
    public static void onProfileScanned(ManualProfileActivity screen, String resultString, String receiverTag) {
        // An empty scan is ignored silently; non-JSON input gets "Not Supported".
        if (resultString.isEmpty()) {
            return;
        }
        if (!ObjectJsonUtils.isJSONValid(resultString)) {
            screen.dlg.ErrorDialog("Not Supported");
            return;
        }

        try {
            JSONObject jsonObject = new JSONObject(resultString);
            String ServerCode = ObjectJsonUtils.JSON_String(jsonObject, "SERVER_CODE");
            String Account = ObjectJsonUtils.JSON_String(jsonObject, "ACCOUNT");
            String CurAppID = ObjectJsonUtils.JSON_String(jsonObject, "APPID");
            String LocalProtocol = ObjectJsonUtils.JSON_String(jsonObject, "LOCALPROTOCOL");
            String LocalServer = ObjectJsonUtils.JSON_String(jsonObject, "LOCALSERVER");
            String Name = ObjectJsonUtils.JSON_String(jsonObject, "COMPANYNAME");
            String Primary_DB_HOST = ObjectJsonUtils.JSON_String(jsonObject, "PRIMARY_DB_HOST");
            String Primary_DB_PORT = ObjectJsonUtils.JSON_String(jsonObject, "PRIMARY_DB_PORT");
            String Primary_DB_USER = ObjectJsonUtils.JSON_String(jsonObject, "PRIMARY_DB_USER");
            String Primary_DB_PWD = ObjectJsonUtils.JSON_String(jsonObject, "PRIMARY_DB_PWD");
            String Primary_DB_NAME = ObjectJsonUtils.JSON_String(jsonObject, "PRIMARY_DB_NAME");
            String CO = ObjectJsonUtils.JSON_String(jsonObject, "CO");
            String BRANCH = ObjectJsonUtils.JSON_String(jsonObject, "BRANCH");

            // The same APPID rule as the result callback: empty is accepted, otherwise it must
            // equal GENESIS.CURRENT_APPID ignoring case.
            if (!CurAppID.equalsIgnoreCase(GENESIS.CURRENT_APPID) && !CurAppID.isEmpty()) {
                screen.dlg.ErrorDialog("This code is not for this app.");
                return;
            }
            // The form is filled first because Setup reads and saves from the form, not from this
            // JSON.
            screen.edtCO.setText(CO);
            screen.edtBranch.setText(BRANCH);

            screen.edtClient.setText(ServerCode);
            screen.edtDebtorAccount.setText(Account);
            screen.edtLocalServer.setText(LocalServer);
            screen.edtCompanyName.setText(Name);

            screen.edtPrimary_DB_HOST.setText(Primary_DB_HOST);
            screen.edtPrimary_DB_PORT.setText(Primary_DB_PORT);
            screen.edtPrimary_DB_USER.setText(Primary_DB_USER);
            screen.edtPrimary_DB_PWD.setText(Primary_DB_PWD);
            screen.edtPrimary_DB_NAME.setText(Primary_DB_NAME);

            boolean isHttps = "https://".equalsIgnoreCase(LocalProtocol);
            if (isHttps) {
                screen.spProtocol.setSelection(1);
            }else{
                screen.spProtocol.setSelection(0);
            }
            // Setup runs at once, so a valid scan saves and finishes without the OK button.
            screen.Setup();
        } catch (Exception e) {
            screen.dlg.ErrorDialog(e.getMessage());
        }
    }
    /**
     * Click handlers take the screen explicitly; the lambdas in loadHeader_Controls and
     * loadMain_Controls pass this.
     */
    public static void onHeaderPowerClick(ManualProfileActivity screen, View view) {
        screen.Out();
    }
    public static void onOkClick(ManualProfileActivity screen, View view) {
        screen.Setup();
    }
    /**
     * Scanning is started through curActivity, which onCreate sets to this screen.
     */
    public static void onScanQrClick(ManualProfileActivity screen, View view) {
        screen.curActivity.ScanBarcode();
    }
    @Override
    public void loadHeader_Controls() {
        ImageView btnPOpen = (ImageView) findViewById(R.id.btnPower);
        txtHeader = (TextView) findViewById(R.id.txtHeader);
        Spanned HTML_CLIENT = Utils.fromHtml(curActivity.getResources().getString(R.string.app_name));
        txtHeader.setText(HTML_CLIENT);

        btnPOpen.setOnClickListener(v -> onHeaderPowerClick(this, v));
    }
    public void loadMain_Controls() {
        FloatingActionButton btnOk = (FloatingActionButton) findViewById(R.id.btnOk);
        FloatingActionButton btnScanQR = (FloatingActionButton) findViewById(R.id.btnScanQR);
        edtClient = (TextInputEditText) findViewById(R.id.edtClient);
        edtBranch = (TextInputEditText) findViewById(R.id.edtBranch);
        edtCO = (TextInputEditText) findViewById(R.id.edtCO);
        edtDebtorAccount = (TextInputEditText) findViewById(R.id.edtDebtorAccount);
        edtLocalServer = (TextInputEditText) findViewById(R.id.edtLocalServer);
        edtCompanyName = (TextInputEditText) findViewById(R.id.edtCompanyName);

        edtPrimary_DB_HOST = (TextInputEditText) findViewById(R.id.edtPrimary_DB_HOST);
        edtPrimary_DB_PORT = (TextInputEditText) findViewById(R.id.edtPrimary_DB_PORT);
        edtPrimary_DB_USER = (TextInputEditText) findViewById(R.id.edtPrimary_DB_USER);
        edtPrimary_DB_PWD = (TextInputEditText) findViewById(R.id.edtPrimary_DB_PWD);
        edtPrimary_DB_NAME = (TextInputEditText) findViewById(R.id.edtPrimary_DB_NAME);
        spProtocol = (Spinner) findViewById(R.id.spProtocol);

        // vwNetworkStatus is bound here, before IniStatus is called.
        vwNetworkStatus = (TextView) findViewById(R.id.vwNetworkStatus);

        /* LOAD THE PROFILE IF NONNULL */
        if (PROFILE != null) {
            edtCO.setText(PROFILE.CO);
            edtBranch.setText(PROFILE.BRANCH);
            edtClient.setText(PROFILE.ServerCode);
            edtDebtorAccount.setText(PROFILE.Account);
            edtLocalServer.setText(PROFILE.ServerHost);
            edtCompanyName.setText(PROFILE.Name);

            edtPrimary_DB_HOST.setText(PROFILE.Primary_DB_HOST);
            edtPrimary_DB_PORT.setText(PROFILE.Primary_DB_PORT);
            edtPrimary_DB_USER.setText(PROFILE.Primary_DB_USER);
            edtPrimary_DB_PWD.setText(PROFILE.Primary_DB_PWD);
            edtPrimary_DB_NAME.setText(PROFILE.Primary_DB_NAME);

            boolean isHttps = "https://".equalsIgnoreCase(PROFILE.ServerProtocol);
            if (isHttps) {
                spProtocol.setSelection(1);
            }else{
                spProtocol.setSelection(0);
            }
        }
        // OK saves through Setup, which validates and stores the form as it currently reads.
        btnOk.setOnClickListener(v -> onOkClick(this, v));
        btnScanQR.setOnClickListener(v -> onScanQrClick(this, v));

        ///ACTIVITY HAS BEEN LOADED, REGISTER THE CALLBACK FOR SCAN RESULTS
        curActivity.setOnScanListener(new ActionDispatcher(this, (byte) 9));
        // IniStatus runs here and again at the end of onCreate.
        IniStatus();
    }
}
