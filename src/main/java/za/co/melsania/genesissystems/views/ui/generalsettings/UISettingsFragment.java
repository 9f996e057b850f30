/*
 * Lets a user view and edit the app's SYS/SYS application parameters through switches, spinners
 * and text fields, and push shop parameters to the server or pull them back. onCreateView binds
 * the views in SetupControls, which ends by calling reset. reset reads the stored values on a
 * single-thread executor and applies them to the views through a main-looper handler. DeviceSave,
 * GeneralSave and BehaviorSave write their groups one parameter at a time and stop at the first
 * failed write; otherwise they queue APP_PARAM UPDATE triggers and rerun GENESIS.ini.
 * importDefaultParams reloads a fixed set of parameters from the bundled coredb.xml asset on the
 * executor.
 */
package za.co.melsania.genesissystems.views.ui.generalsettings;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.Toast;

import com.google.android.material.textfield.TextInputEditText;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathFactory;

import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import unnamed.RequestParamsMap;
import unnamed.ResultUtils;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.internal.operators.observable.ObservableFromCallable;

import za.co.melsania.genesissystems.GENESIS;
import za.co.melsania.genesissystems.R;
import za.co.melsania.genesissystems.control.ObjectJsonUtils;
import za.co.melsania.genesissystems.control.Utils;
import za.co.melsania.genesissystems.control.db.hubDB;
import za.co.melsania.genesissystems.model.AppParam;
import za.co.melsania.genesissystems.model.SysParameter;
import za.co.melsania.genesissystems.model.SysPrintTemplate;
import za.co.melsania.genesissystems.widgets.CoreFragment;
import za.co.melsania.genesissystems.widgets.DialogUtils;
import za.co.melsania.genesissystems.widgets.MyAppActivity;
import za.co.melsania.genesissystems.widgets.adapter.SysPrintTemplateAdapter;

/**
 * A CoreFragment that uses curActivity, myDB and loadHeader_Controls without declaring them, so
 * those members are inherited. onCreateView assigns curActivity and myDB, and every save, load and
 * import path below dereferences both, so none of those paths may run before onCreateView has
 * found an activity. The view fields are plain references into the inflated layout and point at a
 * discarded view after onDestroyView, until the next onCreateView binds them again.
 */
public class UISettingsFragment extends CoreFragment {

    /**
     * Parameters that may be restored from the bundled defaults.
     */
    private static final int[] RESET_ALLOWED_PARAMS = {900, 901, 902, 903, 904, 905, 906, 907, 908, 909, 910,
            911, 912, 913, 914, 915, 916, 917, 918, 919, 920, 921, 922, 923, 924, 925, 926, 955, 927, 928, 929,
            930, 931, 932, 933, 934, 935, 936, 937, 938, 939, 940, 941, 942, 943, 944, 945, 946, 947, 948, 949,
            950, 951, 952, 960, 961, 962, 963, 964};

    //region SWITCHES
    private Switch swtAccountSaleReturnArea;
    /**
     * These switch fields each hold a Y/N application parameter. reset checks a switch when its
     * stored ParamValue equals "Y", ignoring case, and the save methods write "Y" for a checked
     * switch and "N" otherwise. A switch that SetupControls hides with GONE still keeps the value
     * reset gave it, and its save method still writes it, so hiding a switch never changes its
     * stored parameter.
     */
    private Switch swtAccountSaleReturnRep;
    private Switch swtAddItemOn3rdPartyOrder;
    private Switch swtAddStoreLogoOnPrint;
    private Switch swtAllowAccountReturns;
    private Switch swtAllowAccountSale;
    private Switch swtAllowAdsDisplay;
    private Switch swtAllowAllocatedReturns;
    private Switch swtAllowCashSale;
    private Switch swtAllowCreditNote;
    private Switch swtAllowCuttingTable;
    private Switch swtAllowDashboardStockEnroll;
    private Switch swtAllowDebtorPayment;
    private Switch swtAllowDeliveryTracking;
    private Switch swtAllowDynamicBestSellerMenu;
    private Switch swtAllowDynamicNewStockMenu;
    private Switch swtAllowDynamicPromotionMenu;
    /**
     * Besides mirroring its own parameter, 925, this switch drives onPayInOutToggled. Any change
     * to its checked state, including one made by reset, shows or hides swtAllowPayIn and
     * swtAllowPayOut.
     */
    private Switch swtAllowExpenses;
    private Switch swtAllowFuzzySearch;
    private Switch swtAllowGRV;
    private Switch swtAllowGeneratingVoucher;
    private Switch swtAllowHomeMap;
    private Switch swtAllowNewsArticles;
    private Switch swtAllowOrder;
    private Switch swtAllowOrderMonitoringScreen;
    private Switch swtAllowOrderPicking;
    /**
     * onPayInOutToggled hides this switch whenever swtAllowExpenses turns off. GeneralSave writes
     * it to parameter 966 whether or not it is visible.
     */
    private Switch swtAllowPayIn;
    /**
     * Paired with swtAllowPayIn: it is shown and hidden together with it by onPayInOutToggled and
     * saved under parameter 965 by GeneralSave.
     */
    private Switch swtAllowPayOut;
    private Switch swtAllowPickups;
    private Switch swtAllowPurchasing;
    private Switch swtAllowQuickSale;
    private Switch swtAllowStockAdj;
    private Switch swtAllowStockTake;
    private Switch swtAllowSupplierPayment;
    private Switch swtAllowSystemTipsNotifications;
    private Switch swtAllowTenderMoreThanTransactionAmount;
    private Switch swtAllowVAS;
    private Switch swtAutoCashUp;
    private Switch swtBackToMenuTrans;
    private Switch swtBlindCashUp;
    private Switch swtByPassCashierAsTillMaster;
    private Switch swtCompressAddressLinesOnPrint;
    private Switch swtEODReport;
    private Switch swtEnableSecondaryScreen;
    private Switch swtEnrollProductOnTransactionIfNotExist;
    private Switch swtForceCloudBalance;
    private Switch swtForceCostOnItem;
    private Switch swtForceLineInput;
    private Switch swtForceLineScanItem;
    private Switch swtForceNewCashUpPerDay;
    private Switch swtForceQuickButtonLineInput;
    private Switch swtForceSafeModeOnAdminTills;
    private Switch swtKeepScreenOn;
    /**
     * DeviceSave reads this switch as a boolean and turns it into "Y" or "N" only inside the write
     * to parameter 939. The other device switches are converted to strings before the write chain
     * starts.
     */
    private Switch swtKeyboard;
    private Switch swtListNewTerminalItemOnTop;
    private Switch swtLogoutOnClose;
    private Switch swtLogoutOnTillClose;
    private Switch swtPlaySoundOnError;
    private Switch swtPlaySoundOnKeyPress;
    private Switch swtPlaySoundOnNewGRV;
    private Switch swtPlaySoundOnNewOrder;
    private Switch swtPlaySoundOnNewParkSales;
    private Switch swtPlaySoundOnSuccess;
    private Switch swtPrintCashUpBlind;
    private Switch swtPrintOpenTillSlip;
    private Switch swtPrintPickingSlipBeforeTender;
    private Switch swtPromptCashupSummary;
    private Switch swtPromptToPrintSlip;
    /**
     * SetupControls hides this switch unless company parameter 73 is "Y". reset still loads it
     * from 936, and GeneralSave still writes it back, so while it is hidden it keeps re-saving
     * whatever value was stored.
     */
    private Switch swtRequestLoyaltyNumberBeforeTransaction;
    private Switch swtSaveImagesOnDevices;
    private Switch swtShowBubbleCounts;
    private Switch swtShowGridImages;
    private Switch swtShowOnlyItemsWithPricesOnBrowser;
    private Switch swtShowParentItems;
    private Switch swtUseAmountValuesCashup;
    private Switch swtUseBranchImages;
    private Switch swtUseGIFAnimationOnStatusProgress;
    private Switch swtUseStoreImage;
    private Switch swtUseTAX;
    private Switch swtVibrateOnKeyPress;
    private Switch swtViewStockByDefaultWH;
    //SPINNERS
    private Spinner spTerminalWindowStockMenu, spTerminalQuickSaleMenu;

    /**
     * reset fills both spinners by splitting their parameter's FieldDetails on ';'. DeviceSave
     * saves the selected text after Utils.StripCode, spEOD to parameter 934 and spSOD to 971. If
     * reset never filled a spinner, getSelectedItem returns null, and DeviceSave fails with an
     * exception that its catch shows as an error dialog.
     */
    private Spinner spEOD, spSOD;

    /**
     * The six tone spinners share the list from Utils.getRawResourceSoundNames. BehaviorSave
     * stores their selected text unchanged, with no StripCode, under 973 to 978.
     * spPriceLabelTemplate instead holds SysPrintTemplate objects, and GeneralSave stores the CODE
     * of the selected one under 1500.
     */
    private Spinner spSalesOrderTone, spParkSalesTone, spParkGRVTone,
            spInfoAlertTone, spErrorAlertTone, spSuccessAlertTone, spPriceLabelTemplate;

    //EDITTEXTS

    private TextInputEditText edtLCDwidth, edtLCDheight, edtDynamicMaxItems;

    //endregion

    /**
     * The executor object.
     */
    private ExecutorService executor = Executors.newSingleThreadExecutor();

    /**
     * Handler on the main looper.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Nothing happens here beyond the superclass call; all binding and loading waits for
     * onCreateView, where a view and an activity are available.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * Inflates the layout, then wires the shared state only when getActivity returns an activity.
     * The header controls load before SetupControls, and SetupControls starts the background read
     * in reset as its last step. When there is no activity, the root view is still returned, but
     * no field is bound, no button listener is set and reset never runs.
     */
    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false, so the fragment manager, not this call, adds the view to
        // container.
        View root = inflater.inflate(R.layout.fragment_u_i_settings, container, false);
        // The cast stores the host as a MyAppActivity; the dialogs, the title and the asset access
        // in importDefaultParams all go through this reference.
        curActivity = (MyAppActivity) getActivity();
        if (curActivity != null) {
            curActivity.setTitle("App Settings");
            // Every ErrorDialog, SuccessDialog, StatusView and publishStatus call in this fragment
            // goes through curActivity.dlg. Replacing it here ties those dialogs to the current
            // activity instance.
            curActivity.dlg = new DialogUtils(curActivity);
            // myDB is shared by the main-thread saves and by the executor tasks in reset and
            // importDefaultParams. onDestroy calls close on it after shutting the executor down.
            myDB = hubDB.getInstance(curActivity);

            // Header controls are set up before the body controls; both take the same root view.
            loadHeader_Controls(root);
            // Binds every field and button and ends by calling reset. Any field that findViewById
            // could not find stays null and makes the later save or load throw.
            SetupControls(root);
        } else {
            // Shown only when the fragment has no activity. The returned layout then has no
            // listeners, and every field stays null.
            Toast.makeText(getContext(), "Something went wrong opening this screen. Please try again.",
                    Toast.LENGTH_LONG).show();
        }
        // The root is returned in both branches, so the fragment manager never gets a null view
        // from this method.
        return root;
    }

    /**
     * Stops background work before closing the database, so no queued reset or import task starts
     * after myDB is closed. shutdownNow does not wait for a task that is already running.
     */
    @Override
    public void onDestroy() {
        try {
            // shutdownNow interrupts the running task, if any, and drops every task still queued,
            // such as a reset queued behind an import.
            executor.shutdownNow();
        } catch (Exception e) {
            // The catch only refreshes the exception's stack trace and continues, so a failed
            // shutdown still lets myDB.close run.
            e.fillInStackTrace();
        }
        try {
            // Same pattern: a failure to close is swallowed, so super.onDestroy is still reached.
            myDB.close();
        } catch (Exception e) {
            e.fillInStackTrace();
        }
        super.onDestroy();
    }

    /**
     * The fragment can outlive its view, for example on the back stack. A later onCreateView then
     * calls SetupControls, which calls reset, which submits to executor. Because a shut-down
     * executor rejects new tasks with RejectedExecutionException, a fresh one replaces it here
     * before the view is torn down.
     */
    @Override
    public void onDestroyView() {
        try {
            // Cancels any reset or import still working against the views that are about to be
            // destroyed.
            executor.shutdownNow();
        } catch (Exception e) {
            e.fillInStackTrace();
        }
        // The new executor is the one that later calls to reset, the reset button and
        // onUpdateClick submit to.
        executor = Executors.newSingleThreadExecutor();
        super.onDestroyView();
    }

    /**
     * Binds every control by ID, wires the three save buttons and the reset button, sets
     * visibility by user and company rules, and finally loads the stored values through reset. The
     * binding must finish before reset runs, because reset's main-thread block writes into these
     * fields.
     */
    public void SetupControls(View v) {
        // findViewById returns null for an ID missing from the inflated layout. The field then
        // stays null until a save or load touches it and throws.
        swtForceSafeModeOnAdminTills = v.findViewById(R.id.swtForceSafeModeOnAdminTills);
        swtForceCloudBalance = v.findViewById(R.id.swtForceCloudBalance);
        swtLogoutOnClose = v.findViewById(R.id.swtLogoutOnClose);
        swtLogoutOnTillClose = v.findViewById(R.id.swtLogoutOnTillClose);
        swtPrintPickingSlipBeforeTender = v.findViewById(R.id.swtPrintPickingSlipBeforeTender);
        swtPlaySoundOnNewOrder = v.findViewById(R.id.swtPlaySoundOnNewOrder);
        swtPlaySoundOnNewParkSales = v.findViewById(R.id.swtPlaySoundOnNewParkSales);
        swtPlaySoundOnNewGRV = v.findViewById(R.id.swtPlaySoundOnNewGRV);
        swtAddStoreLogoOnPrint = v.findViewById(R.id.swtAddStoreLogoOnPrint);
        swtCompressAddressLinesOnPrint = v.findViewById(R.id.swtCompressAddressLinesOnPrint);
        swtPrintCashUpBlind = v.findViewById(R.id.swtPrintCashUpBlind);
        swtShowBubbleCounts = v.findViewById(R.id.swtShowBubbleCounts);
        swtAccountSaleReturnRep = v.findViewById(R.id.swtAccountSaleReturnRep);
        swtUseBranchImages = v.findViewById(R.id.swtUseBranchImages);
        swtSaveImagesOnDevices = v.findViewById(R.id.swtSaveImagesOnDevices);
        swtAllowSystemTipsNotifications = v.findViewById(R.id.swtAllowSystemTipsNotifications);
        // Kept local because its only job is the visibility decision further down; nothing else
        // reads it.
        View vwAppPermissions = v.findViewById(R.id.vwAppPermissions);
        edtLCDheight = v.findViewById(R.id.edtLCDheight);
        edtLCDwidth = v.findViewById(R.id.edtLCDwidth);
        edtDynamicMaxItems = v.findViewById(R.id.edtDynamicMaxItems);
        // Gets its adapter from reset, and only when parameter 1500 exists. Until then it is
        // empty, and GeneralSave saves "" as the template code.
        spPriceLabelTemplate = v.findViewById(R.id.spPriceLabelTemplate);
        swtAllowVAS = v.findViewById(R.id.swtAllowVAS);
        swtAllowDynamicBestSellerMenu = v.findViewById(R.id.swtAllowDynamicBestSellerMenu);
        swtAllowDynamicPromotionMenu = v.findViewById(R.id.swtAllowDynamicPromotionMenu);
        swtAllowDynamicNewStockMenu = v.findViewById(R.id.swtAllowDynamicNewStockMenu);
        swtAllowAccountReturns = v.findViewById(R.id.swtAllowAccountReturns);
        swtAllowAllocatedReturns = v.findViewById(R.id.swtAllowAllocatedReturns);
        swtRequestLoyaltyNumberBeforeTransaction = v.findViewById(R.id.swtRequestLoyaltyNumberBeforeTransaction);
        swtAllowOrder = v.findViewById(R.id.swtAllowOrder);
        swtAllowOrderPicking = v.findViewById(R.id.swtAllowOrderPicking);
        swtAllowDeliveryTracking = v.findViewById(R.id.swtAllowDeliveryTracking);
        swtEnrollProductOnTransactionIfNotExist = v.findViewById(R.id.swtEnrollProductOnTransactionIfNotExist);
        swtKeyboard = v.findViewById(R.id.swtKeyboard);
        swtAllowStockTake = v.findViewById(R.id.swtAllowStockTake);
        swtAllowStockAdj = v.findViewById(R.id.swtAllowStockAdj);
        swtUseTAX = v.findViewById(R.id.swtUseTAX);
        swtForceCostOnItem = v.findViewById(R.id.swtForceCostOnItem);
        swtPrintOpenTillSlip = v.findViewById(R.id.swtPrintOpenTillSlip);
        swtAllowFuzzySearch = v.findViewById(R.id.swtAllowFuzzySearch);
        swtBlindCashUp = v.findViewById(R.id.swtBlindCashUp);
        swtUseAmountValuesCashup = v.findViewById(R.id.swtUseAmountValuesCashup);
        swtByPassCashierAsTillMaster = v.findViewById(R.id.swtByPassCashierAsTillMaster);
        swtForceNewCashUpPerDay = v.findViewById(R.id.swtForceNewCashUpPerDay);
        swtPromptCashupSummary = v.findViewById(R.id.swtPromptCashupSummary);
        swtAllowTenderMoreThanTransactionAmount = v.findViewById(R.id.swtAllowTenderMoreThanTransactionAmount);
        swtAutoCashUp = v.findViewById(R.id.swtAutoCashUp);

        swtAllowAdsDisplay = v.findViewById(R.id.swtAllowAdsDisplay);
        swtAllowHomeMap = v.findViewById(R.id.swtAllowHomeMap);
        swtAllowDashboardStockEnroll = v.findViewById(R.id.swtAllowDashboardStockEnroll);
        swtAllowNewsArticles = v.findViewById(R.id.swtAllowNewsArticles);
        swtAllowOrderMonitoringScreen = v.findViewById(R.id.swtAllowOrderMonitoringScreen);
        swtAllowGeneratingVoucher = v.findViewById(R.id.swtAllowGeneratingVoucher);
        swtAllowPayOut = v.findViewById(R.id.swtAllowPayOut);
        swtAllowPayIn = v.findViewById(R.id.swtAllowPayIn);
        swtAllowCuttingTable = v.findViewById(R.id.swtAllowCuttingTable);
        swtBackToMenuTrans = v.findViewById(R.id.swtBackToMenuTrans);
        swtPlaySoundOnSuccess = v.findViewById(R.id.swtPlaySoundOnSuccess);
        swtPlaySoundOnError = v.findViewById(R.id.swtPlaySoundOnError);
        swtPlaySoundOnKeyPress = v.findViewById(R.id.swtPlaySoundOnKeyPress);
        swtVibrateOnKeyPress = v.findViewById(R.id.swtVibrateOnKeyPress);
        swtForceLineInput = v.findViewById(R.id.swtForceLineInput);
        swtAddItemOn3rdPartyOrder = v.findViewById(R.id.swtAddItemOn3rdPartyOrder);
        swtListNewTerminalItemOnTop = v.findViewById(R.id.swtListNewTerminalItemOnTop);
        swtForceQuickButtonLineInput = v.findViewById(R.id.swtForceQuickButtonLineInput);
        swtForceLineScanItem = v.findViewById(R.id.swtForceLineScanItem);
        swtShowParentItems = v.findViewById(R.id.swtShowParentItems);
        swtShowGridImages = v.findViewById(R.id.swtShowGridImages);
        swtEnableSecondaryScreen = v.findViewById(R.id.swtEnableSecondaryScreen);
        swtUseStoreImage = v.findViewById(R.id.swtUseStoreImage);
        // The menu spinners start empty. reset fills spTerminalWindowStockMenu from the
        // FieldDetails of parameter 905, and spTerminalQuickSaleMenu from that of 919.
        spTerminalWindowStockMenu = v.findViewById(R.id.spTerminalWindowStockMenu);
        spSalesOrderTone = v.findViewById(R.id.spSalesOrderTone);
        spParkSalesTone = v.findViewById(R.id.spParkSalesTone);
        spParkGRVTone = v.findViewById(R.id.spParkGRVTone);
        spInfoAlertTone = v.findViewById(R.id.spInfoAlertTone);
        spErrorAlertTone = v.findViewById(R.id.spErrorAlertTone);
        spSuccessAlertTone = v.findViewById(R.id.spSuccessAlertTone);
        swtShowOnlyItemsWithPricesOnBrowser = v.findViewById(R.id.swtShowOnlyItemsWithPricesOnBrowser);

        swtAllowCashSale = v.findViewById(R.id.swtAllowCashSale);
        swtAllowAccountSale = v.findViewById(R.id.swtAllowAccountSale);
        swtAllowCreditNote = v.findViewById(R.id.swtAllowCreditNote);
        swtAllowGRV = v.findViewById(R.id.swtAllowGRV);
        swtAllowExpenses = v.findViewById(R.id.swtAllowExpenses);
        swtAllowPickups = v.findViewById(R.id.swtAllowPickups);
        swtUseGIFAnimationOnStatusProgress = v.findViewById(R.id.swtUseGIFAnimationOnStatusProgress);
        swtPromptToPrintSlip = v.findViewById(R.id.swtPromptToPrintSlip);
        swtAccountSaleReturnArea = v.findViewById(R.id.swtAccountSaleReturnArea);
        swtViewStockByDefaultWH = v.findViewById(R.id.swtViewStockByDefaultWH);

        swtAllowPurchasing = v.findViewById(R.id.swtAllowPurchasing);
        swtKeepScreenOn = v.findViewById(R.id.swtKeepScreenOn);
        swtEODReport = v.findViewById(R.id.swtEODReport);
        swtAllowDebtorPayment = v.findViewById(R.id.swtAllowDebtorPayment);
        swtAllowQuickSale = v.findViewById(R.id.swtAllowQuickSale);
        spTerminalQuickSaleMenu = v.findViewById(R.id.spTerminalQuickSaleMenu);
        swtAllowSupplierPayment = v.findViewById(R.id.swtAllowSupplierPayment);
        spEOD = v.findViewById(R.id.spEOD);
        spSOD = v.findViewById(R.id.spSOD);

        // The three buttons match the three save groups: btnOkParam runs GeneralSave, btnOk_Device
        // runs DeviceSave and btnOk_Behavior runs BehaviorSave.
        Button btnOk_Param = v.findViewById(R.id.btnOkParam);
        Button btnOk_Device = v.findViewById(R.id.btnOk_Device);
        Button btnOk_Behavior = v.findViewById(R.id.btnOk_Behavior);
        // The saves run inside the click callback, so their database writes, trigger inserts and
        // GENESIS.ini call all happen on the main thread, unlike reset and the import.
        btnOk_Param.setOnClickListener(view -> GeneralSave());
        btnOk_Device.setOnClickListener(view -> DeviceSave());
        btnOk_Behavior.setOnClickListener(view -> BehaviorSave());

        Button btnReset = v.findViewById(R.id.btnReset);
        // The import goes to executor rather than running in the click. The XML parse and the
        // database writes stay off the main thread, and the import reports back through
        // mainHandler.
        btnReset.setOnClickListener(view -> executor.execute(this::importDefaultParams));

        // The reset button is shown only when GENESIS.CURRENT_USERCODE equals an entry of
        // GENESIS.bad_user, ignoring case. For example, a user code in lower case still matches an
        // upper-case entry; with no match the button is GONE.
        if (Arrays.stream(GENESIS.bad_user).anyMatch(s -> s.equalsIgnoreCase(GENESIS.CURRENT_USERCODE)))
            btnReset.setVisibility(View.VISIBLE);
        else btnReset.setVisibility(View.GONE);

        // Company parameter 73 decides whether the loyalty switch is shown: "Y", in any case,
        // shows it; any other value, including an empty result, hides it.
        if (Utils.Number_Map_String(GENESIS.CO_Param, 73).equalsIgnoreCase("Y"))
            swtRequestLoyaltyNumberBeforeTransaction.setVisibility(View.VISIBLE);
        else
            swtRequestLoyaltyNumberBeforeTransaction.setVisibility(View.GONE);

        // The app-permissions section is shown when entry 3 of the user's app access is "Y", or
        // when the system user matches one of three fixed names, ignoring case. Otherwise it is
        // GONE, but the switches inside it are still loaded and still saved.
        if (Utils.Number_Map_String(GENESIS.USER_APP_Access, 3).equalsIgnoreCase("Y") ||
                GENESIS.CURRENT_SYSUSER.equalsIgnoreCase("JDOE") ||
                GENESIS.CURRENT_SYSUSER.equalsIgnoreCase("ROOT") ||
                GENESIS.CURRENT_SYSUSER.equalsIgnoreCase("SYSADMIN"))
            vwAppPermissions.setVisibility(View.VISIBLE);
        else vwAppPermissions.setVisibility(View.GONE);

        // CompoundButton calls this listener from setChecked too, but only when the state actually
        // changes. So reset's load of parameter 925 updates pay in and pay out visibility only if
        // the stored value differs from the layout's starting state.
        swtAllowExpenses.setOnCheckedChangeListener(this::onPayInOutToggled);

        // Called last so the posted main-thread block in reset finds every field bound.
        reset();

    }

    /**
     * Saves the device group to parameters 903, 904, 907, 910, 912 to 918, 934, 939, 944 to 946,
     * 952 and 971. Switches are stored as "Y" or "N", LCD sizes as integer text, and EOD and SOD
     * as stripped spinner text.
     */
    // Entry point of unnamed UISettingsClickListener for the reset button: the import runs on the
    // executor, as the button's own listener does.
    public static void onUpdateClick(UISettingsFragment fragment, View view) {
        // Uses fragment.executor at call time, so after onDestroyView it submits to the
        // replacement executor, not the one that was shut down.
        fragment.executor.execute(fragment::importDefaultParams);
    }

    /**
     * Collects every device control into local strings first, then writes them in a fixed order. A
     * failed write shows its own message and returns, leaving earlier writes in place and skipping
     * every trigger and the GENESIS.ini refresh. For example, if the write to 904 fails, 912 and
     * 913 are already saved but no trigger is queued.
     */
    public void DeviceSave() {
        try {
            String ShowImages, SecondaryScreen, UseStoreImage,
                    VibrateOnKeyPress, PlaySoundOnKeyPress, PlaySoundOnError, PlaySoundOnSuccess, KeepScreenOn,
                    EODRep, EOD, SOD, PlaySoundOnNewOrder, PlaySoundOnNewGRV, PlaySoundOnNewParkSales,
                    UseGIFAnimationOnProgress;

            // requireNonNull throws if the field has no Editable; the outer catch then shows the
            // exception message. Whatever Utils.String2Int returns is written back with
            // String.valueOf, so the stored text is the parsed number rather than the raw input.
            int LCDWidth = Utils.String2Int(Objects.requireNonNull(edtLCDwidth.getText()).toString());
            int LCDHeight = Utils.String2Int(Objects.requireNonNull(edtLCDheight.getText()).toString());
            ShowImages = swtShowGridImages.isChecked() ? "Y" : "N";
            SecondaryScreen = swtEnableSecondaryScreen.isChecked() ? "Y" : "N";
            UseStoreImage = swtUseStoreImage.isChecked() ? "Y" : "N";
            UseGIFAnimationOnProgress = swtUseGIFAnimationOnStatusProgress.isChecked() ? "Y" : "N";
            VibrateOnKeyPress = swtVibrateOnKeyPress.isChecked() ? "Y" : "N";
            PlaySoundOnKeyPress = swtPlaySoundOnKeyPress.isChecked() ? "Y" : "N";
            PlaySoundOnError = swtPlaySoundOnError.isChecked() ? "Y" : "N";
            PlaySoundOnSuccess = swtPlaySoundOnSuccess.isChecked() ? "Y" : "N";
            KeepScreenOn = swtKeepScreenOn.isChecked() ? "Y" : "N";
            EODRep = swtEODReport.isChecked() ? "Y" : "N";
            // Spinner.getSelectedItem returns null when the spinner has no adapter or selection,
            // so the toString call throws if reset never filled spEOD. The outer catch turns that
            // into an error dialog, and nothing is written because the writes come later.
            EOD = Utils.StripCode(spEOD.getSelectedItem().toString());
            SOD = Utils.StripCode(spSOD.getSelectedItem().toString());
            boolean keyboard = swtKeyboard.isChecked();
            PlaySoundOnNewOrder = swtPlaySoundOnNewOrder.isChecked() ? "Y" : "N";
            PlaySoundOnNewGRV = swtPlaySoundOnNewGRV.isChecked() ? "Y" : "N";
            PlaySoundOnNewParkSales = swtPlaySoundOnNewParkSales.isChecked() ? "Y" : "N";

            // Each updateAppParam returns false on failure. Putting the writes in one else-if
            // chain makes the first false stop the rest, since every branch returns.
            if (!myDB.updateAppParam("SYS", "SYS", 912, String.valueOf(LCDWidth))) {
                curActivity.dlg.ErrorDialog("Couldn't save LCD Width. Please try again.");
                return;
            } else if (!myDB.updateAppParam("SYS", "SYS", 913, String.valueOf(LCDHeight))) {
                curActivity.dlg.ErrorDialog("Couldn't save LCD Height. Please try again.");
                return;
            } else if (!myDB.updateAppParam("SYS", "SYS", 904, SecondaryScreen)) {
                curActivity.dlg.ErrorDialog("Couldn't save Enable Secondary Screen. Please try again.");
                return;
            } else if (!myDB.updateAppParam("SYS", "SYS", 903, ShowImages)) {
                curActivity.dlg.ErrorDialog("Couldn't save Show Grid Images. Please try again.");
                return;
            }
            // A separate if chain, but it is reached only when the first four writes succeeded,
            // because each failure branch above returns.
            if (!myDB.updateAppParam("SYS", "SYS", 910, UseStoreImage)) {
                curActivity.dlg.ErrorDialog("Couldn't save Use Store Image. Please try again.");
                return;
            } else if (!myDB.updateAppParam("SYS", "SYS", 914, VibrateOnKeyPress)) {
                curActivity.dlg.ErrorDialog("Couldn't save Vibrate On Key Press. Please try again.");
                return;
            } else if (!myDB.updateAppParam("SYS", "SYS", 939, keyboard ? "Y" : "N")) {
                curActivity.dlg.ErrorDialog("Couldn't save Activate Internal Keyboard. Please try again.");
                return;
            } else if (!myDB.updateAppParam("SYS", "SYS", 915, PlaySoundOnKeyPress)) {
                curActivity.dlg.ErrorDialog("Couldn't save Play Sound On Key Press. Please try again.");
                return;
            } else if (!myDB.updateAppParam("SYS", "SYS", 916, PlaySoundOnError)) {
                curActivity.dlg.ErrorDialog("Couldn't save Play Sound On Error. Please try again.");
                return;
            } else if (!myDB.updateAppParam("SYS", "SYS", 917, PlaySoundOnSuccess)) {
                curActivity.dlg.ErrorDialog("Couldn't save Play Sound On Success. Please try again.");
                return;
            } else if (!myDB.updateAppParam("SYS", "SYS", 944, PlaySoundOnNewOrder)) {
                curActivity.dlg.ErrorDialog("Couldn't save Play Sound On New Order. Please try again.");
                return;
            } else if (!myDB.updateAppParam("SYS", "SYS", 945, PlaySoundOnNewGRV)) {
                curActivity.dlg.ErrorDialog("Couldn't save Play Sound On New GRV. Please try again.");
                return;
            } else if (!myDB.updateAppParam("SYS", "SYS", 946, PlaySoundOnNewParkSales)) {
                curActivity.dlg.ErrorDialog("Couldn't save Play Sound On New Park Sales. Please try again.");
                return;
            } else if (!myDB.updateAppParam("SYS", "SYS", 907, UseGIFAnimationOnProgress)) {
                curActivity.dlg.ErrorDialog("Couldn't save the progress animation setting. Please try again.");
                return;
            } else if (!myDB.updateAppParam("SYS", "SYS", 918, KeepScreenOn)) {
                curActivity.dlg.ErrorDialog("Couldn't save the keep-screen-on setting. Please try again.");
                return;
            } else if (!myDB.updateAppParam("SYS", "SYS", 934, EOD)) {
                curActivity.dlg.ErrorDialog("Couldn't save EOD. Please try again.");
                return;
            } else if (!myDB.updateAppParam("SYS", "SYS", 971, SOD)) {
                curActivity.dlg.ErrorDialog("Couldn't save SOD. Please try again.");
                return;
            } else if (!myDB.updateAppParam("SYS", "SYS", 952, EODRep)) {
                curActivity.dlg.ErrorDialog("Couldn't save EOD Report. Please try again.");
                return;
            } else {
                // Reached only after all eighteen writes returned true. One APP_PARAM UPDATE
                // trigger is queued for each written parameter, with the parameter number as text
                // in the tenth argument. The return values of createAppTrigger are not checked.
                // GENESIS.CurrentProfile must be non-null here, or the catch reports the exception
                // after all parameters are already saved.
                myDB.createAppTrigger(GENESIS.CurrentProfile.CO, GENESIS.CurrentProfile.BRANCH, "APP_PARAM", "UPDATE", "", "", "", "", "", String.valueOf(971), "");
                myDB.createAppTrigger(GENESIS.CurrentProfile.CO, GENESIS.CurrentProfile.BRANCH, "APP_PARAM", "UPDATE", "", "", "", "", "", String.valueOf(952), "");
                myDB.createAppTrigger(GENESIS.CurrentProfile.CO, GENESIS.CurrentProfile.BRANCH, "APP_PARAM", "UPDATE", "", "", "", "", "", String.valueOf(939), "");
                myDB.createAppTrigger(GENESIS.CurrentProfile.CO, GENESIS.CurrentProfile.BRANCH, "APP_PARAM", "UPDATE", "", "", "", "", "", String.valueOf(934), "");
                myDB.createAppTrigger(GENESIS.CurrentProfile.CO, GENESIS.CurrentProfile.BRANCH, "APP_PARAM", "UPDATE", "", "", "", "", "", String.valueOf(904), "");
                myDB.createAppTrigger(GENESIS.CurrentProfile.CO, GENESIS.CurrentProfile.BRANCH, "APP_PARAM", "UPDATE", "", "", "", "", "", String.valueOf(912), "");
                myDB.createAppTrigger(GENESIS.CurrentProfile.CO, GENESIS.CurrentProfile.BRANCH, "APP_PARAM", "UPDATE", "", "", "", "", "", String.valueOf(913), "");
                myDB.createAppTrigger(GENESIS.CurrentProfile.CO, GENESIS.CurrentProfile.BRANCH, "APP_PARAM", "UPDATE", "", "", "", "", "", String.valueOf(903), "");
                myDB.createAppTrigger(GENESIS.CurrentProfile.CO, GENESIS.CurrentProfile.BRANCH, "APP_PARAM", "UPDATE", "", "", "", "", "", String.valueOf(910), "");
                myDB.createAppTrigger(GENESIS.CurrentProfile.CO, GENESIS.CurrentProfile.BRANCH, "APP_PARAM", "UPDATE", "", "", "", "", "", String.valueOf(914), "");
                myDB.createAppTrigger(GENESIS.CurrentProfile.CO, GENESIS.CurrentProfile.BRANCH, "APP_PARAM", "UPDATE", "", "", "", "", "", String.valueOf(915), "");
                myDB.createAppTrigger(GENESIS.CurrentProfile.CO, GENESIS.CurrentProfile.BRANCH, "APP_PARAM", "UPDATE", "", "", "", "", "", String.valueOf(916), "");
                myDB.createAppTrigger(GENESIS.CurrentProfile.CO, GENESIS.CurrentProfile.BRANCH, "APP_PARAM", "UPDATE", "", "", "", "", "", String.valueOf(917), "");
                myDB.createAppTrigger(GENESIS.CurrentProfile.CO, GENESIS.CurrentProfile.BRANCH, "APP_PARAM", "UPDATE", "", "", "", "", "", String.valueOf(907), "");
                myDB.createAppTrigger(GENESIS.CurrentProfile.CO, GENESIS.CurrentProfile.BRANCH, "APP_PARAM", "UPDATE", "", "", "", "", "", String.valueOf(918), "");
                myDB.createAppTrigger(GENESIS.CurrentProfile.CO, GENESIS.CurrentProfile.BRANCH, "APP_PARAM", "UPDATE", "", "", "", "", "", String.valueOf(944), "");
                myDB.createAppTrigger(GENESIS.CurrentProfile.CO, GENESIS.CurrentProfile.BRANCH, "APP_PARAM", "UPDATE", "", "", "", "", "", String.valueOf(945), "");
                myDB.createAppTrigger(GENESIS.CurrentProfile.CO, GENESIS.CurrentProfile.BRANCH, "APP_PARAM", "UPDATE", "", "", "", "", "", String.valueOf(946), "");
                // Reinitialize the globals
                GENESIS.ini(curActivity, GENESIS.CURRENT_APPID, GENESIS.CURRENT_MODULE);

                // Shown after GENESIS.ini has reloaded the globals, so the success message appears
                // once the new values are in effect.
                curActivity.dlg.SuccessDialog("Device Settings saved.");
            }
        } catch (Exception ex) {
            // Any runtime failure, from a null view, a null selection or a database error, ends up
            // here as an error dialog with the exception's message. Writes made before the failure
            // stay saved.
            curActivity.dlg.ErrorDialog(ex.getMessage());
        }
    }

    /**
     * Reads the permission and feature switches, the dynamic-menu item count and the price label
     * template, then writes 34 parameters in order and stops at the first failure. Only when every
     * write succeeds does it queue one APP_PARAM trigger per parameter and reload the globals. The
     * write order matters for partial failures: 981 is written first, 968 last.
     */
    public void GeneralSave() {
        try {
            String AutoCashUp, AllowQS, AllowCS, AllowAS, AllowCR, AllowGRV, AllowEX, AllowPCK, AllowPURC,
                    AllowDEBT, AllowSUPPAY, AllowVAS, DynamicBestSellerMenu, DynamicPromotionMenu, DynamicNewStockMenu,
                    RequestLoyaltyNumber, AllowOrder, priceLabelTemplateCode, AllowACCRet, AllowAllocatedRet, AllowStockAdj, AllowStockTake, AllowAdsDisplay, AllowHomeMap,
                    AllowOrderPicking, AllowPayOut, AllowPayIn, AllowCuttingTable, AllowDeliveryTracking, DashboardStockEnroll;

            AutoCashUp = swtAutoCashUp.isChecked() ? "Y" : "N";
            AllowQS = swtAllowQuickSale.isChecked() ? "Y" : "N";
            AllowCS = swtAllowCashSale.isChecked() ? "Y" : "N";
            AllowAS = swtAllowAccountSale.isChecked() ? "Y" : "N";
            AllowCR = swtAllowCreditNote.isChecked() ? "Y" : "N";
            AllowGRV = swtAllowGRV.isChecked() ? "Y" : "N";
            AllowEX = swtAllowExpenses.isChecked() ? "Y" : "N";
            AllowPCK = swtAllowPickups.isChecked() ? "Y" : "N";
            AllowPURC = swtAllowPurchasing.isChecked() ? "Y" : "N";
            AllowDEBT = swtAllowDebtorPayment.isChecked() ? "Y" : "N";
            AllowSUPPAY = swtAllowSupplierPayment.isChecked() ? "Y" : "N";
            AllowVAS = swtAllowVAS.isChecked() ? "Y" : "N";
            DynamicBestSellerMenu = swtAllowDynamicBestSellerMenu.isChecked() ? "Y" : "N";
            DynamicPromotionMenu = swtAllowDynamicPromotionMenu.isChecked() ? "Y" : "N";
            DynamicNewStockMenu = swtAllowDynamicNewStockMenu.isChecked() ? "Y" : "N";
            RequestLoyaltyNumber = swtRequestLoyaltyNumberBeforeTransaction.isChecked() ? "Y" : "N";
            AllowOrder = swtAllowOrder.isChecked() ? "Y" : "N";
            // Parsed through Utils.String2Int and written back under 933 with String.valueOf, so
            // the stored text is the parsed integer rather than the raw field text.
            int maxItemsInt = Utils.String2Int(Objects.requireNonNull(edtDynamicMaxItems.getText()).toString());
            // Falls back to "" when nothing is selected, which is the case when parameter 1500 did
            // not exist at load time and the spinner never got an adapter. The cast assumes the
            // adapter holds SysPrintTemplate items, as the one reset installs does.
            priceLabelTemplateCode = spPriceLabelTemplate.getSelectedItem() != null
                    ? ((SysPrintTemplate) spPriceLabelTemplate.getSelectedItem()).CODE
                    : "";
            AllowACCRet = swtAllowAccountReturns.isChecked() ? "Y" : "N";
            AllowAllocatedRet = swtAllowAllocatedReturns.isChecked() ? "Y" : "N";
            AllowStockAdj = swtAllowStockAdj.isChecked() ? "Y" : "N";
            AllowStockTake = swtAllowStockTake.isChecked() ? "Y" : "N";
            AllowAdsDisplay = swtAllowAdsDisplay.isChecked() ? "Y" : "N";
            AllowHomeMap = swtAllowHomeMap.isChecked() ? "Y" : "N";
            AllowOrderPicking = swtAllowOrderPicking.isChecked() ? "Y" : "N";
            AllowPayOut = swtAllowPayOut.isChecked() ? "Y" : "N";
            AllowPayIn = swtAllowPayIn.isChecked() ? "Y" : "N";
            AllowCuttingTable = swtAllowCuttingTable.isChecked() ? "Y" : "N";
            AllowDeliveryTracking = swtAllowDeliveryTracking.isChecked() ? "Y" : "N";
            DashboardStockEnroll = swtAllowDashboardStockEnroll.isChecked() ? "Y" : "N";
            String NewsArticles = swtAllowNewsArticles.isChecked() ? "Y" : "N";
            String OrderMonitoring = swtAllowOrderMonitoringScreen.isChecked() ? "Y" : "N";

            // Read as late as the other two local strings above, but it is the first value written
            // below.
            String GeneratingVoucher = swtAllowGeneratingVoucher.isChecked() ? "Y" : "N";

            // Seven of the failure branches in this chain share the same generic message, so the
            // message alone does not say which parameter failed. The branches for 981, 1500, 972,
            // 969, 970 and 968 show that message.
            if (!myDB.updateAppParam("SYS", "SYS", 981, GeneratingVoucher)) {
                curActivity.dlg.ErrorDialog("Couldn't save your changes. Please try again.");
                return;
            } else if (!myDB.updateAppParam("SYS", "SYS", 1500, priceLabelTemplateCode)) {
                curActivity.dlg.ErrorDialog("Couldn't save your changes. Please try again.");
                return;
            } else if (!myDB.updateAppParam("SYS", "SYS", 972, OrderMonitoring)) {
                curActivity.dlg.ErrorDialog("Couldn't save your changes. Please try again.");
                return;
            } else if (!myDB.updateAppParam("SYS", "SYS", 969, DashboardStockEnroll)) {
                curActivity.dlg.ErrorDialog("Couldn't save your changes. Please try again.");
                return;
            } else if (!myDB.updateAppParam("SYS", "SYS", 970, NewsArticles)) {
                curActivity.dlg.ErrorDialog("Couldn't save your changes. Please try again.");
                return;
            } else if (!myDB.updateAppParam("SYS", "SYS", 965, AllowPayOut)) {
                curActivity.dlg.ErrorDialog("Couldn't save Pay Out. Please try again.");
                return;
            } else if (!myDB.updateAppParam("SYS", "SYS", 966, AllowPayIn)) {
                curActivity.dlg.ErrorDialog("Couldn't save Pay In. Please try again.");
                return;
            } else if (!myDB.updateAppParam("SYS", "SYS", 967, AllowCuttingTable)) {
                curActivity.dlg.ErrorDialog("Couldn't save Cutting Table. Please try again.");
                return;
            } else if (!myDB.updateAppParam("SYS", "SYS", 106, AutoCashUp)) {
                curActivity.dlg.ErrorDialog("Couldn't save Auto Cashup. Please try again.");
                return;
            } else if (!myDB.updateAppParam("SYS", "SYS", 920, AllowQS)) {
                curActivity.dlg.ErrorDialog("Couldn't save Allow Quick Sale. Please try again.");
                return;
            } else if (!myDB.updateAppParam("SYS", "SYS", 921, AllowCS)) {
                curActivity.dlg.ErrorDialog("Couldn't save Allow Cash Sale. Please try again.");
                return;
            } else if (!myDB.updateAppParam("SYS", "SYS", 922, AllowAS)) {
                curActivity.dlg.ErrorDialog("Couldn't save Allow Account Sale. Please try again.");
                return;
            } else if (!myDB.updateAppParam("SYS", "SYS", 923, AllowCR)) {
                curActivity.dlg.ErrorDialog("Couldn't save Allow Cash Returns. Please try again.");
                return;
            } else if (!myDB.updateAppParam("SYS", "SYS", 937, AllowACCRet)) {
                curActivity.dlg.ErrorDialog("Couldn't save Allow Account Returns. Please try again.");
                return;
            } else if (!myDB.updateAppParam("SYS", "SYS", 924, AllowGRV)) {
                curActivity.dlg.ErrorDialog("Couldn't save Allow GRV. Please try again.");
                return;
            } else if (!myDB.updateAppParam("SYS", "SYS", 940, AllowStockAdj)) {
                curActivity.dlg.ErrorDialog("Couldn't save Allow Stock Adjustment. Please try again.");
                return;
            } else if (!myDB.updateAppParam("SYS", "SYS", 941, AllowStockTake)) {
                curActivity.dlg.ErrorDialog("Couldn't save Allow Stock Take. Please try again.");
                return;
            } else if (!myDB.updateAppParam("SYS", "SYS", 925, AllowEX)) {
                curActivity.dlg.ErrorDialog("Couldn't save Allow Expenses. Please try again.");
                return;
            } else if (!myDB.updateAppParam("SYS", "SYS", 926, AllowPCK)) {
                curActivity.dlg.ErrorDialog("Couldn't save Allow Pickups. Please try again.");
                return;
            } else if (!myDB.updateAppParam("SYS", "SYS", 927, AllowPURC)) {
                curActivity.dlg.ErrorDialog("Couldn't save Allow Purchasing. Please try again.");
                return;
            } else if (!myDB.updateAppParam("SYS", "SYS", 928, AllowDEBT)) {
                curActivity.dlg.ErrorDialog("Couldn't save Allow Debtor Payment. Please try again.");
                return;
            } else if (!myDB.updateAppParam("SYS", "SYS", 949, AllowSUPPAY)) {
                curActivity.dlg.ErrorDialog("Couldn't save Allow Supplier Payment. Please try again.");
                return;
            } else if (!myDB.updateAppParam("SYS", "SYS", 935, AllowOrder)) {
                curActivity.dlg.ErrorDialog("Couldn't save Allow Order on Till. Please try again.");
                return;
            } else if (!myDB.updateAppParam("SYS", "SYS", 955, AllowOrderPicking)) {
                curActivity.dlg.ErrorDialog("Couldn't save Allow Order Picking. Please try again.");
                return;
            } else if (!myDB.updateAppParam("SYS", "SYS", 936, RequestLoyaltyNumber)) {
                curActivity.dlg.ErrorDialog("Couldn't save the loyalty number setting. Please try again.");
                return;
            } else if (!myDB.updateAppParam("SYS", "SYS", 929, AllowVAS)) {
                curActivity.dlg.ErrorDialog("Couldn't save Allow VAS. Please try again.");
                return;
            } else if (!myDB.updateAppParam("SYS", "SYS", 930, DynamicBestSellerMenu)) {
                curActivity.dlg.ErrorDialog("Couldn't save Allow Dynamic Best Seller Menu. Please try again.");
                return;
            } else if (!myDB.updateAppParam("SYS", "SYS", 931, DynamicPromotionMenu)) {
                curActivity.dlg.ErrorDialog("Couldn't save Allow Dynamic Promotion Menu. Please try again.");
                return;
            } else if (!myDB.updateAppParam("SYS", "SYS", 932, DynamicNewStockMenu)) {
                curActivity.dlg.ErrorDialog("Couldn't save Allow Dynamic New Stock Menu. Please try again.");
                return;
            } else if (!myDB.updateAppParam("SYS", "SYS", 951, AllowAdsDisplay)) {
                curActivity.dlg.ErrorDialog("Couldn't save Allow Ads Display. Please try again.");
                return;
            } else if (!myDB.updateAppParam("SYS", "SYS", 954, AllowHomeMap)) {
                curActivity.dlg.ErrorDialog("Couldn't save Allow Home Map. Please try again.");
                return;
            } else if (!myDB.updateAppParam("SYS", "SYS", 938, AllowAllocatedRet)) {
                curActivity.dlg.ErrorDialog("Couldn't save Allow Invoice Allocated Returns. Please try again.");
                return;
            } else if (!myDB.updateAppParam("SYS", "SYS", 933, String.valueOf(maxItemsInt))) {
                curActivity.dlg.ErrorDialog("Couldn't save Dynamic Max Items. Please try again.");
                return;
            } else if (!myDB.updateAppParam("SYS", "SYS", 968, AllowDeliveryTracking)) {
                curActivity.dlg.ErrorDialog("Couldn't save your changes. Please try again.");
                return;
            } else {
                // All 34 triggers carry the same company and branch from GENESIS.CurrentProfile
                // and differ only in the parameter number.
                myDB.createAppTrigger(GENESIS.CurrentProfile.CO, GENESIS.CurrentProfile.BRANCH, "APP_PARAM", "UPDATE", "", "", "", "", "", String.valueOf(106), "");
                myDB.createAppTrigger(GENESIS.CurrentProfile.CO, GENESIS.CurrentProfile.BRANCH, "APP_PARAM", "UPDATE", "", "", "", "", "", String.valueOf(940), "");
                myDB.createAppTrigger(GENESIS.CurrentProfile.CO, GENESIS.CurrentProfile.BRANCH, "APP_PARAM", "UPDATE", "", "", "", "", "", String.valueOf(941), "");
                myDB.createAppTrigger(GENESIS.CurrentProfile.CO, GENESIS.CurrentProfile.BRANCH, "APP_PARAM", "UPDATE", "", "", "", "", "", String.valueOf(938), "");
                myDB.createAppTrigger(GENESIS.CurrentProfile.CO, GENESIS.CurrentProfile.BRANCH, "APP_PARAM", "UPDATE", "", "", "", "", "", String.valueOf(937), "");
                myDB.createAppTrigger(GENESIS.CurrentProfile.CO, GENESIS.CurrentProfile.BRANCH, "APP_PARAM", "UPDATE", "", "", "", "", "", String.valueOf(935), "");
                myDB.createAppTrigger(GENESIS.CurrentProfile.CO, GENESIS.CurrentProfile.BRANCH, "APP_PARAM", "UPDATE", "", "", "", "", "", String.valueOf(936), "");
                myDB.createAppTrigger(GENESIS.CurrentProfile.CO, GENESIS.CurrentProfile.BRANCH, "APP_PARAM", "UPDATE", "", "", "", "", "", String.valueOf(929), "");
                myDB.createAppTrigger(GENESIS.CurrentProfile.CO, GENESIS.CurrentProfile.BRANCH, "APP_PARAM", "UPDATE", "", "", "", "", "", String.valueOf(930), "");
                myDB.createAppTrigger(GENESIS.CurrentProfile.CO, GENESIS.CurrentProfile.BRANCH, "APP_PARAM", "UPDATE", "", "", "", "", "", String.valueOf(931), "");
                myDB.createAppTrigger(GENESIS.CurrentProfile.CO, GENESIS.CurrentProfile.BRANCH, "APP_PARAM", "UPDATE", "", "", "", "", "", String.valueOf(932), "");
                myDB.createAppTrigger(GENESIS.CurrentProfile.CO, GENESIS.CurrentProfile.BRANCH, "APP_PARAM", "UPDATE", "", "", "", "", "", String.valueOf(933), "");
                myDB.createAppTrigger(GENESIS.CurrentProfile.CO, GENESIS.CurrentProfile.BRANCH, "APP_PARAM", "UPDATE", "", "", "", "", "", String.valueOf(920), "");
                myDB.createAppTrigger(GENESIS.CurrentProfile.CO, GENESIS.CurrentProfile.BRANCH, "APP_PARAM", "UPDATE", "", "", "", "", "", String.valueOf(921), "");
                myDB.createAppTrigger(GENESIS.CurrentProfile.CO, GENESIS.CurrentProfile.BRANCH, "APP_PARAM", "UPDATE", "", "", "", "", "", String.valueOf(922), "");
                myDB.createAppTrigger(GENESIS.CurrentProfile.CO, GENESIS.CurrentProfile.BRANCH, "APP_PARAM", "UPDATE", "", "", "", "", "", String.valueOf(923), "");
                myDB.createAppTrigger(GENESIS.CurrentProfile.CO, GENESIS.CurrentProfile.BRANCH, "APP_PARAM", "UPDATE", "", "", "", "", "", String.valueOf(928), "");
                myDB.createAppTrigger(GENESIS.CurrentProfile.CO, GENESIS.CurrentProfile.BRANCH, "APP_PARAM", "UPDATE", "", "", "", "", "", String.valueOf(927), "");
                myDB.createAppTrigger(GENESIS.CurrentProfile.CO, GENESIS.CurrentProfile.BRANCH, "APP_PARAM", "UPDATE", "", "", "", "", "", String.valueOf(926), "");
                myDB.createAppTrigger(GENESIS.CurrentProfile.CO, GENESIS.CurrentProfile.BRANCH, "APP_PARAM", "UPDATE", "", "", "", "", "", String.valueOf(925), "");
                myDB.createAppTrigger(GENESIS.CurrentProfile.CO, GENESIS.CurrentProfile.BRANCH, "APP_PARAM", "UPDATE", "", "", "", "", "", String.valueOf(924), "");
                myDB.createAppTrigger(GENESIS.CurrentProfile.CO, GENESIS.CurrentProfile.BRANCH, "APP_PARAM", "UPDATE", "", "", "", "", "", String.valueOf(949), "");
                myDB.createAppTrigger(GENESIS.CurrentProfile.CO, GENESIS.CurrentProfile.BRANCH, "APP_PARAM", "UPDATE", "", "", "", "", "", String.valueOf(951), "");
                myDB.createAppTrigger(GENESIS.CurrentProfile.CO, GENESIS.CurrentProfile.BRANCH, "APP_PARAM", "UPDATE", "", "", "", "", "", String.valueOf(954), "");
                myDB.createAppTrigger(GENESIS.CurrentProfile.CO, GENESIS.CurrentProfile.BRANCH, "APP_PARAM", "UPDATE", "", "", "", "", "", String.valueOf(955), "");
                myDB.createAppTrigger(GENESIS.CurrentProfile.CO, GENESIS.CurrentProfile.BRANCH, "APP_PARAM", "UPDATE", "", "", "", "", "", String.valueOf(965), "");
                myDB.createAppTrigger(GENESIS.CurrentProfile.CO, GENESIS.CurrentProfile.BRANCH, "APP_PARAM", "UPDATE", "", "", "", "", "", String.valueOf(966), "");
                myDB.createAppTrigger(GENESIS.CurrentProfile.CO, GENESIS.CurrentProfile.BRANCH, "APP_PARAM", "UPDATE", "", "", "", "", "", String.valueOf(967), "");
                myDB.createAppTrigger(GENESIS.CurrentProfile.CO, GENESIS.CurrentProfile.BRANCH, "APP_PARAM", "UPDATE", "", "", "", "", "", String.valueOf(968), "");
                myDB.createAppTrigger(GENESIS.CurrentProfile.CO, GENESIS.CurrentProfile.BRANCH, "APP_PARAM", "UPDATE", "", "", "", "", "", String.valueOf(969), "");
                myDB.createAppTrigger(GENESIS.CurrentProfile.CO, GENESIS.CurrentProfile.BRANCH, "APP_PARAM", "UPDATE", "", "", "", "", "", String.valueOf(970), "");
                myDB.createAppTrigger(GENESIS.CurrentProfile.CO, GENESIS.CurrentProfile.BRANCH, "APP_PARAM", "UPDATE", "", "", "", "", "", String.valueOf(972), "");
                myDB.createAppTrigger(GENESIS.CurrentProfile.CO, GENESIS.CurrentProfile.BRANCH, "APP_PARAM", "UPDATE", "", "", "", "", "", String.valueOf(1500), "");
                myDB.createAppTrigger(GENESIS.CurrentProfile.CO, GENESIS.CurrentProfile.BRANCH, "APP_PARAM", "UPDATE", "", "", "", "", "", String.valueOf(981), "");
                // Reinitialize the globals
                GENESIS.ini(curActivity, GENESIS.CURRENT_APPID, GENESIS.CURRENT_MODULE);
                // Reached only after all writes and triggers. The message appears after
                // GENESIS.ini has run.
                curActivity.dlg.SuccessDialog("App permissions saved.");
            }
        } catch (Exception ex) {
            // Covers failures anywhere in the method, including the cast of the selected template;
            // earlier writes stay saved.
            curActivity.dlg.ErrorDialog(ex.getMessage());
        }
    }

    /**
     * Collects the behaviour, cash-up, printing, image and tone controls, then writes 43
     * parameters in a fixed order that stops at the first failure. The success branch then queues
     * one APP_PARAM trigger per written parameter and reloads the globals. Most failure branches
     * share one generic message, so a failed write there is not named in the dialog.
     */
    public void BehaviorSave() {
        try {
            String enrollProduct, TaxActive, ForceCloudBalance, SafeModeOnAdminTills, PrintOpenTillSlip,
                    ForceCostOnItem, AllowFuzzy, allow_tips_notifications, BlindCashUp, UseAmountValuesCashup,
                    AllowByPassCashier, AllowForceNewCashUp, AllowPromptCashupSummary, AllowTenderMoreThanTransaction,
                    ForceLineInput, AddItemOn3rdPartyOrder, ListNewTerminalItemOnTop, ForceQuickButtonLineInput,
                    ForceLineScanItem, ShowParentItems, ShowOnlyWithPrices, TermStockMenuParam, BackToMenuTrans,
                    PromptToPrintSlip, AccountSaleReturnArea, ViewStockByDefaultWH, TermQuickSaleMenuParam,
                    PrintCashUpBlind, AddStoreLogoOnPrint, ShowBubbleCounts, AccountSaleReturnRep, UseBranchImages,
                    SaveImagesOnDevices, CompressAddressLinesOnPrint, PrintPickingSlipBeforeTender, LogOutOnClose,
                    LogOutOnTillClose, AllowSalesOrderTone, AllowParkSalesTone, AllowParkGRVTone, AllowInfoAlertTone,
                    AllowErrorAlertTone, AllowSuccessAlertTone;

            enrollProduct = swtEnrollProductOnTransactionIfNotExist.isChecked() ? "Y" : "N";
            TaxActive = swtUseTAX.isChecked() ? "Y" : "N";
            ForceCloudBalance = swtForceCloudBalance.isChecked() ? "Y" : "N";
            SafeModeOnAdminTills = swtForceSafeModeOnAdminTills.isChecked() ? "Y" : "N";
            PrintOpenTillSlip = swtPrintOpenTillSlip.isChecked() ? "Y" : "N";
            ForceCostOnItem = swtForceCostOnItem.isChecked() ? "Y" : "N";
            AllowFuzzy = swtAllowFuzzySearch.isChecked() ? "Y" : "N";
            allow_tips_notifications = swtAllowSystemTipsNotifications.isChecked() ? "Y" : "N";
            BlindCashUp = swtBlindCashUp.isChecked() ? "Y" : "N";
            UseAmountValuesCashup = swtUseAmountValuesCashup.isChecked() ? "Y" : "N";
            AllowByPassCashier = swtByPassCashierAsTillMaster.isChecked() ? "Y" : "N";
            AllowForceNewCashUp = swtForceNewCashUpPerDay.isChecked() ? "Y" : "N";
            AllowPromptCashupSummary = swtPromptCashupSummary.isChecked() ? "Y" : "N";
            AllowTenderMoreThanTransaction = swtAllowTenderMoreThanTransactionAmount.isChecked() ? "Y" : "N";

            ForceLineInput = swtForceLineInput.isChecked() ? "Y" : "N";
            AddItemOn3rdPartyOrder = swtAddItemOn3rdPartyOrder.isChecked() ? "Y" : "N";
            ListNewTerminalItemOnTop = swtListNewTerminalItemOnTop.isChecked() ? "Y" : "N";
            ForceQuickButtonLineInput = swtForceQuickButtonLineInput.isChecked() ? "Y" : "N";
            ForceLineScanItem = swtForceLineScanItem.isChecked() ? "Y" : "N";
            ShowParentItems = swtShowParentItems.isChecked() ? "Y" : "N";
            ShowOnlyWithPrices = swtShowOnlyItemsWithPricesOnBrowser.isChecked() ? "Y" : "N";
            // Menu spinners are saved through Utils.StripCode, while the tone spinners below are
            // saved as their raw text. That matches how reset looks them up: FieldDetails items
            // through Utils.getIndex, sound names through Utils.getListIndex.
            TermStockMenuParam = Utils.StripCode(spTerminalWindowStockMenu.getSelectedItem().toString());
            BackToMenuTrans = swtBackToMenuTrans.isChecked() ? "Y" : "N";
            PromptToPrintSlip = swtPromptToPrintSlip.isChecked() ? "Y" : "N";
            AccountSaleReturnArea = swtAccountSaleReturnArea.isChecked() ? "Y" : "N";
            ViewStockByDefaultWH = swtViewStockByDefaultWH.isChecked() ? "Y" : "N";

            // Throws if spTerminalQuickSaleMenu was never filled, because getSelectedItem then
            // returns null; the outer catch shows the error and nothing is written.
            TermQuickSaleMenuParam = Utils.StripCode(spTerminalQuickSaleMenu.getSelectedItem().toString());

            PrintCashUpBlind = swtPrintCashUpBlind.isChecked() ? "Y" : "N";
            AddStoreLogoOnPrint = swtAddStoreLogoOnPrint.isChecked() ? "Y" : "N";
            ShowBubbleCounts = swtShowBubbleCounts.isChecked() ? "Y" : "N";
            AccountSaleReturnRep = swtAccountSaleReturnRep.isChecked() ? "Y" : "N";
            UseBranchImages = swtUseBranchImages.isChecked() ? "Y" : "N";
            SaveImagesOnDevices = swtSaveImagesOnDevices.isChecked() ? "Y" : "N";
            CompressAddressLinesOnPrint = swtCompressAddressLinesOnPrint.isChecked() ? "Y" : "N";
            PrintPickingSlipBeforeTender = swtPrintPickingSlipBeforeTender.isChecked() ? "Y" : "N";
            LogOutOnClose = swtLogoutOnClose.isChecked() ? "Y" : "N";
            LogOutOnTillClose = swtLogoutOnTillClose.isChecked() ? "Y" : "N";

            // Raw sound names from the shared list are stored as they are. For example, a selected
            // entry is written to 973 exactly as it appears in Utils.getRawResourceSoundNames, so
            // reset can find it again by equality.
            AllowSalesOrderTone = spSalesOrderTone.getSelectedItem().toString();
            AllowParkSalesTone = spParkSalesTone.getSelectedItem().toString();
            AllowParkGRVTone = spParkGRVTone.getSelectedItem().toString();
            AllowInfoAlertTone = spInfoAlertTone.getSelectedItem().toString();
            AllowErrorAlertTone = spErrorAlertTone.getSelectedItem().toString();
            AllowSuccessAlertTone = spSuccessAlertTone.getSelectedItem().toString();

            // The first write is 990. A failure anywhere in the chain leaves every earlier
            // parameter saved but queues no trigger for any of them.
            if (!myDB.updateAppParam("SYS", "SYS", 990, SafeModeOnAdminTills)) {
                curActivity.dlg.ErrorDialog("Couldn't save your changes. Please try again.");
                return;
            } else if (!myDB.updateAppParam("SYS", "SYS", 989, ForceCloudBalance)) {
                curActivity.dlg.ErrorDialog("Couldn't save your changes. Please try again.");
                return;
            } else if (!myDB.updateAppParam("SYS", "SYS", 988, PrintOpenTillSlip)) {
                curActivity.dlg.ErrorDialog("Couldn't save your changes. Please try again.");
                return;
            } else if (!myDB.updateAppParam("SYS", "SYS", 987, SaveImagesOnDevices)) {
                curActivity.dlg.ErrorDialog("Couldn't save your changes. Please try again.");
                return;
            } else if (!myDB.updateAppParam("SYS", "SYS", 103, AllowByPassCashier)) {
                curActivity.dlg.ErrorDialog("Couldn't save your changes. Please try again.");
                return;
            } else if (!myDB.updateAppParam("SYS", "SYS", 104, AllowForceNewCashUp)) {
                curActivity.dlg.ErrorDialog("Couldn't save your changes. Please try again.");
                return;
            } else if (!myDB.updateAppParam("SYS", "SYS", 105, AllowPromptCashupSummary)) {
                curActivity.dlg.ErrorDialog("Couldn't save your changes. Please try again.");
                return;
            } else if (!myDB.updateAppParam("SYS", "SYS", 986, allow_tips_notifications)) {
                curActivity.dlg.ErrorDialog("Couldn't save your changes. Please try again.");
                return;
            } else if (!myDB.updateAppParam("SYS", "SYS", 985, AllowFuzzy)) {
                curActivity.dlg.ErrorDialog("Couldn't save your changes. Please try again.");
                return;
            } else if (!myDB.updateAppParam("SYS", "SYS", 984, LogOutOnTillClose)) {
                curActivity.dlg.ErrorDialog("Couldn't save your changes. Please try again.");
                return;
            } else if (!myDB.updateAppParam("SYS", "SYS", 983, ForceCostOnItem)) {
                curActivity.dlg.ErrorDialog("Couldn't save your changes. Please try again.");
                return;
            } else if (!myDB.updateAppParam("SYS", "SYS", 982, AllowTenderMoreThanTransaction)) {
                curActivity.dlg.ErrorDialog("Couldn't save your changes. Please try again.");
                return;
            } else if (!myDB.updateAppParam("SYS", "SYS", 980, ListNewTerminalItemOnTop)) {
                curActivity.dlg.ErrorDialog("Couldn't save your changes. Please try again.");
                return;
            } else if (!myDB.updateAppParam("SYS", "SYS", 979, AddItemOn3rdPartyOrder)) {
                curActivity.dlg.ErrorDialog("Couldn't save your changes. Please try again.");
                return;
            } else if (!myDB.updateAppParam("SYS", "SYS", 976, AllowInfoAlertTone)) {
                curActivity.dlg.ErrorDialog("Couldn't save your changes. Please try again.");
                return;
            } else if (!myDB.updateAppParam("SYS", "SYS", 977, AllowErrorAlertTone)) {
                curActivity.dlg.ErrorDialog("Couldn't save your changes. Please try again.");
                return;
            } else if (!myDB.updateAppParam("SYS", "SYS", 978, AllowSuccessAlertTone)) {
                curActivity.dlg.ErrorDialog("Couldn't save your changes. Please try again.");
                return;
            } else if (!myDB.updateAppParam("SYS", "SYS", 973, AllowSalesOrderTone)) {
                curActivity.dlg.ErrorDialog("Couldn't save your changes. Please try again.");
                return;
            } else if (!myDB.updateAppParam("SYS", "SYS", 974, AllowParkSalesTone)) {
                curActivity.dlg.ErrorDialog("Couldn't save your changes. Please try again.");
                return;
            } else if (!myDB.updateAppParam("SYS", "SYS", 975, AllowParkGRVTone)) {
                curActivity.dlg.ErrorDialog("Couldn't save your changes. Please try again.");
                return;
            } else if (!myDB.updateAppParam("SYS", "SYS", 963, LogOutOnClose)) {
                curActivity.dlg.ErrorDialog("Couldn't save your changes. Please try again.");
                return;
            } else if (!myDB.updateAppParam("SYS", "SYS", 964, PrintPickingSlipBeforeTender)) {
                curActivity.dlg.ErrorDialog("Couldn't save your changes. Please try again.");
                return;
            } else if (!myDB.updateAppParam("SYS", "SYS", 959, AccountSaleReturnRep)) {
                curActivity.dlg.ErrorDialog("Couldn't save your changes. Please try again.");
                return;
            } else if (!myDB.updateAppParam("SYS", "SYS", 961, CompressAddressLinesOnPrint)) {
                curActivity.dlg.ErrorDialog("Couldn't save your changes. Please try again.");
                return;
            } else if (!myDB.updateAppParam("SYS", "SYS", 960, UseBranchImages)) {
                curActivity.dlg.ErrorDialog("Couldn't save your changes. Please try again.");
                return;
            } else if (!myDB.updateAppParam("SYS", "SYS", 943, TaxActive)) {
                curActivity.dlg.ErrorDialog("Couldn't save the VAT setting. Please try again.");
                return;
            } else if (!myDB.updateAppParam("SYS", "SYS", 950, BlindCashUp)) {
                curActivity.dlg.ErrorDialog("Couldn't save Blind Cash-Up. Please try again.");
                return;
            } else if (!myDB.updateAppParam("SYS", "SYS", 956, AddStoreLogoOnPrint)) {
                curActivity.dlg.ErrorDialog("Couldn't save Add Logo On Print. Please try again.");
                return;
            } else if (!myDB.updateAppParam("SYS", "SYS", 957, PrintCashUpBlind)) {
                curActivity.dlg.ErrorDialog("Couldn't save Print On Blind Cash-Up. Please try again.");
                return;
            } else if (!myDB.updateAppParam("SYS", "SYS", 958, ShowBubbleCounts)) {
                curActivity.dlg.ErrorDialog("Couldn't save Show Bubble. Please try again.");
                return;
            } else if (!myDB.updateAppParam("SYS", "SYS", 953, UseAmountValuesCashup)) {
                curActivity.dlg.ErrorDialog("Couldn't save Use Cash-Up Values. Please try again.");
                return;
            } else if (!myDB.updateAppParam("SYS", "SYS", 942, enrollProduct)) {
                curActivity.dlg.ErrorDialog("Couldn't save the product enrollment setting. Please try again.");
                return;
            } else if (!myDB.updateAppParam("SYS", "SYS", 909, BackToMenuTrans)) {
                curActivity.dlg.ErrorDialog("Couldn't save the back-to-menu setting. Please try again.");
                return;
            } else if (!myDB.updateAppParam("SYS", "SYS", 900, ForceLineInput)) {
                curActivity.dlg.ErrorDialog("Couldn't save Force Line Input. Please try again.");
                return;
            } else if (!myDB.updateAppParam("SYS", "SYS", 962, ForceQuickButtonLineInput)) {
                curActivity.dlg.ErrorDialog("Couldn't save Force Quick Button Line Input. Please try again.");
                return;
            } else if (!myDB.updateAppParam("SYS", "SYS", 901, ForceLineScanItem)) {
                curActivity.dlg.ErrorDialog("Couldn't save Force Line Scan Item. Please try again.");
                return;
            } else if (!myDB.updateAppParam("SYS", "SYS", 902, ShowParentItems)) {
                curActivity.dlg.ErrorDialog("Couldn't save Show Parent Items. Please try again.");
                return;
            } else if (!myDB.updateAppParam("SYS", "SYS", 905, TermStockMenuParam)) {
                curActivity.dlg.ErrorDialog("Couldn't save Terminal Window Stock Menu. Please try again.");
                return;
            } else if (!myDB.updateAppParam("SYS", "SYS", 947, AccountSaleReturnArea)) {
                curActivity.dlg.ErrorDialog("Couldn't save your changes. Please try again.");
                return;
            } else if (!myDB.updateAppParam("SYS", "SYS", 948, ViewStockByDefaultWH)) {
                curActivity.dlg.ErrorDialog("Couldn't save your changes. Please try again.");
                return;
            } else if (!myDB.updateAppParam("SYS", "SYS", 906, ShowOnlyWithPrices)) {
                curActivity.dlg.ErrorDialog("Couldn't save the priced-items-only setting. Please try again.");
                return;
            } else if (!myDB.updateAppParam("SYS", "SYS", 911, PromptToPrintSlip)) {
                curActivity.dlg.ErrorDialog("Couldn't save Prompt To Print Slip. Please try again.");
                return;
            } else if (!myDB.updateAppParam("SYS", "SYS", 919, TermQuickSaleMenuParam)) {
                curActivity.dlg.ErrorDialog("Couldn't save Quick Sale Menu. Please try again.");
                return;
            } else {
                // Reached only after all 43 writes returned true; trigger return values are not
                // checked.
                myDB.createAppTrigger(GENESIS.CurrentProfile.CO, GENESIS.CurrentProfile.BRANCH, "APP_PARAM", "UPDATE", "", "", "", "", "", String.valueOf(942), "");
                myDB.createAppTrigger(GENESIS.CurrentProfile.CO, GENESIS.CurrentProfile.BRANCH, "APP_PARAM", "UPDATE", "", "", "", "", "", String.valueOf(943), "");
                myDB.createAppTrigger(GENESIS.CurrentProfile.CO, GENESIS.CurrentProfile.BRANCH, "APP_PARAM", "UPDATE", "", "", "", "", "", String.valueOf(988), "");
                myDB.createAppTrigger(GENESIS.CurrentProfile.CO, GENESIS.CurrentProfile.BRANCH, "APP_PARAM", "UPDATE", "", "", "", "", "", String.valueOf(901), "");
                myDB.createAppTrigger(GENESIS.CurrentProfile.CO, GENESIS.CurrentProfile.BRANCH, "APP_PARAM", "UPDATE", "", "", "", "", "", String.valueOf(902), "");
                myDB.createAppTrigger(GENESIS.CurrentProfile.CO, GENESIS.CurrentProfile.BRANCH, "APP_PARAM", "UPDATE", "", "", "", "", "", String.valueOf(905), "");
                myDB.createAppTrigger(GENESIS.CurrentProfile.CO, GENESIS.CurrentProfile.BRANCH, "APP_PARAM", "UPDATE", "", "", "", "", "", String.valueOf(906), "");
                myDB.createAppTrigger(GENESIS.CurrentProfile.CO, GENESIS.CurrentProfile.BRANCH, "APP_PARAM", "UPDATE", "", "", "", "", "", String.valueOf(900), "");
                myDB.createAppTrigger(GENESIS.CurrentProfile.CO, GENESIS.CurrentProfile.BRANCH, "APP_PARAM", "UPDATE", "", "", "", "", "", String.valueOf(911), "");
                myDB.createAppTrigger(GENESIS.CurrentProfile.CO, GENESIS.CurrentProfile.BRANCH, "APP_PARAM", "UPDATE", "", "", "", "", "", String.valueOf(919), "");
                myDB.createAppTrigger(GENESIS.CurrentProfile.CO, GENESIS.CurrentProfile.BRANCH, "APP_PARAM", "UPDATE", "", "", "", "", "", String.valueOf(909), "");
                myDB.createAppTrigger(GENESIS.CurrentProfile.CO, GENESIS.CurrentProfile.BRANCH, "APP_PARAM", "UPDATE", "", "", "", "", "", String.valueOf(947), "");
                myDB.createAppTrigger(GENESIS.CurrentProfile.CO, GENESIS.CurrentProfile.BRANCH, "APP_PARAM", "UPDATE", "", "", "", "", "", String.valueOf(948), "");
                myDB.createAppTrigger(GENESIS.CurrentProfile.CO, GENESIS.CurrentProfile.BRANCH, "APP_PARAM", "UPDATE", "", "", "", "", "", String.valueOf(950), "");
                myDB.createAppTrigger(GENESIS.CurrentProfile.CO, GENESIS.CurrentProfile.BRANCH, "APP_PARAM", "UPDATE", "", "", "", "", "", String.valueOf(953), "");
                myDB.createAppTrigger(GENESIS.CurrentProfile.CO, GENESIS.CurrentProfile.BRANCH, "APP_PARAM", "UPDATE", "", "", "", "", "", String.valueOf(956), "");
                myDB.createAppTrigger(GENESIS.CurrentProfile.CO, GENESIS.CurrentProfile.BRANCH, "APP_PARAM", "UPDATE", "", "", "", "", "", String.valueOf(957), "");
                myDB.createAppTrigger(GENESIS.CurrentProfile.CO, GENESIS.CurrentProfile.BRANCH, "APP_PARAM", "UPDATE", "", "", "", "", "", String.valueOf(958), "");
                myDB.createAppTrigger(GENESIS.CurrentProfile.CO, GENESIS.CurrentProfile.BRANCH, "APP_PARAM", "UPDATE", "", "", "", "", "", String.valueOf(959), "");
                myDB.createAppTrigger(GENESIS.CurrentProfile.CO, GENESIS.CurrentProfile.BRANCH, "APP_PARAM", "UPDATE", "", "", "", "", "", String.valueOf(960), "");
                myDB.createAppTrigger(GENESIS.CurrentProfile.CO, GENESIS.CurrentProfile.BRANCH, "APP_PARAM", "UPDATE", "", "", "", "", "", String.valueOf(961), "");
                myDB.createAppTrigger(GENESIS.CurrentProfile.CO, GENESIS.CurrentProfile.BRANCH, "APP_PARAM", "UPDATE", "", "", "", "", "", String.valueOf(962), "");
                myDB.createAppTrigger(GENESIS.CurrentProfile.CO, GENESIS.CurrentProfile.BRANCH, "APP_PARAM", "UPDATE", "", "", "", "", "", String.valueOf(963), "");
                myDB.createAppTrigger(GENESIS.CurrentProfile.CO, GENESIS.CurrentProfile.BRANCH, "APP_PARAM", "UPDATE", "", "", "", "", "", String.valueOf(964), "");
                myDB.createAppTrigger(GENESIS.CurrentProfile.CO, GENESIS.CurrentProfile.BRANCH, "APP_PARAM", "UPDATE", "", "", "", "", "", String.valueOf(973), "");
                myDB.createAppTrigger(GENESIS.CurrentProfile.CO, GENESIS.CurrentProfile.BRANCH, "APP_PARAM", "UPDATE", "", "", "", "", "", String.valueOf(974), "");
                myDB.createAppTrigger(GENESIS.CurrentProfile.CO, GENESIS.CurrentProfile.BRANCH, "APP_PARAM", "UPDATE", "", "", "", "", "", String.valueOf(975), "");
                myDB.createAppTrigger(GENESIS.CurrentProfile.CO, GENESIS.CurrentProfile.BRANCH, "APP_PARAM", "UPDATE", "", "", "", "", "", String.valueOf(976), "");
                myDB.createAppTrigger(GENESIS.CurrentProfile.CO, GENESIS.CurrentProfile.BRANCH, "APP_PARAM", "UPDATE", "", "", "", "", "", String.valueOf(977), "");
                myDB.createAppTrigger(GENESIS.CurrentProfile.CO, GENESIS.CurrentProfile.BRANCH, "APP_PARAM", "UPDATE", "", "", "", "", "", String.valueOf(978), "");
                myDB.createAppTrigger(GENESIS.CurrentProfile.CO, GENESIS.CurrentProfile.BRANCH, "APP_PARAM", "UPDATE", "", "", "", "", "", String.valueOf(979), "");
                myDB.createAppTrigger(GENESIS.CurrentProfile.CO, GENESIS.CurrentProfile.BRANCH, "APP_PARAM", "UPDATE", "", "", "", "", "", String.valueOf(980), "");
                myDB.createAppTrigger(GENESIS.CurrentProfile.CO, GENESIS.CurrentProfile.BRANCH, "APP_PARAM", "UPDATE", "", "", "", "", "", String.valueOf(982), "");
                myDB.createAppTrigger(GENESIS.CurrentProfile.CO, GENESIS.CurrentProfile.BRANCH, "APP_PARAM", "UPDATE", "", "", "", "", "", String.valueOf(983), "");
                myDB.createAppTrigger(GENESIS.CurrentProfile.CO, GENESIS.CurrentProfile.BRANCH, "APP_PARAM", "UPDATE", "", "", "", "", "", String.valueOf(984), "");
                myDB.createAppTrigger(GENESIS.CurrentProfile.CO, GENESIS.CurrentProfile.BRANCH, "APP_PARAM", "UPDATE", "", "", "", "", "", String.valueOf(985), "");
                myDB.createAppTrigger(GENESIS.CurrentProfile.CO, GENESIS.CurrentProfile.BRANCH, "APP_PARAM", "UPDATE", "", "", "", "", "", String.valueOf(989), "");
                myDB.createAppTrigger(GENESIS.CurrentProfile.CO, GENESIS.CurrentProfile.BRANCH, "APP_PARAM", "UPDATE", "", "", "", "", "", String.valueOf(990), "");
                myDB.createAppTrigger(GENESIS.CurrentProfile.CO, GENESIS.CurrentProfile.BRANCH, "APP_PARAM", "UPDATE", "", "", "", "", "", String.valueOf(986), "");
                myDB.createAppTrigger(GENESIS.CurrentProfile.CO, GENESIS.CurrentProfile.BRANCH, "APP_PARAM", "UPDATE", "", "", "", "", "", String.valueOf(987), "");
                myDB.createAppTrigger(GENESIS.CurrentProfile.CO, GENESIS.CurrentProfile.BRANCH, "APP_PARAM", "UPDATE", "", "", "", "", "", String.valueOf(103), "");
                myDB.createAppTrigger(GENESIS.CurrentProfile.CO, GENESIS.CurrentProfile.BRANCH, "APP_PARAM", "UPDATE", "", "", "", "", "", String.valueOf(104), "");
                myDB.createAppTrigger(GENESIS.CurrentProfile.CO, GENESIS.CurrentProfile.BRANCH, "APP_PARAM", "UPDATE", "", "", "", "", "", String.valueOf(105), "");
                // Reinitialize the globals
                GENESIS.ini(curActivity, GENESIS.CURRENT_APPID, GENESIS.CURRENT_MODULE);
                // Shown after the globals are reloaded and all triggers are queued.
                curActivity.dlg.SuccessDialog("App behavior settings saved.");
            }
        } catch (Exception ex) {
            // Any exception, including a null spinner selection, shows its message here; writes
            // made before it stay saved.
            curActivity.dlg.ErrorDialog(ex.getMessage());
        }
    }

    /**
     * Reloads every control from the database without blocking the main thread. All getAppParam
     * calls run in one executor task, then one posted block updates the views. A parameter missing
     * from the database, so that getAppParam returns null, leaves its control as it was. Because
     * the executor is single-threaded, a reset queued after an import runs only once the import
     * has finished.
     */
    public void reset() {

        // Read the parameters off the main thread, then apply them to the controls on it
        executor.execute(() -> {
            try {
                // About ninety parameters are fetched one after another in this task; none is read
                // on the main thread.
                AppParam ForceQuickButtonLineInput = myDB.getAppParam("SYS", "SYS", 962);
                AppParam ForceLineInput = myDB.getAppParam("SYS", "SYS", 900);
                AppParam AddItemOn3rdPartyOrder = myDB.getAppParam("SYS", "SYS", 979);
                AppParam ForceLineScanItem = myDB.getAppParam("SYS", "SYS", 901);
                AppParam ShowParentItems = myDB.getAppParam("SYS", "SYS", 902);
                AppParam ShowGridImages = myDB.getAppParam("SYS", "SYS", 903);
                AppParam SecondaryScreen = myDB.getAppParam("SYS", "SYS", 904);
                AppParam TermStockMenuParam = myDB.getAppParam("SYS", "SYS", 905);
                AppParam TermQuickSaleMenuParam = myDB.getAppParam("SYS", "SYS", 919);
                AppParam ShowOnlyWithPrices = myDB.getAppParam("SYS", "SYS", 906);
                AppParam UseGIFAnimationOnStatusProgress = myDB.getAppParam("SYS", "SYS", 907);
                AppParam UseStoreImage = myDB.getAppParam("SYS", "SYS", 910);
                AppParam PromptToPrintSlip = myDB.getAppParam("SYS", "SYS", 911);
                AppParam AccountSaleReturnArea = myDB.getAppParam("SYS", "SYS", 947);
                AppParam ViewStockByDefaultWH = myDB.getAppParam("SYS", "SYS", 948);
                AppParam LCDWidth = myDB.getAppParam("SYS", "SYS", 912);
                AppParam LCDHeight = myDB.getAppParam("SYS", "SYS", 913);
                AppParam VibrateOnKeyPress = myDB.getAppParam("SYS", "SYS", 914);
                AppParam PlaySoundOnKeyPress = myDB.getAppParam("SYS", "SYS", 915);
                AppParam PlaySoundOnError = myDB.getAppParam("SYS", "SYS", 916);
                AppParam PlaySoundOnSuccess = myDB.getAppParam("SYS", "SYS", 917);
                AppParam KeepScreenOn = myDB.getAppParam("SYS", "SYS", 918);
                AppParam AllowCashSale = myDB.getAppParam("SYS", "SYS", 921);
                AppParam AllowAccountSale = myDB.getAppParam("SYS", "SYS", 922);
                AppParam AllowCreditNote = myDB.getAppParam("SYS", "SYS", 923);
                AppParam AllowGRV = myDB.getAppParam("SYS", "SYS", 924);
                AppParam AllowExpenses = myDB.getAppParam("SYS", "SYS", 925);
                AppParam AllowPickups = myDB.getAppParam("SYS", "SYS", 926);
                AppParam AllowPurchasing = myDB.getAppParam("SYS", "SYS", 927);
                AppParam AllowDebtorPayment = myDB.getAppParam("SYS", "SYS", 928);
                AppParam AllowSupplierPayment = myDB.getAppParam("SYS", "SYS", 949);
                AppParam UseBranchImages = myDB.getAppParam("SYS", "SYS", 960);
                AppParam SaveImagesOnDevices = myDB.getAppParam("SYS", "SYS", 987);
                AppParam AllowQuickSale = myDB.getAppParam("SYS", "SYS", 920);
                AppParam BackToMenuTrans = myDB.getAppParam("SYS", "SYS", 909);
                AppParam DynamicMaxItems = myDB.getAppParam("SYS", "SYS", 933);
                AppParam AllowVAS = myDB.getAppParam("SYS", "SYS", 929);
                AppParam AllowDynamicBestSellerMenu = myDB.getAppParam("SYS", "SYS", 930);
                AppParam AllowDynamicPromotionMenu = myDB.getAppParam("SYS", "SYS", 931);
                AppParam AllowDynamicNewStockMenu = myDB.getAppParam("SYS", "SYS", 932);
                AppParam EOD = myDB.getAppParam("SYS", "SYS", 934);
                AppParam SOD = myDB.getAppParam("SYS", "SYS", 971);
                AppParam AllowOrderPicking = myDB.getAppParam("SYS", "SYS", 955);
                AppParam AllowOrder = myDB.getAppParam("SYS", "SYS", 935);
                AppParam RequestLoyaltyNumberBeforeTransaction = myDB.getAppParam("SYS", "SYS", 936);
                AppParam AllowAccountReturns = myDB.getAppParam("SYS", "SYS", 937);
                AppParam AllowAllocatedReturns = myDB.getAppParam("SYS", "SYS", 938);
                AppParam Keyboard = myDB.getAppParam("SYS", "SYS", 939);
                AppParam AllowStockAdj = myDB.getAppParam("SYS", "SYS", 940);
                AppParam AllowStockTake = myDB.getAppParam("SYS", "SYS", 941);
                AppParam enrollProduct = myDB.getAppParam("SYS", "SYS", 942);
                AppParam PlaySoundOnNewOrder = myDB.getAppParam("SYS", "SYS", 944);
                AppParam PlaySoundOnNewGRV = myDB.getAppParam("SYS", "SYS", 945);
                AppParam PlaySoundOnNewParkSales = myDB.getAppParam("SYS", "SYS", 946);
                AppParam AutoCashUp = myDB.getAppParam("SYS", "SYS", 106);
                AppParam BlindCashUp = myDB.getAppParam("SYS", "SYS", 950);
                AppParam AllowAdsDisplay = myDB.getAppParam("SYS", "SYS", 951);
                AppParam EODRep = myDB.getAppParam("SYS", "SYS", 952);
                AppParam UseAmountValuesCashup = myDB.getAppParam("SYS", "SYS", 953);
                AppParam ByPassCashierAsTill = myDB.getAppParam("SYS", "SYS", 103);
                AppParam ForceNewCashUpPerDay = myDB.getAppParam("SYS", "SYS", 104);
                AppParam AllowPromptCashupSummary = myDB.getAppParam("SYS", "SYS", 105);
                AppParam AllowTenderMoreThanTransaction = myDB.getAppParam("SYS", "SYS", 982);
                AppParam AllowHomeMap = myDB.getAppParam("SYS", "SYS", 954);
                AppParam AddStoreLogoOnPrint = myDB.getAppParam("SYS", "SYS", 956);
                AppParam PrintCashUpBlind = myDB.getAppParam("SYS", "SYS", 957);
                AppParam ShowBubbleCounts = myDB.getAppParam("SYS", "SYS", 958);
                AppParam AccountSaleReturnRep = myDB.getAppParam("SYS", "SYS", 959);
                AppParam CompressAddressLinesOnPrint = myDB.getAppParam("SYS", "SYS", 961);
                AppParam PrintPickingSlipBeforeTender = myDB.getAppParam("SYS", "SYS", 964);
                AppParam LogoutOnClose = myDB.getAppParam("SYS", "SYS", 963);
                AppParam AllowPayOut = myDB.getAppParam("SYS", "SYS", 965);
                AppParam AllowPayIn = myDB.getAppParam("SYS", "SYS", 966);
                AppParam AllowCuttingTable = myDB.getAppParam("SYS", "SYS", 967);
                AppParam allowDeliveryTracking = myDB.getAppParam("SYS", "SYS", 968);
                AppParam dashboardStockEnroll = myDB.getAppParam("SYS", "SYS", 969);
                AppParam NewsArticles = myDB.getAppParam("SYS", "SYS", 970);
                AppParam OrderMonitoring = myDB.getAppParam("SYS", "SYS", 972);
                AppParam SalesOrderTone = myDB.getAppParam("SYS", "SYS", 973);
                AppParam ParkSalesTone = myDB.getAppParam("SYS", "SYS", 974);
                AppParam ParkGRVTone = myDB.getAppParam("SYS", "SYS", 975);
                AppParam InfoAlertTone = myDB.getAppParam("SYS", "SYS", 976);
                AppParam ErrorAlertTone = myDB.getAppParam("SYS", "SYS", 977);
                AppParam SuccessAlertTone = myDB.getAppParam("SYS", "SYS", 978);
                AppParam ListNewTerminalItemOnTop = myDB.getAppParam("SYS", "SYS", 980);
                AppParam GeneratingVoucher = myDB.getAppParam("SYS", "SYS", 981);
                // Parameter 1500 also acts as a gate: when it is absent, the template list is
                // never fetched and the template spinner gets no adapter.
                AppParam sysPrintTemplateParam = myDB.getAppParam("SYS", "SYS", 1500);
                AppParam UseTax = myDB.getAppParam("SYS", "SYS", 943);
                AppParam ForceCloudBalance = myDB.getAppParam("SYS", "SYS", 989);
                AppParam SafeModeOnAdminTills = myDB.getAppParam("SYS", "SYS", 990);
                AppParam ForceCostOnItem = myDB.getAppParam("SYS", "SYS", 983);
                AppParam PrintOpenTillSlip = myDB.getAppParam("SYS", "SYS", 988);
                AppParam LogoutOnTillClose = myDB.getAppParam("SYS", "SYS", 984);
                AppParam AllowFuzzy = myDB.getAppParam("SYS", "SYS", 985);
                AppParam AllowTips = myDB.getAppParam("SYS", "SYS", 986);

                // The sound list is read once here and reused for all six tone spinners on the
                // main thread.
                List<String> sounds = Utils.getRawResourceSoundNames();
                // Templates of type "LABEL" are fetched only when parameter 1500 exists; otherwise
                // an empty list stands in and is never used.
                List<SysPrintTemplate> templates = sysPrintTemplateParam != null
                        ? myDB.getSysPrintTemplates("LABEL") : new ArrayList<>();

                // The captured AppParam locals are effectively final, so the posted block reads
                // exactly what this task fetched, even if the database changes meanwhile.
                mainHandler.post(() -> {
                    // The fragment may have been removed or detached while the reads ran. Touching
                    // views or curActivity then could fail, so the block returns without changing
                    // anything.
                    if (!isAdded() || getActivity() == null) {
                        return;
                    }
                    // One try covers every control update, so an exception in one of them, such as
                    // a null ParamValue, skips all the updates after it. The catch only logs.
                    try {
                        // The same pattern repeats for every switch: a null AppParam leaves the
                        // switch untouched, and a non-null one checks it when ParamValue equals
                        // "Y" ignoring case. For example, "y" checks it, while "N", "" or "1"
                        // unchecks it.
                        if (AllowFuzzy != null) {
                            swtAllowFuzzySearch.setChecked(AllowFuzzy.ParamValue.equalsIgnoreCase("Y"));
                        }
                        if (dashboardStockEnroll != null) {
                            swtAllowDashboardStockEnroll.setChecked(dashboardStockEnroll.ParamValue.equalsIgnoreCase("Y"));
                        }
                        if (OrderMonitoring != null) {
                            swtAllowOrderMonitoringScreen.setChecked(OrderMonitoring.ParamValue.equalsIgnoreCase("Y"));
                        }
                        if (GeneratingVoucher != null) {
                            swtAllowGeneratingVoucher.setChecked(GeneratingVoucher.ParamValue.equalsIgnoreCase("Y"));
                        }
                        if (NewsArticles != null) {
                            swtAllowNewsArticles.setChecked(NewsArticles.ParamValue.equalsIgnoreCase("Y"));
                        }
                        if (AllowPayOut != null) {
                            swtAllowPayOut.setChecked(AllowPayOut.ParamValue.equalsIgnoreCase("Y"));
                        }
                        if (AllowPayIn != null) {
                            swtAllowPayIn.setChecked(AllowPayIn.ParamValue.equalsIgnoreCase("Y"));
                        }
                        if (AllowCuttingTable != null) {
                            swtAllowCuttingTable.setChecked(AllowCuttingTable.ParamValue.equalsIgnoreCase("Y"));
                        }
                        if (PrintPickingSlipBeforeTender != null) {
                            swtPrintPickingSlipBeforeTender.setChecked(PrintPickingSlipBeforeTender.ParamValue.equalsIgnoreCase("Y"));
                        }
                        if (LogoutOnTillClose != null) {
                            swtLogoutOnTillClose.setChecked(LogoutOnTillClose.ParamValue.equalsIgnoreCase("Y"));
                        }
                        if (LogoutOnClose != null) {
                            swtLogoutOnClose.setChecked(LogoutOnClose.ParamValue.equalsIgnoreCase("Y"));
                        }
                        if (UseBranchImages != null) {
                            swtUseBranchImages.setChecked(UseBranchImages.ParamValue.equalsIgnoreCase("Y"));
                        }
                        if (SaveImagesOnDevices != null) {
                            swtSaveImagesOnDevices.setChecked(SaveImagesOnDevices.ParamValue.equalsIgnoreCase("Y"));
                        }
                        if (AccountSaleReturnRep != null) {
                            swtAccountSaleReturnRep.setChecked(AccountSaleReturnRep.ParamValue.equalsIgnoreCase("Y"));
                        }
                        if (ShowBubbleCounts != null) {
                            swtShowBubbleCounts.setChecked(ShowBubbleCounts.ParamValue.equalsIgnoreCase("Y"));
                        }
                        if (AddStoreLogoOnPrint != null) {
                            swtAddStoreLogoOnPrint.setChecked(AddStoreLogoOnPrint.ParamValue.equalsIgnoreCase("Y"));
                        }
                        if (CompressAddressLinesOnPrint != null) {
                            swtCompressAddressLinesOnPrint.setChecked(CompressAddressLinesOnPrint.ParamValue.equalsIgnoreCase("Y"));
                        }
                        if (PrintCashUpBlind != null) {
                            swtPrintCashUpBlind.setChecked(PrintCashUpBlind.ParamValue.equalsIgnoreCase("Y"));
                        }
                        if (AllowHomeMap != null) {
                            swtAllowHomeMap.setChecked(AllowHomeMap.ParamValue.equalsIgnoreCase("Y"));
                        }
                        if (AllowAdsDisplay != null) {
                            swtAllowAdsDisplay.setChecked(AllowAdsDisplay.ParamValue.equalsIgnoreCase("Y"));
                        }
                        if (AllowSupplierPayment != null) {
                            swtAllowSupplierPayment.setChecked(AllowSupplierPayment.ParamValue.equalsIgnoreCase("Y"));
                        }
                        if (PlaySoundOnNewOrder != null) {
                            swtPlaySoundOnNewOrder.setChecked(PlaySoundOnNewOrder.ParamValue.equalsIgnoreCase("Y"));
                        }
                        if (PlaySoundOnNewGRV != null) {
                            swtPlaySoundOnNewGRV.setChecked(PlaySoundOnNewGRV.ParamValue.equalsIgnoreCase("Y"));
                        }
                        if (PlaySoundOnNewParkSales != null) {
                            swtPlaySoundOnNewParkSales.setChecked(PlaySoundOnNewParkSales.ParamValue.equalsIgnoreCase("Y"));
                        }
                        if (enrollProduct != null) {
                            swtEnrollProductOnTransactionIfNotExist.setChecked(enrollProduct.ParamValue.equalsIgnoreCase("Y"));
                        }
                        if (UseTax != null) {
                            swtUseTAX.setChecked(UseTax.ParamValue.equalsIgnoreCase("Y"));
                        }
                        if (ForceCloudBalance != null) {
                            swtForceCloudBalance.setChecked(ForceCloudBalance.ParamValue.equalsIgnoreCase("Y"));
                        }
                        if (SafeModeOnAdminTills != null) {
                            swtForceSafeModeOnAdminTills.setChecked(SafeModeOnAdminTills.ParamValue.equalsIgnoreCase("Y"));
                        }
                        if (ForceCostOnItem != null) {
                            swtForceCostOnItem.setChecked(ForceCostOnItem.ParamValue.equalsIgnoreCase("Y"));
                        }
                        if (PrintOpenTillSlip != null) {
                            swtPrintOpenTillSlip.setChecked(PrintOpenTillSlip.ParamValue.equalsIgnoreCase("Y"));
                        }
                        if (AllowTips != null) {
                            swtAllowSystemTipsNotifications.setChecked(AllowTips.ParamValue.equalsIgnoreCase("Y"));
                        }
                        if (BlindCashUp != null) {
                            swtBlindCashUp.setChecked(BlindCashUp.ParamValue.equalsIgnoreCase("Y"));
                        }
                        if (UseAmountValuesCashup != null) {
                            swtUseAmountValuesCashup.setChecked(UseAmountValuesCashup.ParamValue.equalsIgnoreCase("Y"));
                        }
                        if (ByPassCashierAsTill != null) {
                            swtByPassCashierAsTillMaster.setChecked(ByPassCashierAsTill.ParamValue.equalsIgnoreCase("Y"));
                        }
                        if (ForceNewCashUpPerDay != null) {
                            swtForceNewCashUpPerDay.setChecked(ForceNewCashUpPerDay.ParamValue.equalsIgnoreCase("Y"));
                        }
                        if (AllowPromptCashupSummary != null) {
                            swtPromptCashupSummary.setChecked(AllowPromptCashupSummary.ParamValue.equalsIgnoreCase("Y"));
                        }
                        if (AllowTenderMoreThanTransaction != null) {
                            swtAllowTenderMoreThanTransactionAmount.setChecked(AllowTenderMoreThanTransaction.ParamValue.equalsIgnoreCase("Y"));
                        }
                        if (AutoCashUp != null) {
                            swtAutoCashUp.setChecked(AutoCashUp.ParamValue.equalsIgnoreCase("Y"));
                        }
                        if (Keyboard != null) {
                            swtKeyboard.setChecked(Keyboard.ParamValue.equalsIgnoreCase("Y"));
                        }
                        if (AllowStockAdj != null) {
                            swtAllowStockAdj.setChecked(AllowStockAdj.ParamValue.equalsIgnoreCase("Y"));
                        }
                        if (AllowStockTake != null) {
                            swtAllowStockTake.setChecked(AllowStockTake.ParamValue.equalsIgnoreCase("Y"));
                        }
                        if (AllowAllocatedReturns != null) {
                            swtAllowAllocatedReturns.setChecked(AllowAllocatedReturns.ParamValue.equalsIgnoreCase("Y"));
                        }
                        if (AllowAccountReturns != null) {
                            swtAllowAccountReturns.setChecked(AllowAccountReturns.ParamValue.equalsIgnoreCase("Y"));
                        }
                        if (allowDeliveryTracking != null) {
                            swtAllowDeliveryTracking.setChecked(allowDeliveryTracking.ParamValue.equalsIgnoreCase("Y"));
                        }
                        if (AllowOrderPicking != null) {
                            swtAllowOrderPicking.setChecked(AllowOrderPicking.ParamValue.equalsIgnoreCase("Y"));
                        }
                        if (AllowOrder != null) {
                            swtAllowOrder.setChecked(AllowOrder.ParamValue.equalsIgnoreCase("Y"));
                        }
                        if (RequestLoyaltyNumberBeforeTransaction != null) {
                            swtRequestLoyaltyNumberBeforeTransaction.setChecked(RequestLoyaltyNumberBeforeTransaction.ParamValue.equalsIgnoreCase("Y"));
                        }
                        if (EOD != null) {
                            // FieldDetails is a ';'-separated option list. For example, "A;B;C"
                            // gives three items, Utils.SetInputType loads them into spEOD, and
                            // Utils.getIndex finds where ParamValue sits among them.
                            String[] EODItems = EOD.FieldDetails.split(";");
                            Utils.SetInputType(curActivity, spEOD, EODItems);
                            int idx = Utils.getIndex(EODItems, EOD.ParamValue);
                            spEOD.setSelection(idx);
                        }
                        // Same handling as EOD, but from parameter 971 into spSOD. DeviceSave
                        // saves the selected text back through StripCode.
                        if (SOD != null) {
                            String[] SODItems = SOD.FieldDetails.split(";");
                            Utils.SetInputType(curActivity, spSOD, SODItems);
                            int idx = Utils.getIndex(SODItems, SOD.ParamValue);
                            spSOD.setSelection(idx);
                        }
                        if (DynamicMaxItems != null) {
                            // FieldDetails configures the text field's input before the stored
                            // value is shown, and the same holds for both LCD fields below.
                            Utils.SetInputType(edtDynamicMaxItems, DynamicMaxItems.FieldDetails);
                            edtDynamicMaxItems.setText(String.valueOf(DynamicMaxItems.ParamValue));
                        }
                        // Populate the print template spinner from DB
                        if (sysPrintTemplateParam != null) {
                            // A new adapter is built on each reset, so a reload after an import or
                            // a restore shows the template list as it is now.
                            SysPrintTemplateAdapter pptAdapter = new SysPrintTemplateAdapter(
                                    curActivity, R.layout.combo_item, R.id.txtTitle, templates);
                            spPriceLabelTemplate.setAdapter(pptAdapter);
                            try {
                                // indexOf finds a match only when SysPrintTemplate.equals treats
                                // the template built from the stored code as equal to a listed
                                // one. The inner try keeps a failed selection from aborting the
                                // remaining control updates.
                                int selPos = templates.indexOf(new SysPrintTemplate(sysPrintTemplateParam.ParamValue));
                                spPriceLabelTemplate.setSelection(selPos);
                            } catch (Exception e) {
                                e.fillInStackTrace();
                            }
                        }
                        if (AllowVAS != null) {
                            swtAllowVAS.setChecked(AllowVAS.ParamValue.equalsIgnoreCase("Y"));
                        }
                        if (AllowDynamicBestSellerMenu != null) {
                            swtAllowDynamicBestSellerMenu.setChecked(AllowDynamicBestSellerMenu.ParamValue.equalsIgnoreCase("Y"));
                        }
                        if (AllowDynamicPromotionMenu != null) {
                            swtAllowDynamicPromotionMenu.setChecked(AllowDynamicPromotionMenu.ParamValue.equalsIgnoreCase("Y"));
                        }
                        if (AllowDynamicNewStockMenu != null) {
                            swtAllowDynamicNewStockMenu.setChecked(AllowDynamicNewStockMenu.ParamValue.equalsIgnoreCase("Y"));
                        }
                        if (BackToMenuTrans != null) {
                            swtBackToMenuTrans.setChecked(BackToMenuTrans.ParamValue.equalsIgnoreCase("Y"));
                        }
                        if (AllowQuickSale != null) {
                            swtAllowQuickSale.setChecked(AllowQuickSale.ParamValue.equalsIgnoreCase("Y"));
                        }
                        if (KeepScreenOn != null) {
                            swtKeepScreenOn.setChecked(KeepScreenOn.ParamValue.equalsIgnoreCase("Y"));
                        }
                        if (EODRep != null) {
                            swtEODReport.setChecked(EODRep.ParamValue.equalsIgnoreCase("Y"));
                        }
                        if (PlaySoundOnSuccess != null) {
                            swtPlaySoundOnSuccess.setChecked(PlaySoundOnSuccess.ParamValue.equalsIgnoreCase("Y"));
                        }
                        if (VibrateOnKeyPress != null) {
                            swtVibrateOnKeyPress.setChecked(VibrateOnKeyPress.ParamValue.equalsIgnoreCase("Y"));
                        }
                        if (PlaySoundOnKeyPress != null) {
                            swtPlaySoundOnKeyPress.setChecked(PlaySoundOnKeyPress.ParamValue.equalsIgnoreCase("Y"));
                        }
                        if (PlaySoundOnError != null) {
                            swtPlaySoundOnError.setChecked(PlaySoundOnError.ParamValue.equalsIgnoreCase("Y"));
                        }
                        if (AllowDebtorPayment != null) {
                            swtAllowDebtorPayment.setChecked(AllowDebtorPayment.ParamValue.equalsIgnoreCase("Y"));
                        }
                        if (AllowCashSale != null) {
                            swtAllowCashSale.setChecked(AllowCashSale.ParamValue.equalsIgnoreCase("Y"));
                        }
                        if (AllowAccountSale != null) {
                            swtAllowAccountSale.setChecked(AllowAccountSale.ParamValue.equalsIgnoreCase("Y"));
                        }
                        if (AllowCreditNote != null) {
                            swtAllowCreditNote.setChecked(AllowCreditNote.ParamValue.equalsIgnoreCase("Y"));
                        }
                        if (AllowGRV != null) {
                            swtAllowGRV.setChecked(AllowGRV.ParamValue.equalsIgnoreCase("Y"));
                        }
                        if (AllowExpenses != null) {
                            // This setChecked fires onPayInOutToggled when it changes the state,
                            // which sets pay in and pay out visibility to match the loaded value
                            // of 925.
                            swtAllowExpenses.setChecked(AllowExpenses.ParamValue.equalsIgnoreCase("Y"));
                        }
                        if (AllowPickups != null) {
                            swtAllowPickups.setChecked(AllowPickups.ParamValue.equalsIgnoreCase("Y"));
                        }
                        if (AllowPurchasing != null) {
                            swtAllowPurchasing.setChecked(AllowPurchasing.ParamValue.equalsIgnoreCase("Y"));
                        }
                        if (ForceLineInput != null) {
                            swtForceLineInput.setChecked(ForceLineInput.ParamValue.equalsIgnoreCase("Y"));
                        }
                        if (AddItemOn3rdPartyOrder != null) {
                            swtAddItemOn3rdPartyOrder.setChecked(AddItemOn3rdPartyOrder.ParamValue.equalsIgnoreCase("Y"));
                        }
                        if (ListNewTerminalItemOnTop != null) {
                            swtListNewTerminalItemOnTop.setChecked(ListNewTerminalItemOnTop.ParamValue.equalsIgnoreCase("Y"));
                        }
                        if (ForceQuickButtonLineInput != null) {
                            swtForceQuickButtonLineInput.setChecked(ForceQuickButtonLineInput.ParamValue.equalsIgnoreCase("Y"));
                        }
                        if (ForceLineScanItem != null) {
                            swtForceLineScanItem.setChecked(ForceLineScanItem.ParamValue.equalsIgnoreCase("Y"));
                        }
                        if (ShowParentItems != null) {
                            swtShowParentItems.setChecked(ShowParentItems.ParamValue.equalsIgnoreCase("Y"));
                        }
                        if (ShowGridImages != null) {
                            swtShowGridImages.setChecked(ShowGridImages.ParamValue.equalsIgnoreCase("Y"));
                        }
                        if (SecondaryScreen != null) {
                            swtEnableSecondaryScreen.setChecked(SecondaryScreen.ParamValue.equalsIgnoreCase("Y"));
                        }
                        if (UseStoreImage != null) {
                            swtUseStoreImage.setChecked(UseStoreImage.ParamValue.equalsIgnoreCase("Y"));
                        }
                        if (ShowOnlyWithPrices != null) {
                            swtShowOnlyItemsWithPricesOnBrowser.setChecked(ShowOnlyWithPrices.ParamValue.equalsIgnoreCase("Y"));
                        }
                        if (UseGIFAnimationOnStatusProgress != null) {
                            swtUseGIFAnimationOnStatusProgress.setChecked(UseGIFAnimationOnStatusProgress.ParamValue.equalsIgnoreCase("Y"));
                        }
                        if (PromptToPrintSlip != null) {
                            swtPromptToPrintSlip.setChecked(PromptToPrintSlip.ParamValue.equalsIgnoreCase("Y"));
                        }
                        if (AccountSaleReturnArea != null) {
                            swtAccountSaleReturnArea.setChecked(AccountSaleReturnArea.ParamValue.equalsIgnoreCase("Y"));
                        }
                        if (ViewStockByDefaultWH != null) {
                            swtViewStockByDefaultWH.setChecked(ViewStockByDefaultWH.ParamValue.equalsIgnoreCase("Y"));
                        }
                        if (TermStockMenuParam != null) {
                            // The stock menu options come from the FieldDetails of parameter 905,
                            // split on ';', and the stored value picks the selection by position.
                            String[] xItems = TermStockMenuParam.FieldDetails.split(";");
                            Utils.SetInputType(curActivity, spTerminalWindowStockMenu, xItems);
                            int idx = Utils.getIndex(xItems, TermStockMenuParam.ParamValue);
                            spTerminalWindowStockMenu.setSelection(idx);
                        }
                        if (SalesOrderTone != null) {
                            // Each tone spinner gets the same sound list and selects the stored
                            // name through Utils.getListIndex. The six blocks differ only in the
                            // parameter and spinner they use.
                            Utils.SetInputType(curActivity, spSalesOrderTone, sounds);
                            int idx = Utils.getListIndex(sounds, SalesOrderTone.ParamValue);
                            spSalesOrderTone.setSelection(idx);
                        }
                        if (ParkSalesTone != null) {
                            Utils.SetInputType(curActivity, spParkSalesTone, sounds);
                            int idx = Utils.getListIndex(sounds, ParkSalesTone.ParamValue);
                            spParkSalesTone.setSelection(idx);
                        }
                        if (ParkGRVTone != null) {
                            Utils.SetInputType(curActivity, spParkGRVTone, sounds);
                            int idx = Utils.getListIndex(sounds, ParkGRVTone.ParamValue);
                            spParkGRVTone.setSelection(idx);
                        }
                        if (InfoAlertTone != null) {
                            Utils.SetInputType(curActivity, spInfoAlertTone, sounds);
                            int idx = Utils.getListIndex(sounds, InfoAlertTone.ParamValue);
                            spInfoAlertTone.setSelection(idx);
                        }
                        if (ErrorAlertTone != null) {
                            Utils.SetInputType(curActivity, spErrorAlertTone, sounds);
                            int idx = Utils.getListIndex(sounds, ErrorAlertTone.ParamValue);
                            spErrorAlertTone.setSelection(idx);
                        }
                        if (SuccessAlertTone != null) {
                            Utils.SetInputType(curActivity, spSuccessAlertTone, sounds);
                            int idx = Utils.getListIndex(sounds, SuccessAlertTone.ParamValue);
                            spSuccessAlertTone.setSelection(idx);
                        }
                        if (TermQuickSaleMenuParam != null) {
                            // Same option handling as the stock menu, using the FieldDetails and
                            // value of parameter 919.
                            String[] xItems = TermQuickSaleMenuParam.FieldDetails.split(";");
                            Utils.SetInputType(curActivity, spTerminalQuickSaleMenu, xItems);
                            int idx = Utils.getIndex(xItems, TermQuickSaleMenuParam.ParamValue);
                            spTerminalQuickSaleMenu.setSelection(idx);
                        }
                        // The LCD width and height fields get their input setup from FieldDetails
                        // and their text from the stored value; DeviceSave parses them back
                        // through Utils.String2Int.
                        if (LCDWidth != null) {
                            Utils.SetInputType(edtLCDwidth, LCDWidth.FieldDetails);
                            edtLCDwidth.setText(String.valueOf(LCDWidth.ParamValue));
                        }
                        if (LCDHeight != null) {
                            Utils.SetInputType(edtLCDheight, LCDHeight.FieldDetails);
                            edtLCDheight.setText(String.valueOf(LCDHeight.ParamValue));
                        }
                    } catch (Exception ex) {
                        // Failures while applying values to the views only reach the log under
                        // this tag; the user sees no dialog.
                        ex.fillInStackTrace();
                        Log.e("PARAMETES_RESET", ex.getMessage());
                    }
                });

            } catch (Exception ex) {
                // Catches failures in the database reads, before anything is posted. In that case
                // no control changes and the log is the only trace.
                ex.fillInStackTrace();
                Log.e("PARAMETES_RESET", ex.getMessage());
            }
        });
    }

    /**
     * Uploads the local parameters through updateShopParameters on an RxJava io thread and handles
     * the result on the main thread. The result SparseArray carries a code at key 0 and a message
     * at key 1, and a success reloads the controls through reset once the dialog closes.
     */
    public void UpdateProfileParameters() {
        // The status view stays up until onNext hides it; onError shows an error dialog without
        // calling StatusView(false).
        curActivity.dlg.StatusView(true, "Please wait...");
        // ObservableFromCallable runs updateShopParameters once on Schedulers.io() and delivers
        // its single result through observeOn to the Android main thread. The Disposable handed to
        // onSubscribe is not kept, so the work cannot be cancelled from here.
        new ObservableFromCallable(this::updateShopParameters).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<SparseArray<String>>() {
            @Override
            public void onComplete() {
            }

            // Receives exceptions that escape the callable, for example a null returned from it;
            // updateShopParameters itself catches its own exceptions and reports them in the
            // SparseArray.
            @Override
            public void onError(Throwable e) {
                curActivity.dlg.ErrorDialog(e.getMessage());
            }

            @Override
            public void onNext(SparseArray<String> rs) {
                // Codes are strings: "" means no code was set, "0" means success, and anything
                // else is shown as an error. For example, "E-0006" with the message "This app is
                // not registered." goes to the error dialog.
                try {
                    curActivity.dlg.StatusView(false, "");
                    String code = Utils.Number_Map_String(rs, 0);
                    String message = Utils.Number_Map_String(rs, 1);
                    if (code.isEmpty()) {
                        curActivity.dlg.ErrorDialog(message);
                    } else if (code.equalsIgnoreCase("0")) {
                        // Both callbacks call reset, so the controls are reloaded whether the
                        // dialog closes normally or reports an error.
                        curActivity.dlg.SuccessDialog(message, new DialogUtils.DialogListenerCallback() {
                            @Override
                            public void onClose() {
                                reset();
                            }

                            @Override
                            public void onError(Throwable e) {
                                reset();
                            }
                        });
                    } else {
                        curActivity.dlg.ErrorDialog(message);
                    }
                } catch (Exception ex) {
                    curActivity.dlg.ErrorDialog(ex.getMessage());
                }
            }

            @Override
            public void onSubscribe(Disposable disposable) {
            }
        });
    }

    /**
     * Same flow as UpdateProfileParameters, but the callable is restoreShopParameters, which pulls
     * parameters from the server into the local database. On success reset then shows the imported
     * values in the controls.
     */
    public void restoreProfileParameters() {
        curActivity.dlg.StatusView(true, "Please wait...");
        // Runs restoreShopParameters on an io thread; the result comes back to onNext on the main
        // thread.
        new ObservableFromCallable(this::restoreShopParameters).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<SparseArray<String>>() {
            @Override
            public void onComplete() {
            }

            @Override
            public void onError(Throwable e) {
                curActivity.dlg.ErrorDialog(e.getMessage());
            }

            @Override
            public void onNext(SparseArray<String> rs) {
                try {
                    curActivity.dlg.StatusView(false, "");
                    // restoreShopParameters returns "X" for collected errors and "0" for success,
                    // so an "X" result takes the final else branch and shows the collected error
                    // text.
                    String code = Utils.Number_Map_String(rs, 0);
                    String message = Utils.Number_Map_String(rs, 1);
                    if (code.isEmpty()) {
                        curActivity.dlg.ErrorDialog(message);
                    } else if (code.equalsIgnoreCase("0")) {
                        // After a successful restore, both dialog callbacks reload the controls so
                        // they reflect the imported values.
                        curActivity.dlg.SuccessDialog(message, new DialogUtils.DialogListenerCallback() {
                            @Override
                            public void onClose() {
                                reset();
                            }

                            @Override
                            public void onError(Throwable e) {
                                reset();
                            }
                        });
                    } else {
                        curActivity.dlg.ErrorDialog(message);
                    }
                } catch (Exception ex) {
                    curActivity.dlg.ErrorDialog(ex.getMessage());
                }
            }

            @Override
            public void onSubscribe(Disposable disposable) {
            }
        });
    }

    /**
     * Checked shows both pay in and pay out switches; unchecked hides them with GONE, so they take
     * no space. Hiding them does not change their checked state or what GeneralSave writes.
     */
    public void onPayInOutToggled(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            swtAllowPayIn.setVisibility(View.VISIBLE);
            swtAllowPayOut.setVisibility(View.VISIBLE);
        } else {
            swtAllowPayIn.setVisibility(View.GONE);
            swtAllowPayOut.setVisibility(View.GONE);
        }
    }


    /**
     * Uploads the company's system parameters and the local SYS/SYS app parameters in one call and
     * returns the SparseArray that GENESIS.connection.UpdateShopParameters produces. Without a
     * profile it returns code "E-0006" and the registration message instead. Exceptions are turned
     * into an error result by ResultUtils.putError, never rethrown.
     */
    private SparseArray updateShopParameters() {
        SparseArray<String> rs = new SparseArray<>();
        try {
            if (GENESIS.CurrentProfile != null) {
                //do not run licensing logic
                String SkipLicenseCheck = GENESIS.API_LICENSE_SKIP;
                // The previous flag value is kept in a local variable so it can be put back once
                // the upload returns.
                GENESIS.API_LICENSE_SKIP = "Y";
                String CO = GENESIS.CurrentProfile.CO.toUpperCase();
                String Branch = GENESIS.CurrentProfile.BRANCH.toUpperCase();
                //collect parameters all in one
                List<SysParameter> prmList = myDB.getSysParameters(CO, Branch);
                // Both lists are read before the network call, so the upload sends what was in the
                // database at this moment.
                List<AppParam> prmListProfile = myDB.getAppParams("SYS", "SYS");
                // The upper-cased CO and Branch are used only for the local lookup; the upload
                // call receives the profile values as stored.
                rs = GENESIS.connection.UpdateShopParameters(GENESIS.CurrentProfile.CO, GENESIS.CurrentProfile.BRANCH, prmList, prmListProfile);
                GENESIS.API_LICENSE_SKIP = SkipLicenseCheck;
            } else {
                // Keys 0 and 1 follow the same code and message layout that onNext reads.
                rs.put(0, "E-0006");
                rs.put(1, "This app is not registered.");
            }
        } catch (Exception ex) {
            // ResultUtils.putError fills the code and message slots from the exception, and key 2
            // is set to "" alongside.
            ResultUtils.putError(ex, rs, 0, "E-0006", 1);
            rs.put(2, "");
        }
        return rs;
    }

    /**
     * Downloads the shop parameters for the current company and branch and writes them into the
     * local database. Rows with MODCODE "APP" update SYS/SYS app parameters; every other row
     * becomes a SysParameter. Problems are collected into an HTML error string, and the result
     * uses code "X" for errors, "0" for success and "E-0006" for no profile or an exception.
     */
    private SparseArray restoreShopParameters() {
        SparseArray<String> rs = new SparseArray<>();
        try {
            // Returns early without touching the license flag or the network when no profile is
            // registered.
            if (GENESIS.CurrentProfile == null) {
                rs.put(0, "E-0006");
                rs.put(1, "This app is not registered.");
                return rs;
            }
            //do not run licensing logic
            String SkipLicenseCheck = GENESIS.API_LICENSE_SKIP;
            // The flag is forced to "Y" for the duration of the request and set back after the
            // response is processed.
            GENESIS.API_LICENSE_SKIP = "Y";
            String CO = GENESIS.CurrentProfile.CO.toUpperCase();
            String Branch = GENESIS.CurrentProfile.BRANCH.toUpperCase();
            // errors and imported build HTML fragments, with <br/> separators and <strong> tags,
            // that go straight into the dialog message.
            StringBuilder errors = new StringBuilder();
            StringBuilder imported = new StringBuilder();
            // The versioned base URL is ServerURL with "V2" appended, then combined with the
            // shop-parameters path by Utils.CombineURL.
            String serverUrl = GENESIS.connection.ServerURL + "V2";
            RequestParamsMap.prepare();
            JSONObject mainPostObject = GENESIS.connection.getMainPostObject();
            // Called on the io thread, since this method runs inside the observable's callable.
            curActivity.dlg.publishStatus("Importing <strong>Shop Parameters</strong>...");
            String url = Utils.CombineURL(serverUrl, "GET-APPSTORE/SHOP-PARAMETERS");
            RequestParamsMap factory = new RequestParamsMap();
            RequestParamsMap params = GENESIS.connection.AddGlobalParams(factory, false);
            params.put("co_code", CO);
            params.put("branch_code", Branch);
            // Sends co_code and branch_code together with the global params and the main post
            // object as the body. A null response is treated as a network error below.
            JsonObject response = GENESIS.connection.web.HttpRequestJsonObject(url, params, mainPostObject.toString());
            if (response != null) {
                // A CODE other than "0" adds the server's MESSAGE to errors, and the method then
                // returns code "X" with that text.
                if (ObjectJsonUtils.JSON_String(response, "CODE").equalsIgnoreCase("0")) {
                    // When CODE is "0" but RESULT is not an array, neither errors nor imported
                    // gets any text, so the method returns "0" with "Done".
                    if (response.get("RESULT") instanceof JsonArray) {
                        JsonArray results = response.getAsJsonArray("RESULT");
                        if (!results.isEmpty()) {
                            for (int i = 0; i < results.size(); i++) {
                                JsonObject row = results.get(i).getAsJsonObject();
                                if (row != null) {
                                    String modCode = ObjectJsonUtils.JSON_String(row, "MODCODE");
                                    int paramNo = ObjectJsonUtils.JSON_Int(row, "PARAMNO");
                                    String paramValue = ObjectJsonUtils.JSON_String(row, "PARAMVALUE");
                                    String paramName = ObjectJsonUtils.JSON_String(row, "PARAMNAME");
                                    // MODCODE "APP" rows update the local app parameter with the
                                    // same number. For example, a row with PARAMNO 914 and
                                    // PARAMVALUE "Y" sets parameter 914 to "Y", unless the rule
                                    // noted below skips it.
                                    if (modCode.equalsIgnoreCase("APP")) {
                                        // blocked and system parameters keep their local values
                                        if (Arrays.stream(GENESIS.bad_app_param).noneMatch(p -> p == paramNo)
                                                && !myDB.getAppParam("SYS", "SYS", paramNo).IsSystem
                                                .equalsIgnoreCase("Y")) {
                                            // The boolean from updateAppParam is ignored here, so
                                            // a failed local write still counts toward the
                                            // imported total.
                                            myDB.updateAppParam("SYS", "SYS", paramNo, paramValue);
                                        }
                                    } else {
                                        // Non-APP rows keep the CO and BRANCH from the row itself,
                                        // not the profile values used in the request.
                                        SysParameter parameter = new SysParameter();
                                        parameter.CO = ObjectJsonUtils.JSON_String(row, "CO");
                                        parameter.Branch = ObjectJsonUtils.JSON_String(row, "BRANCH");
                                        parameter.MODCODE = modCode;
                                        parameter.paramNO = paramNo;
                                        parameter.paramValue = paramValue;
                                        parameter.paramName = paramName;
                                        // Rows whose PARAMNO is zero or negative are skipped, so a
                                        // missing or unparsable PARAMNO never reaches
                                        // updateSysParameter.
                                        if (paramNo > 0) {
                                            myDB.updateSysParameter(parameter);
                                        }
                                    }
                                }
                            }
                            // The count is results.size(), every row returned, including rows
                            // skipped as blocked, system or with a non-positive number. For
                            // example, 10 rows with 3 skipped still report 10.
                            imported.append("System Parameters <strong>");
                            imported.append(results.size());
                            imported.append("</strong> Imported!<br/>");
                        } else {
                            // An empty RESULT array is reported as an error, so the method returns
                            // "X" rather than "0".
                            errors.append("No Shop Parameters Found<br/>");
                        }
                    }
                } else {
                    errors.append(ObjectJsonUtils.JSON_String(response, "MESSAGE"));
                    errors.append("<br/>");
                }
            } else {
                // A null response from HttpRequestJsonObject is reported under this fixed
                // network-error text.
                errors.append("[NETWORK-CONNECTION-ERROR] No Shop Parameters Found<br/>");
            }
            // The flag is put back before the result is built, on every path that reaches this
            // line.
            GENESIS.API_LICENSE_SKIP = SkipLicenseCheck;
            // Any collected error wins over the imported summary. Rows already written before the
            // error stay in the database.
            if (!errors.toString().isEmpty()) {
                rs.put(0, "X");
                rs.put(1, errors.toString());
                return rs;
            }
            // Success code "0" makes onNext show a success dialog that reloads the controls on
            // close.
            rs.put(0, "0");
            if (!imported.toString().isEmpty()) {
                rs.put(1, imported.toString());
                return rs;
            }
            // "Done" is the message when the server answered "0" but no array of rows was
            // processed.
            rs.put(1, "Done");
            return rs;
        } catch (Exception ex) {
            // Covers any exception inside the loop as well, so rows processed before it stay
            // written while the caller sees "E-0006".
            ResultUtils.putError(ex, rs, 0, "E-0006", 1);
            rs.put(2, "");
            return rs;
        }
    }

    // Restores the bundled default values of the RESET_ALLOWED_PARAMS parameters
    public void importDefaultParams() {
        // Runs on executor, from the reset button or onUpdateClick. The method parses the whole
        // asset, applies matching parameters and then reloads the globals, and its UI feedback is
        // posted to mainHandler. Unlike the save methods, it queues no APP_PARAM triggers.
        try {
            final Document doc;
            // try-with-resources closes the asset stream right after parsing; the parsed Document
            // no longer needs it.
            try (InputStream is = curActivity.getAssets().open("db/coredb.xml")) {
                doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(is);
            }
            // find all child table elements under each "record"
            NodeList tableTags = (NodeList) XPathFactory.newInstance().newXPath()
                    .evaluate("//DATABASE/RECORDS", doc, XPathConstants.NODESET);
            // Each RECORDS node holds one child element per table, and the element name is the
            // table name.
            for (int i = 0; i < tableTags.getLength(); i++) {
                Node item = tableTags.item(i);
                NodeList children = item.getChildNodes();
                final int cjCount = children.getLength();
                for (int j = 0; j < cjCount; j++) {
                    Node node = children.item(j);
                    // getChildNodes also returns whitespace text nodes between elements, so
                    // anything that is not an element is skipped.
                    if (node == null || node.getNodeType() != Node.ELEMENT_NODE) continue;
                    String tableXML = node.getNodeName();
                    if (tableXML == null) continue;
                    NodeList theChildren = node.getChildNodes();
                    final int childrenCount = theChildren.getLength();
                    for (int k = 0; k < childrenCount; k++) {
                        Node node1 = theChildren.item(k);
                        if (node1 == null || node1.getNodeType() != Node.ELEMENT_NODE) continue;
                        Element el = (Element) node1;
                        // Only children of TEMP_PARAMS elements are read; every other table in the
                        // asset is ignored.
                        if (tableXML.equals("TEMP_PARAMS")) {
                            // Element.getAttribute returns an empty string, not null, for a
                            // missing attribute, so each field below is always a non-null string.
                            int paramNO = Utils.String2Int(el.getAttribute("num"));
                            String paramName = el.getAttribute("name");
                            String paramValue = el.getAttribute("value");
                            String fieldType = el.getAttribute("fieldtype");
                            String fieldDetails = el.getAttribute("fielddetails");
                            String isSystem = el.getAttribute("issystem");
                            // Only numbers listed in RESET_ALLOWED_PARAMS are restored. For
                            // example, 914 is in the list and is overwritten, while 971 is not and
                            // keeps its local value even when the asset defines it.
                            if (Utils.containsValue(RESET_ALLOWED_PARAMS, paramNO)) {
                                // The existing row is loaded so that any fields not set below keep
                                // their stored values. The value, name, field type, field details
                                // and system flag all come from the asset.
                                AppParam appParam = myDB.getAppParam("SYS", "SYS", paramNO);
                                appParam.ParamValue = paramValue;
                                appParam.ParamName = paramName;
                                appParam.FieldType = fieldType;
                                appParam.FieldDetails = fieldDetails;
                                appParam.IsSystem = isSystem;
                                // The second argument is passed as "" and the return value is not
                                // checked, so the loop goes on after a failed write.
                                myDB.updateAppParam(appParam, "");
                            }
                        }
                    }
                }
            }
            // GENESIS.ini runs on the executor thread here, while the save methods call it on the
            // main thread.
            GENESIS.ini(curActivity, GENESIS.CURRENT_APPID, GENESIS.CURRENT_MODULE);
            // The success dialog must be shown on the main thread, so it is posted. Its callbacks
            // then queue reset on the same executor to reload the controls.
            mainHandler.post(this::showResetComplete);
        } catch (Exception ex) {
            ex.fillInStackTrace();
            // The exception is captured by the posted lambda so the error dialog is shown on the
            // main thread with its message.
            mainHandler.post(() -> showError(ex));
        }
    }

    /**
     * Used only from the main-thread post in importDefaultParams; it shows the exception's
     * message, which can be null.
     */
    private void showError(final Exception ex) {
        curActivity.dlg.ErrorDialog(ex.getMessage());
    }

    /**
     * Both dialog callbacks call reset, so the controls show the restored defaults whether the
     * dialog closes normally or with an error.
     */
    public void showResetComplete() {
        curActivity.dlg.SuccessDialog("Reset complete.", new DialogUtils.DialogListenerCallback() {
            @Override
            public void onClose() {
                reset();
            }

            @Override
            public void onError(Throwable e) {
                reset();
            }
        });
    }

}
