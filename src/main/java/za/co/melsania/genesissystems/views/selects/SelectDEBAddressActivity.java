/*
 * Shows the delivery addresses of one debtor account as a paged list, lets the user pick one, and
 * returns it to the calling screen. RefreshMethod runs fetchAddresses on an IO thread, then builds
 * the adapter, pager buttons and footer on the main thread. fetchAddresses reads the local account
 * database and goes to the server when forced online, when a pull-refresh happens with a network,
 * or when the local page is empty; it stores server rows locally. Picking a row, or building one
 * from the debtor's main business address, finishes with RESULT_OK and the address under
 * DEBMSTADDRESS. A long press on reset runs runImport, a full sync of shared-branch settings,
 * debtors and addresses.
 */
package za.co.melsania.genesissystems.views.selects;

import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.ContextThemeWrapper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.textfield.TextInputEditText;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.List;
import java.util.Objects;

import org.json.JSONObject;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.contract.ActivityResultContracts;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import unnamed.AnchorNames;
import unnamed.ListAndUploadUtils;
import io.reactivex.rxjava3.internal.operators.observable.ObservableFromCallable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import unnamed.ImportStatusUtils;
import androidx.recyclerview.widget.DefaultItemAnimator;
import unnamed.RequestParams;
import unnamed.RequestParamsMap;
import io.reactivex.rxjava3.core.Observer;
import unnamed.ResultUtils;

import za.co.melsania.genesissystems.GENESIS;
import za.co.melsania.genesissystems.R;
import za.co.melsania.genesissystems.control.JSONObjectConvert;
import za.co.melsania.genesissystems.control.ObjectJsonUtils;
import za.co.melsania.genesissystems.control.Utils;
import za.co.melsania.genesissystems.control.db.accountDB;
import za.co.melsania.genesissystems.control.db.hubDB;
import za.co.melsania.genesissystems.control.interfaces.ActionListenerCallback;
import za.co.melsania.genesissystems.model.DEBMaster;
import za.co.melsania.genesissystems.model.DEBMstAddresses;
import za.co.melsania.genesissystems.model.SYSBRSHARE;
import za.co.melsania.genesissystems.model.SysTxTp;
import za.co.melsania.genesissystems.widgets.DialogUtils;
import za.co.melsania.genesissystems.widgets.SelectActivity;
import za.co.melsania.genesissystems.widgets.adapter.RecyclerDEBMstAddressesSelAdapter;

public class SelectDEBAddressActivity extends SelectActivity {
    /**
     * Local account database; RefreshMethod reads TOTAL_PAGES, PAGE_NUM and DBERROR from it after
     * a search, so it must be assigned in onCreate before the first load.
     */
    private accountDB ACCDB;
    /**
     * Taken from the launch extras and passed back unchanged with every selected address.
     */
    String ACTION_TYPE = "";
    /**
     * Debtor passed in by the caller; when present it fills ACCOUNT, titles the header and enables
     * the "use main" button.
     */
    DEBMaster DEBTOR;
    /**
     * Account whose addresses are listed; if no ACCOUNT extra was given, fetchAddresses copies it
     * from DEBTOR.Account on first load.
     */
    String ACCOUNT = "";
    /**
     * When true, fetchAddresses puts a blank address described "MANUAL" at the top of every list.
     */
    boolean ALLOW_MANUAL_ADDRESS;
    /**
     * When true, each page comes straight from the server 10 records at a time, the status text
     * says online, and the header gains a "**" prefix.
     */
    boolean FORCE_ONLINE = false;
    /**
     * Returned under the TXTP extra with every selection.
     */
    SysTxTp curTXTP;

    private RecyclerDEBMstAddressesSelAdapter objAdapter;

    /**
     * Holds the subscriptions of the load and import tasks so onDestroy can drop them before the
     * views go away.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Registered as a field initializer, so it is in place before the activity starts, as AndroidX
     * requires; its results go to onActivityResult.
     */
    protected final ActivityResultLauncher launchActivity = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            this::onActivityResult
    );

    /**
     * Stores the requested page in last_page so a swipe refresh reloads the same page, then shows
     * a status view until the background fetch reports back.
     */
    private void RefreshMethod(int page, boolean IsPullrefresh) {
        last_page = page;
        if (query == null) {
            query = "";
        }
        if (FORCE_ONLINE) {
            dlg.StatusView(true, "Loading online records...");
        } else {
            dlg.StatusView(true, "Loading records...");
        }
        // fetchAddresses does database and network work, so it runs on the IO scheduler; results
        // come back on the main thread because they touch views.
        new ObservableFromCallable(() -> fetchAddresses(page, IsPullrefresh)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<List<DEBMstAddresses>>() {
            @Override
            public void onSubscribe(Disposable d) {
                disposables.add(d);
            }

            @Override
            public void onNext(List<DEBMstAddresses> Records) {
                dlg.StatusView(false, "");
                try {
                    // The pager is built before the adapter is swapped, from the paging numbers
                    // the fetch left in ACCDB.
                    ShowPagination(page, Records);
                    objAdapter = new RecyclerDEBMstAddressesSelAdapter(Records);
                    listDoc.setAdapter(objAdapter);
                    objAdapter.setOnClickListner((view, position) -> {
                        // Position indexes the same list the adapter shows, so when a manual entry
                        // is prepended, position 0 returns that blank "MANUAL" address.
                        DEBMstAddresses address = Records.get(position);
                        if (address != null) {
                            try {
                                Intent mkIntent = new Intent();
                                mkIntent.putExtra("Status", "0");
                                mkIntent.putExtra("DEBMSTADDRESS", address);
                                mkIntent.putExtra("TXTP", curTXTP);
                                mkIntent.putExtra("ACTION_TYPE", ACTION_TYPE);
                                setResult(RESULT_OK, mkIntent);
                                // Finishing right after setResult hands the address to the caller;
                                // the "0" Status marks success.
                                curActivity.finish();
                            } catch (Exception ex) {
                                dlg.ErrorDialog(ex.getMessage());
                            }
                        }
                    });
                    ShowRecords(!Records.isEmpty());
                    // The database error text is shown after the list is drawn, so rows that did
                    // load stay visible behind the dialog.
                    if (!ACCDB.DBERROR.isEmpty()) {
                        dlg.ErrorDialog(ACCDB.DBERROR);
                    }
                } catch (Exception e) {
                    // Any failure while rendering hides the list and shows the empty view instead
                    // of a half-built adapter.
                    ShowRecords(false);
                    dlg.StatusView(false, "");
                    dlg.ErrorDialog(e.getMessage());
                }
            }

            @Override
            public void onError(Throwable e) {
                dlg.StatusView(false, "");
                dlg.ErrorDialog(e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Builds the footer and page buttons; with no page count from the database, it shows a record
     * count and clears the pager.
     */
    private void ShowPagination(int page, List<DEBMstAddresses> Records) {
        if (ACCDB.TOTAL_PAGES > 0) {
            StringBuilder sb = new StringBuilder();
            // The footer starts as "<b>PAGE_NUM/"; setPageFooter receives the total pages and the
            // closing tag to finish it in txtFooter.
            sb.append("<b>");
            sb.append(ACCDB.PAGE_NUM);
            sb.append("/");
            ListAndUploadUtils.setPageFooter(sb, ACCDB.TOTAL_PAGES, "</b>", txtFooter);
            // All pager buttons share these wrap-content parameters with a 5-pixel margin.
            LinearLayout.LayoutParams params = ImportStatusUtils.newLayoutParams(vwPager, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(5, 5, 5, 5);
            int c = ACCDB.TOTAL_PAGES;
            // Buttons appear only when there is more than one page and the requested page is
            // within the total; a single page gets no pager.
            if (c > 0 && c != 1 && page <= c) {
                // The loop below stops before page + 2, so one next-page button at most is added.
                int maxPage = page + 2;
                //region Buttons
                if (page > 1) {
                    Button btn = new Button(curActivity);
                    btn.setLayoutParams(params);
                    // The page handlers cast the view tag to int, so the first-page button carries
                    // 1 as its tag.
                    btn.setTag(1);
                    btn.setText("<<");
                    btn.setHint("First Page");
                    btn.setOnClickListener(this::onFirstPageClick);
                    vwPager.addView(btn);
                    // This loop runs once, for page - 1, and the check skips page 0. For page 3 of
                    // 5, the pager reads <<, 2, 3, 4, >>.
                    for (int prevPage = page - 1; prevPage < page; prevPage++) {
                        if (prevPage > 0) {
                            Button prevBtn = new Button(curActivity);
                            prevBtn.setHint(ListAndUploadUtils.pageLabel(prevBtn, params, prevPage, prevPage, "Page ").append(prevPage).toString());
                            prevBtn.setOnClickListener(this::onPrevPageClick);
                            vwPager.addView(prevBtn);
                        }
                    }
                }

                // The current page uses the accent style so it stands out from the plain page
                // buttons.
                Button btnCurrent = new Button(new ContextThemeWrapper(curActivity, R.style.buttonAccent), null, R.style.buttonAccent);
                ListAndUploadUtils.applyLabel(ListAndUploadUtils.pageLabel(btnCurrent, params, page, page, "Page "), page, btnCurrent);
                vwPager.addView(btnCurrent);
                for (int i = page + 1; i < maxPage; i++) {
                    // Keeps the next-page button from passing the last page, e.g. no "6" when page
                    // 5 of 5 is shown.
                    if (i <= ACCDB.TOTAL_PAGES) {
                        Button btn = new Button(curActivity);
                        btn.setHint(ListAndUploadUtils.pageLabel(btn, params, i, i, "Page ").append(i).toString());
                        btn.setOnClickListener(this::onPageClick);
                        vwPager.addView(btn);
                    }
                }

                if (page < ACCDB.TOTAL_PAGES) {
                    Button btn = new Button(curActivity);
                    btn.setLayoutParams(params);
                    // The last-page button carries TOTAL_PAGES as its tag, which onLastPageClick
                    // passes to RefreshMethod.
                    btn.setTag(ACCDB.TOTAL_PAGES);
                    btn.setText(">>");
                    btn.setHint("Last Page");
                    btn.setOnClickListener(this::onLastPageClick);
                    vwPager.addView(btn);
                }
                //endregion
            }
        } else {
            // Without a page count, the footer shows "Records <b>" with the list passed in, and
            // the pager is emptied.
            ListAndUploadUtils.setRecordsFooter(Records, new StringBuilder("Records <b>"), "</b>", txtFooter);

            vwPager.removeAllViews();

        }
    }

    /**
     * Resets the empty message each time, then swaps visibility between the list and the empty
     * view.
     */
    private void ShowRecords(boolean hasRecords) {
        MessageEmpty.setText(Utils.fromHtml("No address found."));
        if (hasRecords) {
            listDoc.setVisibility(View.VISIBLE);
            EmptyView.setVisibility(View.GONE);
        } else {
            listDoc.setVisibility(View.GONE);
            EmptyView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Runs on the IO thread and returns a mutable list, because the manual entry is inserted at
     * index 0. Each server result is saved locally through saveAddressesToDB.
     */
    public List fetchAddresses(int page, boolean IsPullrefresh) {
        List<DEBMstAddresses> Tdata;
        // ACCOUNT is filled from the debtor only once; after that it stays set even if DEBTOR
        // changes.
        if(ACCOUNT.isEmpty() && DEBTOR != null)
        {
            ACCOUNT = DEBTOR.Account;
        }
        if (FORCE_ONLINE) {
            // Online mode asks the server for the searched page of 10 and saves the rows so they
            // are also available offline.
            Tdata = GENESIS.connection.GetDEBMstAddresses(GENESIS.CurrentProfile.CO, GENESIS.CurrentProfile.BRANCH, ACCOUNT, query, page, 10, true, false);
            saveAddressesToDB(Tdata);
            // online-only results are returned without the manual entry
            return Tdata;
        } else {


            // A pull-refresh with a network downloads all addresses for the account in one request
            // of up to 10000 rows.
            if (IsPullrefresh && Utils.isNetworkConnected(curActivity)) {
                Tdata = GENESIS.connection.GetDEBMstAddresses(GENESIS.CurrentProfile.CO, GENESIS.CurrentProfile.BRANCH, ACCOUNT, "", 1, 10000, false, false);
                // Local rows are deleted only when the server returned something, so an empty or
                // failed response does not wipe the offline copy.
                if (!Tdata.isEmpty()) {
                    ACCDB.deleteDEBMstAddresses(GENESIS.CurrentProfile.CO, GENESIS.CurrentProfile.BRANCH, ACCOUNT);
                }

                saveAddressesToDB(Tdata);
            }

            // The page always comes from the local search, 10 per page, which also sets the paging
            // numbers ShowPagination reads.
            Tdata = ACCDB.searchDEBMstAddresses(GENESIS.CurrentProfile.CO, GENESIS.CurrentProfile.BRANCH, ACCOUNT, query, page, 10);
            // An empty local page with a network falls back to the server for the same query and
            // page. The results are stored, so the next search of that page is answered locally.
            if (Tdata.isEmpty() && Utils.isNetworkConnected(curActivity)) {
                Tdata = GENESIS.connection.GetDEBMstAddresses(GENESIS.CurrentProfile.CO, GENESIS.CurrentProfile.BRANCH, ACCOUNT, query, page, 10, true, false);
                saveAddressesToDB(Tdata);
            }

        }
        if(ALLOW_MANUAL_ADDRESS)
        {
            // A blank address whose only value is the "MANUAL" description; the caller gets it
            // back like any other row.
            DEBMstAddresses MAN = new DEBMstAddresses();
            MAN.Description = "MANUAL";
            Tdata.add(0, MAN);
        }

        return Tdata;
    }


    /**
     * Reloads from the local data; false means no full server resync.
     */
    private void onFirstPageClick(View view) {
        RefreshMethod((int) view.getTag(), false);
    }

    private void onPrevPageClick(View view) {
        RefreshMethod((int) view.getTag(), false);
    }

    private void onLastPageClick(View view) {
        RefreshMethod((int) view.getTag(), false);
    }

    private void onPageClick(View view) {
        RefreshMethod((int) view.getTag(), false);
    }


    /**
     * Runs on the IO thread and returns a SparseArray: key 0 holds a status ("0" success, "X"
     * partial failure, error code otherwise) and key 1 holds an HTML message. Three stages run in
     * order: share branch, debtors, then addresses.
     */
    private SparseArray runImport() {
        int iErr = 0;
        int page = 1;
        int maxPage = 1;
        String page_max = String.valueOf(1000);
        String co = "";
        String branch = "";
        String api = "";
        StringBuilder result = new StringBuilder();
        SparseArray objRet = new SparseArray();
        try {
            if (GENESIS.CurrentProfile == null) {
                // Without a registered profile nothing can be scoped, so it returns at once with
                // code E-0006.
                objRet.put(0, "E-0006");
                objRet.put(1, "This app is not registered.");
                return objRet;
            }
            // The license-skip flag is set to "Y" for the sync requests and put back to its
            // earlier value before the result is built.
            String prvSkip = GENESIS.API_LICENSE_SKIP;
            GENESIS.API_LICENSE_SKIP = "Y";
            co = GENESIS.CurrentProfile.CO.toUpperCase();
            branch = GENESIS.CurrentProfile.BRANCH.toUpperCase();

            String baseApi = GENESIS.connection.ServerURL + "V2";
            JSONObject postobj = GENESIS.connection.getMainPostObject();

            // The share-branch settings are fetched only when not yet loaded; the debtor stage
            // below reads SHDEBCO and SHDEB from them.
            if (GENESIS.SHARE_BRANCH == null) {
                curActivity.dlg.publishStatus("Importing <strong>Share Branch</strong>...");
                api = Utils.CombineURL(baseApi, "LOCAL-GET/SHAREDBRANCH");
                RequestParamsMap reqparams = new RequestParamsMap();
                RequestParamsMap globalparams = GENESIS.connection.AddGlobalParams(reqparams, false);
                globalparams.put("co", co);
                globalparams.put("branch", branch);
                JsonObject oRet = GENESIS.connection.web.HttpRequestJsonObject(api, globalparams, postobj.toString());
                if (oRet != null) {
                    // A CODE of "0" means success; any other code appends the server MESSAGE to
                    // the result, which later makes the status "X".
                    if (ObjectJsonUtils.JSON_String(oRet, "CODE").equalsIgnoreCase("0")) {
                        JsonArray Trans = null;
                        if (oRet.get("RESULT") instanceof JsonArray) {
                            Trans = oRet.getAsJsonArray("RESULT");
                            JsonObject oJson = null;
                            for (int i = 0; i < Trans.size(); i++) {
                                oJson = Trans.get(i).getAsJsonObject();
                                if (oJson != null) {
                                    SYSBRSHARE aSYSBR = JSONObjectConvert.JSON2SYSBRSHARE(oJson);
                                    // Rows with an empty CO are skipped rather than saved.
                                    if (!aSYSBR.CO.isEmpty()) {
                                        myDB.updateSysBrShare(aSYSBR);
                                    }
                                }
                            }
                        }
                    } else {

                        result.append(ObjectJsonUtils.JSON_String(oRet, "MESSAGE"));
                        result.append("<br/>");
                    }
                }
                // Re-reads from the local database so that rows stored in an earlier session count
                // too. If none exist, a default is built that points every shared module to the
                // profile's own company and branch.
                GENESIS.SHARE_BRANCH = myDB.getSysBrShare(co, branch);
                if (GENESIS.SHARE_BRANCH == null) {
                    GENESIS.SHARE_BRANCH = new SYSBRSHARE();
                    GENESIS.SHARE_BRANCH.CO = co;
                    GENESIS.SHARE_BRANCH.BRANCH = branch;
                    GENESIS.SHARE_BRANCH.SHSTK = branch;
                    GENESIS.SHARE_BRANCH.SHCRD = branch;
                    GENESIS.SHARE_BRANCH.SHDEB = branch;
                    GENESIS.SHARE_BRANCH.SHGLG = branch;
                    GENESIS.SHARE_BRANCH.SHPUR = branch;
                    GENESIS.SHARE_BRANCH.SHVIP = branch;
                    GENESIS.SHARE_BRANCH.SHSTKCO = co;
                    GENESIS.SHARE_BRANCH.SHCRDCO = co;
                    GENESIS.SHARE_BRANCH.SHDEBCO = co;
                    GENESIS.SHARE_BRANCH.SHGLGCO = co;
                    GENESIS.SHARE_BRANCH.SHPURCO = co;
                    GENESIS.SHARE_BRANCH.SHVIPCO = co;
                }
            }
            int i = 0;
            page = 1;
            maxPage = 1;
            JsonObject arr = null;
            // Pages through the debtor master, 1000 records per request. maxPage starts at 1 and
            // is replaced by the server's TOTAL_PAGES, so TOTAL_PAGES 3 fetches pages 1, 2 and 3
            // and stops at 4.
            while (page <= maxPage && iErr == 0) {

                dlg.publishStatus("Importing <strong>Debtors [" + page + ((maxPage > 1) ? "/" + maxPage : "") + "]*" + page_max + "</strong>...");
                api = Utils.CombineURL(baseApi, "LOCAL-ACCOUNTS/DEBMASTER");
                RequestParams reqparamsnow = new RequestParamsMap();
                reqparamsnow.put("stkco", co);
                reqparamsnow.put("stkbranch", branch);
                reqparamsnow.put("page", String.valueOf(page));
                reqparamsnow.put("pagemax", page_max);
                reqparamsnow.put("pagination", "Y");

                RequestParamsMap globalparamsnow = GENESIS.connection.AddGlobalParams(reqparamsnow, false);
                arr = GENESIS.connection.web.HttpRequestJsonObject(api, globalparamsnow, "");
                if (arr != null) {
                    if (ObjectJsonUtils.JSON_String(arr, "CODE").equalsIgnoreCase("0")) {
                        JsonArray Trans = null;
                        int xpage = 1;
                        // A RESULT that is not an array ends the loop quietly, with no error text.
                        if (arr.get("RESULT") instanceof JsonArray) {
                            Trans = arr.getAsJsonArray("RESULT");
                            maxPage = ObjectJsonUtils.JSON_Int(arr, "TOTAL_PAGES");
                            ObjectJsonUtils.JSON_Int(arr, "RESULT_TOTAL");
                            xpage = ObjectJsonUtils.JSON_Int(arr, "PAGE");
                            JsonObject oJson = null;
                            for (i = 0; i < Trans.size(); i++) {
                                oJson = Trans.get(i).getAsJsonObject();
                                if (oJson != null) {
                                    DEBMaster oRec = JSONObjectConvert.JSON2DEBMASTER(oJson);
                                    // Debtors without an account are skipped, and those without a
                                    // company get the shared debtor company and branch.
                                    if (!oRec.Account.isEmpty()) {
                                        if (oRec.CO.isEmpty()) {
                                            oRec.CO = GENESIS.SHARE_BRANCH.SHDEBCO;
                                            oRec.Branch = GENESIS.SHARE_BRANCH.SHDEB;
                                        }
                                        // A failed save is noted in the result by name and
                                        // account, but the import goes on with the next record.
                                        if (!ACCDB.updateDEBMaster(oRec)) {
                                            result.append("Failed Local Save <strong>");
                                            result.append(oRec.Name);
                                            result.append("(");
                                            result.append(oRec.Account);
                                            result.append(")");
                                            result.append("</strong>!<br/>");
                                        }
                                    }
                                }
                            }
                            // The next page follows the PAGE the server reported, not the local
                            // counter.
                            page = xpage;
                            page++;
                        } else {
                            break;
                        }
                    } else {


                        result.append("[DEBMASTER]");
                        result.append(ObjectJsonUtils.JSON_String(arr, "MESSAGE"));
                        result.append("<br/>");
                        // A server error or a null response sets iErr, which ends this loop.
                        iErr = 1;
                    }
                } else {
                    iErr = 1;
                }
            }

            int xpage;
            JsonArray Trans = null;
            page = 1;
            maxPage = 1;
            // iErr is reset, so the address import runs even when the debtor import stopped with
            // an error.
            iErr = 0;
            // The local addresses are cleared once, when the first page arrives, so pages saved
            // inside the loop are kept.
            boolean cleared = false;
            // Address stage: same paging as the debtors, also 1000 per request.
            while (page <= maxPage && iErr == 0) {

                dlg.publishStatus("Importing <strong>Debtor's Address [" + page + ((maxPage > 1) ? "/" + maxPage : "") + "]*" + page_max + "</strong>...");
                api = Utils.CombineURL(baseApi, "LOCAL-ACCOUNTS/DEBMSTADDRESS");
                RequestParams reqparamsnow = new RequestParamsMap();
                reqparamsnow.put("co", co);
                reqparamsnow.put("branch", branch);
                reqparamsnow.put("page", String.valueOf(page));
                reqparamsnow.put("pagemax", page_max);
                reqparamsnow.put("pagination", "Y");

                RequestParamsMap globalparamsnow = GENESIS.connection.AddGlobalParams(reqparamsnow, false);
                JsonObject oRet = GENESIS.connection.web.HttpRequestJsonObject(api, globalparamsnow, "");
                if (oRet != null) {
                    if (ObjectJsonUtils.JSON_String(oRet, "CODE").equalsIgnoreCase("0")) {
                        if (oRet.get("RESULT") instanceof JsonArray) {
                            Trans = oRet.getAsJsonArray("RESULT");
                            // The clear waits until a page with an array RESULT arrives, so a
                            // failed first request leaves the existing addresses in place.
                            if (!cleared) {
                                ACCDB.deleteDEBMstAddresses();
                                cleared = true;
                            }
                            maxPage = ObjectJsonUtils.JSON_Int(oRet, "TOTAL_PAGES");
                            ObjectJsonUtils.JSON_Int(oRet, "RESULT_TOTAL");
                            xpage = ObjectJsonUtils.JSON_Int(oRet, "PAGE");
                            JsonObject oJson = null;
                            for (i = 0; i < Trans.size(); i++) {
                                oJson = Trans.get(i).getAsJsonObject();
                                if (oJson != null) {
                                    DEBMstAddresses oRec = JSONObjectConvert.JSON2DEBMSTADDRESS(oJson);
                                    if (!oRec.Account.isEmpty()) {
                                        // Unlike debtors, addresses without a company get the
                                        // profile's own company and branch, not the shared ones.
                                        if (oRec.CO.isEmpty()) {
                                            oRec.CO = co;
                                            oRec.Branch = branch;
                                        }
                                        ACCDB.updateDEBMstAddresses(oRec);
                                    }
                                }
                            }
                            page = xpage;
                            page++;
                        } else {
                            break;
                        }
                    } else {


                        result.append("[DEBMSTADDRESS]");
                        result.append(ObjectJsonUtils.JSON_String(oRet, "MESSAGE"));
                        result.append("<br/>");
                        iErr = 1;
                    }
                } else {
                    iErr = 1;
                }
            }
            GENESIS.API_LICENSE_SKIP = prvSkip;
            // Any text collected in any stage turns the outcome into status "X" with that text as
            // the message.
            if (!result.toString().isEmpty()) {
                objRet.put(0, "X");
                objRet.put(1, result.toString());
                return objRet;
            }
            objRet.put(0, "0");
            objRet.put(1, "Done");
        } catch (Exception e) {
            // An exception fills keys 0 and 1 through putError with code E-0006 and sets key 2 to
            // an empty string.
            ResultUtils.putError(e, objRet, 0, "E-0006", 1);
            objRet.put(2, "");
        }
        return objRet;
    }

    private void onHeaderBackClick(View view) {
        Out();
    }

    private void onResetClick(View view) {
        ResetSearch();
    }

    /**
     * Opens the full-screen keyboard on the search box; status "0" from it sets the query and
     * reloads from page 1.
     */
    private void onOpenKeyboardClick(View view) {
        try {
            Utils.OpenFullKeyboard(curActivity, edtWords, true, new ActionListenerCallback() {
                @Override
                public void onActionComplete(SparseArray result) {
                    String status = Utils.Number_Map_String(result, 0);
                    String message = Utils.Number_Map_String(result, 1);
                    String query = Utils.Number_Map_String(result, 2);
                    if (status.equalsIgnoreCase("0")) {
                        edtWords.setText(query);
                        // Writes the activity's query field; the local variable of the same name
                        // would hide it without the qualified reference.
                        SelectDEBAddressActivity.this.query = query;
                        RefreshMethod(1, false);
                        edtWords.requestFocus();
                    } else {
                        curActivity.dlg.ErrorDialog(message);
                    }
                }

                @Override
                public void onActionError(Throwable e) {
                    curActivity.dlg.ErrorDialog(e.getMessage());
                }
            });
        } catch (Exception e) {
            curActivity.dlg.ErrorDialog(e.getMessage());
        }
    }

    /**
     * Long press on the reset button starts a full sync; returning true keeps a normal click from
     * following.
     */
    private boolean onSyncLongClick(View view) {
        actImportRecord();
        return true;
    }

    /**
     * Does nothing without a debtor, which matches the button being hidden in that case.
     */
    private void onUseMainClick(View view) {
        if (DEBTOR != null) {
            //build a debmstaddresses
            DEBMstAddresses DEB = new DEBMstAddresses();
            // The address takes company and branch from the current profile, so
            // GENESIS.CurrentProfile must be set here.
            DEB.CO = GENESIS.CurrentProfile.CO;
            DEB.Branch = GENESIS.CurrentProfile.BRANCH;
            DEB.Account = ACCOUNT;
            // Described "MAIN" and filled from the debtor's business address and contact fields,
            // so the caller gets the same type as a list pick.
            DEB.Description = "MAIN";
            DEB.FirstName = DEBTOR.Name;
            DEB.Company = DEBTOR.TradeName;
            DEB.Telephone = DEBTOR.Telephone;
            DEB.Cellphone = DEBTOR.CellPhone;
            DEB.Address1 = DEBTOR.BusAddress1;
            DEB.Address2 = DEBTOR.BusAddress2;
            DEB.Address3 = DEBTOR.BusAddress3;
            DEB.Address4 = DEBTOR.BusAddress4;
            DEB.PostCode = DEBTOR.BusPostCode;
            DEB.VATNumber = DEBTOR.VATNumber;
            DEB.RegNo = DEBTOR.CORegNo;
            DEB.Longitude = DEBTOR.Longitude;
            DEB.TravelDistance = DEBTOR.TravelDistance;

            Intent mkIntent = new Intent();
            mkIntent.putExtra("Status", "0");
            mkIntent.putExtra("DEBMSTADDRESS", DEB);
            mkIntent.putExtra("TXTP", curTXTP);
            mkIntent.putExtra("ACTION_TYPE", ACTION_TYPE);
            // Same extras and status as a list selection, so the caller handles both the same way.
            setResult(RESULT_OK, mkIntent);
            curActivity.finish();
        }
    }

    public void onRefreshSwipe() {
        // The spinner is stopped at once because RefreshMethod shows its own status view; true
        // turns on the full server resync when online.
        swipeRefreshLayout.setRefreshing(false);
        RefreshMethod(last_page, true);
    }

    public boolean onSearchKey(View v, int keyCode, KeyEvent event) {
        final boolean bKey = false;

        // Only key-down events count, so one press does not search twice on key up.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_ENTER:
                case KeyEvent.KEYCODE_SEARCH: {
                    // Trimmed search text resets paging to page 1.
                    query = Objects.requireNonNull(edtWords.getText()).toString().trim();
                    RefreshMethod(1, false);
                    // Returns true to consume Enter and Search; other keys fall through with false
                    // so the edit box still handles them.
                    return true;
                }
            }
        }
        return bKey;
    }

    // Entry point of unnamed SelectDebAddressCallback (launcher result).
    public static void onActivityResult(SelectDEBAddressActivity activity, ActivityResult result) {
        activity.onActivityResult(result);
    }

    /**
     * Handles results from screens started through launchActivity.
     */
    private void onActivityResult(ActivityResult result) {
        // Other result codes are ignored.
        if (result.getResultCode() == RESULT_OK) {
            Intent mkIntent = result.getData();
            if (mkIntent != null) {
                Bundle mkBundle = mkIntent.getExtras();
                String status = "";
                String errmessage = "";
                // "MSG" is read after "Message", so when both are present "MSG" wins.
                if (mkBundle != null) {
                    if (mkBundle.containsKey("Status")) {
                        status = mkBundle.getString("Status");
                    }

                    if (mkBundle.containsKey("Message")) {
                        errmessage = mkBundle.getString("Message");
                    }
                    if (mkBundle.containsKey("MSG")) {
                        errmessage = mkBundle.getString("MSG");
                    }
                }
                switch (AnchorNames.normalize(status)) {
                    case "0": {
                        // An empty message shows no dialog for either status "0" or "1".
                        if (!errmessage.isEmpty()) {
                            dlg.SuccessDialog(errmessage);
                        }
                        break;
                    }
                    case "1": {
                        if (!errmessage.isEmpty()) {
                            dlg.ErrorDialog(errmessage);
                        }
                        break;
                    }
                    case "XX": {
                        // "XX" is passed back to this activity's own caller with an empty message,
                        // and the activity closes.
                        Intent output = ResultUtils.buildIntent("Status", "XX", "Message", "");
                        curActivity.setResult(RESULT_OK, output);
                        curActivity.finish();
                        break;
                    }
                    default: {
                    }
                }
            }
        }
    }

    /**
     * Every server row is stamped with the profile's company and branch and the current ACCOUNT
     * before saving, so the local search for this account finds them whatever the server sent.
     */
    private void saveAddressesToDB(List<DEBMstAddresses> addresses) {
        String CO = GENESIS.CurrentProfile.CO;
        String Branch = GENESIS.CurrentProfile.BRANCH;
        for (DEBMstAddresses AREC : addresses) {
            AREC.CO = CO;
            AREC.Branch = Branch;
            AREC.Account = ACCOUNT;
            ACCDB.updateDEBMstAddresses(AREC);
        }
    }

    /**
     * Reads the launch extras; it must run before the header and main controls, because they read
     * DEBTOR, FORCE_ONLINE and ALLOW_MANUAL_ADDRESS.
     */
    public void INI() {

        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey("ACCOUNT")) {
                // A missing or null ACCOUNT extra keeps the empty string, which lets
                // fetchAddresses fall back to DEBTOR.Account.
                ACCOUNT = bundle.getString("ACCOUNT", "");
            }
            if (bundle.containsKey("ALLOW_MANUAL_ADDRESS")) {
                ALLOW_MANUAL_ADDRESS = bundle.getBoolean("ALLOW_MANUAL_ADDRESS", false);
            }

            if (bundle.containsKey("FORCE_ONLINE")) {
                FORCE_ONLINE = bundle.getBoolean("FORCE_ONLINE", false);
            }
            if (bundle.containsKey("ACTION_TYPE")) {
                ACTION_TYPE = bundle.getString("ACTION_TYPE");
            }
            if (bundle.containsKey("DEBTOR")) {
                DEBTOR = (DEBMaster) bundle.get("DEBTOR");
            }
        }
        if (query == null) {
            query = "";
        }
        // Re-initialises the global state when a restart is needed, before the profile check
        // below.
        if(GENESIS.NeedsRestart()) {
            GENESIS.ini(curActivity, GENESIS.CURRENT_APPID, GENESIS.CURRENT_MODULE);
        }
        if(GENESIS.CurrentProfile == null)
        {
            // Leaves the screen when no profile exists, since every query is scoped by its company
            // and branch.
            Out();
        }
    }

    /**
     * Clears the query and box and reloads page 1; exceptions here are swallowed without a dialog.
     */
    public void ResetSearch() {
        try {
            query = "";
            edtWords.setText("");
            RefreshMethod(1, false);
        } catch (Exception e) {
            e.fillInStackTrace();
        }

    }

    /**
     * Shows a status view, runs runImport on the IO thread and reports on the main thread.
     */
    public void actImportRecord() {
        try {
            curActivity.dlg.StatusView(true, "Syncing database...");
            new ObservableFromCallable(() -> runImport()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<SparseArray<String>>() {


                @Override
                public void onSubscribe(Disposable d) {
                    disposables.add(d);
                }

                @Override
                public void onNext(SparseArray<String> result) {
                    try {
                        curActivity.dlg.StatusView(false, "");
                        String status = Utils.Number_Map_String(result, 0);
                        String message = Utils.Number_Map_String(result, 1);
                        // An empty status means the result had no key 0, and it is shown as an
                        // error.
                        if (status.isEmpty()) {
                            curActivity.dlg.ErrorDialog(message);
                            return;
                        }
                        if (status.equalsIgnoreCase("0")) {
                            // After a successful sync the list reloads from page 1 whether the
                            // dialog closes normally or reports an error.
                            curActivity.dlg.SuccessDialog(message, new DialogUtils.DialogListenerCallback() {
                                @Override
                                public void onError(Throwable e) {
                                    RefreshMethod(1, false);
                                }

                                @Override
                                public void onClose() {
                                    RefreshMethod(1, false);
                                }
                            });
                        } else {
                            // Status "X" ends up here, showing the list of failed saves or server
                            // messages.
                            curActivity.dlg.ErrorDialog(message);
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
            });
        } catch (
                Exception e) {
            curActivity.dlg.ErrorDialog(e.getMessage());
        }
    }

    /**
     * Binds the header; the "**" prefix marks forced-online mode, and the debtor's name is used
     * when known.
     */
    public void loadHeader_Controls() {
// Controls
        ImageView btnPower = findViewById(R.id.btnPower);
        txtHeader = findViewById(R.id.txtHeader);
        if (DEBTOR != null && !DEBTOR.Name.isEmpty()) {
            txtHeader.setText(Utils.fromHtml((FORCE_ONLINE ? "**" : "") + DEBTOR.Name + " <b>Address</b>"));
        } else {
            txtHeader.setText(Utils.fromHtml((FORCE_ONLINE ? "**" : "") + "Customer Address"));
        }
// Events
        btnPower.setOnClickListener(this::onHeaderBackClick);
    }

    /**
     * Binds the list, search box, pager and footer, then starts the first load. RefreshMethod must
     * come last because its callbacks use these views.
     */
    public void loadMain_Controls() {
        // Controls
        Button btnReset = (Button) findViewById(R.id.btnReset);
        btnReset.setOnClickListener(this::onResetClick);
        btnReset.setOnLongClickListener(this::onSyncLongClick);
        edtWords = (TextInputEditText) findViewById(R.id.edtWords);
        listDoc = (RecyclerView) findViewById(R.id.lstEvents);
        vwPager = (LinearLayout) findViewById(R.id.pagePager);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swiperefresh);
        txtFooter = (TextView) findViewById(R.id.txtFooter);

// Events
        Button btnUseMain = findViewById(R.id.btnUseMain);
        // The "use main" button needs a debtor to copy from, so it is hidden without one.
        if (DEBTOR != null) {
            btnUseMain.setVisibility(View.VISIBLE);
        } else {
            btnUseMain.setVisibility(View.GONE);
        }
        btnUseMain.setOnClickListener(this::onUseMainClick);
        // Addresses scroll sideways, not in a vertical list.
        listDoc.setLayoutManager(new LinearLayoutManager(SelectDEBAddressActivity.this, RecyclerView.HORIZONTAL, false));
        listDoc.setItemAnimator(new DefaultItemAnimator());
        swipeRefreshLayout.setOnRefreshListener(this::onRefreshSwipe);
        edtWords.setOnKeyListener(this::onSearchKey);
        // Restores any query already set, so the first load and the box agree.
        edtWords.setText(query);
        edtWords.setOnClickListener(this::onOpenKeyboardClick);
        RefreshMethod(1, false);
        edtWords.requestFocus();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_debaddress);
        try {
            curActivity = SelectDEBAddressActivity.this;
            myDB = hubDB.getInstance(SelectDEBAddressActivity.this);
            ACCDB = accountDB.getInstance(curActivity);
            Binding();
            INI();
            loadHeader_Controls();
            loadEmpty_Controls();
            loadMain_Controls();
        } catch (Exception e) {
            // Setup failures show an error dialog; IniStatus still runs after it.
            dlg.ErrorDialog(e.getMessage());
        }
        IniStatus();
    }

    @Override
    public void onDestroy() {
        // Clearing the disposables drops pending load or import callbacks, so none of them touch
        // views after teardown; the database is closed after that.
        disposables.clear();
        try {
            ACCDB.close();
        } catch (Exception e) {
            e.fillInStackTrace();
        }
        super.onDestroy();
    }
}
