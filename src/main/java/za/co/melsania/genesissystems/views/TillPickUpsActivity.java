/*
 * Shows the pick-ups stored locally for one till cash-up, filtered by tender type, and can
 * re-import them from the server or open a screen to post new ones. onCreate reads the till from
 * the launching intent through INI, then loadMain_Controls builds the filter spinner, and its
 * selection drives refreshRecords. Both the import and the list refresh do their database work on
 * an io thread with RxJava and return to the main thread to update dialogs and the list. Their
 * subscriptions go into one CompositeDisposable, which onDestroy clears. The TILL field supplies
 * the keys for every query, decides which menu buttons show, and sets the flag passed to the list
 * adapter.
 */
package za.co.melsania.genesissystems.views;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.window.OnBackInvokedDispatcher;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import androidx.recyclerview.widget.DefaultItemAnimator;
import io.reactivex.rxjava3.core.Observer;
import unnamed.ResultUtils;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import androidx.activity.result.ActivityResult;
import unnamed.AnchorNames;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.activity.result.ActivityResultLauncher;
import io.reactivex.rxjava3.internal.operators.observable.ObservableFromCallable;
import unnamed.BackInvokedCallback;

import za.co.melsania.genesissystems.GENESIS;
import za.co.melsania.genesissystems.R;
import za.co.melsania.genesissystems.control.JSONObjectConvert;
import za.co.melsania.genesissystems.control.ObjectJsonUtils;
import za.co.melsania.genesissystems.control.Utils;
import za.co.melsania.genesissystems.control.db.documentDB;
import za.co.melsania.genesissystems.control.db.hubDB;
import za.co.melsania.genesissystems.model.AppProfile;
import za.co.melsania.genesissystems.model.POSTillMaster;
import za.co.melsania.genesissystems.model.POSTillPickup;
import za.co.melsania.genesissystems.model.STKGRVHEAD;
import za.co.melsania.genesissystems.model.SysTender;
import za.co.melsania.genesissystems.model.TemplateStore;
import za.co.melsania.genesissystems.widgets.CoreActivity;
import za.co.melsania.genesissystems.widgets.DialogUtils;
import za.co.melsania.genesissystems.widgets.adapter.RecyclerPickupsAdapter;
import za.co.melsania.genesissystems.widgets.dialogs.GenesisDialog;

public class TillPickUpsActivity extends CoreActivity {
    /**
     * Reused between searches: loadPickups clears it each time and then hands it, empty, to
     * searchPOSTillPickups.
     */
    private final HashMap<String, String> params = new HashMap<>();
    private View EmptyView;
    private TextView MessageEmpty;
    /**
     * Filled only by INI from the "POSTILLMASTER" extra. It is read by both queries and by the
     * menu, and openPostPickup passes it on under the same key.
     */
    private POSTillMaster TILL;
    documentDB DOCDB;
    /**
     * The template and the four tenders are loaded once in loadMain_Controls and are only used to
     * build the tender labels in the spinner.
     */
    TemplateStore mTEMPLATE;
    SysTender tender1;
    SysTender tender2;
    SysTender tender3;
    SysTender tender4;
    /**
     * Holds every in-flight import and refresh subscription, so onDestroy can dispose them
     * together.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();


    /**
     * Receives the result of PostPickupActivity, which openPostPickup launches. Only RESULT_OK
     * with data is inspected. "MSG" is read after "Message", so when both extras are present "MSG"
     * wins.
     */
    protected final ActivityResultLauncher launchActivity = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
            (ActivityResult result) -> {
                if (result.getResultCode() == RESULT_OK) {
                    Intent data = result.getData();
                    if (data != null) {
                        Bundle extras = data.getExtras();
                        String status = "", message = "";
                        if (extras != null) {
                            if (extras.containsKey("Status")) {
                                status = extras.getString("Status");
                            }
                            if (extras.containsKey("Message")) {
                                message = extras.getString("Message");
                            }
                            if (extras.containsKey("MSG")) {
                                message = extras.getString("MSG");
                            }
                        }
                        switch (AnchorNames.nonNull(status)) {
                            // "XX" is passed up to whoever launched this screen, as Status "XX"
                            // with an empty Message, and then this activity finishes.
                            case "XX":
                                Intent intent = ResultUtils.resultIntent("Status", "XX",
                                        "Message", "");
                                curActivity.setResult(RESULT_OK, intent);
                                curActivity.finish();
                                break;
                            case "1":
                                // Status "1" shows an error and "0" shows a success, but only when
                                // a message came back; an empty message shows nothing.
                                if (!message.isEmpty())
                                    dlg.ErrorDialog(message);
                                break;
                            case "0":
                                if (!message.isEmpty())
                                    dlg.SuccessDialog(message);
                                break;
                            default:
                                break;
                        }
                    }
                }

                // Runs for every result, including cancelled or failed ones, so the list always
                // reloads after returning from the post screen.
                refreshRecords();
            }
    );
    /**
     * Must run before loadMain_Controls so that TILL is set before the spinner's first selection
     * calls refreshRecords.
     */
    public void INI() {
        Intent mIntent = getIntent();
        Bundle bundle = mIntent.getExtras();
        if (bundle != null) {
            if (bundle.containsKey("POSTILLMASTER"))
                TILL = (POSTillMaster) bundle.get("POSTILLMASTER");
        }
        // Re-initialises the shared application state with the current app id and module when it
        // reports that a restart is needed.
        if (GENESIS.NeedsRestart()) {
            GENESIS.ini(curActivity,
                    GENESIS.CURRENT_APPID,
                    GENESIS.CURRENT_MODULE);
        }

        // With no registered profile, nothing on this screen can query, so Out is called.
        if (GENESIS.CurrentProfile == null) {
            Out();
        }
    }

    /**
     * Builds the menu from a shared five-button dialog layout. Import (btn1) always shows, Post
     * (btn2) shows only for an open till, and the other three are hidden.
     */
    public void PageOptions() {
        try {
            GenesisDialog dialog = new GenesisDialog(curActivity, Gravity.CENTER);
            dialog.setContentView(R.layout.dlg_profile_tasks);
            TextView txtTitle = dialog.findViewById(R.id.title);
            ImageButton btnCancel = dialog.findViewById(R.id.btnClose);
            btnCancel.setOnClickListener(v -> dismissDialog(dialog, v));
            Button btn1 = dialog.findViewById(R.id.btn1);
            Button btn2 = dialog.findViewById(R.id.btn2);
            Button btn3 = dialog.findViewById(R.id.btn3);
            Button btn4 = dialog.findViewById(R.id.btn4);
            Button btn5 = dialog.findViewById(R.id.btn5);
            btn1.setVisibility(View.VISIBLE);
            // The check ignores case, so STATUS "O" or "o" shows Post Pick Ups, while for example
            // "C" hides it.
            if (TILL.STATUS.equalsIgnoreCase("O")) {
                btn2.setVisibility(View.VISIBLE);
            } else {
                btn2.setVisibility(View.GONE);
            }
            btn3.setVisibility(View.GONE);
            btn4.setVisibility(View.GONE);
            btn5.setVisibility(View.GONE);
            btn1.setText(Utils.fromHtml("Import Pick Ups"));
            btn2.setText(Utils.fromHtml("Post Pick Ups"));
            btn1.setCompoundDrawablesWithIntrinsicBounds(null, Utils.getDrawable(curActivity, R.drawable.open_link_50), null, null);
            btn2.setCompoundDrawablesWithIntrinsicBounds(null, Utils.getDrawable(curActivity, R.drawable.open_link_50), null, null);
            btn1.setOnClickListener(v -> openImportPickups(dialog, v));
            btn2.setOnClickListener(v -> openPostPickup(dialog, v));
            txtTitle.setText(Utils.fromHtml("<b>" + "Menu" + "</b>"));
            dialog.show();
        } catch (Exception e) {
            curActivity.dlg.ErrorDialog(e.getMessage());
        }
    }
    private static void dismissDialog(GenesisDialog dialog, View view) {
        dialog.dismiss();
    }
    /**
     * The dialog is dismissed first. The till goes out under the key INI reads, and launching
     * through launchActivity makes the result handler refresh the list afterwards.
     */
    public void openPostPickup(GenesisDialog dialog, View view) {
        dialog.dismiss();
        Intent myIntent = new Intent(curActivity, PostPickupActivity.class);
        myIntent.putExtra("POSTILLMASTER", TILL);
        launchActivity.launch(myIntent);
    }
    public void openImportPickups(GenesisDialog dialog, View view) {
        dialog.dismiss();
        actImportRecord();
    }

    /**
     * Shows a wait status, then runs importPickups off the main thread. The SparseArray result
     * holds a code at key 0 and a message at key 1. An empty code shows an error, "0" shows a
     * success and refreshes once that dialog closes, and any other code, such as "X" or "E-0006",
     * shows an error without refreshing.
     */
    public void actImportRecord() {
        try {
            curActivity.dlg.StatusView(true, "Please wait...");

            ObservableFromCallable callableSingle = new ObservableFromCallable(() -> importPickups());
            callableSingle.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<SparseArray<String>>() {
                        @Override
                        public void onNext(SparseArray<String> objResult) {
                            try {
                                // The wait status is hidden before the result is examined,
                                // whichever branch follows.
                                curActivity.dlg.StatusView(false, "");
                                String code;
                                String msg;
                                code = Utils.Number_Map_String(objResult, 0);
                                msg = Utils.Number_Map_String(objResult, 1);
                                if (code.isEmpty()) {
                                    curActivity.dlg.ErrorDialog(msg);
                                } else if(code.equalsIgnoreCase("0")){
                                    // The list reloads from both the close and the error
                                    // callbacks, so the imported rows appear either way.
                                    curActivity.dlg.SuccessDialog(msg, new DialogUtils.DialogListenerCallback() {
                                        @Override
                                        public void onClose() {
                                            refreshRecords();
                                        }

                                        @Override
                                        public void onError(Throwable e) {
                                            refreshRecords();
                                        }
                                    });
                                }else{
                                    curActivity.dlg.ErrorDialog(msg);
                                }
                            } catch (Exception e) {
                                curActivity.dlg.ErrorDialog(e.getMessage());
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            curActivity.dlg.ErrorDialog(e.getMessage());
                        }

                        @Override
                        public void onComplete() {
                        }

                        @Override
                        public void onSubscribe(Disposable subscription) {
                            // Registering here lets onDestroy dispose a running import so its
                            // callbacks do not reach a destroyed activity.
                            disposables.add(subscription);
                        }
                    });

        } catch (Exception e) {
            curActivity.dlg.ErrorDialog(e.getMessage());
        }
    }

    /**
     * Runs on an io thread. It always returns a SparseArray with code and message at keys 0 and 1,
     * and failures are folded into that array instead of being thrown. API_LICENSE_SKIP is set to
     * "Y" for the duration of the server call and put back before a normal return.
     */
    private SparseArray importPickups() {
        SparseArray objResult = new SparseArray();
        try {
            // With no profile, the result is code "E-0006" and the server is never contacted.
            if (GENESIS.CurrentProfile == null) {
                objResult.put(0, "E-0006");
                objResult.put(1, "This app is not registered.");
                return objResult;
            }

            String saveskip = GENESIS.API_LICENSE_SKIP;
            GENESIS.API_LICENSE_SKIP = "Y";
            String sCO = GENESIS.CurrentProfile.CO.toUpperCase();
            String sBranch = GENESIS.CurrentProfile.BRANCH.toUpperCase();
            // Text in sCode marks a failure and turns the result into code "X". sMessage carries
            // the success text.
            StringBuilder sCode = new StringBuilder();
            StringBuilder sMessage = new StringBuilder();
            curActivity.dlg.StatusView(true, "Importing <strong>Pick Ups</strong>...");
            // Selects every pick-up column for this till's CO and Branch, with each value quoted
            // through Utils.QuotedStr. The SQL Server NOLOCK hint reads without taking shared
            // locks.
            String sSQL = "SELECT T0.[RECID]" +
                    ", T0.[CO]" +
                    ", T0.[BRANCH]" +
                    ", T0.[TILLNO]" +
                    ", T0.[CASHUPNO]" +
                    ", T0.[PICKUPDATE]" +
                    ", T0.[PICKUPTIME]" +
                    ", T0.[CASH]" +
                    ", T0.[CHEQUES]" +
                    ", T0.[CREDITCARDS]" +
                    ", T0.[VOUCHERS]" +
                    ", T0.[TRANSFERS]" +
                    ", T0.[TENDERAMOUNT1]" +
                    ", T0.[TENDERAMOUNT2]" +
                    ", T0.[TENDERAMOUNT3]" +
                    ", T0.[TENDERAMOUNT4]" +
                    ", T0.[CASHOFFICETILL]" +
                    ", T0.[DTODATE]" +
                    ", T0.[DTOTIME]" +
                    ", T0.[DTOUSER]" +
                    ", T0.[DTOMACID]" +
                    ", T0.[COFTILLNO]" +
                    ", T0.[PICKUPNOTES]" +
                    ", T0.[PICKUPCOINS]" +
                    ", T0.[WALLETS] " +
                    " FROM [POSTILLPICKUPS] T0  WITH(NOLOCK) " +
                    " WHERE T0.[CO]=" + Utils.QuotedStr(TILL.CO) + " AND T0.[BRANCH]=" + Utils.QuotedStr(TILL.Branch) + " ";
            sSQL = sSQL + " AND T0.[TILLNO]=" + Utils.QuotedStr(TILL.TILLNO) + " ";
            // CASHUPNO is numeric, as the > 0 test below shows, and is boxed to Long before it is
            // quoted.
            sSQL = sSQL + " AND T0.[CASHUPNO]=" + Utils.QuotedStr(Long.valueOf(TILL.CASHUPNO)) + " ";
            // The response is expected to carry a CODE string, where "0" means success, and a
            // RESULT array of rows.
            JsonObject objSQLJSON = GENESIS.connection.GetSQLResultJson(sSQL, GENESIS.CURRENT_USERCODE, "");
            if (objSQLJSON == null || !ObjectJsonUtils.JSON_String(objSQLJSON, "CODE").equalsIgnoreCase("0")) {
                sCode.append("Pick Ups could not be imported from the server.");
            }
            if (objSQLJSON != null) {
                if (ObjectJsonUtils.JSON_String(objSQLJSON, "CODE").equalsIgnoreCase("0")) {
                    // If the response is null or has a CODE other than "0", nothing is stored and
                    // the result is code "X". With no RESULT array, nothing is stored, sMessage
                    // stays empty and the result is code "0", with "Done, nothing Found To Imported".
                    if (objSQLJSON.get("RESULT") instanceof JsonArray) {
                        JsonArray docArray = objSQLJSON.getAsJsonArray("RESULT");
                        // Local pick-ups for this till and cash-up are deleted only once the server
                        // has answered, so the rows fetched below replace the local set rather than
                        // merge with it.
                        myDB.deletePOSTillPickup(TILL.CO
                                ,TILL.Branch
                                ,TILL.TILLNO
                                ,TILL.CASHUPNO);
                        // Each row is converted and stored one by one, and rows that convert to
                        // null are skipped. Gson's getAsJsonObject throws for a non-object
                        // element, which lands in the catch below after the local rows have
                        // already been deleted.
                        for (int i = 0; i < docArray.size(); i++) {
                            JsonObject oRET = docArray.get(i).getAsJsonObject();
                            if (oRET != null) {
                                POSTillPickup objVals = JSONObjectConvert.JSON2POSPICKUP(oRET);
                                if (objVals != null) {
                                    myDB.updatePOSTillPickup(objVals);
                                }
                            }
                        }
                        // Set even when RESULT is an empty array, so an empty server answer still
                        // reports "Pick Ups Updated."
                        sMessage.append("Pick Ups Updated.");
                    }
                }
            }
            // For a real cash-up (number above 0) that is not closed ("C"), the till's PICKUPS
            // total is recomputed from the local rows with an empty filter and the master is
            // saved. This runs even when the import failed, so the total reflects whatever rows
            // are stored.
            if(TILL.CASHUPNO>0 && !TILL.STATUS.equalsIgnoreCase("C")){
                //also update amount..
                TILL.PICKUPS =
                        myDB.Sum_POSTillPickup(TILL.CO
                        , TILL.Branch
                        , TILL.TILLNO
                        , TILL.CASHUPNO,
                        "");
                myDB.updatePOSTillMaster(TILL);
            }
            GENESIS.API_LICENSE_SKIP = saveskip;
            // Example: a server CODE of "1" leaves sCode filled, so the result is {0:"X", 1:"Pick
            // Ups could not be imported from the server."}. A CODE of "0" without RESULT gives
            // {0:"0", 1:"Done, nothing Found To Imported"}.
            if (sCode.toString().isEmpty()) {
                objResult.put(0, "0");
                if (sMessage.toString().isEmpty()) {
                    objResult.put(1, "Done, nothing Found To Imported");
                } else {
                    objResult.put(1, sMessage.toString());
                }
            } else {
                objResult.put(0, "X");
                objResult.put(1, sCode.toString());
            }
            return objResult;
        } catch (Exception e) {
            // The exception is written through ResultUtils.putError into slots 0 and 1 with code
            // "E-0006", and slot 2 is set to an empty string.
            ResultUtils.putError(e, objResult, 0, "E-0006", 1);
            objResult.put(2, "");
            return objResult;
        }
    }
    /**
     * Must run before showRecords, which writes to both of these views.
     */
    public void loadEmpty_Controls() {
        EmptyView = findViewById(R.id.EmptyForm);
        MessageEmpty = findViewById(R.id.txtEmpty);
    }

    void onHeaderPowerClick(View Backbt) {
        Out();
    }
    @Override
    public void loadHeader_Controls() {
        ImageView btnPower = findViewById(R.id.btnPower);
        txtHeader = findViewById(R.id.txtHeader);
        txtHeader.setText(Utils.fromHtml("Till Pick Ups"));

        btnPower.setOnClickListener(v -> onHeaderPowerClick(v));
        imgLogo = findViewById(R.id.imgLogo);
    }
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * The swipe spinner is stopped at once; refreshRecords shows its own status view while
     * loading.
     */
    private void refreshFromSwipe() {
        swipeRefreshLayout.setRefreshing(false);
        refreshRecords();
    }
    private RecyclerView listDoc;
    private RecyclerPickupsAdapter objAdapterINV;
    private Spinner spType;

    /**
     * Runs on an io thread. The type comes from the spinner and the two trailing zero arguments
     * are passed as they stand. Any exception returns an empty list, so a failed search looks the
     * same as having no pick-ups.
     */
    public List<POSTillPickup> loadPickups(String type) {
        List<POSTillPickup> list = new ArrayList<>();
        try {
            params.clear();
            return myDB.searchPOSTillPickups(TILL.CO, TILL.Branch, TILL.TILLNO, TILL.CASHUPNO, type, "", params, 0, 0);
        } catch (Exception e) {
            e.fillInStackTrace();
            return list;
        }
    }

    /**
     * The filter is taken from the selected spinner label through Utils.StripCode before the load
     * starts. spType must already have an adapter with a selection, or getSelectedItem returns
     * null.
     */
    private void refreshRecords() {
        String slinkedMenuType = Utils.StripCode(spType.getSelectedItem().toString());
        curActivity.dlg.StatusView(true, "Loading records...");
        ObservableFromCallable callableSingle = new ObservableFromCallable(() -> loadPickups(slinkedMenuType));
        callableSingle.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<POSTillPickup>>() {
                    @Override
                    public void onNext(List<POSTillPickup> objResult) {
                        curActivity.dlg.StatusView(false, "");
                        try {
                            // A new adapter is built on every refresh. Its second argument is true
                            // only for till status "O", ignoring case.
                            objAdapterINV = new RecyclerPickupsAdapter(objResult, TILL.STATUS.equalsIgnoreCase("O"));
                            listDoc.setAdapter(objAdapterINV);

                            objAdapterINV.setOnClickListner(new RecyclerPickupsAdapter.ClickListener() {

                                @Override
                                public void onItemClick(View view, int pos) {}

                                @Override
                                public void onDeleteClick(View view, int pos) {}

                                @Override
                                public void onEditClick(View view, int pos) {}

                                @Override
                                public void onPrintClick(View view, int pos) {}

                                @Override
                                public void onUpdateClick(View view, int pos, STKGRVHEAD objDocument) {
                                }
                            });

                            // An empty result hides the list and shows the empty view.
                            showRecords(!objResult.isEmpty());

                            // The database error text is checked after every load and shown even
                            // when rows did load.
                            if (!myDB.DBERROR.isEmpty()) {
                                curActivity.dlg.ErrorDialog(myDB.DBERROR);
                            }
                        } catch (Exception e) {
                            showRecords(false);
                            curActivity.dlg.ErrorDialog(e.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        curActivity.dlg.ErrorDialog(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onSubscribe(Disposable subscription) {
                        disposables.add(subscription);
                    }
                });
    }

    /**
     * The empty message is rewritten on every call, whichever view ends up visible.
     */
    private void showRecords(boolean yes) {
        MessageEmpty.setText(Utils.fromHtml("No pick Ups found."));
        if (yes) {
            listDoc.setVisibility(View.VISIBLE);
            EmptyView.setVisibility(View.GONE);
        } else {
            listDoc.setVisibility(View.GONE);
            EmptyView.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Must run after INI and loadEmpty_Controls. Setting the spinner adapter with selection 0
     * leads Android to fire onItemSelected once after layout, and that performs the first
     * refreshRecords.
     */
    public void loadMain_Controls() {
        ImageButton btnMenu = findViewById(R.id.btnMenu);
        btnMenu.setOnClickListener(v -> PageOptions());
        spType = findViewById(R.id.spType);
        listDoc = findViewById(R.id.lstEvents);
        View pageTrans = findViewById(R.id.pageTrans);
        swipeRefreshLayout = findViewById(R.id.swiperefresh);


        txtFooter = findViewById(R.id.txtFooter);

        pageTrans.setVisibility(View.GONE);
        // The transition view ends up visible, since this call overrides the one just before it.
        pageTrans.setVisibility(View.VISIBLE); //visible

        AppProfile objProfile = GENESIS.CurrentProfile;
        if (objProfile != null) {
            mTEMPLATE = myDB.getTemplateStore(objProfile.TEMPLATE_CO, objProfile.TEMPLATE_BRANCH);

            // The tender types come from the template store when one exists for the profile's
            // template CO and branch. Otherwise they come from BR_Param slots 10 to 13, in order.
            if(mTEMPLATE !=null) {
                tender1 = myDB.getSysTender(GENESIS.CurrentProfile.CO, mTEMPLATE.Tender1Type);
                tender2 = myDB.getSysTender(GENESIS.CurrentProfile.CO, mTEMPLATE.Tender2Type);
                tender3 = myDB.getSysTender(GENESIS.CurrentProfile.CO, mTEMPLATE.Tender3Type);
                tender4 = myDB.getSysTender(GENESIS.CurrentProfile.CO, mTEMPLATE.Tender4Type);
            }else{
                tender1 = myDB.getSysTender(GENESIS.CurrentProfile.CO,Utils.Number_Map_String(GENESIS.BR_Param,10));
                tender2 = myDB.getSysTender(GENESIS.CurrentProfile.CO,Utils.Number_Map_String(GENESIS.BR_Param,11));
                tender3 = myDB.getSysTender(GENESIS.CurrentProfile.CO,Utils.Number_Map_String(GENESIS.BR_Param,12));
                tender4 = myDB.getSysTender(GENESIS.CurrentProfile.CO,Utils.Number_Map_String(GENESIS.BR_Param,13));
            }
        } else {
            // Execution continues after Out, with the tenders left null, so the spinner falls back
            // to the generic labels.
            Out();
        }


        LinearLayoutManager manager = new LinearLayoutManager(curActivity);
        listDoc.setLayoutManager(manager);
        listDoc.setItemAnimator(new DefaultItemAnimator());
        swipeRefreshLayout.setOnRefreshListener(() -> refreshFromSwipe());
        spType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1,
                                       int arg2, long arg3) {
                refreshRecords();
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
        // Each label has the form "CODE - description", and refreshRecords strips it down to the
        // filter code. "ALL" has no description part.
        List<String> categories = new ArrayList<>();
        categories.add("ALL");
        categories.add("CASH - Cash");
        categories.add("CARD - Cards");
        categories.add("VOUCHER - Voucher");
        categories.add("CHEQUES - Cheques");
        categories.add("TRANSFERS - Transfers");
        categories.add("WALLETS - Wallets");

        // Example: if tender1 was not found, the label is "TENDER1 - TENDER #1"; if it was found,
        // its TENDERDESC follows the dash.
        categories.add("TENDER1 - "+ ((tender1!=null) ? tender1.TENDERDESC : "TENDER #1"));
        categories.add("TENDER2 - "+ ((tender2!=null) ? tender2.TENDERDESC : "TENDER #2"));
        categories.add("TENDER3 - "+ ((tender3!=null) ? tender3.TENDERDESC : "TENDER #3"));
        categories.add("TENDER4 - "+ ((tender4!=null) ? tender4.TENDERDESC : "TENDER #4"));

        ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<>(curActivity, android.R.layout.simple_spinner_item, categories);
        // Drop down layout style - list view with radio button
        spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // attaching data adapter to spinner
        spType.setAdapter(spinnerArrayAdapter);
        spType.setSelection(0);
    }

    /**
     * Setup order matters: the database handles, then Binding, INI, the secondary display, and the
     * header, empty-view and main controls. A failure anywhere in that block is shown as an error
     * dialog, but IniStatus, NetStatus and the registration call after them still run.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_till_pick_ups);
        try {
            curActivity = this;
            // Each handle is fetched only when unset, through the class's getInstance.
            if (myDB == null)
                myDB = hubDB.getInstance(curActivity);
            if (DOCDB == null)
                DOCDB = documentDB.getInstance(curActivity);
            Binding();
            INI();

            SetupSecondaryDisplay();

            loadHeader_Controls();
            loadEmpty_Controls();
            loadMain_Controls();
        } catch (Exception e) {
            dlg.ErrorDialog(e.getMessage());
        }
        IniStatus();
        NetStatus();
        registerRabbitMQ();


        try {
            // From API 33 (TIRAMISU) the back gesture goes through OnBackInvokedDispatcher with a
            // BackInvokedCallback. Any failure while registering it is swallowed, leaving back
            // behaviour as it was.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                getOnBackInvokedDispatcher().registerOnBackInvokedCallback(
                        OnBackInvokedDispatcher.PRIORITY_DEFAULT,
                        new BackInvokedCallback(this, (byte) 2));
            }
        } catch (Exception e) {
            e.fillInStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        // Disposes every import and refresh still running, so their main-thread callbacks never
        // touch this activity after it is destroyed.
        disposables.clear();
        super.onDestroy();
    }
}
