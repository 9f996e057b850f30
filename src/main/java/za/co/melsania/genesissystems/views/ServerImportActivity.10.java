package za.co.melsania.genesissystems.views;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import io.reactivex.rxjava3.schedulers.Schedulers;
import java.util.Arrays;
import java.util.List;
import org.json.JSONObject;
import unnamed.ActivityMatcher;
import unnamed.DialogShowListener;
import unnamed.GenesisDialogClickHandler;
import unnamed.ImportCallable;
import unnamed.ImportConfirmClickListener;
import unnamed.ImportStatusUtils;
import unnamed.ListItemClickListener;
import unnamed.SelectAllClickListener;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.internal.operators.observable.ObservableFromCallable;

import za.co.melsania.genesissystems.GENESIS;
import za.co.melsania.genesissystems.R;
import za.co.melsania.genesissystems.control.Utils;
import za.co.melsania.genesissystems.model.AppProfile;
import za.co.melsania.genesissystems.widgets.CoreActivity;
import za.co.melsania.genesissystems.widgets.DialogUtils;
import za.co.melsania.genesissystems.widgets.adapter.SpAppProfiles;
import za.co.melsania.genesissystems.widgets.dialogs.GenesisDialog;

public class ServerImportActivity extends CoreActivity{
    private String  CO;
    private String  BRANCH;
    private String[] import_items;
    private String[] import_items_ignores;
    private boolean[] checked_imports;
    private boolean isAllChecked = true;

    TextView lblSubTitle;

    boolean optCompanyAndBranches;
    boolean optUsers;
    boolean optParametersAndAccess;
    boolean optDebtors;
    boolean optDebtorHistory;
    boolean optCreditors;
    boolean optCreditorHistory;
    boolean optStocks;
    boolean optStockHistory;
    boolean optWarehouse;
    boolean optStockQuickMenu;
    boolean optTransactionTypes;
    boolean optTax;
    boolean optTenders;
    boolean optCardDevices;
    boolean optCodeMaster;
    boolean optSalesReps;
    boolean optCashiers;
    boolean optTillMasters;
    boolean optGL;
    boolean optGLHistory;
    boolean optVIP;
    boolean optVIPHistory;
    boolean optDocuments;
    boolean optFleet;

    int old_days;
    boolean remove_old_data;
    boolean close_after_import;
    boolean busy_importing;
    boolean has_errors;
    boolean IMPORT_ALL_BRANCHES;

    JSONObject MainPost;

    public static void startServerImport(ServerImportActivity activity) {
        activity.server_import();
    }

    private void server_import() {
        // Set before any work starts so PromptOptions refuses a second import. It is cleared only
        // in onNext and onError, not in onComplete.
        busy_importing = true;
        // Values of two or less, including the unset default of 0, become 3 (0 → 3, 2 → 3), while
        // 5 stays 5, so old_days is always at least 3 when an import runs.
        old_days = old_days <= 2 ? 3 : old_days;
        try{
            // If fetching the post object throws, MainPost keeps its previous value (null on the
            // first run) and the import still goes ahead.
            MainPost            = GENESIS.connection.getMainPostObject();
        }
        catch (Exception e) {
            e.fillInStackTrace();
        }
                // This full-screen status is hidden again in both onNext and onError.
                dlg.StatusFullView(true, "Please wait...");

                // Runs the import on the io scheduler and reports the result on the main thread
                new ObservableFromCallable(new ImportCallable(this, (byte) 25))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer() {
                            @Override
                            public void onSubscribe(Disposable d) {
                                getDisposables(ServerImportActivity.this).add(d);
                            }

                            public void onNext(SparseArray<String> result) {
                                curActivity.dlg.StatusFullView(false, "");
                                // The result array carries the status code at key 0, the message
                                // at key 1 and the time taken at key 2.
                                String whatICollected = Utils.Number_Map_String(result, 0);
                                String MsgToDisplay = Utils.Number_Map_String(result, 1);
                                String TimeTaken = Utils.Number_Map_String(result,2);
                                // An empty status code is treated like any non-"0" code and shows
                                // the message as an error.
                                if (!whatICollected.isEmpty()) {
                                    // Only "0" (case-insensitive) counts as finished. has_errors
                                    // then chooses between the warning and success dialogs.
                                    if (whatICollected.equalsIgnoreCase("0")) {
                                        if (has_errors) {
                                            // The warning dialog's close does nothing, so
                                            // close_after_import never closes the screen after a
                                            // partial success.
                                            dlg.WarningDialog(true, ImportStatusUtils.concat("Import completed, but some records had issues.<br/><br/><small>Time taken <b>", TimeTaken, "</b></small>"), new DialogUtils.DialogListenerCallback() {
                                                @Override
                                                public void onClose() {
                                                }

                                                @Override
                                                public void onError(Throwable e) {}
                                            });
                                        } else {
                                            dlg.SuccessDialog(true, ImportStatusUtils.concat("Import complete.<br/><br/><small>Time taken <b>", TimeTaken, "</b></small>"), new DialogUtils.DialogListenerCallback() {
                                                @Override
                                                public void onClose() {
                                                    // The screen closes only after a clean success,
                                                    // whether the dialog closes normally or reports an
                                                    // error.
                                                    if (close_after_import) Out();
                                                }

                                                @Override
                                                public void onError(Throwable e) {
                                                    if (close_after_import) Out();
                                                }
                                            });
                                        }
                                    } else {
                                        dlg.ErrorDialog(MsgToDisplay
                                                + "<br/><br/><small>Time taken <b>"
                                                + TimeTaken
                                                + "</b></small>");
                                    }
                                } else {
                                    dlg.ErrorDialog(MsgToDisplay
                                            + "<br/><br/><small>Time taken <b>"
                                            + TimeTaken
                                            + "</b></small>");
                                }

                                // Updated for every result, success or not, so the label always
                                // shows the latest run's duration.
                                getLblInfo(ServerImportActivity.this).setText(Utils.fromHtml("<small>Last time taken <b>" + TimeTaken + "</b></small>"));
                                busy_importing = false;
                            }

                            @Override
                            public void onNext(Object o) {
                                // The untyped callback forwards to the typed overload. This cast
                                // assumes every emitted item is a SparseArray<String>.
                                onNext((SparseArray<String>) o);
                            }

                            @Override
                            public void onError(Throwable e) {
                                // On failure the busy flag and the overlay are cleared, but
                                // nothing is shown to the user beyond the log entry.
                                busy_importing = false;
                                Log.e("IMPORT", "{SERVER_IMPORT}" + e.getMessage());
                                curActivity.dlg.StatusFullView(false, "");
                            }

                            @Override
                            public void onComplete() {

                            }
                        });

    }

    /**
     * Missing extras leave close_after_import and IMPORT_ALL_BRANCHES at their current values
     * (false by default).
     */
    public void INI() {
        Bundle  extras              = getIntent().getExtras();

        if (extras != null) {
            if (extras.containsKey("CLOSE_AFTER_IMPORT")) close_after_import = extras.getBoolean("CLOSE_AFTER_IMPORT");
            if (extras.containsKey("IMPORT_ALL_BRANCHES")) IMPORT_ALL_BRANCHES = extras.getBoolean("IMPORT_ALL_BRANCHES");
        }
        if (GENESIS.NeedsRestart()) GENESIS.ini(curActivity, GENESIS.CURRENT_APPID, GENESIS.CURRENT_MODULE);
        if (GENESIS.NeedsParamRestart()) GENESIS.ReLoadLocalParameters(myDB, session);
    }

    @Override
    public void Out() {
        Intent resultIntent = new Intent();
        // Callers receive RESULT_OK with Status "707" whenever this screen closes through Out.
        resultIntent.putExtra("Status", "707");
        curActivity.setResult(RESULT_OK, resultIntent);
        curActivity.finish();
    }

    /**
     * Builds and shows the import checklist dialog. It refuses while an import is running and
     * expects import_items to be set.
     */
    public void PromptOptions() {

        if (!busy_importing) {
            // Reallocated on every prompt, sized to import_items, so both arrays can be indexed in
            // parallel below.
            checked_imports = new boolean[import_items.length];
            curActivity.dlg.StatusFullView(false, "");
            final GenesisDialog a_Dlg = new GenesisDialog(curActivity, Gravity.CENTER);
            a_Dlg.setContentView(R.layout.dialog_import_check);

            TextView txtTitle = a_Dlg.findViewById(R.id.title);
            ListView listViewChecklist = a_Dlg.findViewById(R.id.listViewChecklist);
            ImageButton btnClose = a_Dlg.findViewById(R.id.btnClose);
            Spinner spProfiles = a_Dlg.findViewById(R.id.spProfiles);
            View vwBlockerProfiles = a_Dlg.findViewById(R.id.vwProfiles);

            btnClose.setOnClickListener(new GenesisDialogClickHandler(a_Dlg, (byte) 10));

            Switch swtCheck                            = a_Dlg.findViewById(R.id.swtCheck);
            Button btnOk                    = a_Dlg.findViewById(R.id.btnOk);
            Button btnSelectAll                             = a_Dlg.findViewById(R.id.btnSelectAll);

            btnOk.setOnClickListener(new ImportConfirmClickListener(this, spProfiles, a_Dlg, swtCheck, (byte) 5));
            btnOk.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // A null selection keeps the existing CurrentProfile, so the subtitle can
                    // still show a profile when the spinner has none selected.
                    AppProfile profile = (AppProfile) spProfiles.getSelectedItem();
                    GENESIS.CurrentProfile = profile == null ? GENESIS.CurrentProfile : profile;
                    profile = GENESIS.CurrentProfile;
                    if (profile != null) {
                        String CO = profile.CO;
                        String BRANCH = profile.BRANCH;
                        String PROFILE = profile.Name;
                        // The branch is appended only when CO is non-empty. For example, profile
                        // "Main" with branch "01" shows as "Main[01]".
                        PROFILE = !CO.isEmpty() ? PROFILE + "[" + BRANCH + "]" : PROFILE;
                        lblSubTitle.setText(Utils.fromHtml("Import: <strong>" + PROFILE + "</strong>"));
                    } else {
                        lblSubTitle.setText(Utils.fromHtml("Imports"));
                    }
                    a_Dlg.dismiss();
                    // The dialog is dismissed before the flags are rebuilt and the import starts.
                    setMemReset(ServerImportActivity.this);
                    
                    // Every flag is cleared first so selections from an earlier run do not carry
                    // into this one.
                    optCompanyAndBranches = false;
                    optUsers = false;
                    optParametersAndAccess = false;
                    optDebtors = false;
                    optDebtorHistory = false;
                    optCreditors = false;
                    optCreditorHistory = false;
                    optStocks = false;
                    optStockHistory = false;
                    optWarehouse = false;
                    optStockQuickMenu = false;
                    optTransactionTypes = false;
                    optTax = false;
                    optTenders = false;
                    optCardDevices = false;
                    optCodeMaster = false;
                    optSalesReps = false;
                    optCashiers = false;
                    optTillMasters = false;
                    optGL = false;
                    optGLHistory = false;
                    optVIP = false;
                    optVIPHistory = false;
                    optDocuments = false;
                    optFleet = false;

                    // Flags are matched by display label, ignoring case. A checked label not
                    // listed here sets no flag. Labels must match exactly, including "Sales Reps."
                    // with its period. "Fleet Masters" sets optFleet.
                    for (int g = 0; g < getCheckedImports(ServerImportActivity.this).length; g++) {
                        if (getCheckedImports(ServerImportActivity.this)[g]) {
                            if (getImportItems(ServerImportActivity.this)[g].equalsIgnoreCase("Company And Branches")) {
                                optCompanyAndBranches = true;
                            } else if (getImportItems(ServerImportActivity.this)[g].equalsIgnoreCase("Users")) {
                                optUsers = true;
                            } else if (getImportItems(ServerImportActivity.this)[g].equalsIgnoreCase("Parameters And Access")) {
                                optParametersAndAccess = true;
                            } else if (getImportItems(ServerImportActivity.this)[g].equalsIgnoreCase("Debtors")) {
                                optDebtors = true;
                            } else if (getImportItems(ServerImportActivity.this)[g].equalsIgnoreCase("Debtor History")) {
                                optDebtorHistory = true;
                            } else if (getImportItems(ServerImportActivity.this)[g].equalsIgnoreCase("GL")) {
                                optGL = true;
                            } else if (getImportItems(ServerImportActivity.this)[g].equalsIgnoreCase("GL History")) {
                                optGLHistory = true;
                            } else if (getImportItems(ServerImportActivity.this)[g].equalsIgnoreCase("VIP")) {
                                optVIP = true;
                            } else if (getImportItems(ServerImportActivity.this)[g].equalsIgnoreCase("VIP History")) {
                                optVIPHistory = true;
                            } else if (getImportItems(ServerImportActivity.this)[g].equalsIgnoreCase("Documents")) {
                                optDocuments = true;
                            } else if (getImportItems(ServerImportActivity.this)[g].equalsIgnoreCase("Creditors")) {
                                optCreditors = true;
                            } else if (getImportItems(ServerImportActivity.this)[g].equalsIgnoreCase("Creditor History")) {
                                optCreditorHistory = true;
                            } else if (getImportItems(ServerImportActivity.this)[g].equalsIgnoreCase("Stocks")) {
                                optStocks = true;
                            } else if (getImportItems(ServerImportActivity.this)[g].equalsIgnoreCase("Stock History")) {
                                optStockHistory = true;
                            } else if (getImportItems(ServerImportActivity.this)[g].equalsIgnoreCase("Warehouse")) {
                                optWarehouse = true;
                            } else if (getImportItems(ServerImportActivity.this)[g].equalsIgnoreCase("Stock Quick Menu")) {
                                optStockQuickMenu = true;
                            } else if (getImportItems(ServerImportActivity.this)[g].equalsIgnoreCase("Transaction Types")) {
                                optTransactionTypes = true;
                            } else if (getImportItems(ServerImportActivity.this)[g].equalsIgnoreCase("Tax")) {
                                optTax = true;
                            } else if (getImportItems(ServerImportActivity.this)[g].equalsIgnoreCase("Fleet Masters")) {
                                optFleet = true;
                            } else if (getImportItems(ServerImportActivity.this)[g].equalsIgnoreCase("Tenders")) {
                                optTenders = true;
                            } else if (getImportItems(ServerImportActivity.this)[g].equalsIgnoreCase("Card Devices")) {
                                optCardDevices = true;
                            } else if (getImportItems(ServerImportActivity.this)[g].equalsIgnoreCase("Code Master")) {
                                optCodeMaster = true;
                            } else if (getImportItems(ServerImportActivity.this)[g].equalsIgnoreCase("Sales Reps.")) {
                                optSalesReps = true;
                            } else if (getImportItems(ServerImportActivity.this)[g].equalsIgnoreCase("Cashiers")) {
                                optCashiers = true;
                            } else if (getImportItems(ServerImportActivity.this)[g].equalsIgnoreCase("Till Masters")) {
                                optTillMasters = true;
                            }
                        }
                    }

                    // The switch state is read at confirm time, not when the dialog opens.
                    remove_old_data = swtCheck.isChecked();
                    // Runs the import directly from the long press. The short press is handled
                    // separately by ImportConfirmClickListener.
                    startServerImport(ServerImportActivity.this);

                    return true;
                }
            });

            List<AppProfile> list = myDB.getAppProfiles(GENESIS.CURRENT_APPID);
            spProfiles.setAdapter(new SpAppProfiles(curActivity, R.layout.combo_item, R.id.txtTitle, list));
            // With more than one profile the blocker view is shown. Otherwise the first entry is
            // selected and the blocker is hidden.
            if (list.size() > 1)
                vwBlockerProfiles.setVisibility(View.VISIBLE);
            else {
                spProfiles.setSelection(0);
                vwBlockerProfiles.setVisibility(View.GONE);
            }

            ArrayAdapter listItemAdapter = new ArrayAdapter(this, android.R.layout.simple_list_item_multiple_choice, import_items);
            listViewChecklist.setAdapter(listItemAdapter);
            listViewChecklist.setOnItemClickListener(new ListItemClickListener(this, (byte) 0));
            txtTitle.setText(Utils.fromHtml("Import Checklist"));

            btnSelectAll.setOnClickListener(new SelectAllClickListener(this, listViewChecklist, btnSelectAll, (byte) 13));
            // Items listed in import_items_ignores always start unchecked. All others follow
            // isAllChecked. The array and the list view are set together so they agree before the
            // user touches the list.
            for (int q = 0; q < checked_imports.length; q++) {
                String item_ = import_items[q];
                boolean ignores = Arrays.stream(import_items_ignores).anyMatch(new ActivityMatcher(item_, (byte) 6));
                if (ignores) {
                    checked_imports[q] = false;
                    listViewChecklist.setItemChecked(q, false);
                } else {
                    checked_imports[q] = isAllChecked;
                    listViewChecklist.setItemChecked(q, isAllChecked);
                }
            }
            // The label names the action a press would take, so it reads "Deselect All" while
            // everything is checked.
            btnSelectAll.setText(isAllChecked ? "Deselect All" : "Select All");

            a_Dlg.setOnShowListener(new DialogShowListener(this, (byte) 2));
            a_Dlg.show();
            // Hides the status overlay again after the dialog is shown.
            curActivity.dlg.StatusFullView(false, "");
        } else dlg.ErrorDialog("An import is already running.");
    }
}
