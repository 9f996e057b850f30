/*
 * Lists a company's tender types from the local database a page at a time, with search, paging
 * buttons, an add/edit dialog, a menu, and an import that copies server rows into the local store.
 * Every load goes through RefreshMethod, which searches on an io thread and hands the page to
 * RefreshObserver; that observer builds the adapter and pager and attaches TenderClickListener.
 * Saves, deletes and imports return a SparseArray with a code under key 0, where "0" means
 * success, and a message under key 1. On success they reload a page.
 */
package za.co.melsania.genesissystems.views.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.textfield.TextInputEditText;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Callable;

import unnamed.AnchorNames;
import unnamed.ImportStatusUtils;
import unnamed.ResultUtils;
import androidx.recyclerview.widget.DefaultItemAnimator;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.Disposable;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.activity.result.ActivityResultLauncher;
import io.reactivex.rxjava3.internal.operators.observable.ObservableFromCallable;

import za.co.melsania.genesissystems.GENESIS;
import za.co.melsania.genesissystems.R;
import za.co.melsania.genesissystems.control.JSONObjectConvert;
import za.co.melsania.genesissystems.control.ObjectJsonUtils;
import za.co.melsania.genesissystems.control.Utils;
import za.co.melsania.genesissystems.control.db.hubDB;
import za.co.melsania.genesissystems.control.interfaces.ActionListenerCallback;
import za.co.melsania.genesissystems.model.SysTender;
import za.co.melsania.genesissystems.widgets.CoreFragment;
import za.co.melsania.genesissystems.widgets.DialogUtils;
import za.co.melsania.genesissystems.widgets.MyAppActivity;
import za.co.melsania.genesissystems.widgets.adapter.RecyclerTenderTypeAdapter;
import za.co.melsania.genesissystems.widgets.dialogs.GenesisDialog;

public class TenderTypesFragment extends CoreFragment {
    /**
     * Rebuilt by RefreshObserver on every load; TenderClickListener reads items from it by adapter
     * position for delete and reorder.
     */
    RecyclerTenderTypeAdapter objAdapter;
    private View EmptyView;
    private SwipeRefreshLayout swipeRefreshLayout;
    private TextInputEditText edtWords;
    private TextView MessageEmpty;
    TextView txtFooter;
    RecyclerView listDoc;
    private LinearLayout vwPager;
    /**
     * Spinner entries for the tender type, each read as "CODE - Description". It stays empty until
     * loadMain_Controls fills it from the profile group, so before that the edit dialog's type
     * spinner has no entries.
     */
    private String[] TYPES = new String[0];
    /**
     * Page most recently requested through RefreshMethod; saves, deletes, moves and swipe refresh
     * reload this page.
     */
    int last_page = 1;
    /**
     * Rows per page, passed to searchSysTenders.
     */
    final int page_max = 10;

    /**
     * Current search text. It is kept across reloads and written back into edtWords when the main
     * controls are loaded.
     */
    String query = "";

    /**
     * Handles results of activities started through this launcher. The extras Text, Status and
     * Message are read, and MSG takes precedence over Message when both exist; a missing key
     * leaves the value empty.
     */
    protected final ActivityResultLauncher launchActivity = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
            result -> {
                int resultCode = result.getResultCode();
                if (resultCode == Activity.RESULT_OK) {
                    Intent data = result.getData();

                    String sStatus = "", sMessage = "", sText = "";
                    if (data != null) {
                        Bundle mBundle = data.getExtras();
                        if (mBundle != null) {
                            sText = mBundle.containsKey("Text") ? mBundle.getString("Text") : "";
                            sStatus = mBundle.containsKey("Status") ? mBundle.getString("Status") : "";
                            sMessage = mBundle.containsKey("Message") ? mBundle.getString("Message") : "";
                            sMessage = mBundle.containsKey("MSG") ? mBundle.getString("MSG") : sMessage;
                        }

                        // Status "0" shows a success dialog and "1" an error dialog, each only
                        // when a message exists. "XX" passes Status XX back as this activity's
                        // result and finishes it, so the code travels on to its caller. Other
                        // statuses do nothing.
                        switch (AnchorNames.switchKey(sStatus)){
                            case "0":
                                if (!Objects.requireNonNull(sMessage).isEmpty()){
                                    curActivity.dlg.SuccessDialog(sMessage);
                                }
                                break;

                            case "1":
                                if (!Objects.requireNonNull(sMessage).isEmpty()){
                                    curActivity.dlg.ErrorDialog(sMessage);
                                    return;
                                }
                                break;

                            case "XX":
                                Intent intent = ResultUtils.createIntent("Status", "XX", "Message", "");
                                curActivity.setResult(Activity.RESULT_OK, intent);
                                curActivity.finish();
                                break;
                        }
                    }
                }
            });

    public TenderTypesFragment() {
        // Required empty public constructor
    }

    /**
     * Records the page before loading so that any later refresh returns to it. RefreshObserver
     * renders the page on the main thread and hides the status view shown here.
     */
    void RefreshMethod(int page_number){
        last_page = page_number;
        curActivity.dlg.StatusView(true, "Loading records...");
        Callable<List<SysTender>> callableDispatcher = () -> searchTenders(page_number);
        new ObservableFromCallable(callableDispatcher)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RefreshObserver(this,page_number));
    }

    /**
     * Sets the footer and pager for page p. With a page total of 0 the footer shows the row count,
     * such as "Records 7", and the pager is emptied. Otherwise the footer reads
     * PAGE_NUM/TOTAL_PAGES in bold. When t is above 1 and p is within range, the pager gets "<<"
     * to page 1 and the previous page when p is above 1, an accented current page, the next page
     * if it exists, and ">>" to page t when p is below t. For p 3 of 5 that gives <<, 2, 3, 4, >>.
     */
    void ShowPagination(int p, List<SysTender> listServices) {
        int t = myDB.TOTAL_PAGES;
        String fText;

        if (t > 0) {
            fText = String.valueOf("<b>" + myDB.PAGE_NUM + "/") + myDB.TOTAL_PAGES + "</b>";
            txtFooter.setText(Utils.fromHtml(fText));
        } else {
            fText = "Records <b>" + listServices.size() + "</b>";
            txtFooter.setText(Utils.fromHtml(fText));
            vwPager.removeAllViews();
            return;
        }

        LinearLayout.LayoutParams pagerLayout = ImportStatusUtils.createLayoutParams(vwPager,ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        pagerLayout.setMargins(5,5, 5, 5);

        String sLast = "Last", sFirst = "First";
        // A single page gets no buttons, and a page beyond the total stops here as well.
        if (t > 0 && t != 1){
            if (p > t){
                return;
            }

            int accent = R.style.buttonAccent;
            int first = 1, last = t;
            // Exclusive upper bound of the following-page loop, so at most one page after p is
            // offered.
            int l = p+2;
            boolean isStart = p > 1;

            if (isStart){
                Button btncommand = new Button(curActivity);
                btncommand.setLayoutParams(pagerLayout);
                btncommand.setTag(first);
                btncommand.setText("<<");
                btncommand.setHint(sFirst + " Page");
                btncommand.setOnClickListener(v -> goToFirstPage(v));
                vwPager.addView(btncommand);
                // Runs once, for page p - 1, and the i > 0 check keeps page 0 out.
                for (int i = p - 1; i< p; i++) {
                    if (i > 0){
                        int label = i;
                        Button btn = new Button(curActivity);
                        btn.setLayoutParams(pagerLayout);
                        btn.setTag(i);
                        btn.setText(String.valueOf(label));
                        btn.setHint("Page " + i);
                        btn.setOnClickListener(v -> goToPrevPage(v));
                        vwPager.addView(btn);
                    }

                }
            }

            // The three branches build the same accented button for p, with no click listener.
            if (!isStart){
                //CURRENT PAGE
                Button buttonCurrent = new Button(new ContextThemeWrapper(curActivity, accent), null, accent);
                buttonCurrent.setLayoutParams(pagerLayout);
                buttonCurrent.setTag(p);
                buttonCurrent.setText(String.valueOf(p));
                buttonCurrent.setHint("Page " + p);
                vwPager.addView(buttonCurrent);
            }
            else if (p == t){
                //LAST PAGE
                Button buttonLast = new Button(new ContextThemeWrapper(curActivity, accent), null, accent);
                buttonLast.setLayoutParams(pagerLayout);
                buttonLast.setTag(p);
                buttonLast.setText(String.valueOf(p));
                buttonLast.setHint("Page " + p);
                vwPager.addView(buttonLast);
            }
            else {
                //CURRENT PAGE BETWEEN FIRST AND LAST
                Button buttonFirst = new Button(new ContextThemeWrapper(curActivity, accent), null, accent);
                buttonFirst.setLayoutParams(pagerLayout);
                buttonFirst.setTag(p);
                buttonFirst.setText(String.valueOf(p));
                buttonFirst.setHint("Page " + p);
                vwPager.addView(buttonFirst);

            }

            // Pages beyond TOTAL_PAGES are skipped, so on the last page no following button is
            // added.
            for (int i = p + 1; i< l; i++) {
                if (i <= myDB.TOTAL_PAGES){
                    int label = i;
                    Button btn = new Button(curActivity);
                    btn.setLayoutParams(pagerLayout);
                    btn.setTag(i);
                    btn.setText(String.valueOf(label));
                    btn.setHint("Page " + i);
                    btn.setOnClickListener(v -> goToPageNumber(v));
                    vwPager.addView(btn);
                }
            }

            if (p < myDB.TOTAL_PAGES){
                Button btnLast = new Button(curActivity);
                btnLast.setLayoutParams(pagerLayout);
                btnLast.setTag(last);
                btnLast.setText(">>");
                btnLast.setHint(sLast + " Page");
                btnLast.setOnClickListener(v -> goToLastPage(v));
                vwPager.addView(btnLast);
            }
        }
    }

    /**
     * RefreshObserver passes whether the loaded page has rows; the message text is set either way.
     */
    void ShowRecords(boolean isListAvailable){
        MessageEmpty.setText(Utils.fromHtml("No tender types found."));

        if (isListAvailable){
            listDoc.setVisibility(View.VISIBLE);
            EmptyView.setVisibility(View.GONE);
        }
        else {
            listDoc.setVisibility(View.GONE);
            EmptyView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Opens the full on-screen keyboard for the description. Result code "0" writes the typed text
     * from key 2 into the field; any other code shows the message from key 1.
     */
    private void editDescription(TextInputEditText txtDesc, View view){
        try {
            Utils.OpenFullKeyboard(curActivity, txtDesc, true, new ActionListenerCallback() {
                @Override
                public void onActionComplete(SparseArray<String> result) {
                    String sCode = Utils.Number_Map_String(result,0);
                    String sMessage = Utils.Number_Map_String(result,1);
                    String sText = Utils.Number_Map_String(result,2);
                    if (sCode.equalsIgnoreCase("0")){
                        txtDesc.setText(sText);
                    }
                    else {
                        curActivity.dlg.ErrorDialog(sMessage);
                    }
                }

                @Override
                public void onActionError(Throwable d) {
                    curActivity.dlg.ErrorDialog(d.getMessage());
                }
            });
        }
        catch (Exception ex){
            curActivity.dlg.ErrorDialog(ex.getMessage());
        }
    }

    /**
     * Same flow as editDescription, for the GL account field.
     */
    private void editGlAccount(TextInputEditText txtGLAccount, View view){
        try {
            Utils.OpenFullKeyboard(curActivity, txtGLAccount, true, new ActionListenerCallback() {
                @Override
                public void onActionComplete(SparseArray<String> result) {
                    String sCode = Utils.Number_Map_String(result,0);
                    String sMessage = Utils.Number_Map_String(result,1);
                    String sText = Utils.Number_Map_String(result, 2);
                    if (sCode.equalsIgnoreCase("0")){
                        txtGLAccount.setText(sText);
                    }
                    else {
                        curActivity.dlg.ErrorDialog(sMessage);
                    }
                }

                @Override
                public void onActionError(Throwable d) {
                    curActivity.dlg.ErrorDialog(d.getMessage());
                }
            });
        }
        catch (Exception ex){
            curActivity.dlg.ErrorDialog(ex.getMessage());
        }
    }

    /**
     * Uses the numeric keyboard, titled with the field's hint and seeded with its current text
     * parsed as a number. The returned text replaces the field on code "0".
     */
    private void editDisplaySeq(TextInputEditText txtDisplaySeq, View view){
        try {
            Utils.OpenNumberKeyboard(curActivity, 4, txtDisplaySeq.getHint().toString(), false, Utils.String2Double(txtDisplaySeq.getText().toString()), new ActionListenerCallback() {
                @Override
                public void onActionComplete(SparseArray<String> result) {
                    String sCode = Utils.Number_Map_String(result,0);
                    String sMessage = Utils.Number_Map_String(result,1);
                    String sText = Utils.Number_Map_String(result, 2);
                    if (sCode.equalsIgnoreCase("0")){
                        txtDisplaySeq.setText(sText);
                    }
                    else {
                        curActivity.dlg.ErrorDialog(sMessage);
                    }
                }

                @Override
                public void onActionError(Throwable d) {
                    curActivity.dlg.ErrorDialog(d.getMessage());
                }
            });
        }
        catch (Exception ex){
            curActivity.dlg.ErrorDialog(ex.getMessage());
        }
    }

    /**
     * Shows the add/edit dialog, where a null tender opens it empty under "New Tender". Fields are
     * filled from the tender, and submit hands the same tender object, or null, to
     * handleSaveTender.
     */
    public void EditItem(SysTender tender) {
        try {
            GenesisDialog dlgActivity = new GenesisDialog(curActivity, Gravity.CENTER);
            dlgActivity.setContentView(R.layout.dialog_edit_tender_type);
            TextView lblTitle = dlgActivity.findViewById(R.id.title);
            ImageButton btnClose = dlgActivity.findViewById(R.id.btnClose);
            Button btnSubmit = dlgActivity.findViewById(R.id.button);
            Spinner spCode = dlgActivity.findViewById(R.id.spCode);
            TextInputEditText txtDesc = dlgActivity.findViewById(R.id.txtDesc);
            txtDesc.setOnClickListener(v -> editDescription(txtDesc, v));
            Spinner spForm = dlgActivity.findViewById(R.id.spForm);
            TextInputEditText txtGLAccount = dlgActivity.findViewById(R.id.txtGLAccount);
            txtGLAccount.setOnClickListener(v -> editGlAccount(txtGLAccount, v));
            TextInputEditText txtDisplaySeq = dlgActivity.findViewById(R.id.txtDisplaySeq);
            txtDisplaySeq.setOnClickListener(v -> editDisplaySeq(txtDisplaySeq, v));

            // One-element array so the listener below can update the last code seen. It is seeded
            // with the stored type so that an edited tender's description is not replaced when its
            // own type is selected.
            final String[] shownCode = {tender == null ? "" : tender.TENDERTYPE};
            spCode.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    String selected_text = spCode.getSelectedItem().toString();
                    String sCode = Utils.StripCode(selected_text);
                    String sDesc = Utils.StripDescription(selected_text);

                    // The form spinner is enabled only for code CR; any other type resets it to
                    // position 0 and locks it.
                    if (sCode.equalsIgnoreCase("CR")){
                        spForm.setEnabled(true);
                    }
                    else{
                        spForm.setSelection(0);
                        spForm.setEnabled(false);
                    }

                    // Entries in TYPES read "CODE - Description", so choosing another type also
                    // fills the description with its label; an edited tender keeps its stored one.
                    if (!sDesc.isEmpty() && !sCode.equalsIgnoreCase(shownCode[0])){
                        txtDesc.setText(sDesc);
                    }
                    shownCode[0] = sCode;
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

            btnClose.setOnClickListener(v -> closeEditDialog(dlgActivity, v));

            // The adapter must be set before the tender's type is selected below, since the
            // selection index refers to TYPES.
            ArrayAdapter<String> adapterCurr = new ArrayAdapter<>(curActivity,
                    android.R.layout.simple_spinner_item, TYPES);

            adapterCurr.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spCode.setAdapter(adapterCurr);

            if (tender != null) {
                // A TenderForm of "CR" maps to form spinner position 1, and anything else to
                // position 0.
                if(tender.TenderForm.equals("CR")){
                    spForm.setSelection(1);
                }
                else{
                    spForm.setSelection(0);
                }

                txtDesc.setText(tender.TENDERDESC);
                // Selects the index that Utils.ArrayIndex_Start returns for the stored type within
                // TYPES.
                spCode.setSelection(Utils.ArrayIndex_Start(TYPES,tender.TENDERTYPE));
                txtGLAccount.setText(tender.GLACNO);
                txtDisplaySeq.setText(String.valueOf(tender.DisplaySeq));
            }

            btnSubmit.setOnClickListener(v -> handleSaveTender(tender, txtDesc, spCode, txtGLAccount, txtDisplaySeq, spForm, dlgActivity, v));


            if (tender!=null){
                lblTitle.setText(Utils.fromHtml("Edit Tender: " + tender.TENDERDESC));
            }
            else{
                lblTitle.setText(Utils.fromHtml("New Tender"));
            }

            dlgActivity.show();
        } catch (Exception ex) {
            curActivity.dlg.StatusView(false, "");
            curActivity.dlg.ErrorDialog(ex.getMessage());
        }
    }

    private static void closeEditDialog(GenesisDialog dlgActivity, View view){
        dlgActivity.dismiss();
    }

    /**
     * Copies the dialog fields into the tender, creating one when adding, then validates it and
     * saves it in the background. A blank type or description shows an error and leaves the dialog
     * open for correction. A valid entry dismisses the dialog right after the save starts, and the
     * observer reloads last_page on code "0".
     */
    private void handleSaveTender(SysTender tender, TextInputEditText txtDesc, Spinner spType, TextInputEditText txtGLAccount, TextInputEditText txtDisplaySeq, Spinner spForm, GenesisDialog dlgActivity, View view){

        if (tender == null){
            tender = new SysTender();
        }

        tender.CO = GENESIS.CurrentProfile.CO;
        tender.TENDERDESC = ResultUtils.textOf(txtDesc);
        tender.TENDERTYPE = Utils.StripCode(spType.getSelectedItem().toString());
        tender.GLACNO = ResultUtils.textOf(txtGLAccount);
        tender.DisplaySeq = Utils.String2Int(Objects.requireNonNull(txtDisplaySeq.getText()).toString());
        tender.TenderForm = Utils.StripCode(spForm.getSelectedItem().toString());

        // A sequence of zero or below becomes the DisplaySeq of the last tender in getSysTenders'
        // list, plus one. With an empty list it becomes 1; with a list ending at 4 it becomes 5.
        if (tender.DisplaySeq <= 0){
            int l =0;
            List<SysTender> tenderList = myDB.getSysTenders(GENESIS.CurrentProfile.CO);
            for (SysTender tempTender : tenderList){
                l = tempTender.DisplaySeq;
            }

            tender.DisplaySeq = l + 1;
        }

        // A form code of None or N/A, in any case, is stored as empty.
        if(tender.TenderForm.equalsIgnoreCase("None") || tender.TenderForm.equalsIgnoreCase("N/A")){
            tender.TenderForm = "";
        }

        if (tender.TENDERTYPE.isEmpty()){
            curActivity.dlg.ErrorDialog("Please select a tender type.");
        }
        else if (tender.TENDERDESC.isEmpty()){
            curActivity.dlg.ErrorDialog("Please enter a tender description.");
        }
        else {
            curActivity.dlg.StatusView(true, "Please wait...");
            // Copied to an effectively final local so the lambda can capture it, since tender is
            // reassigned above.
            SysTender saveTender = tender;
            Callable<SparseArray> callable = () -> persistTender(saveTender);
            new ObservableFromCallable(callable)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<SparseArray<String>>() {
                        @Override
                        public void onSubscribe(@NonNull Disposable d) {
                        }

                        @Override
                        public void onNext(@NonNull SparseArray<String> result) {
                            curActivity.dlg.StatusView(false, "");
                            try {
                                String code = Utils.Number_Map_String(result, 0);
                                String msg = Utils.Number_Map_String(result, 1);

                                if (!code.isEmpty()) {
                                    if (code.equalsIgnoreCase("0")) {
                                        try {
                                            RefreshMethod(last_page);
                                        } catch (Exception ex) {
                                            ex.fillInStackTrace();
                                        }
                                    }
                                    else {
                                        curActivity.dlg.ErrorDialog(msg);
                                    }
                                }
                                else {
                                    curActivity.dlg.ErrorDialog(msg);
                                }
                            } catch (Exception ex) {
                                curActivity.dlg.ErrorDialog(ex.getMessage());
                            }

                        }

                        @Override
                        public void onError(@NonNull Throwable e) {
                            curActivity.dlg.ErrorDialog(e.getMessage());
                        }

                        @Override
                        public void onComplete() {
                        }
                    });

            dlgActivity.dismiss();
        }
    }

    /**
     * Saves through updateSysTender for both new and existing tenders, and on success records an
     * UPDATE trigger carrying the RecID. It returns "0" with "Done", or "EX" with a message when
     * the save returns false or throws.
     */
    public SparseArray persistTender(SysTender tender){
        SparseArray<String> result = new SparseArray<>();
        try {
            boolean isSaved = myDB.updateSysTender(tender);

            if (isSaved){
                myDB.createAppTrigger(tender.CO, "", "TENDERTYPE", "UPDATE", "", tender.TENDERTYPE, "", "", "", String.valueOf(tender.RecID), "");
                result.append(0, "0");
                result.append(1, "Done");
            }
            else {
                result.append(0, "EX");
                result.append(1, "Couldn't save Tender Type. Please try again.");
            }
        }
        catch (Exception ex){
            result.append(0, "EX");
            result.append(1, ex.getMessage());
        }
        return result;
    }

    /**
     * Menu dialog that reuses the profile tasks layout. Only the first two of its four buttons are
     * shown, for a new tender and for import, and each action closes the menu before running.
     */
    public void PageOptions(){
        try {
            GenesisDialog dlgActivity = new GenesisDialog(curActivity, Gravity.CENTER);
            dlgActivity.setContentView(R.layout.dlg_profile_tasks);
            TextView lblTitle = dlgActivity.findViewById(R.id.title);
            ImageButton btnClose = dlgActivity.findViewById(R.id.btnClose);
            Button btn1 = dlgActivity.findViewById(R.id.btn1);
            Button btn2 = dlgActivity.findViewById(R.id.btn2);
            Button btn3 = dlgActivity.findViewById(R.id.btn3);
            Button btn4 = dlgActivity.findViewById(R.id.btn4);

            btn1.setVisibility(View.VISIBLE);
            btn2.setVisibility(View.VISIBLE);
            btn3.setVisibility(View.GONE);
            btn4.setVisibility(View.GONE);

            btn1.setText(Utils.fromHtml("New Tender Type"));
            btn2.setText(Utils.fromHtml("Import Tender Types"));

            btn1.setCompoundDrawablesWithIntrinsicBounds(null, Utils.getDrawable(curActivity, R.drawable.open_link_50),null,null);
            btn2.setCompoundDrawablesWithIntrinsicBounds(null, Utils.getDrawable(curActivity, R.drawable.open_link_50),null,null);

            btn1.setOnClickListener(v -> newTenderFromMenu(dlgActivity, v));
            btn2.setOnClickListener(v -> importFromMenu(dlgActivity, v));
            btnClose.setOnClickListener(v -> closePageOptions(dlgActivity, v));

            lblTitle.setText(Utils.fromHtml("<b>Menu</b>"));

            dlgActivity.show();
        } catch (Exception ex) {
            curActivity.dlg.ErrorDialog(ex.getMessage());
        }
    }

    private static void closePageOptions(GenesisDialog dlgActivity, View view){
        dlgActivity.dismiss();
    }

    private void newTenderFromMenu(GenesisDialog dlgActivity, View view){
        dlgActivity.dismiss();
        EditItem(null);
    }

    private void importFromMenu(GenesisDialog dlgActivity, View view){
        dlgActivity.dismiss();
        actImportRecord();
    }

    /**
     * Runs importSystemTenders on an io thread. On code "0" a success dialog shows the summary,
     * and page 1 is reloaded when the dialog closes or fails so that imported rows appear. Any
     * other code, including an empty one, shows the message as an error.
     */
    public void actImportRecord() {

        try {
            curActivity.dlg.StatusView(true, "Please wait...");
            Callable<SparseArray> importDispatcher = () -> importSystemTenders();
            new ObservableFromCallable(importDispatcher)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<SparseArray<String>>() {
                        @Override
                        public void onSubscribe(@NonNull Disposable d) {
                        }

                        @Override
                        public void onNext(@NonNull SparseArray<String> result) {
                            String code, msg;
                            try {
                                curActivity.dlg.StatusView(false, "");
                                code = Utils.Number_Map_String(result,0);
                                msg = Utils.Number_Map_String(result,1);

                                if (!code.isEmpty()){
                                    if (code.equalsIgnoreCase("0")){
                                        curActivity.dlg.SuccessDialog(msg, new DialogUtils.DialogListenerCallback() {
                                            @Override
                                            public void onClose() {
                                                RefreshMethod(1);
                                            }

                                            @Override
                                            public void onError(Throwable th) {
                                                RefreshMethod(1);
                                            }
                                        });
                                    }
                                    else {
                                        curActivity.dlg.ErrorDialog(msg);
                                    }
                                }
                                else {
                                    curActivity.dlg.ErrorDialog(msg);
                                }
                            } catch (Exception ex) {
                                curActivity.dlg.ErrorDialog(ex.getMessage());
                            }
                        }

                        @Override
                        public void onError(@NonNull Throwable e) {
                            curActivity.dlg.ErrorDialog(e.getMessage());
                        }

                        @Override
                        public void onComplete() {
                        }
                    });
        } catch (Exception ex) {
            curActivity.dlg.ErrorDialog(ex.getMessage());
        }

    }

    /**
     * Any exception from the search is shown in an error dialog and an empty list returned, which
     * shows the empty view.
     */
    private List<SysTender> searchTenders(int page_number){
        List<SysTender> result = new ArrayList<>();
        try {
            result = myDB.searchSysTenders(GENESIS.CurrentProfile.CO, query, page_number, page_max);
        }
        catch (Exception  ex){
            ex.fillInStackTrace();
            // The search runs on an io thread, so the dialog is posted to the main thread.
            mainHandler.post(() -> curActivity.dlg.ErrorDialog(ex.getMessage()));
        }

        return result;
    }

    /**
     * Queries the server's SYSTENDER table, converts each row with JSON2SYSTENDER and saves it
     * locally, collecting failures in mEX and a count in mMSG. The result is "0" with the count,
     * or with "Done, nothing Found To Imported" when nothing was counted. It is "X" with the
     * failures, and "E-0006" when no profile is loaded or an exception is caught.
     */
    private SparseArray importSystemTenders(){
        SparseArray<String> result = new SparseArray<>();

        try{
            JsonObject response;
            String code, co, qryCo;

            if (GENESIS.CurrentProfile != null){
                // Skip the licence check while importing, restored afterwards
                String SKIP_LICENSE = GENESIS.API_LICENSE_SKIP;
                GENESIS.API_LICENSE_SKIP = "Y";

                co = GENESIS.CurrentProfile.CO.toUpperCase();
                qryCo = GENESIS.CurrentProfile.CO.toUpperCase();
                String qryBranch2 = GENESIS.CurrentProfile.BRANCH.toUpperCase();

                StringBuilder mEX = new StringBuilder();
                StringBuilder mMSG = new StringBuilder();

                curActivity.dlg.StatusView(true,"Importing <strong>System Tenders</strong>...");

                StringBuilder query = new StringBuilder();
                query.append("SELECT T0.[CO], T0.[TENDERTYPE], T0.[TENDERDESC], T0.[ALLOWSUBTYPES], T0.[GLACNO], T0.[CODETYPE], T0.[DISPLAYSEQ], T0.[TENDERFORM] ");
                query.append("  FROM [SYSTENDER] T0 WITH(NOLOCK) ");
                // The company filter is added only when both company and branch are non-empty;
                // otherwise every row is requested.
                if (!qryCo.isEmpty()&&!qryBranch2.isEmpty()){
                    query.append(" WHERE T0.[CO]=").append(Utils.QuotedStr(qryCo)).append(" ");
                }

                response = GENESIS.connection.GetSQLResultJson(query.toString(), "T", "");

                // A null response adds neither a count nor a failure, so the result is "0" with
                // the nothing-found text.
                if (response != null){
                    code = ObjectJsonUtils.JSON_String(response,"CODE");

                    if (code.equalsIgnoreCase("0")){
                            if (response.get("RESULT") instanceof JsonArray){
                                JsonArray docArray = response.getAsJsonArray("RESULT");
                                for (int i = 0; i < docArray.size(); i++){
                                    JsonObject metadata = docArray.get(i).getAsJsonObject();
                                    if (metadata != null){
                                        SysTender tender = JSONObjectConvert.JSON2SYSTENDER(metadata);
                                        // Rows with an empty type are skipped, and rows without a
                                        // company take the current one.
                                        if (!tender.TENDERTYPE.isEmpty()){
                                            if (tender.CO.isEmpty()){
                                                tender.CO = co;
                                            }
                                            if (!myDB.updateSysTender(tender)){
                                                mEX.append("Failed Local Save <strong>").append(tender.TENDERDESC).append("(").append(tender.TENDERTYPE).append(")").append("</strong>!<br/>");
                                            }
                                        }
                                    }
                                }

                                // The count is the size of the returned array, including rows
                                // skipped or failed above.
                                mMSG.append("System Tenders <strong>").append(docArray.size()).append("</strong> Imported!<br/>");
                            }
                    }
                    else {
                        // A server code other than "0" records the server's MESSAGE as a failure.
                        mEX.append(ObjectJsonUtils.JSON_String(response,"MESSAGE"));
                    }
                }

                GENESIS.API_LICENSE_SKIP = SKIP_LICENSE;

                if (mEX.toString().isEmpty()){
                    result.put(0,"0");
                    if (mMSG.toString().isEmpty()){
                        result.put(1, "Done, nothing Found To Imported");
                    }
                    else result.put(1, mMSG.toString());
                }
                else {
                    result.put(0,"X");
                    result.put(1,mEX.toString());
                }
            }
            else {
                result.put(0, "E-0006");
                result.put(1, "This app is not registered.");
            }
        }
        catch (Exception ex){
            result.put(0, "E-0006");
            result.put(1, ex.getMessage());
            result.put(2, "");
        }
        return result;
    }

    /**
     * Opens the page menu from the header button.
     */
    private void showMenu(View view){
        PageOptions();
    }

    /**
     * Stops the swipe spinner at once, since RefreshMethod's status view shows progress instead.
     */
    public void swipeRefreshed(){
        swipeRefreshLayout.setRefreshing(false);
        RefreshMethod(last_page);
    }

    /**
     * Tags are the Integer page numbers set in ShowPagination; the four goTo handlers differ only
     * in which button calls them.
     */
    private void goToFirstPage(View view){
        int page_number = (Integer) view.getTag();
        RefreshMethod(page_number);
    }

    private void goToPrevPage(View view){
        int page_number = (Integer) view.getTag();
        RefreshMethod(page_number);
    }

    private void goToPageNumber(View view){
        int page_number = (Integer) view.getTag();
        RefreshMethod(page_number);
    }

    private void goToLastPage(View view){
        int page_number = (Integer) view.getTag();
        RefreshMethod(page_number);
    }

    /**
     * Only key-down of Enter, numpad Enter or Search runs a search: the trimmed text becomes query
     * and page 1 loads. Returning true consumes that key; other keys return false for default
     * handling.
     */
    public boolean handleSearchKey(View v, int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN){
            if (keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_NUMPAD_ENTER || keyCode == KeyEvent.KEYCODE_SEARCH)           {
                query = Objects.requireNonNull(edtWords.getText()).toString().trim();
                RefreshMethod(1);
                return true;
            }
        }
        return false;
    }

    /**
     * Opens the full keyboard for the search box. On code "0" the text, untrimmed, becomes query
     * and page 1 reloads.
     */
    private void searchKeyboardClick(View view){

        try {
            Utils.OpenFullKeyboard(curActivity, edtWords, true, new ActionListenerCallback() {
                @Override
                public void onActionComplete(SparseArray<String> result) {
                    String sCode = Utils.Number_Map_String(result,0);
                    String sMessage = Utils.Number_Map_String(result,1);
                    String sText = Utils.Number_Map_String(result, 2);

                    if (sCode.equalsIgnoreCase("0")){
                        edtWords.setText(sText);
                        query = sText;
                        RefreshMethod(1);
                        edtWords.requestFocus();
                    }
                    else {
                        curActivity.dlg.ErrorDialog(sMessage);
                    }
                }

                @Override
                public void onActionError(Throwable d) {
                    curActivity.dlg.ErrorDialog(d.getMessage());
                }
            });
        }
        catch (Exception ex){
            curActivity.dlg.ErrorDialog(ex.getMessage());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        View nRoot = inflater.inflate(R.layout.fragment_tender_types, container, false);

        // The fragment needs a MyAppActivity host; without an activity only a toast is shown and
        // no controls are loaded.
        MyAppActivity actMaster = (MyAppActivity) getActivity();
        curActivity = actMaster;
        if (actMaster != null){
            curActivity.setTitle("Tender Types");
            curActivity.dlg = new DialogUtils(curActivity);
            myDB = hubDB.getInstance(curActivity);

            // prepareView runs on the background executor so the parameter reload does not block
            // the main thread, and control setup is posted back afterwards.
            bgExecutor.execute(() -> prepareView(nRoot));
        }
        else {
            Toast.makeText(getContext(), "Something went wrong opening this screen. Please try again.", Toast.LENGTH_LONG).show();
        }
        return nRoot;
    }

    /**
     * Reloads local parameters from the database when GENESIS reports they need it, then hands
     * view setup to the main thread.
     */
    private void prepareView(View nRoot){
        if (GENESIS.NeedsParamRestart()){
            GENESIS.ReLoadLocalParameters(myDB, null);
        }
        mainHandler.post(() -> loadDeferredControls(nRoot));
    }

    private void loadDeferredControls(View nRoot){
        // Skips setup when the fragment was detached during the background step. Empty-view
        // controls load before the main controls, because the load started there ends in
        // ShowRecords, which uses EmptyView and MessageEmpty.
        if(isAdded() && getActivity() != null){
            loadHeader_Controls(nRoot);
            loadEmpty_Controls(nRoot);
            loadMain_Controls(nRoot);
        }
    }

    public void loadEmpty_Controls(View nRoot){
        // Empty View
        EmptyView = nRoot.findViewById(R.id.EmptyForm);
        MessageEmpty = nRoot.findViewById(R.id.txtEmpty);
    }

    public void loadMain_Controls(View nRoot){

        try {
            // Page Info
            ImageButton btnMenu = nRoot.findViewById(R.id.btnMenu);
            btnMenu.setOnClickListener(v -> showMenu(v));

            edtWords = nRoot.findViewById(R.id.edtWords);

            listDoc = nRoot.findViewById(R.id.lstEvents);

            swipeRefreshLayout = nRoot.findViewById(R.id.swiperefresh);

            vwPager = nRoot.findViewById(R.id.pagePager);

            txtFooter = nRoot.findViewById(R.id.txtFooter);

            listDoc.setLayoutManager(
                    new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
            DefaultItemAnimator itemAnimator = new DefaultItemAnimator();
            listDoc.setItemAnimator(itemAnimator);

            swipeRefreshLayout.setOnRefreshListener(() -> swipeRefreshed());
            edtWords.setOnKeyListener((v, keyCode, event) -> handleSearchKey(v, keyCode, event));
            edtWords.setText(query);

            edtWords.setOnClickListener(v -> searchKeyboardClick(v));

            String sGroup = GENESIS.CurrentProfile.PROFILE_GROUP;

            // The profile group selects the type list. S2S adds SS to six common codes, a group
            // with no case adds SS and AP, and the other four listed groups keep the six common
            // codes.
            switch (sGroup){
                case "S2S":
                    TYPES = new String[]{"UN - Unknown", "CA - Cash", "CR - Credit Card", "VC - Voucher", "TR - Transfer", "CQ - Cheques", "SS - Shop2Shop"};
                    break;

                case "FNB":
                    TYPES = new String[]{"UN - Unknown", "CA - Cash", "CR - Credit Card", "VC - Voucher", "TR - Transfer", "CQ - Cheques"};
                    break;

                case "NEDBANK":
                    TYPES = new String[]{"UN - Unknown", "CA - Cash", "CR - Credit Card", "VC - Voucher", "TR - Transfer", "CQ - Cheques"};
                    break;

                case "CAPITEC":
                    TYPES = new String[]{"UN - Unknown", "CA - Cash", "CR - Credit Card", "VC - Voucher", "TR - Transfer", "CQ - Cheques"};
                    break;

                case "THRIVE":
                    TYPES = new String[]{"UN - Unknown", "CA - Cash", "CR - Credit Card", "VC - Voucher", "TR - Transfer", "CQ - Cheques"};
                    break;

                default:
                    TYPES = new String[]{"UN - Unknown", "CA - Cash", "CR - Credit Card", "VC - Voucher", "TR - Transfer", "CQ - Cheques", "SS - Shop2Shop", "AP - AddPay"};
                    break;
            }

            // The first load happens only after TYPES and every view used by RefreshObserver are
            // assigned.
            RefreshMethod(1);
            edtWords.requestFocus();
        }
        catch (Exception ex){
            // Any failure while wiring controls is reported as a toast; if it occurs before
            // RefreshMethod, no page is requested.
            ex.fillInStackTrace();
            Toast.makeText(getContext(), "Window Error: " + ex.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // Closes the database instance obtained from hubDB.getInstance in onCreateView; a
            // failure on close is ignored.
            myDB.close();
        }
        catch (Exception ex){
            ex.fillInStackTrace();
        }
    }
}
