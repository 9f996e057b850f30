/*
 * Shows the cash-up history of one till, read page by page from the local database and narrowed by
 * a search word, and lets the user import history rows from the server, open statistics screens,
 * print till slips and Daily Z readings, build PDF and Excel reports, and send a report by eMail
 * or a prepaid chat account. onCreate opens the databases, reads the till from the intent and
 * loads page 1. Every later search, swipe or reset goes through RefreshMethod, which keeps only
 * its newest background query subscribed. Tapping a row opens the print and send menu, a context
 * click opens the statistics menu, and screens started from either report back through the result
 * launcher built in the constructor. Slow work runs on the RxJava io scheduler and returns a code
 * and message map, a file or slip text to the main thread, which hides the status overlay and
 * shows a dialog.
 */
package za.co.melsania.genesissystems.views;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.window.OnBackInvokedDispatcher;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.JustifyContent;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.contract.ActivityResultContracts;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import unnamed.AnchorNames;
import unnamed.BackInvokedCallback;
import io.reactivex.rxjava3.internal.operators.observable.ObservableFromCallable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.core.Observer;
import unnamed.ResultUtils;

import za.co.melsania.genesissystems.GENESIS;
import za.co.melsania.genesissystems.R;
import za.co.melsania.genesissystems.control.GenChatUtil;
import za.co.melsania.genesissystems.control.JSONObjectConvert;
import za.co.melsania.genesissystems.control.ObjectJsonUtils;
import za.co.melsania.genesissystems.control.ReportUtils;
import za.co.melsania.genesissystems.control.Utils;
import za.co.melsania.genesissystems.control.db.StatsUtils;
import za.co.melsania.genesissystems.control.db.accountDB;
import za.co.melsania.genesissystems.control.db.documentDB;
import za.co.melsania.genesissystems.control.db.hubDB;
import za.co.melsania.genesissystems.control.db.stockDB;
import za.co.melsania.genesissystems.control.db.sysimgDB;
import za.co.melsania.genesissystems.control.interfaces.ActionListenerCallback;
import za.co.melsania.genesissystems.control.printers.MyPrinter;
import za.co.melsania.genesissystems.model.AppProfile;
import za.co.melsania.genesissystems.model.MailTrigger;
import za.co.melsania.genesissystems.model.POSPayout;
import za.co.melsania.genesissystems.model.POSTillMaster;
import za.co.melsania.genesissystems.model.POSTillPickup;
import za.co.melsania.genesissystems.model.REPImage;
import za.co.melsania.genesissystems.model.SysBranch;
import za.co.melsania.genesissystems.model.genChatPrepaid;
import za.co.melsania.genesissystems.widgets.CoreActivity;
import za.co.melsania.genesissystems.widgets.DialogUtils;
import za.co.melsania.genesissystems.widgets.NoImeEditText;
import za.co.melsania.genesissystems.widgets.adapter.RecyclerTillMasterAdapter;
import za.co.melsania.genesissystems.widgets.dialogs.GenesisDialog;

/**
 * Till history screen. It depends on the database fields, dlg, curActivity and the header and
 * footer views inherited from CoreActivity, and it keeps the search state in the fields below.
 */
public class TillHistoryActivity extends CoreActivity
{
    //PROTECTED VARIABLES
    protected final ActivityResultLauncher launchActivity;

    /**
     * Builds the launcher that every statistics, pick-up and file screen is started with. AndroidX
     * only accepts registerForActivityResult before the activity reaches STARTED, so doing it at
     * construction meets that rule.
     */
    public TillHistoryActivity()
    {
        // Only RESULT_OK with a data intent is handled; a cancelled or empty result leaves the
        // screen as it is.
        this.launchActivity = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), (ActivityResult result) ->
        {
            if (result.getResultCode() == RESULT_OK)
            {
                if (result.getData() != null)
                {
                    // Both values start empty, so a result with no extras falls to the default
                    // case and nothing is shown.
                    String Status = "";
                    String MESSAGE = "";

                    // The status is read from "Status" and the message from "Message". "MSG" is
                    // read last, so when both message keys are present the "MSG" text wins.
                    Bundle extra = result.getData().getExtras();
                    if (extra != null)
                    {
                        if (extra.containsKey("Status"))
                        {
                            Status = extra.getString("Status");
                        }
                        if (extra.containsKey("Message"))
                        {
                            MESSAGE = extra.getString("Message");
                        }
                        // For example, a result with Message="Saved" and MSG="Done" shows "Done".
                        if (extra.containsKey("MSG"))
                        {
                            MESSAGE = extra.getString("MSG");
                        }
                    }

                    // The status goes through AnchorNames.switchKey before matching. "0" shows a
                    // success dialog, "1" shows an error dialog, and either one only when the
                    // message is not empty.
                    switch (AnchorNames.switchKey(Status))
                    {
                        case "0":
                        {
                            Objects.requireNonNull(MESSAGE);
                            if (MESSAGE.isEmpty() == false)
                            {
                                dlg.SuccessDialog(MESSAGE);
                            }
                            break;
                        }
                        case "1":
                        {
                            Objects.requireNonNull(MESSAGE);
                            if (MESSAGE.isEmpty() == false)
                            {
                                dlg.ErrorDialog(MESSAGE);
                            }
                            break;
                        }
                        // "XX" passes the same status, with an empty message, back to whichever
                        // activity started this one and closes this screen too.
                        case "XX":
                        {
                            Intent data_return = ResultUtils.buildIntent("Status", "XX", "Message", "");
                            curActivity.setResult(RESULT_OK, data_return);
                            curActivity.finish();
                            break;
                        }
                        default:
                            break;
                    }
                }
            }
        });
    }

    //PRIVATE VARIABLES
    private String query = "";
    /**
     * Page last requested by RefreshMethod. A swipe refresh reloads this page rather than page 1.
     */
    private int last_page = 1;
    /**
     * Subscription of the search now running. RefreshMethod disposes the previous one before
     * storing a new one, and onDestroy disposes the last one.
     */
    private Disposable searchDisposable;
    /**
     * Rows per page, passed to searchPOSTillHistories and used to decide whether the pager shows.
     */
    private final int pagemax = 10;
    private TextInputEditText edtWords;
    /**
     * Rebuilt by every successful RefreshMethod, so any listener set on it lasts only until the
     * next reload.
     */
    private RecyclerTillMasterAdapter objAdapter;
    private RecyclerView listDoc;
    private View EmptyView;
    private TextView MessageEmpty;
    private SwipeRefreshLayout swipeRefreshLayout;
    private LinearLayout vwPager;
    /**
     * Till whose history is listed. INI sets it from the "POSTILLMASTER" extra, and the search,
     * the import query and the header all read its TILLNO.
     */
    private POSTillMaster TILL;
    /**
     * Created in onCreate and released with closeAll in onDestroy. The slip and Daily Z builders
     * use it.
     */
    private MyPrinter myPrinter;

    // Bridges for the page observer and the slip observers, which live beside this class.
    static LinearLayout getVwPager(TillHistoryActivity a) { return a.vwPager; }
    static RecyclerView getListDoc(TillHistoryActivity a) { return a.listDoc; }
    static RecyclerTillMasterAdapter getObjAdapter(TillHistoryActivity a) { return a.objAdapter; }
    /**
     * Replaces the adapter field only. The list keeps showing whatever adapter was last given to
     * listDoc.setAdapter.
     */
    static void setObjAdapter(TillHistoryActivity a, RecyclerTillMasterAdapter adapter) { a.objAdapter = adapter; }
    static void showRecords(TillHistoryActivity a, boolean show) { a.ShowRecords(show); }
    static void refreshPage(TillHistoryActivity a, int page) { a.RefreshMethod(page); }
    static MyPrinter getMyPrinter(TillHistoryActivity a) { return a.myPrinter; }

    //OVERRIDE METHODS
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // The layout must be set before Binding and the load methods call findViewById. The order
        // below also matters: INI sets TILL before the header reads it, and loadEmpty_Controls
        // runs before loadMain_Controls because the first RefreshMethod ends in ShowRecords, which
        // uses the empty-view fields.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_till_history);
        try
        {
            this.curActivity = this;

            // Each database instance is fetched only when the inherited field is still null, so
            // instances already held are reused.
            if (myDB == null)
            {
                myDB =  hubDB.getInstance(this);
            }
            if (DOCDB == null)
            {
                DOCDB =  documentDB.getInstance(curActivity);
            }
            if (STKDB == null)
            {
                STKDB =  stockDB.getInstance(curActivity);
            }
            if (ACCDB == null)
            {
                ACCDB = accountDB.getInstance(curActivity);
            }
            // STATS is built only after all four databases are set, because it is given each of
            // them.
            STATS = new StatsUtils(curActivity, myDB, DOCDB, STKDB, ACCDB);
            myPrinter = new MyPrinter(curActivity);

            Binding();

            INI();

            // The secondary display is switched on only when system setting 904 equals "Y",
            // ignoring case.
            activate_secondary_screen = Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS, 904).equalsIgnoreCase("Y");
            SetupSecondaryDisplay();

            loadHeader_Controls();

            loadEmpty_Controls();

            // Ends with edtWords.setText and RefreshMethod(1), so the first page of history starts
            // loading here.
            loadMain_Controls();
        }
        catch (Exception ex)
        {
            // Any failure in the setup above shows its message, and the rest of onCreate still
            // runs.
            dlg.ErrorDialog(ex.getMessage());
        }
        // These three calls sit outside the try, so they run even when the setup above threw.
        IniStatus();
        NetStatus();
        registerRabbitMQ();

        try
        {
            // The back-invoked dispatcher exists only from API 33 (TIRAMISU). Older devices skip
            // the registration.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
            {
                getOnBackInvokedDispatcher().registerOnBackInvokedCallback(OnBackInvokedDispatcher.PRIORITY_DEFAULT, new BackInvokedCallback(this, (byte) 1));
            }
        }
        catch (Exception ex)
        {
            ex.fillInStackTrace();
        }
    }

    /**
     * Disposing the search first stops a late result from touching views after the activity is
     * destroyed.
     */
    @Override
    public void onDestroy()
    {
        if (searchDisposable != null)
        {
            searchDisposable.dispose();
        }
        super.onDestroy();
        try
        {
            // Each resource is closed in its own try, so a failure closing one does not stop the
            // ones after it.
            if (myDB != null)
            {
                myDB.close();
            }
        }
        catch (Exception ex)
        {
            ex.fillInStackTrace();
        }
        try
        {
            if (STKDB != null)
            {
                STKDB.close();
            }
        }
        catch (Exception ex)
        {
            ex.fillInStackTrace();
        }
        try
        {
            if (DOCDB != null)
            {
                DOCDB.close();
            }
        }
        catch (Exception ex)
        {
            ex.fillInStackTrace();
        }

        try
        {
            if (myPrinter != null)
            {
                myPrinter.closeAll();
            }
        }
        catch (Exception ex)
        {
            ex.fillInStackTrace();
        }

        // Releases the secondary display set up in onCreate.
        CloseSecondaryDisplay();
    }

    //PUBLIC
    public void actImportRecord(boolean clear)
    {
        // Pulls up to 100 till history rows for the current company, branch and till from the
        // server into the local history table, then reloads page 1 on success. With clear true the
        // local till masters are wiped first; the page menu always passes false. The worker
        // reports back through a SparseArray: key 0 holds the code ("0" success, "X" save or
        // server error, "E-0006" no profile or exception) and key 1 the message.
        try
        {
            curActivity.dlg.StatusView(true, "Please wait...");

            // The callable runs on the io scheduler and its SparseArray is delivered to onNext on
            // the main thread.
            new ObservableFromCallable(() ->
            {
                SparseArray<String> data = new SparseArray<>();
                try
                {
                    if (GENESIS.CurrentProfile != null)
                    {
                        // The current API_LICENSE_SKIP value is kept here and put back after the
                        // import steps below, so the "Y" set next only covers this import.
                        String API_LICENSE_SKIP = GENESIS.API_LICENSE_SKIP;
                        GENESIS.API_LICENSE_SKIP = "Y";

                        // Company and branch are upper-cased before they go into the query and
                        // before they fill rows that arrive without a company.
                        String _CO_ = GENESIS.CurrentProfile.CO.toUpperCase();
                        String _BRANCH_ = GENESIS.CurrentProfile.BRANCH.toUpperCase();

                        StringBuilder ERROR = new StringBuilder();
                        StringBuilder SUCCESS = new StringBuilder();

                        // Only a true flag wipes local till masters before the import.
                        if (clear == true)
                        {
                            myDB.clearPOSTillMaster();
                        }

                        curActivity.dlg.StatusView(true, "Importing <strong>Till Masters</strong>...");
                        // Rows are filtered on company, branch and till number, and ordered by
                        // cash-up date then RECID, both descending, so TOP 100 keeps the newest
                        // 100 cash-ups.
                        String SQL = "SELECT TOP 100 [RECID], [CO], [BRANCH], [TILLNO], [CASHUPDATE], [CASHUPNO], [NAME], [OPENFLOAT], [CLOSEFLOAT], [CASH], [CHEQUES], [CREDITCARDS], [VOUCHERS], [TRANSFERS], [TENDERAMOUNT1], [TENDERAMOUNT2], [TENDERAMOUNT3], [TENDERAMOUNT4], [CASHCOUNT], [CHEQUESCOUNT], [CREDITCARDSCOUNT], [VOUCHERSCOUNT], [TRANSFERSCOUNT], [TENDER1COUNT], [TENDER2COUNT], [TENDER3COUNT], [TENDER4COUNT], [TENDERCODE1], [TENDERCODE2], [TENDERCODE3], [TENDERCODE4], [PICKUPS], [PAYOUTS], [OVERUNDER], [LASTCASHUPDATE], [LASTCASHUPTIME], [LASTTXTP], [LASTDOCNO], [DTODATE], [DTOTIME], [DTOUSER], [DTOMACID], [TILLMESSAGE], [SEALNO], [SEALSECURITY], [DEFAULTFLOAT], [VOIDCOUNT], [ROUNDINGUP], [ROUNDINGDOWN], [CASHCOUNTGROSS], [TENDERFORM1], [TENDERFORM2], [TENDERFORM3], [TENDERFORM4], [MANDISCOUNT], [MANTOTAL], [RETURNTILL], [RETURNVOUCHERS], [DEPOSITSLIPNO], [DEPOSITDATE], [DEPOSITTIME], [RELIEFTILL], [ADMINTILL], [SYSLOCK], [DEFAULTNAME], [EXPRESSTILL], [EXPRESSSTATUS], [TELLERTILL], [EXPRESSCALLTIME], [EXPRESSCALLTILL], [WALLETS], [WALLETSCOUNT], [COFTILLNO], [OFFLINETILL], [CASHIERID], [CASHDEVICE], [PARKSALESONLY], [PARKSALESMAXLIMIT], [CCYAMOUNT1], [CCYAMOUNT2], [CCYAMOUNT3], [CCYAMOUNT4], [CCYAMOUNT5], [CCYCOUNT1], [CCYCOUNT2], [CCYCOUNT3], [CCYCOUNT4], [CCYCOUNT5], [CCYCODE1], [CCYCODE2], [CCYCODE3], [CCYCODE4], [CCYCODE5], [BIOID], [OTLLICKEY] FROM [POSTILLHISTORY] WITH(NOLOCK) " +
                                " WHERE " +
                                "[CO]=" + Utils.QuotedStr(_CO_) + " " +
                                "AND [BRANCH]=" + Utils.QuotedStr(_BRANCH_) + " " +
                                " AND [TILLNO]=" + Utils.QuotedStr(TILL.TILLNO) + " " +
                                " ORDER BY [CASHUPDATE] DESC,[RECID] DESC ";

                        // Sent through the shared server connection. A null reply adds neither an
                        // error nor a success line, so it ends as "nothing found".
                        JsonObject obj = GENESIS.connection.GetSQLResultJson(SQL, "T", "");
                        if (obj != null)
                        {
                            String code = ObjectJsonUtils.JSON_String(obj, "CODE");
                            // Only CODE "0" is read as success. Any other code adds the server's
                            // MESSAGE to ERROR, which makes the whole import report "X".
                            if (code.equalsIgnoreCase("0"))
                            {
                                // A RESULT that is not a JSON array is ignored and adds no success
                                // line.
                                if (obj.get("RESULT") instanceof JsonArray)
                                {
                                    // It's an array
                                    JsonArray arrayResult = obj.getAsJsonArray("RESULT");
                                    for (int i = 0; i < arrayResult.size(); i++)
                                    {
                                        JsonObject objectResult = arrayResult.get(i).getAsJsonObject();
                                        if (objectResult != null)
                                        {
                                            // Each row is turned into a POSTillMaster by
                                            // JSONObjectConvert.JSON2TILL.
                                            POSTillMaster output = JSONObjectConvert.JSON2TILL(objectResult);
                                            // Rows with an empty till number are skipped without
                                            // an error.
                                            if (output.TILLNO.isEmpty() == false)
                                            {
                                                // A row with no company gets both company and branch
                                                // from the profile, so it still matches the local
                                                // search, which filters on both.
                                                if (output.CO.isEmpty())
                                                {
                                                    output.CO = _CO_;
                                                    output.Branch = _BRANCH_;
                                                }

                                                // A row that fails to save adds its name and till
                                                // number to ERROR. One failed row turns the whole
                                                // result into "X", and the success line is dropped.
                                                if (myDB.updatePOSTillHistory(output) == false)
                                                {
                                                    ERROR.append("Failed Local Save <strong>").append(output.NAME).append("(").append(output.TILLNO).append(")").append("</strong>!<br/>");
                                                }
                                            }
                                        }
                                    }
                                    // The count is the size of the whole array, skipped rows
                                    // included. For example, 100 rows where 3 have an empty TILLNO
                                    // and all others save still report "Till History 100
                                    // Imported!".
                                    SUCCESS.append("Till History <strong>").append(arrayResult.size()).append("</strong> Imported!<br/>");
                                }
                            }
                            else
                            {
                                ERROR.append(ObjectJsonUtils.JSON_String(obj, "MESSAGE"));
                            }
                        }
                        // Duplicate cleanup runs for both tables whatever the reply was, null or
                        // failed replies included.
                        myDB.deletePOSTillMaster_Duplicates();
                        myDB.deletePOSTillHistory_Duplicates();

                        GENESIS.API_LICENSE_SKIP = API_LICENSE_SKIP;
                        // An empty ERROR gives code "0". The message is the success text, or
                        // "nothing found" when no array was read.
                        if (ERROR.toString().isEmpty())
                        {
                            data.put(0, "0");
                            if (SUCCESS.toString().isEmpty())
                            {
                               data.put(1, "Done, nothing Found To Imported");
                            }
                            else
                            {
                                data.put(1, SUCCESS.toString());
                            }
                        }
                        else
                        {
                            data.put(0, "X");
                            data.put(1, ERROR.toString());
                        }
                    }
                    else
                    {
                        // With no current profile nothing is imported and the user sees "not
                        // registered".
                        data.put(0, "E-0006");
                        data.put(1, "This app is not registered.");
                    }
                }
                catch (Exception ex)
                {
                    // An exception is written into keys 0 and 1 with code "E-0006", and key 2 is
                    // set empty.
                    ResultUtils.putError(ex, data, 0, "E-0006", 1);
                    data.put(2, "");
                }
                // Exactly one map is returned, so onNext runs once per import.
                return data;
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<SparseArray<String>>()
            {
                @Override
                public void onSubscribe(Disposable d)
                {

                }

                @Override
                public void onComplete()
                {

                }

                @Override
                public void onError(Throwable error)
                {
                    // Reached only when the stream itself fails; errors inside the callable come
                    // back as a map instead.
                    curActivity.dlg.ErrorDialog(error.getMessage());
                }

                @Override
                public void onNext(SparseArray<String> data)
                {
                    try
                    {
                        curActivity.dlg.StatusView(false, "");

                        // Number_Map_String reads the map by key; key 0 is the code and key 1 the
                        // message.
                        String code_ = Utils.Number_Map_String(data, 0);
                        String msg_ = Utils.Number_Map_String(data, 1);

                        // An empty code is treated as an error.
                        if (code_.isEmpty() == true)
                        {
                            curActivity.dlg.ErrorDialog(msg_);
                            return;
                        }

                        // Any code other than "0", for example "X" or "E-0006", shows an error
                        // dialog and does not reload.
                        boolean IsSuccess = code_.equalsIgnoreCase("0");
                        try
                        {
                            if (IsSuccess == true)
                            {
                                // The list reloads at page 1 when the success dialog closes, and
                                // also when the dialog reports an error, so the imported rows
                                // appear either way.
                                curActivity.dlg.SuccessDialog(msg_, new DialogUtils.DialogListenerCallback()
                                {
                                    @Override
                                    public void onClose()
                                    {
                                        RefreshMethod(1);
                                    }

                                    @Override
                                    public void onError(Throwable error)
                                    {
                                        RefreshMethod(1);
                                    }
                                });
                            }
                            else
                            {
                                curActivity.dlg.ErrorDialog(msg_);
                            }
                        }
                        catch (Exception ex)
                        {
                            curActivity.dlg.ErrorDialog(ex.getMessage());
                        }
                    }
                    catch (Exception ex)
                    {
                        curActivity.dlg.ErrorDialog(ex.getMessage());
                    }
                }
            });
        }
        catch (Exception ex)
        {
            curActivity.dlg.ErrorDialog(ex.getMessage());
        }
    }

    //PRIVATE
    private void RefreshMethod(int page_)
    {
        // Stored first so a swipe refresh repeats this page.
        last_page = page_;
        // A null query would reach searchPOSTillHistories, so it is turned into an empty string
        // first.
        if (query == null)
        {
            query = "";
        }

        // The overlay is hidden in onNext or onError.
        dlg.StatusView(true,"Loading records...");

        // Searches the local history for the profile's company and branch and for TILL's number,
        // matching query, and returns page page_ with pagemax rows at most. The profile and TILL
        // are read on the io thread when the search runs, not when it is requested.
        new ObservableFromCallable(() ->
        {
            hubDB db = myDB;
            AppProfile profile = GENESIS.CurrentProfile;
            return db.searchPOSTillHistories(profile.CO, profile.BRANCH, TILL.TILLNO, query, page_, pagemax);
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<List>()
        {
            @Override
            public void onSubscribe(Disposable d)
            {
                // Disposing the previous subscription means a slower earlier search cannot
                // overwrite the newest result. For example, typing "ab" quickly starts searches
                // for "a" and "ab", and only the "ab" list is shown.
                if (searchDisposable != null)
                {
                    searchDisposable.dispose();
                }
                searchDisposable = d;
            }

            @Override
            public void onComplete()
            {

            }

            @Override
            public void onError(Throwable error)
            {
                // The overlay is hidden before the error, so it never stays on screen after a
                // failed search.
                curActivity.dlg.StatusView(false,"");

                curActivity.dlg.ErrorDialog(error.getMessage());
            }

            @Override
            public void onNext(List objItems)
            {
                try
                {
                    curActivity.dlg.StatusView(false,"");

                    // A new adapter is built for every page, so the list always shows exactly the
                    // rows of the last search.
                    objAdapter = new RecyclerTillMasterAdapter(objItems);
                    // A plain tap on a row opens the print and send menu for that cash-up.
                    objAdapter.setOnItemClickListener(new RecyclerTillMasterAdapter.viewArgumentCallback()
                    {
                        @Override
                        public void onViewArgumentClick(POSTillMaster obj)
                        {
                            PrintOptions(obj);
                        }
                    });
                    // The adapter's context click opens the statistics menu for that cash-up.
                    objAdapter.setOnContextClickListener(new RecyclerTillMasterAdapter.viewArgumentCallback()
                    {
                        @Override
                        public void onViewArgumentClick(POSTillMaster obj)
                        {
                            DocOptions(obj);
                        }
                    });
                    // For example, page 1 with 10 rows shows the pager, page 1 with 7 rows hides
                    // it, and page 2 with 3 rows shows it so the user can go back.
                    listDoc.setAdapter(objAdapter);

                    // the pager only matters once there is more than one page
                    vwPager.setVisibility(page_ > 1 || objItems.size() >= pagemax ? View.VISIBLE : View.GONE);

                    // An empty page shows the empty view, with its text set by ShowRecords.
                    ShowRecords(objItems.size() > 0);
                }
                catch (Exception ex)
                {
                    curActivity.dlg.ErrorDialog(ex.getMessage());
                }
            }
        });
    }
    /**
     * Swaps between the list and the empty view. The empty text is set on every call, so it is
     * ready whenever the empty view appears.
     */
    private void ShowRecords(boolean show)
    {
        MessageEmpty.setText(Utils.fromHtml("No history found."));
        if (show == true)
        {
            listDoc.setVisibility(View.VISIBLE);
            EmptyView.setVisibility(View.GONE);
        }
        else
        {
            listDoc.setVisibility(View.GONE);
            EmptyView.setVisibility(View.VISIBLE);
        }
    }

    //PUBLIC
    public void INI()
    {
        // Reads the starting search word and the till from the launching intent. Without the
        // "POSTILLMASTER" extra TILL stays null and the header shows the generic title.
        Bundle extras = getIntent().getExtras();
        if (extras != null)
        {
            // The "WORD" extra becomes the starting query. loadMain_Controls later puts it into
            // the search box.
            if (extras.containsKey("WORD"))
            {
                query = extras.getString("WORD");
            }
            if (extras.containsKey("POSTILLMASTER"))
            {
                TILL = (POSTillMaster) extras.get("POSTILLMASTER");
            }
        }

        // The application state is built again when GENESIS.NeedsRestart reports it is needed,
        // before the profile is checked.
        if (GENESIS.NeedsRestart())
        {
            GENESIS.ini(curActivity, GENESIS.CURRENT_APPID, GENESIS.CURRENT_MODULE);
        }
        // With no profile after that, Out() leaves the screen.
        if (GENESIS.CurrentProfile == null)
        {
            Out();
        }
    }
    /**
     * Looks up the empty view and its text. ShowRecords needs both, so this must run before the
     * first search.
     */
    public void loadEmpty_Controls()
    {
        EmptyView = findViewById(R.id.EmptyForm);
        MessageEmpty = findViewById(R.id.txtEmpty);
    }
    /**
     * Sets the title from TILL, which INI must have set first, and wires the power button to
     * Out().
     */
    @Override
    public void loadHeader_Controls()
    {
        ImageView btnPower = findViewById(R.id.btnPower);
        TextView txtHeader = findViewById(R.id.txtHeader);
        // Also stored in the inherited txtHeader field.
        this.txtHeader = txtHeader;
        if (TILL != null)
        {
            txtHeader.setText(Utils.fromHtml("Till[" + TILL.TILLNO + "] History"));
        }
        else
        {
            txtHeader.setText(Utils.fromHtml("Till History"));
        }
        btnPower.setOnClickListener(v -> Out());
        // The logo view is kept in the inherited imgLogo field.
        imgLogo = findViewById(R.id.imgLogo);
    }
    /**
     * Binds the search box, list, pager and swipe refresh, sets the wrapping grid layout, and
     * starts the first search. The listeners are set before edtWords.setText so the starting query
     * is searched through the watcher.
     */
    public void loadMain_Controls()
    {
        ImageButton btnMenu = findViewById(R.id.btnMenu);

        edtWords = findViewById(R.id.edtWords);
        listDoc = findViewById(R.id.lstEvents);
        vwPager = findViewById(R.id.pagePager);
        swipeRefreshLayout = findViewById(R.id.swiperefresh);
        txtFooter = findViewById(R.id.txtFooter);

        // The menu button opens the page menu with Import History and Reset.
        btnMenu.setOnClickListener(v -> PageOptions());

        // Rows flow left to right, wrap onto new lines and are centred, so the history rows form a
        // grid.
        FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(this);
        layoutManager.setFlexDirection(FlexDirection.ROW);
        layoutManager.setFlexWrap(FlexWrap.WRAP);
        layoutManager.setJustifyContent(JustifyContent.CENTER);
        listDoc.setLayoutManager(layoutManager);

        swipeRefreshLayout.setOnRefreshListener(() ->
        {
            // The refresh spinner is cleared at once, and RefreshMethod shows its own status
            // overlay while it loads.
            swipeRefreshLayout.setRefreshing(false);
            RefreshMethod(last_page);
        });

        // Every text change, typed or set from code, searches again from page 1. Earlier searches
        // are disposed by RefreshMethod.
        edtWords.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {

            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
                // The box text is trimmed, so "  123 " searches for "123".
                query = (Objects.requireNonNull(edtWords.getText()).toString().trim());
                RefreshMethod(1);
            }
            @Override
            public void afterTextChanged(Editable s)
            {

            }
        });
        // Filling the box with the intent's word runs the search through the watcher. The explicit
        // call after it also loads page 1, and because RefreshMethod disposes the earlier
        // subscription only one result is shown.
        edtWords.setText(query);
        RefreshMethod(1);
        // Focus goes to the search box once the first search has started.
        edtWords.requestFocus();
        // A tap opens the on-screen keyboard. Its callback map holds the code at key 0, the
        // message at key 1 and the entered word at key 2.
        edtWords.setOnClickListener(v ->
        {
            try
            {
                Utils.OpenFullKeyboard(curActivity, edtWords, true, new ActionListenerCallback()
                {
                    @Override
                    public void onActionComplete(SparseArray<String> data)
                    {
                        String code = Utils.Number_Map_String(data, 0);
                        String msg = Utils.Number_Map_String(data, 1);
                        String word = Utils.Number_Map_String(data, 2);

                        // Only code "0" accepts the word. It is written to the box and to query
                        // and page 1 is searched; any other code shows the message as an error.
                        if (code.equalsIgnoreCase("0"))
                        {
                            edtWords.setText(word);
                            query = word;
                            RefreshMethod(1);
                            edtWords.requestFocus();
                        }
                        else
                        {
                            curActivity.dlg.ErrorDialog(msg);
                        }
                    }

                    @Override
                    public void onActionError(Throwable throwable)
                    {
                        curActivity.dlg.ErrorDialog(throwable.getMessage());
                    }
                });
            }
            catch (Exception ex)
            {
                curActivity.dlg.ErrorDialog(ex.getMessage());
            }
        });
    }

    //PRIVATE
    private void Email_Document(POSTillMaster t)
    {
        // Opens the eMail dialog, prefilled with the branch eMail address and a summary of the
        // cash-up. Sending queues a CASHUP_REPORT mail trigger with the PDF and Excel files
        // attached. Any failure while building the dialog is shown as an error, and the dialog
        // does not appear.
        try
        {
            // The branch gives the prefilled recipient and is read again on the worker to build
            // the report.
            SysBranch branch = myDB.getSysBranch(t.CO, t.Branch);

            // Uses the shared send-message layout, which has recipient, subject and message
            // fields.
            GenesisDialog dlg_report= new GenesisDialog(curActivity, Gravity.CENTER);
            dlg_report.setContentView(R.layout.dialog_send_message);

            TextView title = dlg_report.findViewById(R.id.title);
            TextView message = dlg_report.findViewById(R.id.message);
            ImageButton btnClose = dlg_report.findViewById(R.id.btnClose);
            NoImeEditText txtTo = dlg_report.findViewById(R.id.txtTo);
            NoImeEditText txtSubject = dlg_report.findViewById(R.id.txtSubject);
            NoImeEditText txtMessage = dlg_report.findViewById(R.id.txtMessage);
            Button button = dlg_report.findViewById(R.id.button);
            TextInputLayout vwSubject = dlg_report.findViewById(R.id.vwSubject);

            btnClose.setOnClickListener(v -> dlg_report.dismiss());
            // Each of the three fields opens the on-screen keyboard on tap and takes the entered
            // word only when the code is "0". Keyboard errors are ignored.
            txtTo.setOnClickListener(v ->
            {
                try
                {
                    Utils.OpenFullKeyboard(curActivity, txtTo, false, new ActionListenerCallback()
                    {
                        @Override
                        public void onActionComplete(SparseArray<String> data)
                        {
                            String code = Utils.Number_Map_String(data, 0);
                            String msg = Utils.Number_Map_String(data, 1);
                            String word = Utils.Number_Map_String(data, 2);

                            if (code.equalsIgnoreCase("0"))
                            {
                                txtTo.setText(word);
                            }
                            else
                            {
                                curActivity.dlg.ErrorDialog(msg);
                            }
                        }

                        @Override
                        public void onActionError(Throwable throwable)
                        {

                        }
                    });
                }
                catch (Exception ex)
                {
                    ex.fillInStackTrace();
                }
            });
            txtSubject.setOnClickListener((v) ->
            {
                try
                {
                    Utils.OpenFullKeyboard(curActivity, txtSubject, false, new ActionListenerCallback()
                    {
                        @Override
                        public void onActionComplete(SparseArray<String> data)
                        {
                            String code = Utils.Number_Map_String(data, 0);
                            String msg = Utils.Number_Map_String(data, 1);
                            String word = Utils.Number_Map_String(data, 2);

                            if (code.equalsIgnoreCase("0"))
                            {
                                txtSubject.setText(word);
                            }
                            else
                            {
                                curActivity.dlg.ErrorDialog(msg);
                            }
                        }

                        @Override
                        public void onActionError(Throwable throwable)
                        {

                        }
                    });
                }
                catch (Exception ex)
                {
                    ex.fillInStackTrace();
                }
            });
            txtMessage.setOnClickListener((v) ->
            {
                try
                {
                    Utils.OpenFullKeyboard(curActivity, txtMessage, false, new ActionListenerCallback()
                    {
                        @Override
                        public void onActionComplete(SparseArray<String> data)
                        {
                            String code = Utils.Number_Map_String(data, 0);
                            String msg = Utils.Number_Map_String(data, 1);
                            String word = Utils.Number_Map_String(data, 2);

                            if (code.equalsIgnoreCase("0"))
                            {
                                txtMessage.setText(word);
                            }
                            else
                            {
                                curActivity.dlg.ErrorDialog(msg);
                            }
                        }

                        @Override
                        public void onActionError(Throwable throwable)
                        {

                        }
                    });
                }
                catch (Exception ex)
                {
                    ex.fillInStackTrace();
                }
            });

            // The three fields are checked in order and the first empty one gets an inline error.
            // For example, with recipient and message filled but no subject, only the subject
            // shows an error and nothing is generated.
            button.setOnClickListener(v ->
            {
                String to = ResultUtils.textOf(txtTo);
                String message_ = ResultUtils.textOf(txtMessage);
                String subject = ResultUtils.textOf(txtSubject);

                if (to.isEmpty())
                {
                    txtTo.setError("Please enter at least one recipient.");
                    return;
                }
                if (subject.isEmpty())
                {
                    txtSubject.setError("Please enter a subject.");
                    return;
                }
                if (message_.isEmpty())
                {
                    txtMessage.setError("Please enter a message.");
                    return;
                }

                // Files are built and the mail trigger saved on the io thread. The dialog closes
                // as soon as the work starts and does not wait for the result.
                curActivity.dlg.StatusView(true, "Generating files...");

                new ObservableFromCallable(() ->
                {
                    SparseArray<String> data = new SparseArray<>();
                    try
                    {
                        // The queued trigger carries the recipient, subject and body typed in the
                        // dialog. The cash-up number goes in DOCNO and the till number in ACCOUNT,
                        // so the queued mail can be traced back to this cash-up.
                        MailTrigger newMailTrigger = new MailTrigger();
                        newMailTrigger.CO = t.CO;
                        newMailTrigger.BRANCH = t.Branch;
                        newMailTrigger.TASK_ACTION = "";
                        newMailTrigger.TRIES = 0;
                        newMailTrigger.TASK = "CASHUP_REPORT";
                        newMailTrigger.MAIL_TO = to;
                        newMailTrigger.MAIL_BODY = message_;
                        newMailTrigger.MAIL_SUBJECT = subject;
                        newMailTrigger.DOCNO = String.valueOf(t.CASHUPNO);
                        newMailTrigger.REQ_DATE = GENESIS.dateFormat.format(new Date());
                        newMailTrigger.REQ_TIME = GENESIS.timeFormat.format(new Date());
                        newMailTrigger.REQ_USER = GENESIS.CURRENT_USERCODE;
                        // New triggers start with status "0" and no tries.
                        newMailTrigger.STATUS = "0";
                        newMailTrigger.STOCKCODE = "";
                        newMailTrigger.LINKCODE = "";
                        newMailTrigger.ACCOUNT = t.TILLNO;

                        SysBranch sysBranch = myDB.getSysBranch(t.CO, t.Branch);

                        // Two separate totals are read: Total_DOCHeaders_Till_Cashback_Fee here,
                        // and Total_DOCHeaders_Till_Cashback further down. The report takes them
                        // as its last two arguments, the Total_DOCHeaders_Till_Cashback result
                        // first.
                        double reprint_cashup_fee2 = DOCDB.Total_DOCHeaders_Till_Cashback_Fee(t.CO, t.Branch, t.TILLNO, t.CASHUPNO, new String[0], new String[0]);
                        // Payouts are the POSDBP documents and refunds the POSDBR documents of
                        // this till and cash-up.
                        List<POSPayout> payouts2 = DOCDB.searchPOSPayouts(t.CO, t.Branch, t.TILLNO, t.CASHUPNO, "POSDBP", new HashMap<>(), "", 0, 0);
                        List<POSPayout> refunds2 = DOCDB.searchPOSPayouts(t.CO, t.Branch, t.TILLNO, t.CASHUPNO, "POSDBR", new HashMap<>(), "", 0, 0);

                        // Named after the cash-up, for example "CASHUP_152.pdf" for cash-up 152.
                        // An old file with that name is deleted first, so the mail carries a
                        // freshly built report.
                        String pdf_file_name2 = "CASHUP_" + t.CASHUPNO + ".pdf";
                        File form_pdf_file2 = new File(GENESIS.PDF_DIR, pdf_file_name2);
                        try
                        {
                            if (form_pdf_file2.exists())
                            {
                                form_pdf_file2.delete();
                            }
                        }
                        catch (Exception ex)
                        {
                            ex.fillInStackTrace();
                        }

                        double reprint_cashup_fee3 = DOCDB.Total_DOCHeaders_Till_Cashback(t.CO, t.Branch, t.TILLNO, t.CASHUPNO, new String[0], new String[0]);
                        // The PDF is written to the named path in the PDF folder.
                        File form_pdf2 = ReportUtils.GenerateTill_Report(curActivity, myDB, DOCDB, STKDB, form_pdf_file2.getPath(), sysBranch, t, payouts2, refunds2, reprint_cashup_fee3, reprint_cashup_fee2);
                        // PARAM_1 holds the PDF path and PARAM_2 the Excel path. Each is set only
                        // when its file was built, so the trigger is still saved when a report
                        // fails.
                        if (form_pdf2 != null)
                        {
                            newMailTrigger.PARAM_1 = form_pdf2.getAbsolutePath();
                        }

                        // For cash-up 152 the spreadsheet is "CASHUP_152_SHEETS.xlsx" in the Excel
                        // folder, also deleted first.
                        String xls_file_name2 = "CASHUP_" + t.CASHUPNO + "_SHEETS.xlsx";
                        File form_xls_file2 = new File(GENESIS.EXCEL_DIR, xls_file_name2);
                        try
                        {
                            if (form_xls_file2.exists())
                            {
                                form_xls_file2.delete();
                            }
                        }
                        catch (Exception ex)
                        {
                            ex.fillInStackTrace();
                        }
                        File form_xls2 = ReportUtils.GenerateTill_Report_Excel(curActivity, STATS, myDB, DOCDB, STKDB, form_xls_file2.getPath(), t);
                        if (form_xls2 != null)
                        {
                            newMailTrigger.PARAM_2 = form_xls2.getAbsolutePath();
                        }

                        // Saving the trigger gives code "0". A failed save gives "X", and so does
                        // an exception through ResultUtils.putError.
                        if (myDB.updateMailTrigger(newMailTrigger))
                        {
                            data.put(0, "0");
                            data.put(1, "Mail Trigger Saved");
                        }
                        else
                        {
                            data.put(0, "X");
                            data.put(1, "Couldn't create the mail trigger. Please try again.");
                        }
                    }
                    catch (Exception ex)
                    {
                        ResultUtils.putError(ex, data, 0, "X", 1);
                    }
                    return data;
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<SparseArray<String>>()
                {
                    @Override
                    public void onSubscribe(Disposable d)
                    {

                    }

                    @Override
                    public void onComplete()
                    {

                    }

                    @Override
                    public void onError(Throwable throwable)
                    {
                        // Only stream failures get this fixed text; errors inside the callable
                        // arrive in onNext as a map.
                        curActivity.dlg.ErrorDialog("Couldn't create the file. Please try again.");
                    }

                    @Override
                    public void onNext(SparseArray<String> data)
                    {
                        curActivity.dlg.StatusView(false, "");
                        try
                        {
                            // Mail work under a name that includes the app id is registered before
                            // the result is checked, so it is registered on failure too.
                            Utils.RegisterMailWork(curActivity, "MAIL_SERVER_GENESIS-SYSTEMS-" + GENESIS.CURRENT_APPID);

                            String code_ = Utils.Number_Map_String(data, 0);
                            String msg = Utils.Number_Map_String(data, 1);

                            // An empty code counts as failure, "0" as success, and any other code
                            // shows the message as an error.
                            if (code_.isEmpty() == true)
                            {
                                curActivity.dlg.ErrorDialog(msg);
                                return;
                            }

                            boolean IsSuccess = code_.equalsIgnoreCase("0");
                            try
                            {
                                if (IsSuccess == true)
                                {
                                    curActivity.dlg.SuccessDialog(msg);
                                }
                                else
                                {
                                    curActivity.dlg.ErrorDialog(msg);
                                }
                            }
                            catch (Exception ex)
                            {
                                curActivity.dlg.ErrorDialog(ex.getMessage());
                            }
                        }
                        catch (Exception ex)
                        {
                            curActivity.dlg.ErrorDialog(ex.getMessage());
                        }
                    }
                });

                // Runs straight after subscribing, so the send dialog is gone while the files are
                // still being built.
                dlg_report.dismiss();
            });

            title.setText(Utils.fromHtml("eMail <b>#" + t.CASHUPNO + "</b>"));

            // The branch eMail address fills the recipient field. The user can replace it before
            // sending.
            txtTo.setText(branch.BREmail);
            // For example, cash-up 152 on till "T01" gives the subject "Cashup Report #152[T01]".
            txtSubject.setText("Cashup Report #" + t.CASHUPNO + "[" + t.TILLNO + "]");
            txtMessage.setText("Please find attached document.");

            StringBuilder builder = new StringBuilder();
            builder.append("<b>").append(t.NAME).append("</b>");
            builder.append("<br>Till Number: <b>").append(t.TILLNO).append("</b>");
            builder.append("<br>");
            // The line break before this is always added, so a cash-up number of 0 leaves an empty
            // line in the summary.
            if (t.CASHUPNO > 0)
            {
                builder.append("Cashup Number: <b>").append(t.CASHUPNO).append("</b>");
            }
            if (t.CASH > 0)
            {
                builder.append("<br>").append("Tendered Cash: <b>").append(Utils.format2Decimal(t.CASH)).append("</b>");
            }
            if (t.CREDITCARDS > 0)
            {
                builder.append("<br>").append("Tendered Cards: <b>").append(Utils.format2Decimal(t.CREDITCARDS)).append("</b>");
            }
            if (t.VOUCHERS > 0)
            {
                builder.append("<br>").append("Tendered Vouchers: <b>").append(Utils.format2Decimal(t.VOUCHERS)).append("</b>");
            }
            if (t.CHEQUES > 0)
            {
                builder.append("<br>").append("Tendered Cheques: <b>").append(Utils.format2Decimal(t.CHEQUES)).append("</b>");
            }
            if (t.TRANSFERS > 0)
            {
                builder.append("<br>").append("Tendered Transfers: <b>").append(Utils.format2Decimal(t.TRANSFERS)).append("</b>");
            }
            // The four extra tender amounts are summed into one line. For example, 50 and 25.5
            // with the others 0 give 75.5, while -10 and 10 sum to 0 and the line is left out.
            double other = 0.0;
            other += t.TENDERAMOUNT1;
            other += t.TENDERAMOUNT2;
            other += t.TENDERAMOUNT3;
            other += t.TENDERAMOUNT4;

            if (other > 0)
            {
                builder.append("<br>").append("Tendered Other: <b>").append(Utils.format2Decimal(other)).append("</b>");
            }
            message.setText(Utils.fromHtml(builder.toString()));
            message.setVisibility(View.VISIBLE);

            // The subject row is made visible here for eMail; the chat dialog built from the same
            // layout never shows it.
            vwSubject.setVisibility(View.VISIBLE);

            dlg_report.show();
        }
        catch (Exception ex)
        {
            curActivity.dlg.ErrorDialog(ex.getMessage());
        }
    }
    /**
     * Opens the same send-message layout, prefilled with the branch phone number and a cash-up
     * summary, to send the till report PDF through a prepaid chat account. The send button does no
     * field checks. Building the dialog fails into an error dialog, for example when the branch is
     * missing.
     */
    private void WhatsApp_Document(POSTillMaster t)
    {
        try
        {
            // This branch object is read once here on the main thread and later used inside the
            // worker for the report and as the sender name.
            SysBranch branch = myDB.getSysBranch(t.CO, t.Branch);

            GenesisDialog dlg_report= new GenesisDialog(curActivity, Gravity.CENTER);
            dlg_report.setContentView(R.layout.dialog_send_message);

            TextView title = dlg_report.findViewById(R.id.title);
            TextView message = dlg_report.findViewById(R.id.message);
            ImageButton btnClose = dlg_report.findViewById(R.id.btnClose);
            NoImeEditText txtTo = dlg_report.findViewById(R.id.txtTo);
            NoImeEditText txtMessage = dlg_report.findViewById(R.id.txtMessage);
            Button button = dlg_report.findViewById(R.id.button);

            // Unlike the eMail dialog, the keyboard opens here with the third argument true for
            // both fields, and the subject field is not used.
            btnClose.setOnClickListener(v -> dlg_report.dismiss());
            txtTo.setOnClickListener(v ->
            {
                try
                {
                    Utils.OpenFullKeyboard(curActivity, txtTo, true, new ActionListenerCallback()
                    {
                        @Override
                        public void onActionComplete(SparseArray<String> data)
                        {
                            String code = Utils.Number_Map_String(data, 0);
                            String msg = Utils.Number_Map_String(data, 1);
                            String word = Utils.Number_Map_String(data, 2);

                            if (code.equalsIgnoreCase("0"))
                            {
                                txtTo.setText(word);
                            }
                            else
                            {
                                curActivity.dlg.ErrorDialog(msg);
                            }
                        }

                        @Override
                        public void onActionError(Throwable throwable)
                        {

                        }
                    });
                }
                catch (Exception ex)
                {
                    ex.fillInStackTrace();
                }
            });
            txtMessage.setOnClickListener((v) ->
            {
                try
                {
                    Utils.OpenFullKeyboard(curActivity, txtMessage, true, new ActionListenerCallback()
                    {
                        @Override
                        public void onActionComplete(SparseArray<String> data)
                        {
                            String code = Utils.Number_Map_String(data, 0);
                            String msg = Utils.Number_Map_String(data, 1);
                            String word = Utils.Number_Map_String(data, 2);

                            if (code.equalsIgnoreCase("0"))
                            {
                                txtMessage.setText(word);
                            }
                            else
                            {
                                curActivity.dlg.ErrorDialog(msg);
                            }
                        }

                        @Override
                        public void onActionError(Throwable throwable)
                        {

                        }
                    });
                }
                catch (Exception ex)
                {
                    ex.fillInStackTrace();
                }
            });
            // The typed recipient and message are read when the button is pressed and sent as they
            // are, even when empty.
            button.setOnClickListener(v ->
            {
                String to = ResultUtils.textOf(txtTo);
                String message_ = ResultUtils.textOf(txtMessage);

                // Sending runs on the io thread, and the dialog closes right after the work
                // starts.
                curActivity.dlg.StatusView(true,"Sending...");

                new ObservableFromCallable(() ->
                {
                    SparseArray<String> data = new SparseArray<>();
                    try
                    {
                        // Three checks run in order before any report is built: a current profile,
                        // a chat account with a non-empty ACCOUNT, and enough balance. Each
                        // failure returns "E-0006" with its own message.
                        if (GENESIS.CurrentProfile != null)
                        {
                            genChatPrepaid CHAT_ACCOUNT = GenChatUtil.getAccount();
                            if (CHAT_ACCOUNT != null && CHAT_ACCOUNT.ACCOUNT.isEmpty() == false)
                            {
                                // The balance has to cover the rate twice. For example, BALANCE 5
                                // with CHAT_RATE 2 leaves 3, which passes; BALANCE 3 leaves 1,
                                // which is below 2 and fails.
                                double available = CHAT_ACCOUNT.BALANCE - CHAT_ACCOUNT.CHAT_RATE;
                                if (available >= CHAT_ACCOUNT.CHAT_RATE)
                                {
                                    String subject = "Cashup Report #" + t.CASHUPNO;

                                    // The same totals, payouts and refunds feed the report as in
                                    // the eMail path. The old "CASHUP_<n>.pdf" is deleted first so
                                    // a fresh file is sent.
                                    double tillcash_fee = DOCDB.Total_DOCHeaders_Till_Cashback_Fee(t.CO, t.Branch, t.TILLNO, t.CASHUPNO, new String[0], new String[0]);
                                    List<POSPayout> payouts = DOCDB.searchPOSPayouts(t.CO, t.Branch, t.TILLNO, t.CASHUPNO, "POSDBP", new HashMap<>(), "", 0, 0);
                                    List<POSPayout> refunds = DOCDB.searchPOSPayouts(t.CO, t.Branch, t.TILLNO, t.CASHUPNO, "POSDBR", new HashMap<>(), "", 0, 0);

                                    String pdf_file_name = "CASHUP_" + t.CASHUPNO + ".pdf";
                                    File form_pdf_file = new File(GENESIS.PDF_DIR, pdf_file_name);
                                    try
                                    {
                                        if (form_pdf_file.exists())
                                        {
                                            form_pdf_file.delete();
                                        }
                                    }
                                    catch (Exception ex)
                                    {
                                        ex.fillInStackTrace();
                                    }
                                    // The report gets the Total_DOCHeaders_Till_Cashback result
                                    // first and the fee total second.
                                    double reprint_cashup_fee = DOCDB.Total_DOCHeaders_Till_Cashback(t.CO, t.Branch, t.TILLNO, t.CASHUPNO, new String[0], new String[0]);
                                    File form_pdf = ReportUtils.GenerateTill_Report(curActivity, myDB, DOCDB, STKDB, form_pdf_file.getPath(), branch, t, payouts, refunds, reprint_cashup_fee, tillcash_fee);
                                    // The map from SendPrepaidPDF is returned as it is and read by
                                    // onNext like the maps built in this callable.
                                    return GenChatUtil.SendPrepaidPDF(branch.BRName, to, subject, message_, form_pdf);
                                }
                                else
                                {
                                    data.put(0, "E-0006");
                                    data.put(1, "There are not enough funds to send a WhatsApp message.");
                                }
                            }
                            else
                            {
                                // The message includes the profile's S2SCODE so the user can see
                                // which account was looked up.
                                data.put(0, "E-0006");
                                data.put(1, "Sorry, genChat Account[" + GENESIS.CurrentProfile.S2SCODE + "] not found!");
                            }
                        }
                        else
                        {
                            data.put(0, "E-0006");
                            data.put(1, "This app is not registered.");
                        }
                    }
                    catch (Exception ex)
                    {
                        // Exceptions come back as "E-0006" with key 2 set empty.
                        ResultUtils.putError(ex, data, 0, "E-0006", 1);
                        data.put(2, "");
                    }
                    return data;
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<SparseArray<String>>()
                {
                    @Override
                    public void onSubscribe(Disposable d)
                    {

                    }

                    @Override
                    public void onComplete()
                    {

                    }

                    @Override
                    public void onError(Throwable throwable)
                    {
                        // Only stream failures reach here, with the raw error message.
                        curActivity.dlg.ErrorDialog(throwable.getMessage());
                    }

                    @Override
                    public void onNext(SparseArray<String> data)
                    {
                        try
                        {
                            curActivity.dlg.StatusView(false, "");

                            String code_ = Utils.Number_Map_String(data, 0);
                            String msg = Utils.Number_Map_String(data, 1);

                            // An empty code is an error. "0" shows success and any other code
                            // shows the returned message as an error.
                            if (code_.isEmpty() == true)
                            {
                                curActivity.dlg.ErrorDialog(msg);
                                return;
                            }

                            boolean IsSuccess = code_.equalsIgnoreCase("0");
                            try
                            {
                                if (IsSuccess == true)
                                {
                                    curActivity.dlg.SuccessDialog(msg);
                                }
                                else
                                {
                                    curActivity.dlg.ErrorDialog(msg);
                                }
                            }
                            catch (Exception ex)
                            {
                                curActivity.dlg.ErrorDialog(ex.getMessage());
                            }
                        }
                        catch (Exception ex)
                        {
                            curActivity.dlg.ErrorDialog(ex.getMessage());
                        }
                    }
                });

                // The dialog closes without waiting for the send result.
                dlg_report.dismiss();
            });

            title.setText(Utils.fromHtml("WhatsApp <b>#" + t.CASHUPNO + "</b>"));

            // The branch telephone number fills the recipient field.
            txtTo.setText(branch.BRTel);
            txtMessage.setText("Please find attached document.");

            StringBuilder builder = new StringBuilder();
            builder.append("<b>").append(t.NAME).append("</b>");
            builder.append("<br>Till Number: <b>").append(t.TILLNO).append("</b>");
            builder.append("<br>");
            if (t.CASHUPNO > 0)
            {
                builder.append("Cashup Number: <b>").append(t.CASHUPNO).append("</b>");
            }
            if (t.CASH > 0)
            {
                builder.append("<br>").append("Tendered Cash: <b>").append(Utils.format2Decimal(t.CASH)).append("</b>");
            }
            if (t.CREDITCARDS > 0)
            {
                builder.append("<br>").append("Tendered Cards: <b>").append(Utils.format2Decimal(t.CREDITCARDS)).append("</b>");
            }
            if (t.VOUCHERS > 0)
            {
                builder.append("<br>").append("Tendered Vouchers: <b>").append(Utils.format2Decimal(t.VOUCHERS)).append("</b>");
            }
            if (t.CHEQUES > 0)
            {
                builder.append("<br>").append("Tendered Cheques: <b>").append(Utils.format2Decimal(t.CHEQUES)).append("</b>");
            }
            if (t.TRANSFERS > 0)
            {
                builder.append("<br>").append("Tendered Transfers: <b>").append(Utils.format2Decimal(t.TRANSFERS)).append("</b>");
            }
            // Same summary as the eMail dialog: each tender line only when above zero, and the
            // four extra tender amounts summed into one "Other" line.
            double other = 0.0;
            other += t.TENDERAMOUNT1;
            other += t.TENDERAMOUNT2;
            other += t.TENDERAMOUNT3;
            other += t.TENDERAMOUNT4;

            if (other > 0)
            {
                builder.append("<br>").append("Tendered Other: <b>").append(Utils.format2Decimal(other)).append("</b>");
            }
            message.setText(Utils.fromHtml(builder.toString()));
            message.setVisibility(View.VISIBLE);

            dlg_report.show();
        }
        catch (Exception ex)
        {
            curActivity.dlg.ErrorDialog(ex.getMessage());
        }
    }

    //PUBLIC
    public void DocOptions(POSTillMaster t)
    {
        // Statistics menu for one cash-up, built on the shared five-button task layout. Each
        // visible button closes the menu and starts a screen with this till through
        // launchActivity, so a status coming back lands in the constructor's result handler.
        try
        {
            GenesisDialog dlg_report= new GenesisDialog(curActivity, Gravity.CENTER);
            dlg_report.setContentView(R.layout.dlg_profile_tasks);

            TextView title = dlg_report.findViewById(R.id.title);
            ImageButton btnClose = dlg_report.findViewById(R.id.btnClose);

            // The trailing comments name what each button opens.
            Button btn1 = dlg_report.findViewById(R.id.btn1);//SALES STATS
            Button btn2 = dlg_report.findViewById(R.id.btn2);//PAY-OUT STATS
            Button btn3 = dlg_report.findViewById(R.id.btn3);//PAY-IN STATS
            Button btn4 = dlg_report.findViewById(R.id.btn4);//PICK UPS
            Button btn5 = dlg_report.findViewById(R.id.btn5);//REPORT

            btnClose.setOnClickListener(v -> dlg_report.dismiss());

            btn1.setVisibility(View.VISIBLE);
            btn2.setVisibility(View.VISIBLE);
            btn3.setVisibility(View.VISIBLE);

            // The pick-ups button shows only when system setting 926 equals "Y", ignoring case.
            if (Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS, 926).equalsIgnoreCase("Y"))
            {
                btn4.setVisibility(View.VISIBLE);
            }
            else
            {
                btn4.setVisibility(View.GONE);
            }

            // The report button is always hidden, so the "REPORT" statistics screen cannot be
            // reached from this menu.
            btn5.setVisibility(View.GONE);

            btn1.setText(Utils.fromHtml("Sales Stats"));
            btn2.setText(Utils.fromHtml("Pay-out Stats"));
            btn3.setText(Utils.fromHtml("Pay-in Stats"));
            btn4.setText(Utils.fromHtml("Pick Ups"));
            btn5.setText(Utils.fromHtml("Report"));

            btn1.setCompoundDrawablesWithIntrinsicBounds(null, Utils.getDrawable(curActivity, R.drawable.open_link_50), null, null);
            btn2.setCompoundDrawablesWithIntrinsicBounds(null, Utils.getDrawable(curActivity, R.drawable.open_link_50), null, null);
            btn3.setCompoundDrawablesWithIntrinsicBounds(null, Utils.getDrawable(curActivity, R.drawable.open_link_50), null, null);
            btn4.setCompoundDrawablesWithIntrinsicBounds(null, Utils.getDrawable(curActivity, R.drawable.open_link_50), null, null);
            btn5.setCompoundDrawablesWithIntrinsicBounds(null, Utils.getDrawable(curActivity, R.drawable.open_link_50), null, null);

            // The first three buttons open the same statistics screen, and the TYPE extra picks
            // the view: "SALES", "PAYOUTS" or "PAYINS".
            btn1.setOnClickListener(v ->
            {
                dlg_report.dismiss();
                Intent intent = new Intent(curActivity, TillStatsActivity.class);
                intent.putExtra("POSTILLMASTER", t);
                intent.putExtra("TYPE", "SALES");
                launchActivity.launch(intent);
            });
            btn2.setOnClickListener(v ->
            {
                dlg_report.dismiss();
                Intent intent = new Intent(curActivity, TillStatsActivity.class);
                intent.putExtra("POSTILLMASTER", t);
                intent.putExtra("TYPE", "PAYOUTS");
                launchActivity.launch(intent);
            });
            btn3.setOnClickListener(v ->
            {
                dlg_report.dismiss();
                Intent intent = new Intent(curActivity, TillStatsActivity.class);
                intent.putExtra("POSTILLMASTER", t);
                intent.putExtra("TYPE", "PAYINS");
                launchActivity.launch(intent);
            });
            // The pick-ups screen gets only the till, with no TYPE extra.
            btn4.setOnClickListener(v ->
            {
                dlg_report.dismiss();
                Intent intent = new Intent(curActivity, TillPickUpsActivity.class);
                intent.putExtra("POSTILLMASTER", t);
                launchActivity.launch(intent);
            });
            btn5.setOnClickListener(v ->
            {
                dlg_report.dismiss();
                Intent intent = new Intent(curActivity, TillStatsActivity.class);
                intent.putExtra("POSTILLMASTER", t);
                intent.putExtra("TYPE", "REPORT");
                launchActivity.launch(intent);
            });

            title.setText(Utils.fromHtml("<b>Till: #" + t.TILLNO + "</b>"));

            dlg_report.show();
        }
        catch (Exception ex)
        {
            curActivity.dlg.ErrorDialog(ex.getMessage());
        }
    }
    /**
     * Output menu for one cash-up: slip, PDF, eMail, chat, Excel, Daily Z slip and Daily Z PDF.
     * The files are built on the io thread and then opened. eMail and chat hand over to their own
     * dialogs.
     */
    public void PrintOptions(POSTillMaster t)
    {
        try
        {
            GenesisDialog dlg_report= new GenesisDialog(curActivity, Gravity.CENTER);
            // The same task layout as DocOptions, here using seven buttons.
            dlg_report.setContentView(R.layout.dlg_profile_tasks);

            TextView title = dlg_report.findViewById(R.id.title);
            ImageButton btnClose = dlg_report.findViewById(R.id.btnClose);

            Button btn1 = dlg_report.findViewById(R.id.btn1);//PRINT
            Button btn2 = dlg_report.findViewById(R.id.btn2);//OPEN
            Button btn3 = dlg_report.findViewById(R.id.btn3);//EMAIL
            Button btn4 = dlg_report.findViewById(R.id.btn4);//WHATSAPP
            Button btn5 = dlg_report.findViewById(R.id.btn5);//EXCEL
            Button btn6 = dlg_report.findViewById(R.id.btn6);//PRINT DAILY Z
            Button btn7 = dlg_report.findViewById(R.id.btn7);//OPEN DAILY Z

            btnClose.setOnClickListener(v -> dlg_report.dismiss());

            btn1.setVisibility(View.VISIBLE);
            btn2.setVisibility(View.VISIBLE);

            // eMail shows only when company parameter 58 is not empty.
            if (Utils.Number_Map_String(GENESIS.CO_Param, 58).isEmpty() == false)
            {
                btn3.setVisibility(View.VISIBLE);
            }
            else
            {
                btn3.setVisibility(View.GONE);
            }

            // Chat sending shows only when system parameter 197 equals "Y", ignoring case.
            if (Utils.Number_Map_String(GENESIS.SYS_Param, 197).equalsIgnoreCase("Y"))
            {
                btn4.setVisibility(View.VISIBLE);
            }
            else
            {
                btn4.setVisibility(View.GONE);
            }

            btn5.setVisibility(View.VISIBLE);
            btn6.setVisibility(View.VISIBLE);
            btn7.setVisibility(View.VISIBLE);

            btn1.setText(Utils.fromHtml("Slip"));
            btn2.setText(Utils.fromHtml("PDF"));
            btn3.setText(Utils.fromHtml("eMail"));
            btn4.setText(Utils.fromHtml("Whatsapp"));
            btn5.setText(Utils.fromHtml("Excel"));
            btn6.setText(Utils.fromHtml("Daily Z"));
            btn7.setText(Utils.fromHtml("Daily Z PDF"));

            btn1.setCompoundDrawablesWithIntrinsicBounds(null, Utils.getDrawable(curActivity, R.drawable.print_50), null, null);
            btn2.setCompoundDrawablesWithIntrinsicBounds(null, Utils.getDrawable(curActivity, R.drawable.pdf_50), null, null);
            btn3.setCompoundDrawablesWithIntrinsicBounds(null, Utils.getDrawable(curActivity, R.drawable.mail_50), null, null);
            btn4.setCompoundDrawablesWithIntrinsicBounds(null, Utils.getDrawable(curActivity, R.drawable.whatsapp_50), null, null);
            btn5.setCompoundDrawablesWithIntrinsicBounds(null, Utils.getDrawable(curActivity, R.drawable.excel_50), null, null);
            btn6.setCompoundDrawablesWithIntrinsicBounds(null, Utils.getDrawable(curActivity, R.drawable.print_50), null, null);
            btn7.setCompoundDrawablesWithIntrinsicBounds(null, Utils.getDrawable(curActivity, R.drawable.pdf_50), null, null);

            // Slip printing starts in the background and the menu closes straight away.
            btn1.setOnClickListener(v ->
            {
                PrintingTIllReport(t);
                dlg_report.dismiss();
            });
            // The PDF button closes the menu first, then builds the till report on the io thread
            // with an empty output path, unlike the eMail path, which gives a file path.
            btn2.setOnClickListener(v ->
            {
                dlg_report.dismiss();
                curActivity.dlg.StatusView(true, "Generating file...");

                // Reads branch, cashback total, cashback fee total, payouts (POSDBP) and refunds
                // (POSDBR) for this cash-up before generating.
                new ObservableFromCallable(() ->
                {
                    try
                    {
                        SysBranch branch = myDB.getSysBranch(t.CO, t.Branch);

                        double reprint_cashup_fee = DOCDB.Total_DOCHeaders_Till_Cashback(t.CO, t.Branch, t.TILLNO, t.CASHUPNO, new String[0], new String[0]);
                        double tillcash_fee = DOCDB.Total_DOCHeaders_Till_Cashback_Fee(t.CO, t.Branch, t.TILLNO, t.CASHUPNO, new String[0], new String[0]);
                        List<POSPayout> payouts = DOCDB.searchPOSPayouts(t.CO, t.Branch, t.TILLNO, t.CASHUPNO, "POSDBP", new HashMap<>(), "", 0, 0);
                        List<POSPayout> refunds = DOCDB.searchPOSPayouts(t.CO, t.Branch, t.TILLNO, t.CASHUPNO, "POSDBR", new HashMap<>(), "", 0, 0);

                        // A failure inside the worker returns null, which reaches onError and
                        // is reported as "Couldn't create the file".
                        return ReportUtils.GenerateTill_Report(curActivity, myDB, DOCDB, STKDB, "", branch, t, payouts, refunds, reprint_cashup_fee, tillcash_fee);
                    }
                    catch (Exception ex)
                    {
                        ex.fillInStackTrace();
                        return null;
                    }
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<File>()
                {
                    @Override
                    public void onSubscribe(Disposable d)
                    {

                    }

                    @Override
                    public void onComplete()
                    {

                    }

                    @Override
                    public void onError(Throwable throwable)
                    {
                        // The overlay is hidden before the error so it does not stay on screen.
                        curActivity.dlg.StatusView(false, "");
                        curActivity.dlg.ErrorDialog("Couldn't create the file. Please try again.");
                    }

                    @Override
                    public void onNext(File file)
                    {
                        curActivity.dlg.StatusView(false, "");
                        try
                        {
                            if (file != null)
                            {
                                // The PDF is opened through Utils.OpenPDF with launchActivity, so
                                // a status returned by the viewer is handled by the constructor's
                                // handler.
                                Utils.OpenPDF(curActivity, file, launchActivity);
                                dlg_report.dismiss();
                            }
                            else
                            {
                                curActivity.dlg.ErrorDialog("Couldn't create the file. Please try again.");
                            }
                        }
                        catch (Exception ex)
                        {
                            curActivity.dlg.ErrorDialog(ex.getMessage());
                        }
                    }
                });
            });
            btn3.setOnClickListener(v ->
            {
                dlg_report.dismiss();
                Email_Document(t);
            });
            btn4.setOnClickListener(v ->
            {
                dlg_report.dismiss();
                WhatsApp_Document(t);
            });
            // Excel export builds the spreadsheet from STATS and the databases with an empty
            // output path.
            btn5.setOnClickListener(v ->
            {
                dlg_report.dismiss();
                curActivity.dlg.StatusView(true, "Generating file...");

                // As with the PDF, an exception here returns null, so the stream fails and the
                // generic "Couldn't create the file" dialog appears.
                new ObservableFromCallable(() ->
                {
                    try
                    {
                        return ReportUtils.GenerateTill_Report_Excel(curActivity, STATS, myDB, DOCDB, STKDB, "", t);
                    }
                    catch (Exception ex)
                    {
                        ex.fillInStackTrace();
                        return null;
                    }
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<File>()
                {
                    @Override
                    public void onSubscribe(Disposable d)
                    {

                    }

                    @Override
                    public void onComplete()
                    {

                    }

                    @Override
                    public void onError(Throwable error)
                    {
                        curActivity.dlg.StatusView(false, "");
                        curActivity.dlg.ErrorDialog("Couldn't create the file. Please try again.");
                    }

                    @Override
                    public void onNext(File file)
                    {
                        curActivity.dlg.StatusView(false, "");
                        try
                        {
                            if (file != null)
                            {
                                // OpenFile returns an error text. Empty means it opened; anything
                                // else is shown as an error.
                                String err = Utils.OpenFile(curActivity,file, launchActivity);
                                if (err.isEmpty() == false)
                                {
                                    curActivity.dlg.ErrorDialog(err);
                                }
                                dlg_report.dismiss();
                            }
                            else
                            {
                                curActivity.dlg.ErrorDialog("Couldn't create the file. Please try again.");
                            }
                        }
                        catch (Exception ex)
                        {
                            curActivity.dlg.ErrorDialog(ex.getMessage());
                        }
                    }
                });
            });
            // The Daily Z slip is printed in the background and the menu closes straight away.
            btn6.setOnClickListener(v ->
            {
                PrintingDailyZReport(t);
                dlg_report.dismiss();
            });
            // The Daily Z PDF is built in two steps: the printer first gathers the reading into a
            // DailyZReport, then ReportUtils draws it as a PDF.
            btn7.setOnClickListener(v ->
            {
                dlg_report.dismiss();
                curActivity.dlg.StatusView(true, "Generating file...");

                new ObservableFromCallable(() ->
                {
                    try
                    {
                        SysBranch branch = myDB.getSysBranch(t.CO, t.Branch);

                        double reprint_cashup_fee = DOCDB.Total_DOCHeaders_Till_Cashback(t.CO, t.Branch, t.TILLNO, t.CASHUPNO, new String[0], new String[0]);
                        List<POSPayout> payouts = DOCDB.searchPOSPayouts(t.CO, t.Branch, t.TILLNO, t.CASHUPNO, "POSDBP", new HashMap<>(), "", 0, 0);
                        List<POSPayout> refunds = DOCDB.searchPOSPayouts(t.CO, t.Branch, t.TILLNO, t.CASHUPNO, "POSDBR", new HashMap<>(), "", 0, 0);
                        // Pick-ups are read for the Daily Z only; the plain till PDF and eMail
                        // reports do not load them.
                        List<POSTillPickup> tillpickups = myDB.getPOSTillPickups(t.CO, t.Branch, t.TILLNO, t.CASHUPNO);

                        // Only the cashback total is passed here, not the cashback fee total that
                        // the till report takes.
                        MyPrinter.DailyZReport z = myPrinter.buildDailyZReport(DOCDB,STKDB,t,branch,payouts,refunds,tillpickups,reprint_cashup_fee);
                        return ReportUtils.GenerateDailyZ_Report(curActivity, "", branch, t, z);
                    }
                    catch (Exception ex)
                    {
                        ex.fillInStackTrace();
                        return null;
                    }
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<File>()
                {
                    @Override
                    public void onSubscribe(Disposable d)
                    {

                    }

                    @Override
                    public void onComplete()
                    {

                    }

                    @Override
                    public void onError(Throwable error)
                    {
                        curActivity.dlg.StatusView(false, "");
                        curActivity.dlg.ErrorDialog("Couldn't create the file. Please try again.");
                    }

                    @Override
                    public void onNext(File file)
                    {
                        curActivity.dlg.StatusView(false, "");
                        try
                        {
                            if (file != null)
                            {
                                Utils.OpenPDF(curActivity,file, launchActivity);
                                dlg_report.dismiss();
                            }
                            else
                            {
                                curActivity.dlg.ErrorDialog("Couldn't create the file. Please try again.");
                            }
                        }
                        catch (Exception ex)
                        {
                            curActivity.dlg.ErrorDialog(ex.getMessage());
                        }
                    }
                });
            });

            title.setText(Utils.fromHtml("Print <b>#" + t.NAME + "</b>"));

            dlg_report.show();
        }
        catch (Exception ex)
        {
            curActivity.dlg.ErrorDialog(ex.getMessage());
        }
    }
    /**
     * Menu with Import History and Reset. The other three buttons of the shared layout are hidden.
     */
    // Entry point of unnamed TillHistoryClickListener (the page menu's Reset): clears the search
    // and reloads page 1.
    public static void resetPage(TillHistoryActivity activity, GenesisDialog dialog, View view)
    {
        // The menu closes first. Clearing the search box also fires the text watcher, and the
        // RefreshMethod(1) after it disposes that search so only one result shows.
        dialog.dismiss();
        try
        {
            activity.query = "";
            activity.edtWords.setText("");
            activity.RefreshMethod(1);
        }
        catch (Exception ex)
        {
            ex.fillInStackTrace();
        }
    }

    /**
     * Page menu on the shared task layout. Only the first two buttons, Import History and Reset,
     * are shown.
     */
    public void PageOptions()
    {
        try
        {
            GenesisDialog dlg_report= new GenesisDialog(curActivity, Gravity.CENTER);
            dlg_report.setContentView(R.layout.dlg_profile_tasks);

            TextView title = dlg_report.findViewById(R.id.title);
            ImageButton btnClose = dlg_report.findViewById(R.id.btnClose);

            Button btn1 = dlg_report.findViewById(R.id.btn1);
            Button btn2 = dlg_report.findViewById(R.id.btn2);
            Button btn3 = dlg_report.findViewById(R.id.btn3);
            Button btn4 = dlg_report.findViewById(R.id.btn4);
            Button btn5 = dlg_report.findViewById(R.id.btn5);

            btnClose.setOnClickListener(v -> dlg_report.dismiss());

            btn1.setVisibility(View.VISIBLE);
            btn2.setVisibility(View.VISIBLE);
            btn3.setVisibility(View.GONE);
            btn4.setVisibility(View.GONE);
            btn5.setVisibility(View.GONE);

            btn1.setText(Utils.fromHtml("Import History"));
            btn2.setText(Utils.fromHtml("Reset"));

            btn1.setCompoundDrawablesWithIntrinsicBounds(null, Utils.getDrawable(curActivity, R.drawable.open_link_50), null, null);
            btn2.setCompoundDrawablesWithIntrinsicBounds(null, Utils.getDrawable(curActivity, R.drawable.open_link_50), null, null);

            btn1.setOnClickListener(v ->
            {
                dlg_report.dismiss();
                // Imports with clear false, so local till masters are kept and server rows are
                // saved on top of them, with duplicates removed afterwards.
                actImportRecord(false);
            });
            // Reset empties the query and the box and reloads page 1. The box change starts a
            // search through the watcher, which the explicit reload replaces.
            btn2.setOnClickListener(v ->
            {
                dlg_report.dismiss();
                try
                {
                    query = "";
                    edtWords.setText("");
                    RefreshMethod(1);
                }
                catch (Exception ex)
                {
                    ex.fillInStackTrace();
                }
            });

            title.setText(Utils.fromHtml("<b>Menu</b>"));

            dlg_report.show();
        }
        catch (Exception ex)
        {
            curActivity.dlg.ErrorDialog(ex.getMessage());
        }
    }

    //PRIVATE
    private void PrintingDailyZReport(POSTillMaster t)
    {
        // Builds the Daily Z slip on the io thread and sends it to the printer.
        curActivity.dlg.StatusView(true, "Printing daily Z reading...");

        new ObservableFromCallable(() ->
        {
            // Stays empty when there is no till or when building fails, and the empty builder is
            // still passed to the printer.
            StringBuilder builder = new StringBuilder();
            if (t != null)
            {
                try
                {
                    SysBranch branch = myDB.getSysBranch(t.CO, t.Branch);

                    double reprint_cashup_fee = DOCDB.Total_DOCHeaders_Till_Cashback(t.CO, t.Branch, t.TILLNO, t.CASHUPNO, new String[0], new String[0]);
                    List<POSPayout> payouts = DOCDB.searchPOSPayouts(t.CO, t.Branch, t.TILLNO, t.CASHUPNO, "POSDBP", new HashMap<>(), "", 0, 0);
                    List<POSPayout> refunds = DOCDB.searchPOSPayouts(t.CO, t.Branch, t.TILLNO, t.CASHUPNO, "POSDBR", new HashMap<>(), "", 0, 0);
                    List<POSTillPickup> tillpickups = myDB.getPOSTillPickups(t.CO, t.Branch, t.TILLNO, t.CASHUPNO);

                    // Gathers the branch, the cashback total, payouts (POSDBP), refunds (POSDBR)
                    // and till pick-ups for this cash-up. Daily_Z_Reading_Slip builds the slip
                    // text from them, called with false as its first argument.
                    return myPrinter.Daily_Z_Reading_Slip(false, DOCDB, STKDB, t, branch, payouts, refunds, tillpickups, reprint_cashup_fee);
                }
                catch (Exception ex)
                {
                    ex.fillInStackTrace();
                }
            }

            return builder;
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<StringBuilder>()
        {
            @Override
            public void onSubscribe(Disposable d)
            {

            }

            @Override
            public void onComplete()
            {

            }

            @Override
            public void onError(Throwable throwable)
            {
                curActivity.dlg.StatusView(false, "");
                curActivity.dlg.ErrorDialog(throwable.getMessage());
            }

            @Override
            public void onNext(StringBuilder data)
            {
                curActivity.dlg.StatusView(false, "");
                // Printing runs on a new plain thread, so TRY_PRINT stays off the main thread.
                // This path passes true as its first argument; the till report passes false.
                new Thread(() -> myPrinter.TRY_PRINT(true, false, data)).start();
            }
        });
    }
    /**
     * Builds the till report slip, with an optional logo, on the io thread and sends it to the
     * printer.
     */
    private void PrintingTIllReport(POSTillMaster t)
    {
        curActivity.dlg.StatusView(true, "Printing till report...");

        new ObservableFromCallable(() ->
        {
            StringBuilder builder = new StringBuilder();
            if (t != null)
            {
                try
                {
                    // The logo stays null unless the settings below ask for one and it loads. Any
                    // failure while loading leaves it null, and the slip is printed without it.
                    Bitmap logo = null;
                    try
                    {
                        // System setting 956 equal to "Y" turns the logo on. Setting 987 then
                        // chooses between the locally stored image and a fresh download.
                        if (Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS, 956).equalsIgnoreCase("Y"))
                        {
                            if (Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS, 987).equalsIgnoreCase("Y"))
                            {
                                sysimgDB imgDB = sysimgDB.getInstance(curActivity);
                                // With 987 set, the stored IMAGESMALL image for the till's company
                                // and branch is used when it has bytes.
                                REPImage rEPImage = imgDB.getREPImage(t.CO, t.Branch, "IMAGESMALL");
                                if (rEPImage != null && rEPImage.IMAGEDATA.length > 0)
                                {
                                    logo = Utils.getImage(rEPImage.IMAGEDATA);
                                }
                                else
                                {
                                    if (GENESIS.CurrentProfile != null)
                                    {
                                        // When nothing is stored, a 100-pixel-high image is
                                        // fetched from the server URL with the profile's client,
                                        // company and branch added as query parameters.
                                        String link = GENESIS.connection.ServerURL + "V2/LOCAL-IMAGE/" + GENESIS.CURRENT_APPID + "/IMAGESMALL?h=100";
                                        logo = Utils.getBitmapFromURL(link + "&client=" + GENESIS.CurrentProfile.ServerCode + "&co=" + GENESIS.CurrentProfile.CO + "&branch=" + GENESIS.CurrentProfile.BRANCH);
                                        if (logo != null)
                                        {
                                            rEPImage = new REPImage();
                                            rEPImage.CO = t.CO;
                                            rEPImage.BRANCH = t.Branch;
                                            rEPImage.CODE = "IMAGESMALL";
                                            rEPImage.IMAGEDATA = Utils.getBitmapBytes(logo);
                                            // A downloaded logo is saved under IMAGESMALL, so
                                            // later slips read it locally without downloading.
                                            imgDB.updateREPImage(rEPImage);
                                        }
                                    }
                                }
                            }
                            else
                            {
                                // With 987 not set, the logo is downloaded for every slip and
                                // never stored.
                                String link2 = GENESIS.connection.ServerURL + "V2/LOCAL-IMAGE/" + GENESIS.CURRENT_APPID + "/IMAGESMALL?h=100";
                                logo = Utils.getBitmapFromURL(link2 + "&client=" + GENESIS.CurrentProfile.ServerCode + "&co=" + GENESIS.CurrentProfile.CO + "&branch=" + GENESIS.CurrentProfile.BRANCH);
                            }
                        }
                    }
                    catch (Exception ex)
                    {
                        ex.fillInStackTrace();
                    }

                    SysBranch branch = myDB.getSysBranch(t.CO, t.Branch);

                    // Both totals are passed to MyTillReport, the Total_DOCHeaders_Till_Cashback
                    // result first and the fee total last.
                    double reprint_cashup_fee = DOCDB.Total_DOCHeaders_Till_Cashback(t.CO, t.Branch, t.TILLNO, t.CASHUPNO, new String[0], new String[0]);
                    double tillcash_fee = DOCDB.Total_DOCHeaders_Till_Cashback_Fee(t.CO, t.Branch, t.TILLNO, t.CASHUPNO, new String[0], new String[0]);
                    List<POSPayout> payouts = DOCDB.searchPOSPayouts(t.CO, t.Branch, t.TILLNO, t.CASHUPNO, "POSDBP", new HashMap<>(), "", 0, 0);
                    List<POSPayout> refunds = DOCDB.searchPOSPayouts(t.CO, t.Branch, t.TILLNO, t.CASHUPNO, "POSDBR", new HashMap<>(), "", 0, 0);
                    // Pick-ups of this cash-up are included in the slip.
                    List<POSTillPickup> tillpickups = myDB.getPOSTillPickups(t.CO, t.Branch, t.TILLNO, t.CASHUPNO);

                    // A failure here leaves the builder empty, and that empty text still goes to
                    // the printer.
                    builder = myPrinter.MyTillReport(myDB,DOCDB,STKDB,logo,t,branch,payouts, refunds, tillpickups, reprint_cashup_fee, tillcash_fee);
                }
                catch (Exception ex)
                {
                    ex.fillInStackTrace();
                }
            }

            return builder;
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<StringBuilder>()
        {
            @Override
            public void onSubscribe(Disposable d)
            {

            }

            @Override
            public void onComplete()
            {

            }

            @Override
            public void onError(Throwable throwable)
            {
                curActivity.dlg.StatusView(false, "");
                curActivity.dlg.ErrorDialog(throwable.getMessage());
            }

            @Override
            public void onNext(StringBuilder data)
            {
                curActivity.dlg.StatusView(false, "");
                // Printing runs on a new plain thread, so TRY_PRINT stays off the main thread,
                // here with false as its first argument.
                new Thread(() -> myPrinter.TRY_PRINT(false, false, data)).start();
            }
        });
    }
}
