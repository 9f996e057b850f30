/*
 * Runs the device-setup screen that links this app to a server profile, using a shop code, a
 * customer number, an NFC card, a scanned QR code or a profile returned by another activity. Every
 * route ends in Setup or in saving a profile directly. Setup checks the form and calls
 * server_register, which runs registerServerBody on an io thread and hands its SparseArray to
 * SetupProfileObserver. registerServerBody validates against the server, imports company and
 * branch data, writes parameters, reloads them and can download Shop2Shop terminals. The
 * nfcAuthInProgress flag and use_shopcode are shared state, and clearNfcAuthInProgress restores
 * both once an attempt ends. Pending background work sits in one CompositeDisposable, which
 * onDestroy disposes.
 */
package za.co.melsania.genesissystems.views;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.nfc.NfcAdapter;
import android.nfc.NfcManager;
import android.nfc.Tag;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.window.OnBackInvokedDispatcher;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import io.reactivex.rxjava3.schedulers.Schedulers;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import unnamed.ActivityMatcher;
import unnamed.ListSource;
import unnamed.RequestParamsMap;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import androidx.activity.result.ActivityResult;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.activity.result.ActivityResultLauncher;
import io.reactivex.rxjava3.internal.operators.observable.ObservableFromCallable;

import za.co.melsania.genesissystems.GENESIS;
import za.co.melsania.genesissystems.R;
import za.co.melsania.genesissystems.control.JSONObjectConvert;
import za.co.melsania.genesissystems.control.NFCUtils;
import za.co.melsania.genesissystems.control.ObjectJsonUtils;
import za.co.melsania.genesissystems.control.PayUtils;
import za.co.melsania.genesissystems.control.Utils;
import za.co.melsania.genesissystems.control.db.hubDB;
import za.co.melsania.genesissystems.control.interfaces.ActionListenerCallback;
import za.co.melsania.genesissystems.control.printers.MyPrinter;
import za.co.melsania.genesissystems.model.AppProfile;
import za.co.melsania.genesissystems.model.SYSBRSHARE;
import za.co.melsania.genesissystems.model.SysBranch;
import za.co.melsania.genesissystems.model.SysCardDevice;
import za.co.melsania.genesissystems.model.SysCompany;
import za.co.melsania.genesissystems.model.SysRabbitMQMaster;
import za.co.melsania.genesissystems.model.TemplateStore;
import za.co.melsania.genesissystems.widgets.CoreActivity;
import za.co.melsania.genesissystems.widgets.DialogUtils;
import za.co.melsania.genesissystems.widgets.dialogs.GenesisDialog;

public class SetupActivity extends CoreActivity {

    /**
     * Profile passed in through the "PROFILE" extra. When present, it pre-fills the form and shows
     * the name row. Scan and activity results can create it and save it to the database.
     */
    private AppProfile        PROFILE;
    private NfcAdapter        mNfcAdapter;
    /**
     * Kept as a field so dispatchKeyEvent opens a new PIN dialog only when none is currently
     * showing.
     */
    private GenesisDialog     dialogPin;
    private TextInputEditText edtClient;
    /**
     * API_URL is built once in onCreate as the server URL plus "V2". FullURL is overwritten before
     * each import request in registerServerBody.
     */
    String FullURL, API_URL;
    /**
     * Profile group passed to ValidateClientShopCode. It stays empty unless the starting intent
     * carries "PROFILE_GROUP".
     */
    String                  DEF_PROFILE_GROUP = "";
    PayUtils payUtils;
    /**
     * Company import messages are appended here. Nothing in this class clears either builder, so
     * text from earlier attempts stays while the activity lives.
     */
    StringBuilder           import_errors  = new StringBuilder();
    StringBuilder           import_success = new StringBuilder();
    /**
     * askforDebtor is set by DebtorCheck and makes the debtor account required in Setup.
     * use_shopcode is the current mode and an NFC result can flip it. default_use_shopcode keeps
     * the starting mode so clearNfcAuthInProgress can restore it.
     */
    private boolean         askforDebtor    = false;
    private boolean         use_shopcode    = true;
    private boolean         default_use_shopcode = true;

    /**
     * Set on the UI thread and read in onNfcTagRead, which posts back with runOnUiThread because
     * it runs off the UI thread. volatile makes each write visible to that reader.
     */
    private volatile boolean nfcAuthInProgress = false;

    Button          btnOk;
    Button          btnPOSConsent;
    /**
     * Queue masters for the POS consent flow. queryPosConsentBody replaces or clears this list on
     * an io thread.
     */
    List<SysRabbitMQMaster> QUEUE_MASTERS = new ArrayList();
    GenesisDialog     dialogSetup;
    MyPrinter         myPrinter;

    private Spinner           spProtocol;
    private TextInputEditText edtCO, edtBranch, edtS2SCode, edtDebtorAccount;
    /**
     * Filled from getMainPostObject at the start of registerServerBody. A failure there is ignored
     * and leaves the old value.
     */
    JSONObject      MainPost;

    /**
     * Scratch fields reused one after another by the company, branch and shared-branch imports in
     * registerServerBody. Because they are instance fields, those writes happen on the io thread.
     */
    JsonArray     RESULT;
    JsonObject    obj_result;
    ListSource params;
    JsonObject  jsonObj;
    StringBuilder query;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The layout must be set before Binding and loadMain_Controls look up views.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setup);
        try {
            // Sets the inherited barcode format setting to QR before any scan can start.
            BARCODE_FORMATS = "QR";
            // curActivity must be set first, because the database, PayUtils, the printer and the
            // dialogs below all take it.
            curActivity = this;
            if (myDB == null) {
                myDB = hubDB.getInstance(curActivity);
            }
            payUtils = new PayUtils(curActivity);
            // Builds the printer on the background executor. onInitPrinterBody hands it back to
            // the main thread, so myPrinter stays null until that post runs.
            bgExecutor.execute(this::onInitPrinterBody);
            Binding();
            // INI must run before loadMain_Controls, because it sets PROFILE, use_shopcode and
            // askforDebtor, which decide which fields are shown and pre-filled.
            INI();
            API_URL = GENESIS.connection.ServerURL + "V2";
            String p904 = Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS, 904);
           // The secondary screen is turned on only when system setting 904 equals "Y", ignoring
           // case. Any other value, including empty, leaves it off.
           activate_secondary_screen=p904.equalsIgnoreCase("Y");
            SetupSecondaryDisplay();
            loadHeader_Controls();
            loadMain_Controls();
        } catch (Exception ex) {
            // Any failure while building the screen is shown in an error dialog instead of closing
            // the activity.
            curActivity.dlg.ErrorDialog(ex.getMessage());
        }
        // Runs outside the try above, so RabbitMQ registration is attempted even if building the
        // screen failed.
        registerRabbitMQ();
        try {
            // The predictive-back dispatcher exists only from API 33 (TIRAMISU). There the system
            // back gesture routes to Out, the same as the power button.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                getOnBackInvokedDispatcher().registerOnBackInvokedCallback(
                        OnBackInvokedDispatcher.PRIORITY_DEFAULT,
                        () -> Out());
            }
        }catch (Exception ex){ex.fillInStackTrace();}
    }

    /**
     * Shared launcher for the live chat and manual profile screens. Both results come back through
     * onLaunchResult.
     */
    protected final ActivityResultLauncher launchActivity = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            this::onLaunchResult);
    /**
     * Holds the subscriptions from the NFC and branch flows, and SetupProfileObserver reaches it
     * through getDisposables. Disposing it drops callbacks that would otherwise touch views after
     * the activity is gone.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public void onDestroy() {
        // Disposed first, so no pending result reaches the UI while it is being torn down.
        disposables.dispose();
        stopNfcReader();
        try {
            // Each cleanup step has its own try, so a failing dismiss does not skip the printer
            // close or super.onDestroy.
            if (dialogSetup != null && dialogSetup.isShowing()) dialogSetup.dismiss();
        } catch (Exception ignored) {
        }
        try {
            if (dialogPin != null && dialogPin.isShowing()) dialogPin.dismiss();
        } catch (Exception ignored) {
        }
        try {
            if (myPrinter != null) {
                myPrinter.closeAll();
            }
        } catch (Exception ignored) {
        }
        super.onDestroy();
    }
    /**
     * Records whether reader mode is on. This keeps enableNfcReader from enabling it twice and
     * lets stopNfcReader disable it once.
     */
    private boolean nfcReaderActive = false;

    /**
     * Turns on NFC reader mode only when an adapter exists, is enabled and reader mode is not
     * already active. Tags of types A, B, F and V are delivered to onNfcTagRead. vwNetworkStatus
     * is assigned in loadMain_Controls, so this relies on onResume coming after onCreate.
     */
    public void enableNfcReader() {
        try {
            if (mNfcAdapter != null && mNfcAdapter.isEnabled()) if(!nfcReaderActive) {
                nfcReaderActive=true;
                vwNetworkStatus.setText(Utils.fromHtml("Version: " + GENESIS.APP_VERSION +"<br><br><font color='"+ Utils.getColorHex(SetupActivity.this,R.color.colorGreen) + "'>NFC Reader Ready</font>"));
                mNfcAdapter.enableReaderMode(curActivity,
                        this::onNfcTagRead,
                        NfcAdapter.FLAG_READER_NFC_A |
                                NfcAdapter.FLAG_READER_NFC_B |
                                NfcAdapter.FLAG_READER_NFC_F |
                                NfcAdapter.FLAG_READER_NFC_V,
                        null);
            }
        } catch (Exception ex) {
            Log.e("GENESIS-SYSTEMS", "enableNfcReader: " + ex.getMessage());
        }
    }

    /**
     * Always clears nfcAuthInProgress first. After a pause in the middle of enrollment, a new card
     * can be read once the screen resumes. Both branches show the disabled status text. Only the
     * first branch calls disableReaderMode, which has its own try so a failure there still leaves
     * the flag false.
     */
    private void stopNfcReader() {
        try {
            nfcAuthInProgress = false;
            if (mNfcAdapter != null && nfcReaderActive)
            {
                vwNetworkStatus.setText(Utils.fromHtml("Version: " + GENESIS.APP_VERSION +"<br><br><font color='"+ Utils.getColorHex(SetupActivity.this,R.color.colorRed) + "'>NFC Reader Disabled</font>"));
                nfcReaderActive=false;
                try {
                    mNfcAdapter.disableReaderMode(curActivity);
                }catch (Exception ignored){}
            } else {
                nfcReaderActive=false;
                vwNetworkStatus.setText(Utils.fromHtml("Version: " + GENESIS.APP_VERSION +"<br><br><font color='"+ Utils.getColorHex(SetupActivity.this,R.color.colorRed) + "'>NFC Reader Disabled</font>"));
            }
        } catch (Exception ex) {
            Log.e("GENESIS-SYSTEMS", "stopNfcReader: " + ex.getMessage());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with stopNfcReader in onPause, so reader mode is active only while the screen is
        // in the foreground.
        enableNfcReader();
    }
    @Override
    public void onPause() {
        super.onPause();
        stopNfcReader();
    }

    /**
     * Reads the optional starting extras. USE_SHOPCODE sets both the current mode and the default
     * that clearNfcAuthInProgress restores. A missing key keeps the field's initial value, which
     * is true for both.
     */
    public void INI() {
        Bundle args = getIntent().getExtras();
        if (args != null) {
            if (args.containsKey("PROFILE")) {
                PROFILE = (AppProfile) args.get("PROFILE");
            }
            if (args.containsKey("USE_SHOPCODE")) {
                use_shopcode = args.getBoolean("USE_SHOPCODE");
                default_use_shopcode = args.getBoolean("USE_SHOPCODE");
            }
            if (args.containsKey("PROFILE_GROUP")) DEF_PROFILE_GROUP = args.getString("PROFILE_GROUP");
        }
        //Core INI
        if (GENESIS.NeedsRestart()) {
            // Re-initialises the core state for the current app and module only when GENESIS
            // reports that it needs a restart.
            GENESIS.ini(curActivity,
                    GENESIS.CURRENT_APPID,
                    GENESIS.CURRENT_MODULE);
        }

        DebtorCheck();
    }

    public void DebtorCheck() {
        // The debtor account is required only when the current app id is "GENONLINEORDERS",
        // ignoring case.
        askforDebtor = "GENONLINEORDERS".equalsIgnoreCase(GENESIS.CURRENT_APPID);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        int action = event.getAction();
        int keyCode = event.getKeyCode();
        // Both volume keys are consumed for every action and return true, so they never change the
        // volume on this screen. The PIN dialog opens only on key release, and only when no PIN
        // dialog is already showing.
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP:
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                if (action == KeyEvent.ACTION_UP) {
                    if (dialogPin == null || !dialogPin.isShowing()) {
                        dialogPin = new GenesisDialog(this, Gravity.CENTER);
                        dialogPin.setContentView(R.layout.dialog_input);
                        TextView vhead = dialogPin.findViewById(R.id.title);
                        TextView vwMessage = dialogPin.findViewById(R.id.message);
                        ImageButton btnClose = dialogPin.findViewById(R.id.btnClose);
                        TextInputEditText edtInput = dialogPin.findViewById(R.id.txtInput);
                        Button btnConfirm = dialogPin.findViewById(R.id.button);
                        // Effectively final copy for the lambdas. dialogPin can be replaced by a
                        // later key press while these listeners still point at this dialog.
                        GenesisDialog diag = dialogPin;
                        btnClose.setOnClickListener(vw -> dismissDialogClick(diag, vw));
                        // Masks the typed PIN. A correct PIN dismisses the dialog and clears the
                        // field.
                        edtInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                        edtInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
                        edtInput.requestFocus();
                        btnConfirm.setOnClickListener(vw -> verifyPinClick(edtInput, diag, vw));
                        edtInput.setOnKeyListener((vw, keyCode1, event1) -> verifyPinOnEnterBody(edtInput, diag, vw, keyCode1, event1));
                        vwMessage.setText(Utils.fromHtml("Please Enter <b>PIN</b>"));
                        vhead.setText(Utils.fromHtml(getResources().getString(R.string.app_name)));
                        dialogPin.show();
                    }
                }
                return true;
            default:
                return super.dispatchKeyEvent(event);
        }
    }

    @Override
    public void loadHeader_Controls() {
        ImageView btnBack = findViewById(R.id.btnPower);
        TextView vwHead = findViewById(R.id.txtHeader);
        vwHead.setText(Utils.fromHtml(curActivity.getResources().getString(R.string.app_name)));
        btnBack.setOnClickListener(vw -> Out());

    }
    /**
     * Binds the form, sets which fields are visible for the current mode, pre-fills from PROFILE
     * and wires every entry route: keyboards, Enter, OK, QR scan, manual profile, POS consent and
     * NFC.
     */
    public void loadMain_Controls() {
        ImageButton btnLiveChat = findViewById(R.id.btnLiveChats);
        final TextInputEditText edtName = findViewById(R.id.edtName);
        FloatingActionButton btnApnSettings = findViewById(R.id.btnAPN);
        FloatingActionButton btnScanQR = findViewById(R.id.btnScanQR);
        FloatingActionButton btnManual = findViewById(R.id.btnManual);
        View vwClient = findViewById(R.id.vwClient);
        View vwS2SCode = findViewById(R.id.vwS2SCode);
        View vwBranch = findViewById(R.id.vwBranch);
        View vwProtocol = findViewById(R.id.vwProtocol);
        View vwCO = findViewById(R.id.vwCO);
        View vwName = findViewById(R.id.vwName);
        View vwDebtorAccount = findViewById(R.id.vwDebtorAccount);
        edtDebtorAccount = findViewById(R.id.edtDebtorAccount);
        btnOk = findViewById(R.id.btnOk);
        btnPOSConsent = findViewById(R.id.btnPOSConsent);
        spProtocol = findViewById(R.id.spProtocol);
        // Assigned here. enableNfcReader and stopNfcReader write to this view, so they depend on
        // this method having run.
        vwNetworkStatus = findViewById(R.id.vwNetworkStatus);
        edtClient = findViewById(R.id.edtClient);
        edtCO = findViewById(R.id.edtCO);
        edtBranch = findViewById(R.id.edtBranch);
        btnLiveChat.setOnClickListener(this::onOpenLiveChatClick);
        edtClient.setOnClickListener(this::onOpenClientKeyboardClick);
        edtCO.setOnClickListener(this::onOpenCoKeyboardClick);
        edtBranch.setOnClickListener(this::onOpenFullKeyboardBranchClick);
        vwNetworkStatus.setOnClickListener(this::onCheckUpdatesClickBody);
        edtName.setOnClickListener(vw -> onOpenNameKeyboardClick(edtName, vw));
        edtS2SCode = findViewById(R.id.edtS2SCode);
        spProtocol.setSelection(1);
        if (askforDebtor) {
            vwDebtorAccount.setVisibility(View.VISIBLE);
        } else {
            vwDebtorAccount.setVisibility(View.GONE);
        }
        // Shop-code mode shows only the shop code field. Customer mode shows the customer number
        // and protocol. The company and branch rows are hidden in both modes and are filled only
        // by code, for example from an NFC card.
        if (use_shopcode) {
            vwS2SCode.setVisibility(View.VISIBLE);
            vwClient.setVisibility(View.GONE);
            vwProtocol.setVisibility(View.GONE);
            vwBranch.setVisibility(View.GONE);
            vwCO.setVisibility(View.GONE);
            edtS2SCode.requestFocus();
        } else {
            vwS2SCode.setVisibility(View.GONE);
            vwClient.setVisibility(View.VISIBLE);
            vwProtocol.setVisibility(View.VISIBLE);
            vwBranch.setVisibility(View.GONE);
            vwCO.setVisibility(View.GONE);
            edtClient.requestFocus();
        }

        if (PROFILE != null) {
            edtClient.setText(PROFILE.ServerCode);
            edtS2SCode.setText(PROFILE.S2SCODE);
            edtCO.setText(PROFILE.CO);
            edtBranch.setText(PROFILE.BRANCH);
            edtDebtorAccount.setText(PROFILE.Account);
            if (("https://").equalsIgnoreCase(PROFILE.ServerProtocol)) spProtocol.setSelection(1);
            else spProtocol.setSelection(0);
            edtName.setText(PROFILE.Name);
            vwName.setVisibility(View.VISIBLE);
        } else {
            vwName.setVisibility(View.GONE);
        }
        edtS2SCode.setOnClickListener(this::onOpenS2SCodeKeyboardClick);
       btnOk.setOnClickListener(vw -> Setup());
        btnPOSConsent.setOnClickListener(this::onPosConsentClick);
        // A long press calls POSConsent with true, which clears the cached queue masters so they
        // are downloaded again. A short press reuses the cache.
        btnPOSConsent.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                POSConsent(true);
                return true;
            }
        });

        edtClient.setOnKeyListener(this::onEnterKeyBody);
        btnManual.setOnClickListener(this::onOpenManualProfileClick);

        btnApnSettings.setOnClickListener(this::onOpenApnSettingsClick);
        btnScanQR.setOnClickListener(this::onScanBarcodeBody);
        NfcManager nfcManager = (NfcManager) getSystemService(Context.NFC_SERVICE);
        // The adapter stays null on devices without NFC, and then enableNfcReader does nothing.
        mNfcAdapter = nfcManager != null ? nfcManager.getDefaultAdapter() : null;
        curActivity.setOnScanListener(this::onProcessScanResult);
        IniStatus();
        // Repeats the focus choice after IniStatus, so the entry field for the current mode is the
        // last field to request focus.
        if (use_shopcode) {
            edtS2SCode.requestFocus();
        } else {
            edtClient.requestFocus();
        }
    }

    /**
     * Runs on the reader-mode callback, off the UI thread. Reads are ignored while an enrollment
     * is in progress, and blank payloads are dropped. The trimmed text is handled on the UI
     * thread.
     */
    private void onNfcTagRead(Tag tag) {
        if (nfcAuthInProgress) {
            return;
        }
        String idsRead = NFCUtils.readAllPayloads(tag);
        if (idsRead != null && !idsRead.trim().isEmpty()) {
            String normalized = idsRead.trim();
            runOnUiThread(() -> processNfcContent(normalized));
        }
    }
    /**
     * Ends an NFC or setup attempt. It allows the next card read and puts back the starting mode,
     * undoing any switch processNfcContent made for a card.
     */
    static void clearNfcAuthInProgress(SetupActivity activity) {
        activity.nfcAuthInProgress = false;
        activity.use_shopcode = activity.default_use_shopcode;
    }
    /**
     * Checks the flag again on the UI thread, because several tag reads may be queued before the
     * first one sets it. The flag stays set through a successful route into Setup, and Setup,
     * onSetupProcessed or the error dialogs clear it later.
     */
    public void processNfcContent(String cardId) {
        if (nfcAuthInProgress) {
            return;
        }
        nfcAuthInProgress = true;
        // Empty input shows an error. Closing that dialog clears the flag, so the user can tap
        // again.
        if(cardId.isEmpty()){
            dlg.ErrorDialog("Could not read NFC card data. Please try again.", new DialogUtils.DialogListenerCallback() {
                @Override public void onError(Throwable t) { clearNfcAuthInProgress(SetupActivity.this); }
                @Override public void onClose() { clearNfcAuthInProgress(SetupActivity.this); }
            });
            return;
        }

        dlg.StatusView(true, "<b>Enrolling With NFC card...</b>");
        // Validation and decryption run on an io thread. Key 0 of the result is the status, key 1
        // the message and keys 2 to 5 the shop code, customer number, company and branch.
        ObservableFromCallable<SparseArray<String>> loadNFC = new ObservableFromCallable<>(() -> validateNfcCardBody(cardId));
        loadNFC.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<SparseArray<String>>() {
            @Override
            public void onSubscribe(Disposable d) {
                disposables.add(d);
            }
            @Override
            public void onNext(SparseArray<String> obj) {
                String RESULT_CODE = Utils.Number_Map_String(obj, 0);
                String RESULT_MESSAGE = Utils.Number_Map_String(obj, 1);
                String SHOP_CODE = Utils.Number_Map_String(obj, 2);
                String CUSTOMER_NO = Utils.Number_Map_String(obj, 3);
                String COMPANY_NAME = Utils.Number_Map_String(obj, 4);
                String BRANCH_NAME = Utils.Number_Map_String(obj, 5);
                if (RESULT_CODE.equalsIgnoreCase("0")) {
                    // A non-empty shop code switches to shop-code mode. Otherwise the card's
                    // customer number, company and branch fill the customer form. Either way
                    // performClick runs Setup with the values just written.
                    if (!SHOP_CODE.isEmpty()) {
                        //Shop Code
                        use_shopcode = true;
                        edtS2SCode.setText(SHOP_CODE);
                        btnOk.performClick();
                    }else {
                        //Client Code
                        use_shopcode = false;
                        edtClient.setText(CUSTOMER_NO);
                        edtCO.setText(COMPANY_NAME);
                        edtBranch.setText(BRANCH_NAME);
                        btnOk.performClick();
                    }
                } else {
                    dlg.StatusView(false, "");
                    dlg.ErrorDialog("Something went wrong: " + RESULT_MESSAGE, new DialogUtils.DialogListenerCallback() {
                        @Override
                        public void onError(Throwable t) { clearNfcAuthInProgress(SetupActivity.this); }

                        @Override
                        public void onClose() { clearNfcAuthInProgress(SetupActivity.this); }
                    });
                }
            }

            @Override
            public void onError(Throwable e) {
                dlg.StatusView(false, "");
                String errorMessage = e.getMessage();
                dlg.ErrorDialog("NFC authentication failed: " + errorMessage, new DialogUtils.DialogListenerCallback() {
                    @Override
                    public void onError(Throwable t) { clearNfcAuthInProgress(SetupActivity.this); }

                    @Override
                    public void onClose() { clearNfcAuthInProgress(SetupActivity.this); }
                });
            }

            @Override
            public void onComplete() {

            }
        });
    }
    /**
     * Decrypts and checks card content. Content of 20 characters or fewer is rejected as "Not
     * Valid NFC Card To Enroll" without decryption. Longer content is decrypted with NFCUtils and
     * parsed as JSON, and any failure there is thrown to the caller's onError.
     */
    private static SparseArray validateNfcCardBody(String cardId) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException, JSONException {
        SparseArray<String> map = new SparseArray<>();
           if(cardId.length()>20) {
               String decrypted = NFCUtils.decryptNfcPayload(cardId);

               JSONObject obj = new JSONObject(decrypted);

               String USERCODE = ObjectJsonUtils.JSON_String(obj, "USERCODE");
               String CO = ObjectJsonUtils.JSON_String(obj, "CO");
               String BRANCH = ObjectJsonUtils.JSON_String(obj, "BRANCH");
               String TYPE = ObjectJsonUtils.JSON_String(obj, "TYPE");
               int ID = ObjectJsonUtils.JSON_Int(obj, "ID");
               String CUSTOMER_NO = ObjectJsonUtils.JSON_String(obj, "CUSTOMER_NO");
               String JOIN_APPID = ObjectJsonUtils.JSON_String(obj, "APPID");
               String ACCOUNT = ObjectJsonUtils.JSON_String(obj, "ACCOUNT");
               String JOINDATE = ObjectJsonUtils.JSON_String(obj, "JOINDATE");
               String JOINTIME = ObjectJsonUtils.JSON_String(obj, "JOINTIME");
               // An APPID of "GENESIS" is treated as the current app. For example, with the
               // current app "GENONLINEORDERS", "genesis" becomes "GENONLINEORDERS" and passes.
               // Any other APPID must match the current app, ignoring case.
               String GEN_APPID = JOIN_APPID.toUpperCase();
               if (GEN_APPID.equalsIgnoreCase("GENESIS")) {
                   GEN_APPID = GENESIS.CURRENT_APPID.toUpperCase();
               }
               if (!GEN_APPID.equalsIgnoreCase(GENESIS.CURRENT_APPID)) {
                   map.put(0, "X-NULL");
                   map.put(1, "NFC Card Not Linked To Application");
                   return map;
               }
               map.put(0, "0");
               map.put(1, "Valid");
               final String fGEN_APPID = GEN_APPID;
               // If any entry of GENESIS.shop_apps matches through ActivityMatcher, the card's
               // BRANCH is returned as the shop code. Otherwise key 2 is empty, which sends
               // processNfcContent down the customer-number route.
               if (Arrays.stream(GENESIS.shop_apps).anyMatch(new ActivityMatcher(fGEN_APPID, (byte) 7))) {
                   map.put(2, BRANCH);
               } else {
                   map.put(2, "");
               }
               map.put(3, CUSTOMER_NO);
               map.put(4, CO);
               map.put(5, BRANCH);
               return map;
           }
        map.put(0, "X-NULL");
        map.put(1, "Not Valid NFC Card To Enroll");
        return map;
    }

    /**
     * The expected PIN is the current date and time formatted with GENESIS.PinFormat, compared
     * ignoring case, so the valid PIN changes with whatever fields that format holds. The field is
     * cleared on every outcome. Wrong or empty input keeps the dialog open with an error.
     */
    private static void verifyPinClick(TextInputEditText curInput, GenesisDialog diag, View vw) {
        try {
            curInput.setError(null);
            Editable value = curInput.getText();
            String pin = value.toString();
            if (!pin.isEmpty()) {
                if (GENESIS.PinFormat.format(new Date()).equalsIgnoreCase(pin)) {
                    curInput.setText("");
                    diag.dismiss();
                } else {
                    curInput.setText("");
                    curInput.setError("That PIN is not correct.");
                    curInput.requestFocus();
                }
            } else {
                curInput.setText("");
                curInput.setError("Please enter a PIN.");
                curInput.requestFocus();
            }
        } catch (Exception ex) {
            ex.getStackTrace();
        }
    }

    /**
     * Same check as verifyPinClick, run on Enter key-down. Only that event is consumed. Every
     * other key returns false so typing continues normally.
     */
    private static boolean verifyPinOnEnterBody(TextInputEditText curInput, GenesisDialog diag, View v, int keyCode, KeyEvent event) {
        if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_ENTER)) {
            try {
                curInput.setError(null);
                Editable value = curInput.getText();
                String pin = value.toString();
                if (!pin.isEmpty()) {
                    if (GENESIS.PinFormat.format(new Date()).equalsIgnoreCase(pin)) {
                        diag.dismiss();
                        curInput.setText("");
                    } else {
                        curInput.setText("");
                        curInput.setError("That PIN is not correct.");
                        curInput.requestFocus();
                    }
                } else {
                    curInput.setText("");
                    curInput.setError("Please enter a PIN.");
                    curInput.requestFocus();
                }
            } catch (Exception ex) {
                ex.getStackTrace();
            }
            return true;
        }
        return false;
    }

    /**
     * Opens the on-screen keyboard for the branch field. Result key 0 equal to "0" means accepted,
     * and key 2 then holds the text written to the field. Any other code shows the key 1 message.
     */
    private void onOpenFullKeyboardBranchClick(View vw) {
        try {
            Utils.OpenFullKeyboard(curActivity, edtBranch, true, new ActionListenerCallback() {
                @Override
                public void onActionComplete(SparseArray<String> ResultData) {
                    String RESULT_CODE = Utils.Number_Map_String(ResultData, 0);
                    String RESULT_MESSAGE = Utils.Number_Map_String(ResultData, 1);
                    String RESULT_VALUE = Utils.Number_Map_String(ResultData, 2);
                    if (RESULT_CODE.equalsIgnoreCase("0")) {
                        edtBranch.setText(RESULT_VALUE);
                    } else {
                        dlg.ErrorDialog(RESULT_MESSAGE);
                    }
                }

                @Override
                public void onActionError(Throwable t) {
                    dlg.ErrorDialog(t.getMessage());
                }
            });
        } catch (Exception ex) {
            dlg.ErrorDialog(ex.getMessage());
        }
    }

    /**
     * Same keyboard flow as the branch field, applied to the company field.
     */
    private void onOpenCoKeyboardClick(View vw) {
        try {
            Utils.OpenFullKeyboard(curActivity, edtCO, true, new ActionListenerCallback() {
                @Override
                public void onActionComplete(SparseArray<String> ResultData) {
                    String RESULT_CODE = Utils.Number_Map_String(ResultData, 0);
                    String RESULT_MESSAGE = Utils.Number_Map_String(ResultData, 1);
                    String RESULT_VALUE = Utils.Number_Map_String(ResultData, 2);
                    if (RESULT_CODE.equalsIgnoreCase("0")) {
                        edtCO.setText(RESULT_VALUE);
                    } else {
                        dlg.ErrorDialog(RESULT_MESSAGE);
                    }
                }

                @Override
                public void onActionError(Throwable t) {
                    dlg.ErrorDialog(t.getMessage());
                }
            });
        } catch (Exception ex) {
            dlg.ErrorDialog(ex.getMessage());
        }
    }

    /**
     * Same keyboard flow, but an accepted shop code starts Setup at once instead of waiting for
     * OK.
     */
    private void onOpenS2SCodeKeyboardClick(View vw) {
        try {
            Utils.OpenFullKeyboard(curActivity, edtS2SCode, true, new ActionListenerCallback() {
                @Override
                public void onActionComplete(SparseArray<String> ResultData) {
                    String RESULT_CODE = Utils.Number_Map_String(ResultData, 0);
                    String RESULT_MESSAGE = Utils.Number_Map_String(ResultData, 1);
                    String RESULT_VALUE = Utils.Number_Map_String(ResultData, 2);
                    if (RESULT_CODE.equalsIgnoreCase("0")) {
                        edtS2SCode.setText(RESULT_VALUE);
                        Setup();
                    } else {
                        dlg.ErrorDialog(RESULT_MESSAGE);
                    }
                }

                @Override
                public void onActionError(Throwable t) {
                    dlg.ErrorDialog(t.getMessage());
                }
            });
        } catch (Exception ex) {
            dlg.ErrorDialog(ex.getMessage());
        }
    }

    /**
     * Same keyboard flow for the profile name. The field is passed in because it is a local view
     * found in loadMain_Controls.
     */
    private void onOpenNameKeyboardClick(TextInputEditText edtName, View vw) {
        try {

            Utils.OpenFullKeyboard(curActivity, edtName, true, new ActionListenerCallback() {
                @Override
                public void onActionComplete(SparseArray<String> ResultData) {
                    String RESULT_CODE = Utils.Number_Map_String(ResultData, 0);
                    String RESULT_MESSAGE = Utils.Number_Map_String(ResultData, 1);
                    String RESULT_VALUE = Utils.Number_Map_String(ResultData, 2);
                    if (RESULT_CODE.equalsIgnoreCase("0")) {
                        edtName.setText(RESULT_VALUE);
                    } else {
                        dlg.ErrorDialog(RESULT_MESSAGE);
                    }
                }

                @Override
                public void onActionError(Throwable t) {
                    dlg.ErrorDialog(t.getMessage());
                }
            });
        } catch (Exception ex) {
            dlg.ErrorDialog(ex.getMessage());
        }
    }

    /**
     * The scanned text comes back through the listener set in loadMain_Controls,
     * onProcessScanResult.
     */
    private void onScanBarcodeBody(View v) {
        curActivity.ScanBarcode();
    }

    /**
     * Runs on the background executor. Building MyPrinter there keeps that work off the main
     * thread, and the field is then set on the main thread through mainHandler.
     */
    public void onInitPrinterBody() {
        MyPrinter printer = new MyPrinter(curActivity);
        mainHandler.post(() -> setPrinter(printer));
    }

    private void setPrinter(MyPrinter printer) {
        this.myPrinter = printer;
    }

    /**
     * Runs createBranchRequestBody on an io thread. When branch creation returns "0", it restarts
     * registration through server_register with the same form values. Result code "0" maps to 0
     * and anything else to -1, so every non-zero code shows the server message. An empty code is
     * also reported as an error.
     */
    private void CreateNewBranch(TemplateStore store, AppProfile profile, String protocol, String shopCode, String clientCode, String co, String branch, String debtor, String address1, String address2, String address3, String address4, String address5) {
        curActivity.dlg.StatusView(true, "Please wait...");
        ObservableFromCallable<SparseArray<String>> loadBranch = new ObservableFromCallable<>(() -> createBranchRequestBody(store, profile, shopCode, address1, address2, address3, address4, address5));
        Observer<SparseArray<String>> getBranch = new Observer<SparseArray<String>>() {
            @Override
            public void onSubscribe(Disposable d) {
                disposables.add(d);
            }

            @Override
            public void onNext(SparseArray<String> obj) {
                curActivity.dlg.StatusView(false, "");
                try {
                    String RESULT_CODE = Utils.Number_Map_String(obj, 0);
                    String RESULT_MESSAGE = Utils.Number_Map_String(obj, 1);
                    if (RESULT_CODE.isEmpty()) {
                        curActivity.dlg.ErrorDialog(RESULT_MESSAGE);
                        return;
                    }
                    byte code;
                    code = (byte) (RESULT_CODE.equalsIgnoreCase("0") ? 0 : -1);
                    switch (code) {
                        case 0: {
                            try {
                                dlg.StatusView(true, "<b>Connecting...</b>");
                                server_register(false, protocol, shopCode, clientCode, co, branch, debtor);
                            } catch (Exception ex) {
                                ex.fillInStackTrace();
                            }
                        }
                        break;
                        default:
                            curActivity.dlg.ErrorDialog(RESULT_MESSAGE);
                            break;
                    }
                } catch (Exception ex) {
                    curActivity.dlg.ErrorDialog(ex.getMessage());
                }
            }

            @Override
            public void onError(Throwable e) {
                curActivity.dlg.ErrorDialog(e.getMessage());
            }

            @Override
            public void onComplete() {
            }
        };
        loadBranch.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(getBranch);
    }

    /**
     * Creates a branch on the server from a template store. A store code of "DEFAULT", ignoring
     * case, means no target company or branch. For example, Code "default" with CO "01" sends ""
     * for both. Shop code, company and branch are wrapped to 10 characters and the first and fifth
     * address lines to 50.
     */
    public static SparseArray createBranchRequestBody(TemplateStore store, AppProfile profile, String shopCode, String address1, String address2, String address3, String address4, String address5) {
        SparseArray<String> map = new SparseArray<>();
        try {
            String Ct_CO = store.CO;
            String Ct_BranchCode = store.Code;
            if (Ct_BranchCode.equalsIgnoreCase("DEFAULT")) {
                Ct_CO = "";
                Ct_BranchCode = "";
            }
            Log.d("TARGET_CO", Ct_CO);
            Log.d("TARGET_BRANCH", Ct_BranchCode);
            map = GENESIS.connection.NewBranch(profile, Utils.WrapText(shopCode.toUpperCase(), 10), Utils.WrapText(address1, 50), Utils.WrapText(Ct_CO, 10), Utils.WrapText(Ct_BranchCode, 10), address2, address3, address4, Utils.WrapText(address5, 50), store.OwnerUsergroup, store.ImportStock, store.MaxUsers, "N");
            String RESULT_CODE = Utils.Number_Map_String(map, 0);
            // After a successful NewBranch, the shop master is updated with the store fee. A
            // failure there is swallowed and does not change the returned map.
            if (RESULT_CODE.equalsIgnoreCase("0")) {
                try {
                    GENESIS.connection.UpdateShopMaster(shopCode.toUpperCase(), Ct_CO, Ct_BranchCode, store.FEE);
                } catch (Exception ex) {
                    ex.fillInStackTrace();
                }
            }
        } catch (Exception ex) {
            // Any other exception becomes code "EX" with its message, which CreateNewBranch shows
            // as an error.
            map.put(0, "EX");
            map.put(1, ex.getMessage());
        }
        return map;
    }

    /**
     * Case-insensitive equality called on item. A null value gives false, and a null item throws.
     */
    public static boolean matchesValue(String value, String item) {
        return item.equalsIgnoreCase(value);
    }

    // Bridges for the setup observers (SetupProfileObserver) that live outside this class.
    static CompositeDisposable getDisposables(SetupActivity activity) {
        return activity.disposables;
    }

    /**
     * Lets the setup observers read the current mode, which an NFC card may have changed from the
     * default.
     */
    static boolean isUseShopcode(SetupActivity activity) {
        return activity.use_shopcode;
    }

    /**
     * Called by the observers when a setup attempt finishes. It ends the NFC attempt and restores
     * the starting mode.
     */
    static void onSetupProcessed(SetupActivity activity) {
        clearNfcAuthInProgress(activity);
    }

    /**
     * Static bridge so the observers can start branch creation on the instance.
     */
    static void createNewBranch(SetupActivity activity, TemplateStore store, AppProfile profile, String protocol, String shopCode, String clientCode, String co, String branch, String debtor, String address1, String address2, String address3, String address4, String address5) {
        activity.CreateNewBranch(store, profile, protocol, shopCode, clientCode, co, branch, debtor, address1, address2, address3, address4, address5);
    }

    public static void dismissDialogClick(GenesisDialog diag, View v) {
        diag.dismiss();
    }

    /**
     * An empty app_default_queue resource means a queue must be chosen. The queue masters are then
     * loaded on an io thread and PosConsentObserver handles the result. A configured queue goes
     * straight to QR registration.
     */
    public void POSConsent(boolean clearqueue) {
        String Queue = getString(R.string.app_default_queue);
        if (Queue.isEmpty()) {
            curActivity.dlg.StatusView(true, "Please wait...");
            ObservableFromCallable<SparseArray<String>> loadQueues = new ObservableFromCallable<>(() -> queryPosConsentBody(clearqueue));
            loadQueues.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new PosConsentObserver(this));
        } else {
            POSConsentQR(Queue);
        }
    }
    /**
     * Registers the QR for the named queue on an io thread. RegisterQrObserver receives the queue
     * name for its own use.
     */
    public void POSConsentQR(String Queue) {
        curActivity.dlg.StatusView(true, "Generating QR for <b>" + Queue + "</b>...");
        ObservableFromCallable<SparseArray<String>> loadQueues = new ObservableFromCallable<>(() -> onRegisterPosQrBody(Queue));
        loadQueues.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RegisterQrObserver(this, Queue));
    }

    /**
     * Reads every form field trimmed and upper-cased. Checks run in this order: shop code in shop
     * mode, customer number in customer mode, then the debtor account when askforDebtor is set.
     * Only the first failing field gets an error.
     */
    public void Setup() {
        try {
            String S2SCode = edtS2SCode.getText().toString().trim().toUpperCase();

            String Client = edtClient.getText().toString().trim().toUpperCase();

            String CO = edtCO.getText().toString().trim().toUpperCase();

            String Branch = edtBranch.getText().toString().trim().toUpperCase();

            String Debtor = edtDebtorAccount.getText().toString().trim().toUpperCase();

            // The protocol text comes from the spinner item after Utils.StripCode. This value
            // travels as the s2sgen argument of server_register.
            String Protocol = Utils.StripCode(spProtocol.getSelectedItem().toString());
            if (use_shopcode && S2SCode.isEmpty()) {
                edtS2SCode.setError("Please enter a shop code.");
                edtS2SCode.requestFocus();
            } else if (!use_shopcode && Client.isEmpty()) {
                edtClient.setError("Please enter a customer number.");
                edtClient.requestFocus();
            } else if (askforDebtor && Debtor.isEmpty()) {
                edtDebtorAccount.setError("Please enter a debtor account.");
                edtDebtorAccount.requestFocus();
            } else {
                dlg.StatusView(true, "<b>Connecting...</b>");
                // Returns right after starting registration. The in-progress flag then stays set
                // until the observer calls onSetupProcessed.
                server_register(false, Protocol, S2SCode, Client, CO, Branch, Debtor);
                return;
            }
            // Reached only when a check failed. The status view is hidden and the NFC attempt
            // ends, so a card that switched to customer mode with an empty customer number reverts
            // to the starting mode.
            dlg.StatusView(false, "");
            clearNfcAuthInProgress(this);
        } catch (Exception ex) {
            dlg.ErrorDialog(ex.getMessage());
        }
    }

    /**
     * Runs on an io thread, started by server_register. It validates the device with the server,
     * stores tokens, company and branch data and parameters, then reloads parameters and picks the
     * auto printer. The returned map goes to SetupProfileObserver. Any exception outside the
     * guarded import blocks gives code "E-0006" with the message.
     */
    public SparseArray registerServerBody(String co, String branch, String s2sgen, String s2scode, String debtor, String clientid) {
        SparseArray<String> map = new SparseArray<>();
        try {
            MainPost = GENESIS.connection.getMainPostObject();
        } catch (Exception ignored) {
            ignored.fillInStackTrace();
        }
        try {
            // Stored tokens are cleared before validation, so the calls below start without tokens
            // from an earlier profile.
            GENESIS.ClearTokens(myDB);
            String RESULT_wsadapter;
            String RESULT_antrabbitmq;
            String RESULT_rtKEY;
            // Customer mode validates the customer number with company, branch and debtor. Key 13
            // is the profile group, key 15 the value for parameter 209 and key 16 the value for
            // parameters 896 and 895.
            if (!use_shopcode) {
                map = GENESIS.connection.ValidateClient(myDB, s2sgen, co, branch, clientid, debtor);
                RESULT_wsadapter = Utils.Number_Map_String(map, 13).toUpperCase();
                RESULT_antrabbitmq = Utils.Number_Map_String(map, 15);
                RESULT_rtKEY = Utils.Number_Map_String(map, 16).toUpperCase();
                String RESULT_inRABBITMQ = Utils.Number_Map_String(map, 98);
                String RESULT_AntResult = Utils.Number_Map_String(map, 99);
                // An empty profile group becomes "GENESIS" and is written back into key 13, so the
                // switch below and the observer both see it.
                if (RESULT_wsadapter.isEmpty()) {
                    RESULT_wsadapter = "GENESIS";
                    map.put(13, RESULT_wsadapter);
                }
            } else {
                // Shop-code mode validates the upper-cased shop code with DEF_PROFILE_GROUP. Keys
                // 10 and 11 return the authenticated company and branch, and the company, branch
                // and shared-branch imports below run only when key 0 is "0".
                map = GENESIS.connection.ValidateClientShopCode(myDB, s2sgen, s2scode.toUpperCase(), DEF_PROFILE_GROUP, debtor);
                String RESULT_CODE = Utils.Number_Map_String(map, 0);
                String AUTHENTICATED_CO = Utils.Number_Map_String(map, 10);
                String AUTHENTICATED_BRANCH = Utils.Number_Map_String(map, 11);
                RESULT_wsadapter = Utils.Number_Map_String(map, 13).toUpperCase();
                RESULT_antrabbitmq = Utils.Number_Map_String(map, 15);
                RESULT_rtKEY = Utils.Number_Map_String(map, 16).toUpperCase();
                Log.d("CO", AUTHENTICATED_CO);
                Log.d("BRANCH", AUTHENTICATED_BRANCH);
                Log.d("PROFILE_GROUP", RESULT_wsadapter);
                String RESULT_inRABBITMQ = Utils.Number_Map_String(map, 98);
                String RESULT_AntResult = Utils.Number_Map_String(map, 99);
                if (RESULT_CODE.equalsIgnoreCase("0")) {
                    try {
                        String host = Utils.Number_Map_String(map, 3);
                        String dbHost = Utils.Number_Map_String(map, 4);
                        String dbPort = Utils.Number_Map_String(map, 5);
                        String dbName = Utils.Number_Map_String(map, 6);
                        String dbUser = Utils.Number_Map_String(map, 7);
                        String dbPassword = Utils.Number_Map_String(map, 8);
                        String protocol = Utils.Number_Map_String(map, 9);
                        String APPLICATION_NAME = Utils.Number_Map_String(map, 2);
                        String CUSTOMER_NO = Utils.Number_Map_String(map, 12);
                        String USER_CODE = Utils.Number_Map_String(map, 14).toUpperCase();
                        // When the server returns no user code, the upper-cased shop code is used
                        // instead.
                        if (USER_CODE.isEmpty()) USER_CODE = s2scode.toUpperCase();
                        // Profile built from the validation result. In this method it only
                        // supplies the host, protocol and credentials for the import requests
                        // below.
                        AppProfile myProfile = new AppProfile();
                        myProfile.CO = AUTHENTICATED_CO;
                        myProfile.BRANCH = AUTHENTICATED_BRANCH;
                        myProfile.AppID = GENESIS.CURRENT_APPID;
                        myProfile.S2SCODE = USER_CODE;
                        myProfile.PROFILE_GROUP = RESULT_wsadapter;
                        myProfile.ServerCode = CUSTOMER_NO;
                        myProfile.Account = "";
                        myProfile.Name = APPLICATION_NAME;
                        myProfile.ServerHost = host;
                        myProfile.ServerProtocol = protocol;
                        myProfile.Primary_DB_HOST = dbHost;
                        myProfile.Primary_DB_PORT = dbPort;
                        myProfile.Primary_DB_USER = dbUser;
                        myProfile.Primary_DB_PWD = dbPassword;
                        myProfile.Primary_DB_NAME = dbName;
                        myProfile.DTOUSER = "SYS";
                        dlg.publishStatus("Importing <strong>Company</strong>...");
                        // Company import: sends co_code for the authenticated company. Each
                        // returned company with a non-empty code is stored and logged to
                        // import_success. A non-zero CODE adds the server MESSAGE to
                        // import_errors. A null response is skipped without a message.
                        FullURL = Utils.CombineURL(API_URL, "LOCAL-GET/COMPANY");
                        params = new RequestParamsMap();
                        params = GENESIS.connection.AddGlobalParams(myProfile, (RequestParamsMap) params, false);
                        //Add The CO
                        params.put("co_code", AUTHENTICATED_CO);
                        obj_result = GENESIS.connection.web.HttpRequestJsonObject(myProfile, FullURL, params, "");
                        if (obj_result != null) {
                            String CODE = ObjectJsonUtils.JSON_String(obj_result, "CODE");
                            if (CODE.equalsIgnoreCase("0")) {
                                Object Result = obj_result.get("RESULT");
                                boolean ResultisJSONArray = Result instanceof JsonArray;
                                if (ResultisJSONArray) {
                                    RESULT = obj_result.getAsJsonArray("RESULT");
                                    for (int i = 0; i < RESULT.size(); i++) {
                                        jsonObj = RESULT.get(i).getAsJsonObject();
                                        if (jsonObj != null) {
                                            SysCompany company = JSONObjectConvert.JSON2COMPANY(jsonObj);
                                            if (!company.CO.isEmpty()) {
                                                import_success.append("Company <strong>").append(company.CONAME).append("(").append(company.CO).append(")").append("</strong> Imported!<br/>");
                                                myDB.updateSysCompany(company);
                                            }
                                        }
                                    }
                                }
                            } else {
                                import_errors.append(ObjectJsonUtils.JSON_String(obj_result, "MESSAGE"));
                            }
                        }
                        curActivity.dlg.publishStatus("Importing <strong>Branch</strong>...");
                        // Branch import, filtered by company and branch code. Stored branches are
                        // cleared only when RESULT is an array, so a failed or non-array response
                        // leaves the existing branches in place.
                        FullURL = Utils.CombineURL(API_URL, "LOCAL-GET/BRANCHES");
                        params = new RequestParamsMap();
                        params = GENESIS.connection.AddGlobalParams(myProfile, (RequestParamsMap) params, false);
                        //Add The CO
                        params.put("co_code", AUTHENTICATED_CO);
                        //Add Branch Code
                        params.put("branch_code", AUTHENTICATED_BRANCH);
                        obj_result = GENESIS.connection.web.HttpRequestJsonObject(myProfile, FullURL, params, "");

                        if (obj_result != null) {
                            String Status = ObjectJsonUtils.JSON_String(obj_result, "CODE");
                            if (Status.equalsIgnoreCase("0")) {
                                Object Result = obj_result.get("RESULT");
                                boolean ResultisJSONArray = Result instanceof JsonArray;
                                if (ResultisJSONArray) {
                                    RESULT = obj_result.getAsJsonArray("RESULT");
                                    myDB.clearSysBranch();
                                    for (int i = 0; i < RESULT.size(); i++) {
                                        jsonObj = RESULT.get(i).getAsJsonObject();
                                        if (jsonObj != null) {
                                            SysBranch mySYSBranch = JSONObjectConvert.JSON2BRANCH(jsonObj);
                                            if (!mySYSBranch.CO.isEmpty()) {
                                                myDB.updateSysBranch(mySYSBranch);
                                            }
                                        }
                                    }
                                    Log.e("BRANCHES", "" + RESULT.size());
                                } else {
                                    Log.e("BRANCHES", "NO BRANCH FOUND");
                                }
                            } else {
                                Log.e("BRANCHES", ObjectJsonUtils.JSON_String(obj_result, "MESSAGE") + "<br>" + "NO BRANCH FOUND");
                            }
                        } else {
                            Log.e("BRANCHES", "NO BRANCH FOUND");
                        }
                        curActivity.dlg.publishStatus("Importing <strong>Share Branch</strong>...");
                        // Shared-branch import. This endpoint takes the keys "co" and "branch"
                        // rather than co_code and branch_code. Rows are updated one by one without
                        // clearing the existing ones first.
                        FullURL = Utils.CombineURL(API_URL, "LOCAL-GET/SHAREDBRANCH");
                        params = new RequestParamsMap();
                        params = GENESIS.connection.AddGlobalParams(myProfile, (RequestParamsMap) params, false);
                        //Add The CO
                        params.put("co", AUTHENTICATED_CO);
                        //Add Branch Code
                        params.put("branch", AUTHENTICATED_BRANCH);
                        obj_result = GENESIS.connection.web.HttpRequestJsonObject(myProfile, FullURL, params, "");
                        if (obj_result != null) {
                            String CODE = ObjectJsonUtils.JSON_String(obj_result, "CODE");
                            if (CODE.equalsIgnoreCase("0")) {
                                Object Result = obj_result.get("RESULT");
                                boolean ResultisJSONArray = Result instanceof JsonArray;
                                if (ResultisJSONArray) {
                                    RESULT = obj_result.getAsJsonArray("RESULT");
                                    for (int i = 0; i < RESULT.size(); i++) {
                                        jsonObj = RESULT.get(i).getAsJsonObject();
                                        if (jsonObj != null) {
                                            SYSBRSHARE mySysBranch = JSONObjectConvert.JSON2SYSBRSHARE(jsonObj);
                                            if (!mySysBranch.CO.isEmpty()) {
                                                myDB.updateSysBrShare(mySysBranch);
                                            }
                                        }
                                    }

                                }
                            }
                        }
                        // genChat shops are fetched only when a shop code was given.
                        if (!s2scode.isEmpty()) {
                            curActivity.dlg.publishStatus("Importing <strong>genChat Shops</strong>...");
                            GENESIS.connection.CheckGenChatShops(myDB, s2scode);
                        }
                    } catch (Exception ignored) {
                        ignored.fillInStackTrace();
                    }
                }
            }

            // Keys 10 and 11 hold the company and branch the parameters are saved under
            String PARAM_CO = Utils.Number_Map_String(map, 10);
            String PARAM_BRANCH = Utils.Number_Map_String(map, 11);
            // Parameters are written whenever keys 15 or 16 hold text, whatever key 0 says. A key
            // 16 value is stored as parameter 896, and parameter 895 is set to "Y" alongside it.
            if (!RESULT_antrabbitmq.isEmpty()){
                myDB.updateSysParameter(PARAM_CO, PARAM_BRANCH, "SYS", 209, RESULT_antrabbitmq);}
            if (!RESULT_rtKEY.isEmpty()) {
                myDB.updateSysParameter(PARAM_CO, PARAM_BRANCH, "SYS", 896, RESULT_rtKEY);
                myDB.updateSysParameter(PARAM_CO, PARAM_BRANCH, "SYS", 895, "Y");

            }
            // Reloads core state and local parameters, so SYS_Param below reflects the values just
            // written.
            curActivity.dlg.publishStatus("Loading parameters...");
            //Reload parameters
            GENESIS.ini(curActivity, GENESIS.CURRENT_APPID, GENESIS.CURRENT_MODULE);
            GENESIS.ReLoadLocalParameters(myDB, session);
            // Only these four profile groups get the trigger and terminal steps. Any other group
            // goes straight to the printer step.
            switch (RESULT_wsadapter) {
                case "S2S":
                case "BEES":
                case "BIGTIME":
                case "GENESIS": {
                    try {
                        if (GENESIS.NeedsParamRestart()) {
                            GENESIS.ReLoadLocalParameters(myDB, session);
                        }
                        // Parameter 203 is set to "Y" only when it is not already "Y". An app
                        // trigger records the change for that parameter.
                        if (GENESIS.SYS_Param.size() > 0) {
                            String POS_OWN_TRIGGER = Utils.Number_Map_String(GENESIS.SYS_Param, 203);
                            if (!POS_OWN_TRIGGER.equalsIgnoreCase("Y")) {
                                myDB.updateSysParameter(GENESIS.CurrentProfile.CO, GENESIS.CurrentProfile.BRANCH, "SYS", 203, "Y");
                                myDB.createAppTrigger(GENESIS.CurrentProfile.CO, GENESIS.CurrentProfile.BRANCH, "SYS_PARAM", "UPDATE", "SYS", "", "", "", "", "203", "");
                            }
                        }
                        curActivity.dlg.publishStatus("Loading <b>Shop2Shop</b> terminals..");
                        // Parameter 224 holds the Shop2Shop API base URL. Terminals are fetched
                        // only when that URL, the token from AuthS2S key 2 and the shop code are
                        // all non-empty. For shop code "ab12", the path appended is
                        // "api/pos/shopcode/AB12/terminals".
                        String S2S_API_URL = Utils.Number_Map_String(GENESIS.SYS_Param, 224);
                        if (!S2S_API_URL.isEmpty()) {
                            String S2S_TOKEN = Utils.Number_Map_String(Utils.AuthS2S(myDB, true), 2);
                            if (!S2S_TOKEN.isEmpty() && !s2scode.isEmpty()) {
                                String URL = S2S_API_URL + "api/pos/shopcode/" + s2scode.toUpperCase() + "/terminals";
                                OkHttpClient client =
                                        Utils.getUnsafeOkHttpClient(GENESIS.NET_TIMEOUT);
                                Request.Builder request = new Request.Builder();
                                request.url(URL);
                                request.addHeader("Authorization", "Bearer " + S2S_TOKEN);
                                // try-with-resources closes the response even when parsing throws.
                                try (Response device_response = client.newCall(request.build()).execute()) {
                                    int RESULT_CODE = device_response.code();
                                    // A 200 response switches the profile group to "S2S" locally
                                    // and in key 13. For example, a "BEES" profile that gets a 200
                                    // here then skips the BEES step below.
                                    if (RESULT_CODE == 200) {
                                        RESULT_wsadapter = "S2S";
                                        map.put(13, "S2S");
                                        String device_response_body = device_response.body().string();
                                        JsonElement DataObj = JsonParser.parseString(device_response_body);
                                        if (DataObj instanceof JsonArray) {
                                            JsonArray jsonArray = DataObj.getAsJsonArray();
                                            SysCardDevice cardDevice;
                                            JsonObject Device;
                                            for (int i = 0; i < jsonArray.size(); i++) {
                                                Device = jsonArray.get(i).getAsJsonObject();
                                                if (Device != null) {
                                                    // Each device with a non-empty DEVICEID is stored
                                                    // under the co and branch arguments from the form,
                                                    // not keys 10 and 11, with this device's id as its
                                                    // default.
                                                    cardDevice = JSONObjectConvert.JSON2CARDDEVICE_S2S(Device);
                                                    if (!cardDevice.DEVICEID.isEmpty()) {
                                                        cardDevice.CO = co;
                                                        cardDevice.BRANCH = branch;
                                                        cardDevice.DEFAULTMACID = GENESIS.DEVICE_ID;
                                                        myDB.updateSysCardDevice(cardDevice);
                                                    }
                                                }
                                            }

                                        }
                                    }
                                }
                            }
                        }
                    } catch (Exception ignored) {
                        ignored.fillInStackTrace();
                    }
                    try {
                        // For the BEES group, parameter 198 is set to "Y" with a trigger, but only
                        // when it is not already "Y".
                        if (RESULT_wsadapter.equalsIgnoreCase("BEES") && GENESIS.SYS_Param.size() > 0) {
                            String BEES_CART_TRIGGER = Utils.Number_Map_String(GENESIS.SYS_Param, 198);
                            if (!BEES_CART_TRIGGER.equalsIgnoreCase("Y")) {
                                myDB.updateSysParameter(GENESIS.CurrentProfile.CO, GENESIS.CurrentProfile.BRANCH, "SYS", 198, "Y");
                                myDB.createAppTrigger(GENESIS.CurrentProfile.CO, GENESIS.CurrentProfile.BRANCH, "SYS_PARAM", "UPDATE", "SYS", "", "", "", "", "198", "");
                            }
                        }
                    } catch (Exception ignored) {
                        ignored.fillInStackTrace();
                    }
                    break;
                }
            }
            // Chooses the auto printer from the freshly loaded data before the map is returned.
            myPrinter.getAutoPrinter(myDB, true);
            return map;
        } catch (Exception ex) {
            // "E-0006" marks a failure inside this method. Key 2 is set empty so readers of key 2
            // get no value from the failed call.
            map.put(0, "E-0006");
            map.put(1, ex.getMessage());
            map.put(2, "");
            return map;
        }
    }

    private void onOpenLiveChatClick(View vw) {
        Intent intent = new Intent(curActivity, LiveChatActivity.class);
        // Launched through the shared launcher, so any result it returns goes through
        // onLaunchResult.
        launchActivity.launch(intent);
    }

    /**
     * Runs on an io thread for POSConsent. With nocache false, the cached masters are read from
     * the database. With true, the list is cleared to force a download. An empty list with a
     * current profile triggers a download with API_LICENSE_SKIP set to "Y", retried once if still
     * empty, and the old skip value is then restored.
     */
    private SparseArray queryPosConsentBody(boolean nocache) {
        SparseArray<String> map = new SparseArray<>();
        try {
            if (!nocache) {
                QUEUE_MASTERS = myDB.searchSysRabbitMQMaster("", 0, 0);
            } else QUEUE_MASTERS.clear();
            if (QUEUE_MASTERS.isEmpty()) {
                if (GENESIS.CurrentProfile != null) {
                    String API_LICENSE_SKIP = GENESIS.API_LICENSE_SKIP;
                    GENESIS.API_LICENSE_SKIP = "Y";
                    //Download Server Queue Masters
                    GENESIS.connection.getSysRabbitMQMaster(myDB);
                    QUEUE_MASTERS = myDB.searchSysRabbitMQMaster("", 0, 0);
                    if (QUEUE_MASTERS.isEmpty()) {
                        GENESIS.connection.getSysRabbitMQMaster(myDB);
                        QUEUE_MASTERS = myDB.searchSysRabbitMQMaster("", 0, 0);
                    }
                    GENESIS.API_LICENSE_SKIP = API_LICENSE_SKIP;
                    // Returns "Done" after the download attempts even if the list is still empty,
                    // so the observer has to check QUEUE_MASTERS itself.
                    map.put(0, "0");
                    map.put(1, "Done");
                    return map;
                } else {
                    // Without a current profile, the masters cannot be downloaded and the call
                    // reports that the app is not registered.
                    map.put(0, "E-0006");
                    map.put(1, "This app is not registered.");
                    return map;
                }
            }
            map.put(0, "0");
            map.put(1, "Ready");
        } catch (Exception ex) {
            map.put(0, "E-0006");
            map.put(1, ex.getMessage());
            map.put(2, "");
        }
        return map;
    }

    /**
     * Runs on an io thread for POSConsentQR. An exception becomes code "E-0006" in the same shape
     * as the other background calls.
     */
    public SparseArray onRegisterPosQrBody(String QRCODE) {
        SparseArray<String> map = new SparseArray<>();
        try {
            map = payUtils.S2S_Queue_RegisterQR(myDB, QRCODE);
        } catch (Exception ex) {
            map.put(0, "E-0006");
            map.put(1, ex.getMessage());
            map.put(2, "");
        }
        return map;
    }

    private void onOpenManualProfileClick(View vw) {
        Intent intent = new Intent(curActivity, ManualProfileActivity.class);
        // Passes the current profile, which may be null, so the manual screen can edit it. Its
        // result returns through onLaunchResult.
        intent.putExtra("PROFILE", PROFILE);
        launchActivity.launch(intent);

    }

    private void onOpenApnSettingsClick(View vw) {
        Utils.openAPNSettings(curActivity);
    }

    /**
     * The format name is not used. Empty results are ignored.
     */
    private void onProcessScanResult(String result, String formatName) {
        if (!result.isEmpty()) {
            processScanContent(result);
        }
    }

    /**
     * JSON content is treated as a profile. Anything else is reduced with StripCodeUrl and used as
     * a shop code through the OK button.
     */
    public void processScanContent(String result) {
        if (result != null && !result.isEmpty()) {
            if (ObjectJsonUtils.isJSONValid(result)) {
                String SHOP_CODE, CO, BRANCH, PROFILE_GROUP, SERVER_CODE, ACCOUNT, APPID, NAME, PROTOCOL, LOCALSERVER, PRIMARY_DB_HOST, PRIMARY_DB_PORT, PRIMARY_DB_USER, PRIMARY_DB_PWD, PRIMARY_DB_NAME;
                JSONObject obj;
                try {
                    obj = new JSONObject(result);
                    SHOP_CODE = ObjectJsonUtils.JSON_String(obj, "SHOP_CODE").toUpperCase();
                    CO = ObjectJsonUtils.JSON_String(obj, "CO");
                    BRANCH = ObjectJsonUtils.JSON_String(obj, "BRANCH");
                    PROFILE_GROUP = ObjectJsonUtils.JSON_String(obj, "PROFILE_GROUP");
                    SERVER_CODE = ObjectJsonUtils.JSON_String(obj, "SERVER_CODE");
                    ACCOUNT = ObjectJsonUtils.JSON_String(obj, "ACCOUNT");
                    APPID = ObjectJsonUtils.JSON_String(obj, "APPID");
                    PROTOCOL = ObjectJsonUtils.JSON_String(obj, "LOCALPROTOCOL");
                    NAME = ObjectJsonUtils.JSON_String(obj, "NAME");
                    LOCALSERVER = ObjectJsonUtils.JSON_String(obj, "LOCALSERVER");
                    PRIMARY_DB_HOST = ObjectJsonUtils.JSON_String(obj, "PRIMARY_DB_HOST");
                    PRIMARY_DB_PORT = ObjectJsonUtils.JSON_String(obj, "PRIMARY_DB_PORT");
                    PRIMARY_DB_USER = ObjectJsonUtils.JSON_String(obj, "PRIMARY_DB_USER");
                    PRIMARY_DB_PWD = ObjectJsonUtils.JSON_String(obj, "PRIMARY_DB_PWD");
                    PRIMARY_DB_NAME = ObjectJsonUtils.JSON_String(obj, "PRIMARY_DB_NAME");
                    // An empty APPID is accepted. Only a non-empty APPID that differs from the
                    // current app is rejected.
                    if (!APPID.equalsIgnoreCase(GENESIS.CURRENT_APPID) && !APPID.isEmpty()) {
                        dlg.ErrorDialog("This code is not for this app.");
                    } else {
                        // Without a database host or name, the code is treated as a customer
                        // registration. Customer number, account and protocol are filled in and
                        // Setup runs in the current mode.
                        if (PRIMARY_DB_HOST.isEmpty() || PRIMARY_DB_NAME.isEmpty()) {
                            edtClient.setText(SERVER_CODE);
                            edtDebtorAccount.setText(ACCOUNT);
                            if (("https://").equalsIgnoreCase(PROTOCOL)) spProtocol.setSelection(1);
                            else spProtocol.setSelection(0);
                            Setup();
                        } else {
                            // With database details, the profile is saved directly without
                            // contacting the server. A missing PROFILE is created first.
                            if (PROFILE == null) {
                                PROFILE = new AppProfile();
                            }
                            PROFILE.AppID = GENESIS.CURRENT_APPID;
                            PROFILE.CO = CO;
                            PROFILE.BRANCH = BRANCH;
                            PROFILE.S2SCODE = SHOP_CODE != null ? SHOP_CODE.toUpperCase() : "";
                            PROFILE.PROFILE_GROUP = PROFILE_GROUP;
                            PROFILE.ServerCode = SERVER_CODE;
                            PROFILE.Account = ACCOUNT;
                            PROFILE.Name = NAME;
                            PROFILE.ServerHost = LOCALSERVER;
                            PROFILE.ServerProtocol = PROTOCOL;
                            PROFILE.Primary_DB_HOST = PRIMARY_DB_HOST;
                            PROFILE.Primary_DB_PORT = PRIMARY_DB_PORT;
                            PROFILE.Primary_DB_USER = PRIMARY_DB_USER;
                            PROFILE.Primary_DB_PWD = PRIMARY_DB_PWD;
                            PROFILE.Primary_DB_NAME = PRIMARY_DB_NAME;
                            PROFILE.DTOUSER = "SYS";
                            // A positive RecID updates the existing row by id. Otherwise
                            // updateAppProfile saves it. On success the cache is deleted and "XX"
                            // is returned to the caller. On failure the form is filled so the user
                            // can retry through Setup.
                            if (PROFILE.RecID > 0) {
                                if (myDB.updateAppProfile_ID(PROFILE)) {
                                    Utils.deleteCache(curActivity);
                                    Intent mIntent = new Intent();
                                    mIntent.putExtra("Status", "XX");
                                    curActivity.setResult(Activity.RESULT_OK, mIntent);
                                    curActivity.finish();
                                } else {
                                    edtClient.setText(SERVER_CODE);
                                    edtDebtorAccount.setText(ACCOUNT);
                                    if (("https://").equalsIgnoreCase(PROTOCOL))
                                        spProtocol.setSelection(1);
                                    else spProtocol.setSelection(0);
                                    dlg.ErrorDialog("Couldn't save the app profile. Please try again.");
                                }
                            } else {
                                if (myDB.updateAppProfile(PROFILE)) {
                                    Utils.deleteCache(curActivity);
                                    Intent mIntent = new Intent();
                                    mIntent.putExtra("Status", "XX");
                                    curActivity.setResult(Activity.RESULT_OK, mIntent);
                                    curActivity.finish();
                                } else {
                                    edtClient.setText(SERVER_CODE);
                                    edtDebtorAccount.setText(ACCOUNT);
                                    if (("https://").equalsIgnoreCase(PROTOCOL))
                                        spProtocol.setSelection(1);
                                    else spProtocol.setSelection(0);
                                    dlg.ErrorDialog("Couldn't save the app profile. Please try again.");
                                }
                            }
                        }
                    }
                } catch (Exception ex) {
                    dlg.ErrorDialog(ex.getMessage());
                }
            } else {
                // A plain code is upper-cased after StripCodeUrl and submitted as a shop code
                // through the OK button. This runs Setup with the current use_shopcode mode.
                String SCANNEDCODE = Utils.StripCodeUrl(result).toUpperCase();
                if (!SCANNEDCODE.isEmpty()) {
                    edtS2SCode.setText(SCANNEDCODE);
                    btnOk.performClick();
                }
            }
        }
    }

    /**
     * Enter key-down on the customer number field submits the form. Other key events are not
     * consumed.
     */
    public boolean onEnterKeyBody(View v, int keyCode, KeyEvent event) {
        if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_ENTER)) {
            Setup();
            return true;
        }
        return false;
    }

    private void onPosConsentClick(View v) {
        // A short press reuses cached queue masters. A long press clears them first.
        POSConsent(false);
    }

    /**
     * Handles results from the live chat and manual profile screens. Only RESULT_OK with data is
     * handled. "MSG" is read after "Message", so it wins when both are present.
     */
    private void onLaunchResult(ActivityResult activityResult) {
        if (activityResult.getResultCode() == RESULT_OK) {
            Intent data = activityResult.getData();
            if (data != null) {
                String content, status, message;
                content = status = message = "";
                Bundle args = data.getExtras();
                if (args != null) {
                    if (args.containsKey("Text")) content = args.getString("Text");
                    if (args.containsKey("Status")) status = args.getString("Status");
                    if (args.containsKey("Message")) message = args.getString("Message");
                    if (args.containsKey("MSG")) message = args.getString("MSG");

                }
                // Returned text is handled like a scan: JSON becomes a profile, and any other text
                // becomes a shop code.
                if (!content.isEmpty()) {
                    if (ObjectJsonUtils.isJSONValid(content)) {
                        String SHOP_CODE, PROFILE_GROUP, SERVER_CODE, ACCOUNT, APPID, NAME, PROTOCOL, LOCALSERVER, PRIMARY_DB_HOST, PRIMARY_DB_PORT, PRIMARY_DB_USER, PRIMARY_DB_PWD, PRIMARY_DB_NAME, co, branch;
                        JSONObject obj;
                        try {
                            obj = new JSONObject(content);
                            SHOP_CODE = ObjectJsonUtils.JSON_String(obj, "SHOP_CODE").toUpperCase();
                            PROFILE_GROUP = ObjectJsonUtils.JSON_String(obj, "PROFILE_GROUP");
                            SERVER_CODE = ObjectJsonUtils.JSON_String(obj, "SERVER_CODE");
                            ACCOUNT = ObjectJsonUtils.JSON_String(obj, "ACCOUNT");
                            PROTOCOL = ObjectJsonUtils.JSON_String(obj, "LOCALPROTOCOL");
                            APPID = ObjectJsonUtils.JSON_String(obj, "APPID");
                            NAME = ObjectJsonUtils.JSON_String(obj, "NAME");
                            LOCALSERVER = ObjectJsonUtils.JSON_String(obj, "LOCALSERVER");
                            PRIMARY_DB_HOST = ObjectJsonUtils.JSON_String(obj, "PRIMARY_DB_HOST");
                            PRIMARY_DB_PORT = ObjectJsonUtils.JSON_String(obj, "PRIMARY_DB_PORT");
                            PRIMARY_DB_USER = ObjectJsonUtils.JSON_String(obj, "PRIMARY_DB_USER");
                            PRIMARY_DB_PWD = ObjectJsonUtils.JSON_String(obj, "PRIMARY_DB_PWD");
                            PRIMARY_DB_NAME = ObjectJsonUtils.JSON_String(obj, "PRIMARY_DB_NAME");
                            co = ObjectJsonUtils.JSON_String(obj, "CO");
                            branch = ObjectJsonUtils.JSON_String(obj, "BRANCH");
                            if (!APPID.equalsIgnoreCase(GENESIS.CURRENT_APPID) && !APPID.isEmpty()) {
                                dlg.ErrorDialog("This code is not for this app.");
                            } else {
                                if (PRIMARY_DB_HOST.isEmpty() || PRIMARY_DB_NAME.isEmpty()) {
                                    edtClient.setText(SERVER_CODE);
                                    edtDebtorAccount.setText(ACCOUNT);
                                    if (("https://").equalsIgnoreCase(PROTOCOL))
                                        spProtocol.setSelection(1);
                                    else spProtocol.setSelection(0);
                                    Setup();
                                } else {
                                    if (PROFILE == null) {
                                        PROFILE = new AppProfile();
                                    }
                                    PROFILE.AppID = GENESIS.CURRENT_APPID;
                                    PROFILE.CO = co;
                                    PROFILE.BRANCH = branch;
                                    PROFILE.S2SCODE = SHOP_CODE != null ? SHOP_CODE.toUpperCase() : "";
                                    PROFILE.PROFILE_GROUP = PROFILE_GROUP;
                                    PROFILE.ServerCode = SERVER_CODE;
                                    PROFILE.Account = ACCOUNT;
                                    PROFILE.Name = NAME;
                                    PROFILE.ServerHost = LOCALSERVER;
                                    PROFILE.ServerProtocol = PROTOCOL;
                                    PROFILE.Primary_DB_HOST = PRIMARY_DB_HOST;
                                    PROFILE.Primary_DB_PORT = PRIMARY_DB_PORT;
                                    PROFILE.Primary_DB_USER = PRIMARY_DB_USER;
                                    PROFILE.Primary_DB_PWD = PRIMARY_DB_PWD;
                                    PROFILE.Primary_DB_NAME = PRIMARY_DB_NAME;
                                    PROFILE.DTOUSER = "SYS";
                                    if (PROFILE.RecID > 0) {
                                        if (myDB.updateAppProfile_ID(PROFILE)) {
                                            Utils.deleteCache(curActivity);
                                            Intent mIntent = new Intent();
                                            mIntent.putExtra("Status", "XX");
                                            curActivity.setResult(Activity.RESULT_OK, mIntent);
                                            curActivity.finish();
                                        } else {
                                            edtClient.setText(SERVER_CODE);
                                            edtDebtorAccount.setText(ACCOUNT);
                                            if (("https://").equalsIgnoreCase(PROTOCOL))
                                                spProtocol.setSelection(1);
                                            else spProtocol.setSelection(0);
                                            dlg.ErrorDialog("Couldn't save the app profile. Please try again.");
                                        }
                                    } else {
                                        if (myDB.updateAppProfile(PROFILE)) {
                                            Utils.deleteCache(curActivity);
                                            Intent mIntent = new Intent();
                                            mIntent.putExtra("Status", "XX");
                                            curActivity.setResult(Activity.RESULT_OK, mIntent);
                                            curActivity.finish();
                                        } else {
                                            edtClient.setText(SERVER_CODE);
                                            edtDebtorAccount.setText(ACCOUNT);
                                            if (("https://").equalsIgnoreCase(PROTOCOL))
                                                spProtocol.setSelection(1);
                                            else spProtocol.setSelection(0);
                                            dlg.ErrorDialog("Couldn't save the app profile. Please try again.");
                                        }
                                    }
                                }
                            }
                        } catch (Exception ex) {
                            dlg.ErrorDialog(ex.getMessage());
                        }
                    } else {
                        String SCANNEDCODE = Utils.StripCodeUrl(content).toUpperCase();
                        if (!SCANNEDCODE.isEmpty()) {
                            edtS2SCode.setText(SCANNEDCODE);
                            btnOk.performClick();
                        }
                    }
                } else {
                    // Without text, Status is trimmed and lower-cased. " XX " becomes "xx", which
                    // passes "XX" on to the caller and finishes. "1" shows the message as an error
                    // and "0" shows it as a success. Other values do nothing.
                    switch (status.trim().toLowerCase()) {
                        case "1": {
                            if (!message.isEmpty()) {
                                dlg.ErrorDialog(message);
                            }
                        }
                        break;
                        case "xx": {
                            Intent mIntent = new Intent();
                            mIntent.putExtra("Status", "XX");
                            mIntent.putExtra("Message", "");
                            curActivity.setResult(Activity.RESULT_OK, mIntent);
                            curActivity.finish();
                        }
                        break;
                        case "0": {
                            if (!message.isEmpty()) {
                                dlg.SuccessDialog(message);
                            }
                        }
                        break;
                    }
                }
            }
        }
    }

    /**
     * Same keyboard flow as the other fields, writing the accepted text into the customer number
     * field.
     */
    private void onOpenClientKeyboardClick(View vw) {
        try {
            Utils.OpenFullKeyboard(curActivity, edtClient, true, new ActionListenerCallback() {
                @Override
                public void onActionComplete(SparseArray<String> ResultData) {
                    String RESULT_CODE = Utils.Number_Map_String(ResultData, 0);
                    String RESULT_MESSAGE = Utils.Number_Map_String(ResultData, 1);
                    String RESULT_VALUE = Utils.Number_Map_String(ResultData, 2);
                    if (RESULT_CODE.equalsIgnoreCase("0")) {
                        edtClient.setText(RESULT_VALUE);
                    } else {
                        dlg.ErrorDialog(RESULT_MESSAGE);
                    }
                }

                @Override
                public void onActionError(Throwable t) {
                    dlg.ErrorDialog(t.getMessage());
                }
            });
        } catch (Exception ex) {
            dlg.ErrorDialog(ex.getMessage());
        }
    }


    private void onCheckUpdatesClickBody(View v) {
        // Tapping the status line starts an update check for the current app.
        GENESIS.CheckUpdates(false, curActivity, myDB, GENESIS.CURRENT_APPID);
    }

    @Override
    public void Out() {
        // Returns RESULT_OK with Status "x", unlike the "XX" sent after a profile is saved.
        Intent mIntent = new Intent();
        mIntent.putExtra("Status", "x");
        curActivity.setResult(Activity.RESULT_OK, mIntent);
        curActivity.finish();
    }
    /**
     * Starts registration off the main thread. The s2sgen argument carries the protocol from Setup
     * and CreateNewBranch. registerServerBody takes the same values in a different order, and
     * companyonly goes only to SetupProfileObserver.
     */
    private void server_register(boolean companyonly, String s2sgen, String s2scode, String clientid, String co, String branch, String debtor) {
        curActivity.dlg.StatusView(true, "Authenticating...");
        ObservableFromCallable<SparseArray<String>> loadClient = new ObservableFromCallable<>(() -> registerServerBody(co, branch, s2sgen, s2scode, debtor, clientid));
        loadClient.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SetupProfileObserver(this, s2scode, debtor, s2sgen, clientid, companyonly));
    }
}
