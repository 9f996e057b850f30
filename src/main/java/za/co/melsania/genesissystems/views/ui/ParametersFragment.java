/*
 * Lists system parameter rows from the local database a page at a time, filtered by a search
 * phrase and a type code picked in a spinner, and lets the user edit one value or pull the whole
 * set from the server. onCreateView binds the views only after a background parameter check, and
 * loadMain_Controls then wires the search field, spinner and swipe gesture, each of which ends in
 * RefreshMethod. RefreshMethod queries on an IO thread and, back on the main thread, rebuilds the
 * pager through ShowPagination, the adapter and the empty view. EditItem saves through a dialog
 * and PageOptions starts actImportRecord; both reload the list when they report success. The
 * fields CODETYPE, query and last_page carry the current filter and page between these calls.
 */
package za.co.melsania.genesissystems.views.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.util.Log;
import android.util.SparseArray;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Callable;

import org.json.JSONObject;

import unnamed.AnchorNames;
import unnamed.RequestParamsMap;
import androidx.recyclerview.widget.DefaultItemAnimator;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.Disposable;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.activity.result.ActivityResultLauncher;
import io.reactivex.rxjava3.internal.operators.observable.ObservableFromCallable;

import za.co.melsania.genesissystems.GENESIS;
import za.co.melsania.genesissystems.R;
import za.co.melsania.genesissystems.control.ObjectJsonUtils;
import za.co.melsania.genesissystems.control.Utils;
import za.co.melsania.genesissystems.control.db.hubDB;
import za.co.melsania.genesissystems.control.interfaces.ActionListenerCallback;
import za.co.melsania.genesissystems.model.CommonSysParams;
import za.co.melsania.genesissystems.model.SysAudit;
import za.co.melsania.genesissystems.model.SysParameter;
import za.co.melsania.genesissystems.widgets.CoreFragment;
import za.co.melsania.genesissystems.widgets.DialogUtils;
import za.co.melsania.genesissystems.widgets.MyAppActivity;
import za.co.melsania.genesissystems.widgets.adapter.RecyclerParametersAdapter;
import za.co.melsania.genesissystems.widgets.dialogs.GenesisDialog;

/**
 * Keeps the current filter and page in its own fields and relies on curActivity, its dlg helper
 * and myDB, all set in onCreateView, before any list, dialog or save work runs.
 */
public class ParametersFragment extends CoreFragment {
    private RecyclerView listDoc;
    RecyclerParametersAdapter objAdapter;
    private Spinner spTypes;
    private View EmptyView;
    private TextInputEditText edtWords;
    private SwipeRefreshLayout swipeRefreshLayout;
    private LinearLayout vwPager;
    TextView txtFooter;

    /**
     * Page last requested by RefreshMethod, starting at 1; swipe-to-refresh and a successful edit
     * reload this page instead of going back to page 1.
     */
    int last_page = 1;
    /**
     * Row limit per page, passed with every search call in RefreshMethod.
     */
    final int page_max = 50;
    private TextView MessageEmpty;

    /**
     * Filter code taken from the spinner text through Utils.StripCode. It stays empty until the
     * user searches or picks an item, and while empty RefreshMethod uses its default branch.
     */
    String CODETYPE = "";
    /**
     * Search phrase from edtWords, trimmed; it stays null until the key listener, the spinner
     * listener or the full keyboard callback stores it.
     */
    String query;

    /**
     * Registered in a field initializer, which meets the rule that activity-result launchers be
     * registered before the fragment is started. Only a RESULT_OK result that carries an Intent is
     * read; any other result is ignored.
     */
    protected final ActivityResultLauncher launchActivity = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), (result) -> {
        if (result.getResultCode() == Activity.RESULT_OK) {
            Intent intentOutcome = result.getData();
            if (intentOutcome != null) {
                Bundle bundle = intentOutcome.getExtras();
                String status = "", message = "";
                if (bundle != null){
                    if (bundle.containsKey("Status")){
                        status = bundle.getString("Status");
                    }
                    if (bundle.containsKey("Message")){
                        message = bundle.getString("Message");
                    }
                    // The keys are read in this order, so a "MSG" extra overrides a "Message"
                    // extra when both are present, and missing keys leave the status and message
                    // empty.
                    if (bundle.containsKey("MSG")){
                        message = bundle.getString("MSG");
                    }
                }

                // The normalized status picks the outcome: "XX" closes the host activity and
                // passes "XX" up with RESULT_OK, "0" shows a success dialog, "1" an error dialog,
                // and any other status does nothing. A blank message suppresses both dialogs, so
                // "1" with no message falls through to the break.
                switch (AnchorNames.normalize(status)) {
                    case "XX":
                        // A fresh Intent is built so that only Status and an empty Message reach
                        // the host's caller, not the extras returned by the child.
                        intentOutcome = new Intent();
                        intentOutcome.putExtra("Status", "XX");
                        intentOutcome.putExtra("Message", "");
                        curActivity.setResult(Activity.RESULT_OK, intentOutcome);
                        curActivity.finish();
                        return;
                    case "0":
                        if (!message.isEmpty()){
                            curActivity.dlg.SuccessDialog(message);
                        }
                        break;
                    case "1":
                        if (!message.isEmpty()) {
                            curActivity.dlg.ErrorDialog(message);
                            return;
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    });

    /**
     * Loads one page for the current CODETYPE and query and redraws the pager, list and empty
     * view. The page number is stored first so swipe-to-refresh and post-save reloads come back to
     * it.
     */
    private void RefreshMethod(int PageNo) {
        last_page = PageNo;

        // The busy indicator is shown before the background work starts; onNext hides it once rows
        // arrive.
        this.curActivity.dlg.StatusView(true, "Loading records...");

        Callable<List<SysParameter>> callable = new Callable<List<SysParameter>>() {
            @Override
            public List<SysParameter> call(){
                List<SysParameter> list = new ArrayList<>();
                try {
                    // Maps the filter code to the branch and module arguments. Example: "CO"
                    // searches with the profile CO and an empty branch and module; "BR" adds the
                    // profile BRANCH; "SYS", "VIP" and any other code pass the code itself as the
                    // module, so CODETYPE "XYZ" searches module "XYZ" under the profile's CO and
                    // BRANCH.
                    switch (CODETYPE) {
                        case "CO":
                            list = myDB.searchSysParams(GENESIS.CurrentProfile.CO, "",
                                    "", query, PageNo, page_max);
                            break;
                        case "BR":
                            list = myDB.searchSysParams(GENESIS.CurrentProfile.CO, GENESIS.CurrentProfile.BRANCH,
                                    "", query, PageNo, page_max);
                            break;
                        case "SYS":
                            list = myDB.searchSysParams(GENESIS.CurrentProfile.CO, GENESIS.CurrentProfile.BRANCH,
                                    "SYS", query, PageNo, page_max);
                            break;
                        case "VIP":
                            list = myDB.searchSysParams(GENESIS.CurrentProfile.CO, GENESIS.CurrentProfile.BRANCH,
                                    "VIP", query, PageNo, page_max);
                            break;
                        default:
                            list = myDB.searchSysParams(GENESIS.CurrentProfile.CO, GENESIS.CurrentProfile.BRANCH,
                                    CODETYPE, query, PageNo, page_max);
                            break;
                    }
                } catch (Exception e) {
                    // A failing search is swallowed and the empty list created above is returned,
                    // so the user sees the empty view instead of an error dialog.
                    e.fillInStackTrace();
                }
                return list;
            }
        };
        // The search runs on an IO thread and the result is delivered on the main thread, where
        // the views may be touched.
        new ObservableFromCallable(callable)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<SysParameter>>(){
                    @Override
                    public void onSubscribe(Disposable u) {

                    }

                    @Override
                    public void onNext(List<SysParameter> result) {
                        curActivity.dlg.StatusView(false, "");
                        try {
                            // Drawn first, from the database helper's paging fields as they stand
                            // after the search has returned.
                            ShowPagination(PageNo, result);

                            //todo: UTL_SET
                            boolean edit;
                            // Edit rights come from one entry of the user's access map, chosen by
                            // filter code: "CO" reads key 25, "BR" key 32, and "SYS", "VIP" and
                            // every other code key 76. Only a value of "Y", in any case, allows
                            // editing.
                            switch (CODETYPE){
                                case "SYS":
                                    edit = Utils.Number_Map_String(GENESIS.USER_UTL_Access, 76).equalsIgnoreCase("Y");
                                    break;
                                case "VIP":
                                    edit = Utils.Number_Map_String(GENESIS.USER_UTL_Access, 76).equalsIgnoreCase("Y");
                                    break;
                                case "BR":
                                    edit = Utils.Number_Map_String(GENESIS.USER_UTL_Access, 32).equalsIgnoreCase("Y");
                                    break;
                                case "CO":
                                    edit = Utils.Number_Map_String(GENESIS.USER_UTL_Access, 25).equalsIgnoreCase("Y");
                                    break;
                                default:
                                    edit = Utils.Number_Map_String(GENESIS.USER_UTL_Access, 76).equalsIgnoreCase("Y");
                            }

                            // Three fixed user names get edit rights whatever the access map
                            // holds.
                            if (GENESIS.CURRENT_SYSUSER.equalsIgnoreCase("MORGAN") || GENESIS.CURRENT_SYSUSER.equalsIgnoreCase("ROOT") || GENESIS.CURRENT_SYSUSER.equalsIgnoreCase("SYSADMIN")) {
                                edit = true;
                            }

                            // A new adapter is built for every load and handed the edit flag, so
                            // the click listener below has to be attached again each time.
                            objAdapter = new RecyclerParametersAdapter(edit, result);
                            listDoc.setAdapter(objAdapter);

                            //set click listener
                            objAdapter.setOnClickListener(new RecyclerParametersAdapter.ClickListener() {

                                @Override
                                public void onEditClick(View v, int position) {
                                    // Reads from the same list handed to the adapter, so the
                                    // position matches the row that was tapped.
                                    SysParameter dataSet = result.get(position);
                                    try {
                                        if (dataSet != null) {
                                            EditItem(dataSet);
                                        }
                                    } catch (Exception e) {
                                        curActivity.dlg.ErrorDialog(e.getMessage());
                                    }
                                }

                                @Override
                                public void onDeleteClick(View v, int position) {

                                }

                                @Override
                                public void onItemClick(View v, int position) {

                                }

                                @Override
                                public void onItemLongClick(View v, int position) {

                                }
                            });

                            // An empty page shows the empty view in place of the list.
                            ShowRecords(!result.isEmpty());

                        } catch (Exception e) {
                            // Any failure while drawing hides the list and reports the message, so
                            // a half-built list is not left on screen.
                            ShowRecords(false);
                            curActivity.dlg.ErrorDialog(e.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors raised by the stream itself are reported as a dialog.
                        curActivity.dlg.ErrorDialog(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    /**
     * Writes the footer and rebuilds the pager row. With paging info the footer shows "page/total"
     * in bold; without it the footer shows the number of rows returned and the pager is emptied.
     */
    private void ShowPagination(int PageNo, List<SysParameter> result){
        if (myDB.TOTAL_PAGES > 0) {
            txtFooter.setText(Utils.fromHtml("<b>" + myDB.PAGE_NUM + "/" + myDB.TOTAL_PAGES + "</b>"));

            // Old buttons are removed first, because every call appends a fresh set to the same
            // row.
            vwPager.removeAllViews();
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(5, 5, 5, 5);

            // Buttons appear only when there is more than one page and PageNo is within range.
            // Example with 5 pages, [n] marking the current page: page 1 gives [1] 2 >>, page 3
            // gives << 2 [3] 4 >>, and page 5 gives << 4 [5].
            if (myDB.TOTAL_PAGES > 0 && myDB.TOTAL_PAGES != 1 && (PageNo <= myDB.TOTAL_PAGES)) {
                boolean isexpand = true;
                // Exclusive bound for the forward loop, so at most one page after the current one
                // gets a numbered button.
                int max_page_print = (PageNo + 2);
                // Past page 1 a jump-to-first button leads, followed by a button for the page just
                // before the current one.
                if (PageNo > 1) {
                    //show tab before this one

                    //Lets define the "FIRST BUTTON" as the front view
                    Button newButton = new Button(curActivity);
                    newButton.setLayoutParams(layoutParams);
                    // The tag carries the target page; every pager listener reads it back as an
                    // Integer and passes it to RefreshMethod.
                    newButton.setTag(1);
                    newButton.setText("<<");
                    newButton.setHint("First Page");
                    newButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            RefreshMethod((Integer) v.getTag());
                        }
                    });
                    vwPager.addView(newButton);

                    // The loop covers only PageNo - 1, and the x > 0 guard keeps a page 0 button
                    // out.
                    for (int x = PageNo - 1; x < (PageNo); x++) {
                        if (x > 0) {
                            newButton = new Button(curActivity);
                            newButton.setLayoutParams(layoutParams);
                            newButton.setTag(x);
                            newButton.setText(String.valueOf(x));
                            newButton.setHint("Page " + x);
                            newButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    RefreshMethod((Integer) v.getTag());

                                }
                            });

                            vwPager.addView(newButton);
                        }
                    }

                    // Clearing the flag sends the current-page button below to the later branches.
                    isexpand = false;
                }

                // Each branch adds an accent-styled button tagged with PageNo and no click
                // listener, so the page already shown cannot be tapped.
                if (isexpand) {
                    Button newButton = new Button(new ContextThemeWrapper(curActivity,
                            R.style.buttonAccent), null, R.style.buttonAccent);
                    int finalX = PageNo;
                    newButton.setLayoutParams(layoutParams);
                    newButton.setHint("Page " + PageNo);
                    newButton.setTag(finalX);
                    newButton.setText(String.valueOf(PageNo));
                    vwPager.addView(newButton);
                } else if (PageNo == myDB.TOTAL_PAGES) {
                    Button newButton = new Button(new ContextThemeWrapper(curActivity,
                            R.style.buttonAccent), null, R.style.buttonAccent);
                    int finalX = PageNo;
                    newButton.setLayoutParams(layoutParams);
                    newButton.setHint("Page " + PageNo);
                    newButton.setTag(finalX);
                    newButton.setText(String.valueOf(finalX));
                    vwPager.addView(newButton);
                } else {
                    Button newButton = new Button(new ContextThemeWrapper(curActivity,
                            R.style.buttonAccent), null, R.style.buttonAccent);
                    int finalX = PageNo;
                    newButton.setLayoutParams(layoutParams);
                    newButton.setHint("Page " + finalX);
                    newButton.setTag(finalX);
                    newButton.setText(String.valueOf(finalX));
                    vwPager.addView(newButton);
                }

                // Pages beyond TOTAL_PAGES are skipped, so on the last page no forward number
                // appears.
                for (int x = PageNo + 1; x < max_page_print; x++) {
                    if (x <= myDB.TOTAL_PAGES) {
                        Button newButton = new Button(curActivity);
                        newButton.setLayoutParams(layoutParams);
                        newButton.setTag(x);
                        newButton.setText(String.valueOf(x));
                        newButton.setHint("Page " + x);
                        newButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                RefreshMethod((Integer) v.getTag());
                            }
                        });
                        vwPager.addView(newButton);
                    }
                }

                // The jump-to-last button is tagged with TOTAL_PAGES and appears on every page
                // before the last.
                if (PageNo < myDB.TOTAL_PAGES) {
                    //Lets show a "LAST BUTTON" as well
                    Button newButton = new Button(curActivity);
                    newButton.setLayoutParams(layoutParams);
                    newButton.setTag(myDB.TOTAL_PAGES);
                    newButton.setText(">>");
                    newButton.setHint("Last Page");
                    newButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            RefreshMethod((Integer) v.getTag());

                        }
                    });
                    vwPager.addView(newButton);
                }
            }

        } else {
            // Without paging info the footer counts the rows returned by this search.
            txtFooter.setText(Utils.fromHtml("Records <b>" + result.size() + "</b>"));
            vwPager.removeAllViews();
        }
    }

    /**
     * Toggles between the list and the empty view; the empty message text is set again on every
     * call.
     */
    private void ShowRecords(boolean show_records){
        MessageEmpty.setText(Utils.fromHtml("No parameters found."));
        if (show_records){
            listDoc.setVisibility(View.VISIBLE);
            EmptyView.setVisibility(View.GONE);
        }else{
            listDoc.setVisibility(View.GONE);
            EmptyView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Opens an edit dialog for one parameter, using a spinner of allowed values or a free text
     * field, and on confirm saves the value, records a trigger and an audit row, reloads
     * parameters and refreshes the current page. A null row does nothing.
     */
    public void EditItem(SysParameter dataSet){
        if (dataSet != null) {
            try {
                CommonSysParams sysCommonParams = null;

                // Picks the lookup level: C with no branch and no module, B with a branch and no
                // module, M with a module, with or without a branch.
                if (dataSet.Branch.isEmpty() && dataSet.MODCODE.isEmpty()) {
                    sysCommonParams = myDB.getSysCommonParameter("C", "", dataSet.paramNO);
                } else if (!dataSet.Branch.isEmpty() && dataSet.MODCODE.isEmpty()) {
                    sysCommonParams = myDB.getSysCommonParameter("B", "", dataSet.paramNO);
                } else {
                    sysCommonParams = myDB.getSysCommonParameter("M", dataSet.MODCODE, dataSet.paramNO);
                }

                // The dialog layout must supply every view looked up below; a missing one fails
                // inside the outer try and is shown as an error.
                GenesisDialog dialog = new GenesisDialog(curActivity, Gravity.CENTER);
                dialog.setContentView(R.layout.dialog_param_input);

                TextView title = dialog.findViewById(R.id.title);
                TextView message = dialog.findViewById(R.id.message);
                ImageButton btnClose = dialog.findViewById(R.id.btnClose);
                Button button = dialog.findViewById(R.id.button);

                TextInputEditText txtInput = dialog.findViewById(R.id.txtInput);
                // Tapping the field opens the full keyboard helper. Its result holds a status in
                // entry 0, a message in entry 1 and the typed text in entry 2; the text replaces
                // the field only when the status is "0", otherwise the message is shown as an
                // error.
                txtInput.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            Utils.OpenFullKeyboard(curActivity, txtInput, true, new ActionListenerCallback() {
                                @Override
                                public void onActionComplete(SparseArray<String> result) {
                                    String TagCode = Utils.Number_Map_String(result, 0);
                                    String TagMessage = Utils.Number_Map_String(result, 1);
                                    String TagData = Utils.Number_Map_String(result, 2);
                                    if (TagCode.equalsIgnoreCase("0")) {
                                        txtInput.setText(TagData);
                                    } else {
                                        curActivity.dlg.ErrorDialog(TagMessage);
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
                });

                TextInputLayout vwInput = dialog.findViewById(R.id.vwInput);
                View vwValue = dialog.findViewById(R.id.vwValue);
                TextView lblValue = dialog.findViewById(R.id.lblValue);
                Spinner spValue = dialog.findViewById(R.id.spValue);

                // Closing discards the dialog without touching the row.
                btnClose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });

                // The message line is hidden, leaving only the title, the input and the save
                // button.
                message.setVisibility(View.GONE);

                // bListed chooses between the spinner and the text field. It starts true for a row
                // whose FIELDTYPE is "C", and the checks below can replace it.
                boolean bListed = false;
                // The row's field values are logged to trace which view gets picked.
                Log.d("PARAM", "FIELDTYPE: " + dataSet.FIELDTYPE);
                Log.d("PARAM", "SQLSTRING: " + dataSet.SQLSTRING);
                Log.d("PARAM", "RUNSQL: " + dataSet.RUNSQL);
                if (dataSet.FIELDTYPE != null){
                    if (dataSet.FIELDTYPE.equalsIgnoreCase("C")){
                        bListed = true;
                    }
                }

                // A common definition, when one was found, decides; otherwise the row's own fields
                // do. Either way the flag is replaced only when RUNSQL is "N", SQLSTRING is
                // non-empty and FIELDTYPE is non-null, and then it becomes FIELDTYPE equals "C".
                // Example: a common definition with RUNSQL "N", a non-empty SQLSTRING and
                // FIELDTYPE "T" turns a "C" row into a text field.
                if (sysCommonParams != null){
                    Log.d("PARAM", "FIELDTYPE: " + sysCommonParams.FIELDTYPE);
                    Log.d("PARAM", "SQLSTRING: " + sysCommonParams.SQLSTRING);
                    Log.d("PARAM", "RUNSQL: " + sysCommonParams.RUNSQL);

                    if (sysCommonParams.SQLSTRING != null){
                        if (sysCommonParams.RUNSQL != null && sysCommonParams.FIELDTYPE != null){
                            if (sysCommonParams.RUNSQL.equalsIgnoreCase("N") && !sysCommonParams.SQLSTRING.isEmpty()){
                                bListed = sysCommonParams.FIELDTYPE.equalsIgnoreCase("C");
                            }
                        }
                    }
                }else{
                    if (dataSet.SQLSTRING != null){
                        if (dataSet.RUNSQL != null && dataSet.FIELDTYPE != null){
                            if (dataSet.RUNSQL.equalsIgnoreCase("N") && !dataSet.SQLSTRING.isEmpty()){
                                bListed = dataSet.FIELDTYPE.equalsIgnoreCase("C");
                            }
                        }
                    }
                }

                if (bListed){
                    //lets load it as a LISTING FIELD
                    vwValue.setVisibility(View.VISIBLE);
                    vwInput.setVisibility(View.GONE);
                    // The hint names the parameter by number and name, or by number alone when the
                    // name is empty.
                    if (!dataSet.paramName.isEmpty()){
                        lblValue.setHint("[#"+dataSet.paramNO+"] "+dataSet.paramName);
                    }else{
                        lblValue.setHint("Parameter :# "+dataSet.paramNO);
                    }

                    // Options come only from the common definition's SQLSTRING, split by
                    // Utils.breakToStringArray; a row with no common definition gets none.
                    String[] listValues = new String[]{};
                    if (sysCommonParams != null) {
                        listValues = Utils.breakToStringArray(sysCommonParams.SQLSTRING);
                    }

                    // With options, the spinner is filled and set to the index Utils.getIndex
                    // finds for the stored value.
                    if (listValues.length > 0) {
                        Utils.SetInputType(curActivity, spValue, listValues);
                        int iSelected = Utils.getIndex(listValues, dataSet.paramValue);
                        spValue.setSelection(iSelected);
                    }else{
                        //just set it back to as TEXT INPUT
                        vwValue.setVisibility(View.GONE);
                        vwInput.setVisibility(View.VISIBLE);
                        txtInput.setText(dataSet.paramValue);
                        if (!dataSet.paramName.isEmpty()){
                            vwInput.setHint("[#"+dataSet.paramNO+"] "+dataSet.paramName);
                        }else{
                            vwInput.setHint("Parameter :# "+dataSet.paramNO);
                        }

                        bListed = false;
                    }

                }else {
                    vwValue.setVisibility(View.GONE);
                    vwInput.setVisibility(View.VISIBLE);
                    txtInput.setText(dataSet.paramValue);
                    if (!dataSet.paramName.isEmpty()){
                        vwInput.setHint("[#"+dataSet.paramNO+"] "+dataSet.paramName);
                    }else{
                        vwInput.setHint("Parameter :# "+dataSet.paramNO);
                    }
                }

                // Copied into a final local because the click listener can only capture
                // effectively final values.
                final boolean listed = bListed;
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The previous value is kept before the row is overwritten, for the audit
                        // entry.
                        String OldText = dataSet.paramValue;
                        //todo: check the events on this function
                        if (listed){
                            Object item = spValue.getSelectedItem();
                            // Spinner text goes through Utils.StripCode, the same helper used for
                            // the filter codes, before it is stored on the row.
                            dataSet.paramValue = Utils.StripCode(Objects.requireNonNull(item).toString().trim());
                        }else {
                            Editable value = txtInput.getText();
                            dataSet.paramValue = Objects.requireNonNull(value).toString().trim();
                        }

                        // The busy indicator is hidden in onNext once the save reports back.
                        curActivity.dlg.StatusView(true, "Please wait...");

                        // Saves on an IO thread. Entry 0 of the result is "0" on success or "EX"
                        // on failure or exception, and entry 1 holds the message.
                        Callable<SparseArray<String>> callable = new Callable<SparseArray<String>>() {
                            @Override
                            public SparseArray<String> call(){
                                SparseArray<String> result = new SparseArray<>();
                                try {
                                    // The trigger, audit row and parameter reload run only after a
                                    // successful update; a false result skips them all and reports
                                    // "EX".
                                    if (myDB.updateSysParameter(dataSet)) {

                                        //register app trigger
                                        myDB.createAppTrigger(dataSet.CO,
                                                dataSet.Branch,
                                                "SYS_PARAM", "UPDATE", dataSet.MODCODE, "",
                                                "", "", "",
                                                String.valueOf(dataSet.paramNO), "");

                                        // The audit row records the parameter number, the module
                                        // code as both Account and StockCode, the parameter name
                                        // and the old and new text; the numeric old and new values
                                        // are zero.
                                        SysAudit sysAudit = new SysAudit();
                                        sysAudit.FieldDesc = "PARAMETER CHANGE [" + dataSet.paramNO + "]";

                                        sysAudit.CO = GENESIS.CurrentProfile.CO;
                                        sysAudit.BRANCH = GENESIS.CurrentProfile.BRANCH;
                                        sysAudit.ModCode = "UTL";
                                        sysAudit.FormCode = "UTL051";
                                        sysAudit.Account = dataSet.MODCODE;
                                        sysAudit.FieldName = String.valueOf(dataSet.paramNO);
                                        sysAudit.StockCode = dataSet.MODCODE;
                                        sysAudit.LinkCode = "";
                                        sysAudit.Description1 = dataSet.paramName;
                                        sysAudit.OldText = OldText;
                                        sysAudit.NewText = dataSet.paramValue;
                                        sysAudit.OldValue = 0;
                                        sysAudit.NewValue = 0;
                                        myDB.createSysAudit(sysAudit);

                                        // Reached only after the update, trigger and audit calls
                                        // all return; an exception in any of them skips the reload
                                        // and reports "EX" with its message.
                                        GENESIS.ReLoadLocalParameters(myDB, null);

                                        result.append(0, "0");
                                        result.append(1, "Done");
                                    } else {
                                        result.append(0, "EX");
                                        result.append(1, "Couldn't save the setting. Please try again.");
                                    }
                                } catch (Exception e) {
                                    result.append(0, "EX");
                                    result.append(1, e.getMessage());

                                }
                                return result;
                            }
                        };
                        new ObservableFromCallable(callable)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Observer<SparseArray<String>>(){
                                    @Override
                                    public void onSubscribe(Disposable u) {

                                    }

                                    @Override
                                    public void onNext(SparseArray<String> objData) {
                                        // The labelled block lets a non-empty code skip the
                                        // fallback error at its end, so that error shows only when
                                        // entry 0 is empty.
                                        SendMessage:{
                                            curActivity.dlg.StatusView(false, "");

                                            try {
                                                String TagCode = Utils.Number_Map_String(objData, 0);
                                                String TagMessage = Utils.Number_Map_String(objData, 1);

                                                if (!TagCode.isEmpty()) {
                                                    if (TagCode.equalsIgnoreCase("0")) {
                                                        try {
                                                            // On success the page last shown is reloaded so the
                                                            // edited row shows its saved value.
                                                            RefreshMethod(last_page);
                                                        } catch (Exception e) {
                                                            e.fillInStackTrace();
                                                        }
                                                    } else {
                                                        curActivity.dlg.ErrorDialog(TagMessage);
                                                    }
                                                    break SendMessage;
                                                }

                                                curActivity.dlg.ErrorDialog(TagMessage);
                                            } catch (Exception e) {
                                                curActivity.dlg.ErrorDialog(e.getMessage());
                                            }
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

                        // The dialog closes as soon as the save starts; its outcome is reported
                        // later by the observer above.
                        dialog.dismiss();
                    }
                });

                title.setText(Utils.fromHtml("Edit: Parameter"));

                // Shown only after all views are bound, so no listener can fire on a half-built
                // dialog.
                dialog.show();
            } catch (Exception e) {
                curActivity.dlg.StatusView(false, "");
                curActivity.dlg.ErrorDialog(e.getMessage());
            }
        }
    }

    /**
     * Shows a small menu dialog with a single visible action, importing parameters. A tap imports
     * normally; a long press imports with ResetCode set.
     */
    public void PageOptions(){
        try {
            final GenesisDialog dialog = new GenesisDialog(curActivity, Gravity.CENTER);

            dialog.setContentView(R.layout.dlg_profile_tasks);

            TextView title =  (TextView)dialog.findViewById(R.id.title);
            ImageButton btnClose = (ImageButton)dialog.findViewById(R.id.btnClose);

            btnClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            Button btn1 = (Button)dialog.findViewById(R.id.btn1);
            Button btn2 = (Button)dialog.findViewById(R.id.btn2);
            Button btn3 = (Button)dialog.findViewById(R.id.btn3);
            Button btn4 = (Button)dialog.findViewById(R.id.btn4);

            // Only the second button is used; the other three are hidden.
            btn1.setVisibility(View.GONE);
            btn2.setVisibility(View.VISIBLE);
            btn3.setVisibility(View.GONE);
            btn4.setVisibility(View.GONE);

            btn2.setText(Utils.fromHtml("Import Parameters"));
            btn2.setCompoundDrawablesWithIntrinsicBounds(null, Utils.getDrawable(curActivity,R.drawable.open_link_50), null, null);

            btn2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();

                    actImportRecord(false);
                }
            });

            // Returning true consumes the long press, so the tap listener does not also fire for
            // the same touch.
            btn2.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    dialog.dismiss();

                    actImportRecord(true);
                    return true;
                }
            });

            title.setText(Utils.fromHtml("<b>Menu</b>"));

            dialog.show();

        } catch (Exception e) {
            curActivity.dlg.ErrorDialog(e.getMessage());
        }
    }

    /**
     * Downloads the parameter set for the profile's CO and BRANCH, writes it into the local
     * tables, then reports counts or errors and reloads page 1. ResetCode adds an empty
     * "mem-reset" request parameter.
     */
    public void actImportRecord(boolean ResetCode){
        try {
            // These two app parameters are blanked on the calling thread before the background
            // import starts.
            myDB.updateAppParam("SYS","SYS",899,"");
            myDB.updateAppParam("SYS","SYS",898,"");

            curActivity.dlg.StatusView(true, "Please wait...");

            // The result uses entry 0 for a code ("0" success, "X" server error, "E-0006" missing
            // profile or exception) and entry 1 for an HTML message.
            Callable<SparseArray<String>> callable = new Callable<SparseArray<String>>() {
                @Override
                public SparseArray<String> call(){
                    SparseArray<String> result = new SparseArray<>();
                    try {
                        // Without a current profile nothing is sent and the import stops here.
                        if (GENESIS.CurrentProfile == null) {
                            result.put(0, "E-0006");
                            result.put(1, "This app is not registered.");
                            return result;
                        }

                        // Server errors and success lines are collected as HTML fragments; any
                        // error text turns the whole result into code "X".
                        StringBuilder strErrorPolicies = new StringBuilder();
                        StringBuilder strProcessedPolicies = new StringBuilder();


                        // The previous flag value is saved so it can be put back once the request
                        // is done.
                        String PreviousAPILICENSE = GENESIS.API_LICENSE_SKIP;
                        GENESIS.API_LICENSE_SKIP = "Y"; //disable

                        // CO and BRANCH are uppercased before they are sent and before the local
                        // rows are cleared.
                        String CO = GENESIS.CurrentProfile.CO.toUpperCase();
                        String Branch = GENESIS.CurrentProfile.BRANCH.toUpperCase();

                        String ApiURL = GENESIS.connection.ServerURL + "V2";

                        RequestParamsMap.prepare();
                        JSONObject jsonMain = GENESIS.connection.getMainPostObject();
                        GENESIS.connection.getSysCommonParameters(myDB);

                        //Get SYS-Parameters
                        curActivity.dlg.StatusView(true, "Importing <strong>System Parameters</strong>...");
                        String PostUrl = Utils.CombineURL(ApiURL, "LOCAL-GET/SYS-PARAMETERS");

                        RequestParamsMap params = new RequestParamsMap();
                        RequestParamsMap globalParams = GENESIS.connection.AddGlobalParams(params, false);
                        globalParams.put("co_code", CO);
                        globalParams.put("branch_code", Branch);
                        if (ResetCode) {
                            globalParams.put("mem-reset", "");
                        }

                        // The JSON body is the main post object; the request parameters travel
                        // alongside it.
                        JsonObject objResults = GENESIS.connection.web.HttpRequestJsonObject(PostUrl, globalParams, jsonMain.toString());
                        // A null response adds an error, so the result is code "X".
                        if (objResults != null) {
                            String RespCode = ObjectJsonUtils.JSON_String(objResults, "CODE");
                            // Only a CODE of "0" is processed; any other code appends the server's
                            // MESSAGE as an error line.
                            if (RespCode.equalsIgnoreCase("0")) {
                                if (objResults.get("RESULT") instanceof JsonArray) {
                                    JsonArray jsonItemsList = objResults.getAsJsonArray("RESULT");

                                    // Local rows for CO are cleared only when the server returns
                                    // at least one row, so an empty or non-array RESULT leaves
                                    // existing data untouched and ends as "Done, nothing Found To
                                    // Imported".
                                    if (!jsonItemsList.isEmpty()) {
                                        //Cleaning record set
                                        myDB.clearSysParams(CO);
                                        //Loop through records
                                        for (int x = 0; x < jsonItemsList.size(); x++) {
                                            JsonObject jsObj = jsonItemsList.get(x).getAsJsonObject();
                                            if (jsObj != null) {
                                                String modCode = ObjectJsonUtils.JSON_String(jsObj, "MODCODE");
                                                int paramNo = ObjectJsonUtils.JSON_Int(jsObj, "PARAMNO");
                                                String paramValue = ObjectJsonUtils.JSON_String(jsObj, "PARAMVALUE");
                                                String paramName = ObjectJsonUtils.JSON_String(jsObj, "PARAMNAME");

                                                // Rows with MODCODE "APP" update app parameters
                                                // instead of the parameter table, skipping numbers
                                                // listed in GENESIS.bad_app_param and any local app
                                                // parameter flagged IsSystem "Y".
                                                if (modCode.equalsIgnoreCase("APP")){
                                                    boolean BlockThis = Arrays.stream(GENESIS.bad_app_param).anyMatch(i -> i == paramNo);
                                                    if (!BlockThis){
                                                        //check if system bit
                                                        if (!myDB.getAppParam("SYS","SYS", paramNo).IsSystem.equalsIgnoreCase("Y")){
                                                            myDB.updateAppParam("SYS","SYS", paramNo, paramValue);
                                                        }
                                                    }
                                                }else {
                                                    // Other rows become SysParameter records; a paramNo
                                                    // of zero or less is not saved.
                                                    SysParameter sysParameter = new SysParameter();
                                                    sysParameter.CO = ObjectJsonUtils.JSON_String(jsObj, "CO");
                                                    sysParameter.Branch = ObjectJsonUtils.JSON_String(jsObj, "BRANCH");
                                                    sysParameter.MODCODE = modCode;
                                                    sysParameter.paramNO = paramNo;
                                                    sysParameter.paramValue = paramValue;
                                                    sysParameter.paramName = paramName;
                                                    if (paramNo > 0) {
                                                        myDB.updateSysParameter(sysParameter);
                                                    }
                                                }
                                            }
                                        }
                                        // The count is the number of rows received, skipped rows
                                        // included. Example: 10 rows with 2 blocked APP rows still
                                        // report 10.
                                        strProcessedPolicies.append("System Parameters <strong>").append(jsonItemsList.size()).append("</strong> Imported!<br/>");
                                    }
                                }

                            } else {
                                //log error
                                String ErrorMessage = ObjectJsonUtils.JSON_String(objResults, "MESSAGE");
                                strErrorPolicies.append(ErrorMessage).append("<br/>");
                            }
                        } else {
                            strErrorPolicies.append("No response from the server.<br/>");
                        }

                        // The flag is restored and parameters reloaded before errors are checked,
                        // so both happen whether or not the server reported an error.
                        GENESIS.API_LICENSE_SKIP = PreviousAPILICENSE;
                        GENESIS.ReLoadLocalParameters(myDB, session);

                        //Check Errors
                        if (!strErrorPolicies.toString().isEmpty()) {
                            result.put(0, "X");
                            result.put(1, strErrorPolicies.toString());
                            return result;
                        }

                        // With no errors the code is "0" even when nothing was imported; only the
                        // message differs.
                        result.put(0, "0");

                        if (!strProcessedPolicies.toString().isEmpty()) {
                            result.put(1, strProcessedPolicies.toString());
                            return result;
                        }

                        result.put(1, "Done, nothing Found To Imported");

                    } catch (Exception e) {
                        // An exception reports its message under code "E-0006" with an empty entry
                        // 2.
                        result.put(0, "E-0006");
                        result.put(1, e.getMessage());
                        result.put(2, "");

                    }
                    return result;
                }
            };
            new ObservableFromCallable(callable)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<SparseArray<String>>() {
                        @Override
                        public void onSubscribe(Disposable u) {

                        }

                        @Override
                        public void onNext(SparseArray<String> objData) {
                            SendMessage:{
                                try {
                                    // The busy indicator shown when the import started is hidden
                                    // here.
                                    curActivity.dlg.StatusView(false, "");
                                    String TagCode = Utils.Number_Map_String(objData, 0);
                                    String TagMessage = Utils.Number_Map_String(objData, 1);

                                    if (!TagCode.isEmpty()) {
                                        if (TagCode.equalsIgnoreCase("0")) {
                                            // Page 1 is reloaded when the success dialog closes or
                                            // fails, since the import can change which rows exist.
                                            curActivity.dlg.SuccessDialog(TagMessage, new DialogUtils.DialogListenerCallback() {
                                                @Override
                                                public void onClose() {
                                                    RefreshMethod(1);
                                                }

                                                @Override
                                                public void onError(Throwable e) {
                                                    RefreshMethod(1);
                                                }
                                            });
                                        } else {
                                            // Codes "X" and "E-0006" both end in an error dialog
                                            // with the collected message.
                                            curActivity.dlg.ErrorDialog(TagMessage);
                                        }
                                        break SendMessage;
                                    }

                                    curActivity.dlg.ErrorDialog(TagMessage);
                                } catch (Exception e) {
                                    curActivity.dlg.ErrorDialog(e.getMessage());
                                }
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


        }catch (Exception e){
            curActivity.dlg.ErrorDialog(e.getMessage());
        }
    }

    /**
     * Binds the empty-state view and its message, which ShowRecords uses; it must run before the
     * first load.
     */
    public void loadEmpty_Controls(View rootView){
        EmptyView = rootView.findViewById(R.id.EmptyForm);
        MessageEmpty = rootView.findViewById(R.id.txtEmpty);
    }

    /**
     * Finds the main views and wires every path into RefreshMethod: the search key, the spinner,
     * swipe-to-refresh and the full keyboard. It must run before RefreshMethod, which uses
     * listDoc, vwPager and txtFooter.
     */
    public void loadMain_Controls(View rootView){
        try {
            ImageButton btnMenu = rootView.findViewById(R.id.btnMenu);
            btnMenu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PageOptions();
                }
            });

            edtWords = rootView.findViewById(R.id.edtWords);
            spTypes = rootView.findViewById(R.id.spTypes);
            listDoc = rootView.findViewById(R.id.lstEvents);
            swipeRefreshLayout = rootView.findViewById(R.id.swiperefresh);
            vwPager = rootView.findViewById(R.id.pagePager);
            txtFooter = (TextView) rootView.findViewById(R.id.txtFooter);

            listDoc.setLayoutManager(new LinearLayoutManager(getContext()));
            listDoc.setItemAnimator(new DefaultItemAnimator());

            swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // The swipe spinner is stopped at once; RefreshMethod shows its own busy
                    // indicator.
                    swipeRefreshLayout.setRefreshing(false);
                    RefreshMethod(last_page);
                }
            });

            edtWords.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent Event) {
                    // Only key-down events of Enter, numpad Enter or Search start a search, and
                    // returning true consumes them; every other key is passed on to the field.
                    if ((Event.getAction() == KeyEvent.ACTION_DOWN)) {
                        switch (keyCode) {
                            case KeyEvent.KEYCODE_ENTER:
                            case KeyEvent.KEYCODE_NUMPAD_ENTER:
                            case KeyEvent.KEYCODE_SEARCH:
                                Editable Words = edtWords.getText();
                                query = Objects.requireNonNull(Words).toString().trim();
                                Object item = spTypes.getSelectedItem();
                                // Both the phrase and the code are read fresh, so a search always
                                // uses the spinner's current item.
                                CODETYPE = Utils.StripCode(Objects.requireNonNull(item).toString().trim());
                                RefreshMethod(1);
                                return true;
                            default:
                                break;
                        }

                    }
                    return false;
                }
            });

            // Picking a type reads both the phrase and the code, then reloads from page 1.
            spTypes.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    Editable Words = edtWords.getText();
                    query = Objects.requireNonNull(Words).toString().trim();
                    Object item = spTypes.getSelectedItem();
                    CODETYPE = Utils.StripCode(Objects.requireNonNull(item).toString().trim());
                    RefreshMethod(1);
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });

            //set search default
            edtWords.setText(query);
            // The full keyboard callback updates query and reloads page 1, but leaves CODETYPE at
            // its last value.
            edtWords.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        Utils.OpenFullKeyboard(curActivity, edtWords, true, new ActionListenerCallback() {
                            @Override
                            public void onActionComplete(SparseArray<String> result) {
                                String TagCode = Utils.Number_Map_String(result, 0);
                                String TagMessage = Utils.Number_Map_String(result, 1);
                                String TagData = Utils.Number_Map_String(result, 2);
                                if (TagCode.equalsIgnoreCase("0")) {
                                    edtWords.setText(TagData);
                                    query = TagData;
                                    RefreshMethod(1);
                                    edtWords.requestFocus();
                                } else {
                                    curActivity.dlg.ErrorDialog(TagMessage);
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
            });

            // On first load CODETYPE is still empty, so the default branch searches the profile's
            // CO and BRANCH with an empty module, the same arguments as "BR".
            spTypes.setSelection(0);
            RefreshMethod(1); //RELOAD RECORDS
            edtWords.requestFocus();

        } catch (Exception e) {
            // Any failure while wiring is shown as a long toast instead of a dialog.
            e.fillInStackTrace();
            Toast.makeText(getContext(), "Window Error: " + e.getMessage(), Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Returns the inflated view at once and binds the controls later, on the main thread, after a
     * background parameter check.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        View rootView = inflater.inflate(R.layout.fragment_parameters, container, false);
        this.curActivity = (MyAppActivity) getActivity();
        if (curActivity != null) {
            curActivity.setTitle("Parameters");
            // A new dialog helper is attached to the host activity here, before any list or dialog
            // work.
            curActivity.dlg = new DialogUtils(curActivity);
            myDB = hubDB.getInstance(curActivity);

            // NeedsParamRestart and any parameter reload run off the main thread; the controls are
            // bound in a runnable posted back to the main thread.
            bgExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    if (GENESIS.NeedsParamRestart()) {
                        GENESIS.ReLoadLocalParameters(myDB, null);
                    }
                    //Update UI
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Binding is skipped if the fragment was detached while the background
                            // work ran, so no views of a gone screen are wired.
                            if (isAdded() && getActivity() != null) {
                                loadHeader_Controls(rootView);
                                loadEmpty_Controls(rootView);
                                loadMain_Controls(rootView);
                            }
                        }
                    });
                }
            });

        } else {
            // Without a host activity none of the controls are bound, and only the bare layout is
            // returned.
            Toast.makeText(getContext(), "Something went wrong opening this screen. Please try again.", Toast.LENGTH_LONG).show();
        }

        return rootView;
    }

    /**
     * Closes the database helper when the fragment is destroyed; a failure on close is swallowed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            myDB.close();
        }catch (Exception e){
            e.fillInStackTrace();
        }
    }
}
