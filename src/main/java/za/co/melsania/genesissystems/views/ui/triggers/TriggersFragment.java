/*
 * Shows the locally stored app triggers in a list filtered by a status spinner, and lets the user
 * edit, delete, reset, remove and re-run them. Every change ends in DisplayResults, which reads
 * the spinner's status, queries myDB on a single background thread and posts the list back to the
 * main thread. There showTriggerList builds a fresh adapter and switches between the list and the
 * empty form. Runs go through an RxJava callable on the io scheduler: it temporarily overrides
 * GENESIS.API_LICENSE_SKIP and, when empty, GENESIS.CURRENT_USERCODE, calls svrTask, and returns a
 * SparseArray with a result code at key 0 and a message at key 1 for a main-thread observer.
 * onCreateView must wire the views before the first load, and onDestroy shuts the executor down
 * and closes the databases.
 */
package za.co.melsania.genesissystems.views.ui.triggers;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import unnamed.ListAndUploadUtils;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.internal.operators.observable.ObservableFromCallable;
import io.reactivex.rxjava3.disposables.Disposable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import io.reactivex.rxjava3.core.Observer;
import unnamed.ResultUtils;

import za.co.melsania.genesissystems.GENESIS;
import za.co.melsania.genesissystems.R;
import za.co.melsania.genesissystems.control.LOCAL_SESSION;
import za.co.melsania.genesissystems.control.ServiceTask;
import za.co.melsania.genesissystems.control.Utils;
import za.co.melsania.genesissystems.control.db.accountDB;
import za.co.melsania.genesissystems.control.db.documentDB;
import za.co.melsania.genesissystems.control.db.hubDB;
import za.co.melsania.genesissystems.control.db.stockDB;
import za.co.melsania.genesissystems.model.AppTrigger;
import za.co.melsania.genesissystems.services.NetworkCheckService;
import za.co.melsania.genesissystems.widgets.CoreFragment;
import za.co.melsania.genesissystems.widgets.DialogUtils;
import za.co.melsania.genesissystems.widgets.MyAppActivity;
import za.co.melsania.genesissystems.widgets.adapter.RecyclerTriggersAdapter;
import za.co.melsania.genesissystems.widgets.dialogs.GenesisDialog;

/**
 * Every method that touches listDoc, spStatus or the empty form depends on onCreateView having run
 * with a non-null activity, because that is where those views are looked up.
 */
public class TriggersFragment extends CoreFragment {
    // Background executor for database operations
    private final ExecutorService bgExecutor = Executors.newSingleThreadExecutor();
    /**
     * Bound to the main looper so that lists loaded on bgExecutor can be handed back to the UI
     * thread, the only thread allowed to change views.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private RecyclerView listDoc;
    private SwipeRefreshLayout swipeRefreshLayout;
    private Spinner spStatus;
    /**
     * Shown in place of listDoc when the loaded list is empty; set by loadEmpty_Controls.
     */
    private View EmptyView;
    private TextView MessageEmpty;

    /**
     * Runs the local and server triggers for all three run paths; created in onCreateView with the
     * current activity.
     */
    ServiceTask svrTask;

    /**
     * Gates the spinner's selection listener: while it is false, a selection does not reload the
     * list.
     */
    private boolean isSpinnerReady = false;

    /**
     * Exactly one of the list and the empty form is visible afterwards. The empty message is
     * written on every call, so it is in place whenever the empty form appears.
     */
    private void ShowRecords(boolean hasRecords)
    {
        MessageEmpty.setText(Utils.fromHtml("No triggers found."));
        if (hasRecords) {listDoc.setVisibility(View.VISIBLE); EmptyView.setVisibility(View.GONE);}
        else { listDoc.setVisibility(View.GONE); EmptyView.setVisibility(View.VISIBLE); }
    }

    /**
     * Runs on bgExecutor, never on the main thread. The query result is captured in a local and
     * posted to mainHandler, because the views may only be changed on the main thread.
     */
    private void loadTriggersFromDb(String status) {
        List<AppTrigger> data = myDB.getAppTriggers_SortByNew(status);
        mainHandler.post(() -> showTriggerList(data));
    }

    /**
     * A new adapter is built for every load rather than updating the old one, so the click
     * callbacks below capture this exact list and their positions index into it.
     */
    private void showTriggerList(List<AppTrigger> profileList) {
        // A posted result can arrive after the fragment is no longer added; returning early keeps
        // it from touching views of a screen that is gone.
        if (!isAdded()) return;

        RecyclerTriggersAdapter adapter = new RecyclerTriggersAdapter(profileList);
        listDoc.setAdapter(adapter);

        adapter.setOnClickListner(new RecyclerTriggersAdapter.ClickListener() {
            @Override
            public void onDeleteClick(View v, int position) {
                String message = "";
                AppTrigger pro = null;
                try {

                    // An out-of-range position throws here. The catch clears the status view and
                    // shows the exception message in an error dialog instead of crashing.
                    pro = profileList.get(position);

                    if (pro != null) { DeleteTrigger(pro); }
                    else { curActivity.dlg.StatusView(false, message); }

                } catch (Exception e) {
                    curActivity.dlg.StatusView(false, message);
                    curActivity.dlg.ErrorDialog(e.getMessage());
                }
            }

            @Override
            public void onEditClick(View v, int position) {
                String message = "";
                AppTrigger pro = null;
                try {

                    pro = profileList.get(position);

                    if (pro != null) { EditTrigger(pro); }
                    else { curActivity.dlg.StatusView(false, message); }

                } catch (Exception e) {
                    curActivity.dlg.StatusView(false, message);
                    curActivity.dlg.ErrorDialog(e.getMessage());
                }
            }

            @Override
            public void onItemClick(View v, int position) {
                String message = "";
                AppTrigger pro = null;
                try {

                    pro = profileList.get(position);

                    if (pro != null) {
                        // A tap on the row body opens the per-trigger menu with Re-Run, Edit and
                        // Delete.
                        TriggerOptions(pro);
                    }
                    else { curActivity.dlg.StatusView(false, message); }

                } catch (Exception e) {
                    curActivity.dlg.StatusView(false, message);
                    curActivity.dlg.ErrorDialog(e.getMessage());
                }
            }
        });
        // Called after the adapter is bound so the visibility matches the list just shown. An
        // empty list shows the "No triggers found." form.
        ShowRecords(!profileList.isEmpty());
    }

    /**
     * Close handler for the edit dialog; the clicked view is not used.
     */
    private static void dismissDialog(GenesisDialog dialog, View v)
    {
        dialog.dismiss();
    }

    /**
     * Writes the status code that Utils.StripCode takes from the selected spinner entry onto the
     * trigger, persists it with updateAppTrigger and reloads the list with the current filter. The
     * dialog is closed whether the save succeeds or fails, and a failure is shown as an error
     * dialog.
     */
    private void saveTriggerStatus(AppTrigger trg, Spinner statuses, GenesisDialog genesisDialog, View v)
    {
        try {
            trg.STATUS = Utils.StripCode(statuses.getSelectedItem().toString());
            myDB.updateAppTrigger(trg);

            DisplayResults();
            genesisDialog.dismiss();
        } catch (Exception e) {
            curActivity.dlg.ErrorDialog(e.getMessage());
            genesisDialog.dismiss();
        }
    }

    private void showKeyboardOnShow(Spinner editText, DialogInterface dialog) {
        Utils.showKeyboardFrom(curActivity, editText);
    }

    private static void closeMenuDialog(GenesisDialog genesisDialog, View v) {
        genesisDialog.dismiss();
    }

    /**
     * Resets both status '2' and status '5' triggers in one call, the same two statuses the Reset
     * Error #2 and Reset Error #5 entries handle one at a time. The menu is closed before the
     * reload.
     */
    private void resetAllTriggers(GenesisDialog genesisDialog, View v) {
        genesisDialog.dismiss();

        myDB.resetAppTrigger(new String[] {"2", "5"});
        DisplayResults();
    }

    /**
     * Forwards progress text to the activity's status display. Null or empty text is dropped so it
     * does not blank the current message. Used as the progress callback of the limited run.
     */
    public void publishStatusText(String txt) {
        if (txt != null && !txt.isEmpty()) { curActivity.dlg.publishStatus(txt); }
    }

    /**
     * Long-click handler for the Re-Run entry of the page menu. Returning true marks the long
     * click as consumed, so Android does not also deliver the short click that would start
     * runHundredTriggers.
     */
    private boolean onRunAllPendingClick(GenesisDialog genesisDialog, View v) {
        genesisDialog.dismiss();

        // This status view stays up while the task runs; onNext clears it before reading the
        // result.
        curActivity.dlg.StatusView(true, "Running all pending triggers...");

        // The callable runs on an io thread and the observer's callbacks on the main thread, so
        // the dialog calls and DisplayResults in onNext may safely touch views.
        new ObservableFromCallable<SparseArray<String>>(this::runAllPendingTriggersTask)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<SparseArray<String>>() {
                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        curActivity.dlg.ErrorDialog(e.getMessage());
                    }

                    @Override
                    public void onNext(SparseArray<String> result) {
                        // UI thread callback
                        curActivity.dlg.StatusView(false, "");
                        String result_Code = "", message = "";
                        try
                        {
                            // Result protocol: key 0 carries the code, key 1 the message. Code "0"
                            // reloads the list without any dialog; an empty code or any other code
                            // shows the message in an error dialog.
                            result_Code = Utils.Number_Map_String(result, 0);
                            message = Utils.Number_Map_String(result, 1);

                            if (result_Code.isEmpty()) { curActivity.dlg.ErrorDialog(message); }
                            else {
                                if (result_Code.equalsIgnoreCase("0")) { DisplayResults(); }
                                else { curActivity.dlg.ErrorDialog(message); }
                            }

                        } catch (Exception e) { curActivity.dlg.ErrorDialog(e.getMessage()); }
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                    }
                });
        return true;
    }

    /**
     * Runs on the io thread. It first reinitialises GENESIS when NeedsRestart reports it, using
     * the session's app id and module.
     */
    private SparseArray runAllPendingTriggersTask() {
        SparseArray<String> out = new SparseArray<String>();
        String temp_code = "";
        try {

            if (GENESIS.NeedsRestart()) {
                GENESIS.ini(curActivity, session.APP_ID, session.APP_MODULE);
            }

            if (!Utils.isNetworkConnected(curActivity)) {
                out.put(0, "E-0006");
                out.put(1, "It seems like you are offline");
                out.put(2, "");
            }

            temp_code = GENESIS.API_LICENSE_SKIP;
            // The previous license-skip value is kept in temp_code and put back after the server
            // run.
            GENESIS.API_LICENSE_SKIP = "Y";

            String temp_user = GENESIS.CURRENT_USERCODE;
            // A user code is only forced to "T" when none is set; the saved value, empty or not,
            // is restored after the run.
            if (temp_user.isEmpty()) { GENESIS.CURRENT_USERCODE = "T"; }

            // Before running, old successful triggers are removed and old licences are released
            // through the current profile's connection, with the arguments 2 and 30 passed as
            // given.
            myDB.deleteAppTriggerOldSuccess(2);
            GENESIS.connection.ReleaseLicenseOld(GENESIS.CurrentProfile, 30);

            curActivity.dlg.publishStatus("Running local trigger...");
            // The local run is called with true and streams progress through publishStatusMessage.
            // The server run follows only after it returns.
            svrTask.RunLocalTrigger(true, this::publishStatusMessage);

            curActivity.dlg.publishStatus("Running server trigger...");
            svrTask.RunServerTrigger();

            GENESIS.API_LICENSE_SKIP = temp_code;
            GENESIS.CURRENT_USERCODE = temp_user;

            // Success result: code "0" at key 0 and "Done" at key 1, which the observer turns into
            // a list reload.
            out.put(0, "0");
            out.put(1, "Done");
        } catch (Exception e) {
            // An exception from any step, including the reinitialisation or either run, is
            // recorded by ResultUtils.putError with code E-0006 and keys 0 and 1. Key 2 is set
            // empty to match the other error results.
            ResultUtils.putError(e, out, 0, "E-0006", 1);
            out.put(2, "");
        }
        return out;
    }

    /**
     * Progress callback of the run-all task; it filters null and empty text the same way
     * publishStatusText does.
     */
    public void publishStatusMessage(String txt) {
        if (txt != null && !txt.isEmpty()) { curActivity.dlg.publishStatus(txt); }
    }

    /**
     * Resets only status '2' triggers for the Reset Error #2 entry, then reloads with the current
     * filter.
     */
    private void resetError2Triggers(GenesisDialog genesisDialog, View v) {
        genesisDialog.dismiss();

        myDB.resetAppTrigger(new String[] {"2"});
        DisplayResults();
    }

    /**
     * Resets only status '5' triggers for the Reset Error #5 entry, then reloads.
     */
    private void resetError5Triggers(GenesisDialog genesisDialog, View v) {
        genesisDialog.dismiss();

        myDB.resetAppTrigger(new String[] {"5"});
        DisplayResults();
    }

    /**
     * Deletes every status '2' trigger. Unlike the reset entries, this removes the rows.
     */
    private void removeError2Triggers(GenesisDialog genesisDialog, View v) {
        genesisDialog.dismiss();

        myDB.deleteAppTrigger(new String[] {"2"});
        DisplayResults();
    }

    /**
     * Deletes every status '5' trigger, then reloads.
     */
    private void removeError5Triggers(GenesisDialog genesisDialog, View v) {
        genesisDialog.dismiss();

        myDB.deleteAppTrigger(new String[] {"5"});
        DisplayResults();
    }

    /**
     * Bound to the sixth menu entry. It deletes status '9' triggers, the status that
     * runSingleTrigger reports as success.
     */
    private void removeDoneTriggers(GenesisDialog genesisDialog, View v) {
        genesisDialog.dismiss();

        myDB.deleteAppTrigger(new String[] {"9"});
        DisplayResults();
    }

    /**
     * Deletes status '0' triggers. runSingleTrigger reports a trigger still at '0' after its run
     * as failed.
     */
    private void removePendingTriggers(GenesisDialog genesisDialog, View v) {
        genesisDialog.dismiss();

        myDB.deleteAppTrigger(new String[] {"0"});
        DisplayResults();
    }

    /**
     * Short-click handler for Re-Run in the page menu. The observer logic matches the run-all
     * path; the difference lies in runLimitedTriggersTask.
     */
    private void runHundredTriggers(GenesisDialog genesisDialog, View v) {
        genesisDialog.dismiss();

        curActivity.dlg.StatusView(true, "Running 100 pending triggers...");

        new ObservableFromCallable<SparseArray<String>>(this::runLimitedTriggersTask)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<SparseArray<String>>() {
                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        curActivity.dlg.ErrorDialog(e.getMessage());
                    }

                    @Override
                    public void onNext(SparseArray<String> result) {
                        // UI thread callback
                        curActivity.dlg.StatusView(false, "");
                        String result_Code = "", message = "";
                        try
                        {
                            result_Code = Utils.Number_Map_String(result, 0);
                            message = Utils.Number_Map_String(result, 1);

                            if (result_Code.isEmpty()) { curActivity.dlg.ErrorDialog(message); }
                            else {
                                if (result_Code.equalsIgnoreCase("0")) { DisplayResults(); }
                                else { curActivity.dlg.ErrorDialog(message); }
                            }

                        } catch (Exception e) { curActivity.dlg.ErrorDialog(e.getMessage()); }
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                    }
                });
    }

    /**
     * Follows the same sequence as runAllPendingTriggersTask, including the GENESIS overrides,
     * their restoration, the cleanup of old rows and the result keys. Only the arguments of the
     * local run differ.
     */
    private SparseArray runLimitedTriggersTask() {
        SparseArray<String> out = new SparseArray<String>();
        String temp_code = "";
        try {

            if (GENESIS.NeedsRestart()) {
                GENESIS.ini(curActivity, session.APP_ID, session.APP_MODULE);
            }

            if (!Utils.isNetworkConnected(curActivity)) {
                out.put(0, "E-0006");
                out.put(1, "It seems like you are offline");
                out.put(2, "");
            }

            temp_code = GENESIS.API_LICENSE_SKIP;
            GENESIS.API_LICENSE_SKIP = "Y";

            String temp_user = GENESIS.CURRENT_USERCODE;
            if (temp_user.isEmpty()) { GENESIS.CURRENT_USERCODE = "T"; }

            myDB.deleteAppTriggerOldSuccess(2);
            GENESIS.connection.ReleaseLicenseOld(GENESIS.CurrentProfile, 30);

            curActivity.dlg.publishStatus("Running local trigger...");
            // Here the local run gets false and the publishStatusText callback, where the run-all
            // task passes true and publishStatusMessage.
            svrTask.RunLocalTrigger(false, this::publishStatusText);

            curActivity.dlg.publishStatus("Running server trigger...");
            svrTask.RunServerTrigger();

            GENESIS.API_LICENSE_SKIP = temp_code;
            GENESIS.CURRENT_USERCODE = temp_user;

            out.put(0, "0");
            out.put(1, "Done");
        } catch (Exception e) {
            ResultUtils.putError(e, out, 0, "E-0006", 1);
            out.put(2, "");
        }
        return out;
    }

    private static void closeTriggerDialog(GenesisDialog genesisDialog, View v) {
        genesisDialog.dismiss();
    }

    /**
     * Re-runs one trigger from its own menu. Unlike the bulk runs, a success first shows the
     * message in a success dialog and then reloads the list.
     */
    private void rerunTrigger(GenesisDialog genesisDialog, AppTrigger trigger, View v) {
        genesisDialog.dismiss();

        curActivity.dlg.StatusView(true, "Running trigger #" + trigger.RecID + "...");

        // The lambda captures the trigger, so the io-thread callable works on the same object the
        // menu was opened for.
        new ObservableFromCallable<SparseArray<String>>(() -> runSingleTrigger(trigger))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<SparseArray<String>>() {
                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        curActivity.dlg.ErrorDialog(e.getMessage());
                    }

                    @Override
                    public void onNext(SparseArray<String> result) {
                        // UI thread callback
                        curActivity.dlg.StatusView(false, "");
                        String result_Code = "", message = "";
                        try
                        {
                            result_Code = Utils.Number_Map_String(result, 0);
                            message = Utils.Number_Map_String(result, 1);

                            if (result_Code.isEmpty()) { curActivity.dlg.ErrorDialog(message); }
                            else {
                                if (result_Code.equalsIgnoreCase("0"))
                                {
                                    // On success the message holds the trigger number and its
                                    // response text built in runSingleTrigger, and the success
                                    // dialog renders it.
                                    curActivity.dlg.SuccessDialog(message);
                                    DisplayResults();
                                }
                                else { curActivity.dlg.ErrorDialog(message); }
                            }

                        } catch (Exception e) { curActivity.dlg.ErrorDialog(e.getMessage()); }
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                    }
                });
    }

    /**
     * Runs one trigger locally only, with no server run and no cleanup of old rows, under the same
     * GENESIS overrides as the bulk tasks. The result is derived from the trigger's STATUS and
     * RES_MSG as read after RunLocalTrigger returns.
     */
    public SparseArray runSingleTrigger(AppTrigger trigger) {
        SparseArray<String> out = new SparseArray<String>();
        String temp_code = "";
        try {

            if (GENESIS.NeedsRestart()) {
                GENESIS.ini(curActivity, session.APP_ID, session.APP_MODULE);
            }

            if (!Utils.isNetworkConnected(curActivity)) {
                out.put(0, "E-0006");
                out.put(1, "It seems like you are offline");
                out.put(2, "");
            }

            temp_code = GENESIS.API_LICENSE_SKIP;
            GENESIS.API_LICENSE_SKIP = "Y";

            String temp_user = GENESIS.CURRENT_USERCODE;
            if (temp_user.isEmpty()) { GENESIS.CURRENT_USERCODE = "T"; }

            svrTask.RunLocalTrigger(trigger);

            GENESIS.API_LICENSE_SKIP = temp_code;
            GENESIS.CURRENT_USERCODE = temp_user;

            // Example for RecID 12: STATUS '9' with an empty RES_MSG gives code "0" and "Trigger
            // #12<br/>Done!". STATUS '0' gives code "X" and "Failed to process trigger". STATUS
            // '2' with RES_MSG "Timeout" gives code "2" and "Timeout". Only code "0" is shown as a
            // success.
            if (trigger.STATUS.equalsIgnoreCase("9")) {
                out.put(0, "0");
                if (!trigger.RES_MSG.isEmpty()) { out.put(1, "Trigger #" + trigger.RecID + "<br/>" + trigger.RES_MSG); }
                else { out.put(1, "Trigger #" + trigger.RecID + "<br/>Done!"); }
            } else if (trigger.STATUS.equalsIgnoreCase("0")) {
                out.put(0, "X");
                out.put(1, "Failed to process trigger");
            } else {
                // Any other status is passed through as the result code, so the observer shows the
                // message as an error.
                out.put(0, trigger.STATUS);
                if (!trigger.RES_MSG.isEmpty()) { out.put(1, trigger.RES_MSG); }
                else { out.put(1, "Failed to process trigger"); }
            }

        } catch (Exception e) {
            ResultUtils.putError(e, out, 0, "E-0006", 1);
            out.put(2, "");
        }
        return out;
    }

    /**
     * Closes the per-trigger menu first so the edit dialog does not open on top of it.
     */
    private void editTriggerAction(GenesisDialog genesisDialog, AppTrigger trigger, View v) {
        genesisDialog.dismiss();
        EditTrigger(trigger);
    }

    private void deleteTriggerAction(GenesisDialog genesisDialog, AppTrigger trigger, View v) {
        genesisDialog.dismiss();
        DeleteTrigger(trigger);
    }

    /**
     * Click target of the header menu button; opens the page-wide menu.
     */
    public void openMenu(View v) { PageOptions(); }

    /**
     * Hides the pull-to-refresh indicator at once. The reload itself finishes later on bgExecutor
     * and posts back.
     */
    public void onRefreshRequested() {
        swipeRefreshLayout.setRefreshing(false);
        DisplayResults();
    }

    /**
     * Deletes a single row by RecID and reloads. Both the adapter's delete button and the Delete
     * entry of the trigger menu use this method. A null trigger only clears the status view.
     */
    public void DeleteTrigger(AppTrigger trigger) {
        try {
            if (trigger != null) {
                myDB.deleteAppTrigger(trigger.RecID);
                DisplayResults();
            }
            else { curActivity.dlg.StatusView(false, ""); }
        } catch (Exception e) {
            curActivity.dlg.StatusView(false, "");
            curActivity.dlg.ErrorDialog(e.getMessage());
        }
    }

    /**
     * Reads the filter on the calling thread, which must be the main thread because it touches the
     * spinner, and hands only the resulting string to the background task. bgExecutor has one
     * thread, so loads run in request order and the last request posts last. This must not be
     * called after onDestroy, since the shut-down executor rejects new tasks.
     */
    public void DisplayResults()
    {
        String status = Utils.StripCode(spStatus.getSelectedItem().toString());
        bgExecutor.execute(() -> loadTriggersFromDb(status));
    }

    /**
     * Shows the change-status dialog for one trigger. It holds an HTML summary of the trigger's
     * fields, a spinner preset to its current status, and a save button that hands off to
     * saveTriggerStatus.
     */
    public void EditTrigger(AppTrigger trg)
    {
        try {
            if (trg != null) {
                GenesisDialog dialogFilter = new GenesisDialog(curActivity, Gravity.CENTER);
                dialogFilter.setContentView(R.layout.dialog_change_status);

                TextView title = dialogFilter.findViewById(R.id.title);
                Spinner statuses = dialogFilter.findViewById(R.id.spStatus);
                TextView txtMessage = dialogFilter.findViewById(R.id.message);
                StringBuilder readMore = new StringBuilder();
                // Each optional field is appended only when it is non-null and non-empty, as a
                // bold value followed by a line break.
                if (trg.TASK != null && !trg.TASK.isEmpty())
                    readMore.append("Task: <b>").append(trg.TASK).append("</b><br/>");
                if (trg.TASK_ACTION != null && !trg.TASK_ACTION.isEmpty())
                    readMore.append("Task's Action: <b>").append(trg.TASK_ACTION).append("</b><br/>");
                if (trg.TXTP != null && !trg.TXTP.isEmpty())
                    readMore.append("TxTp: <b>").append(trg.TXTP).append("</b><br/>");
                if (trg.DOCNO != null && !trg.DOCNO.isEmpty())
                    readMore.append("Doc.No.: <b>").append(trg.DOCNO).append("</b><br/>");
                if (trg.STOCKCODE != null && !trg.STOCKCODE.isEmpty())
                    readMore.append("Code: <b>").append(trg.STOCKCODE).append("</b><br/>");
                if (trg.LINKCODE != null && !trg.LINKCODE.isEmpty())
                    readMore.append("Link Code: <b>").append(trg.LINKCODE).append("</b><br/>");

                if (trg.PARAM_1 != null && !trg.PARAM_1.isEmpty())
                    readMore.append("Param #1: <b>").append(trg.PARAM_1).append("</b><br/>");
                if (trg.PARAM_2 != null && !trg.PARAM_2.isEmpty())
                    readMore.append("Param #2: <b>").append(trg.PARAM_2).append("</b><br/>");
                if (trg.PARAM_3 != null && !trg.PARAM_3.isEmpty())
                    readMore.append("Param #3: <b>").append(trg.PARAM_3).append("</b><br/>");
                if (trg.PARAM_4 != null && !trg.PARAM_4.isEmpty())
                    readMore.append("Param #4: <b>").append(trg.PARAM_4).append("</b><br/>");
                if (trg.PARAM_5 != null && !trg.PARAM_5.isEmpty())
                    readMore.append("Param #5: <b>").append(trg.PARAM_5).append("</b><br/>");

                // Request date, time and user are appended unconditionally, so a null value among
                // them appears as the text "null".
                readMore.append("Req.Time: <b>")
                        .append(trg.REQ_DATE).append(" ")
                        .append(trg.REQ_TIME).append(" By:").append(trg.REQ_USER)
                        .append("</b><br/>");
                if (trg.RES_DATE != null && !trg.RES_DATE.isEmpty())
                    readMore.append("Resp.Time: <b>")
                            .append(trg.RES_DATE).append(" ")
                            .append(trg.RES_TIME).append(" By:").append(trg.RES_USER)
                            .append("</b><br/>");
                if (trg.RES_DATE != null && !trg.RES_MSG.isEmpty())
                    readMore.append("Resp.MSG: <b>").append(trg.RES_MSG).append("</b><br/>");

                ImageButton btnClose = dialogFilter.findViewById(R.id.btnClose);
                btnClose.setOnClickListener( (view) -> {
                    dismissDialog(dialogFilter, view);
                });

                txtMessage.setText(Utils.fromHtml(readMore.toString()));

                Button button = dialogFilter.findViewById(R.id.button);

                // Maps the trimmed status to a spinner index: '0' to 0, '2' to 2, '9' to 3, and
                // any other value, for example '5', to 1. These indexes must match the order of
                // entries in dialog_change_status. A null STATUS throws and ends in the error
                // dialog.
                switch(trg.STATUS.trim())
                {
                    case "0":
                    {
                        statuses.setSelection(0);
                        break;
                    }

                    case "2":
                    {
                        statuses.setSelection(2);
                        break;
                    }

                    case "9":
                    {
                        statuses.setSelection(3);
                        break;
                    }

                    default:
                    {
                        statuses.setSelection(1);
                    }
                }

                // The listener reads the spinner at click time, so the saved code is whatever the
                // user picked, not the preset.
                button.setOnClickListener((view) -> {
                    saveTriggerStatus(trg, statuses, dialogFilter, view);
                });

                // for showing a title
                title.setText(Utils.fromHtml("Trigger: #" + trg.RecID));

                // clear pending messages
                curActivity.dlg.StatusView(false, "");

                dialogFilter.show();

                dialogFilter.setOnShowListener((dl) -> {
                    showKeyboardOnShow(statuses, dl);
                });
            }
            else { curActivity.dlg.StatusView(false, ""); }
        }
        catch (Exception e) {
            // clear pending messages
            curActivity.dlg.StatusView(false, "");

            curActivity.dlg.ErrorDialog(e.getMessage());
        }
    }

    /**
     * Builds the page menu from the dlg_profile_tasks layout with all eight buttons shown: three
     * resets, four removals and Re-Run. Each handler closes the dialog before it acts.
     */
    public void PageOptions()
    {
        GenesisDialog dialogFilter;
        try {
            dialogFilter = new GenesisDialog(curActivity, Gravity.CENTER);
            dialogFilter.setContentView(R.layout.dlg_profile_tasks);

            TextView title = dialogFilter.findViewById(R.id.title);
            ImageButton btnClose = dialogFilter.findViewById(R.id.btnClose);
            btnClose.setOnClickListener( (view) -> closeMenuDialog(dialogFilter, view) );
            Button btn1 = dialogFilter.findViewById(R.id.btn1);
            Button btn2 = dialogFilter.findViewById(R.id.btn2);
            Button btn3 = dialogFilter.findViewById(R.id.btn3);
            Button btn4 = dialogFilter.findViewById(R.id.btn4);
            Button btn5 = dialogFilter.findViewById(R.id.btn5);
            Button btn6 = dialogFilter.findViewById(R.id.btn6);
            Button btn7 = dialogFilter.findViewById(R.id.btn7);
            Button btn8 = dialogFilter.findViewById(R.id.btn8);

            // SHOW MENU BUTTONS
            btn1.setVisibility(View.VISIBLE); btn2.setVisibility(View.VISIBLE);
            btn3.setVisibility(View.VISIBLE); btn4.setVisibility(View.VISIBLE);
            btn5.setVisibility(View.VISIBLE); btn6.setVisibility(View.VISIBLE);
            btn7.setVisibility(View.VISIBLE); btn8.setVisibility(View.VISIBLE);

            // FORMAT ICONS
            btn1.setCompoundDrawablesWithIntrinsicBounds(null, Utils.getDrawable(curActivity, R.drawable.reset_64), null, null);
            btn2.setCompoundDrawablesWithIntrinsicBounds(null, Utils.getDrawable(curActivity, R.drawable.reset_64), null, null);
            btn3.setCompoundDrawablesWithIntrinsicBounds(null, Utils.getDrawable(curActivity, R.drawable.reset_64), null, null);
            btn4.setCompoundDrawablesWithIntrinsicBounds(null, Utils.getDrawable(curActivity, R.drawable.delete_50), null, null);
            btn5.setCompoundDrawablesWithIntrinsicBounds(null, Utils.getDrawable(curActivity, R.drawable.delete_50), null, null);
            btn6.setCompoundDrawablesWithIntrinsicBounds(null, Utils.getDrawable(curActivity, R.drawable.delete_50), null, null);
            btn7.setCompoundDrawablesWithIntrinsicBounds(null, Utils.getDrawable(curActivity, R.drawable.delete_50), null, null);
            btn8.setCompoundDrawablesWithIntrinsicBounds(null, Utils.getDrawable(curActivity, R.drawable.reply_all_arrow_50), null, null);

            // FORMAT TEXT
            btn1.setText(Utils.fromHtml("Reset All"));
            btn2.setText(Utils.fromHtml("Reset Error #2"));
            btn3.setText(Utils.fromHtml("Reset Error #5"));
            btn4.setText(Utils.fromHtml("Remove Error #2"));
            btn5.setText(Utils.fromHtml("Remove Error #5"));
            // Label of the entry that deletes status '9' triggers.
            btn6.setText(Utils.fromHtml("Removed."));
            btn7.setText(Utils.fromHtml("Remove Pending"));
            btn8.setText(Utils.fromHtml("Re-Run"));

            // MENU ACTIONS
            btn1.setOnClickListener((view) -> {
                resetAllTriggers(dialogFilter, view);
            });

            btn2.setOnClickListener((view) -> {
                resetError2Triggers(dialogFilter, view);
            });

            btn3.setOnClickListener((view) -> {
                resetError5Triggers(dialogFilter, view);
            });

            btn4.setOnClickListener((view) -> {
                removeError2Triggers(dialogFilter, view);
            });

            btn5.setOnClickListener((view) -> {
                removeError5Triggers(dialogFilter, view);
            });

            btn6.setOnClickListener((view) -> {
                removeDoneTriggers(dialogFilter, view);
            });

            btn7.setOnClickListener((view) -> {
                removePendingTriggers(dialogFilter, view);
            });

            // Re-Run has two actions: a tap starts the limited run, and the long press bound below
            // starts the run-all task.
            btn8.setOnClickListener((view) -> {
                runHundredTriggers(dialogFilter, view);
            });

            btn8.setOnLongClickListener( (view) -> {
                return onRunAllPendingClick(dialogFilter, view);
            });

            title.setText(Utils.fromHtml("<b>Menu</b>"));

            dialogFilter.show();
        }
        catch (Exception e) {
            curActivity.dlg.ErrorDialog(e.getMessage());
        }
    }

    /**
     * Reuses the page-menu layout for one trigger. It hides btn3 to btn7 and turns btn1, btn2 and
     * btn8 into Re-Run, Edit and Delete. Every handler captures trg, so the actions apply to the
     * row that was tapped.
     */
    public void TriggerOptions(AppTrigger trg)
    {
        GenesisDialog dialogFilter;
        try {
            dialogFilter = new GenesisDialog(curActivity, Gravity.CENTER);
            dialogFilter.setContentView(R.layout.dlg_profile_tasks);

            TextView title = dialogFilter.findViewById(R.id.title);
            ImageButton btnClose = dialogFilter.findViewById(R.id.btnClose);
            Button btn1 = dialogFilter.findViewById(R.id.btn1);
            Button btn2 = dialogFilter.findViewById(R.id.btn2);
            Button btn3 = dialogFilter.findViewById(R.id.btn3);
            Button btn4 = dialogFilter.findViewById(R.id.btn4);
            Button btn5 = dialogFilter.findViewById(R.id.btn5);
            Button btn6 = dialogFilter.findViewById(R.id.btn6);
            Button btn7 = dialogFilter.findViewById(R.id.btn7);
            Button btn8 = dialogFilter.findViewById(R.id.btn8);

            // SHOW MENU BUTTONS
            btn1.setVisibility(View.VISIBLE);
            btn2.setVisibility(View.VISIBLE);
            btn3.setVisibility(View.GONE);
            btn4.setVisibility(View.GONE);
            btn5.setVisibility(View.GONE);
            btn6.setVisibility(View.GONE);
            btn7.setVisibility(View.GONE);
            btn8.setVisibility(View.VISIBLE);

            // FORMAT ICONS
            btn1.setCompoundDrawablesWithIntrinsicBounds(null, Utils.getDrawable(curActivity, R.drawable.reply_all_arrow_50), null, null);
            btn2.setCompoundDrawablesWithIntrinsicBounds(null, Utils.getDrawable(curActivity, R.drawable.edit_50), null, null);
            btn8.setCompoundDrawablesWithIntrinsicBounds(null, Utils.getDrawable(curActivity, R.drawable.delete_50), null, null);

            // FORMAT TEXT
            btn1.setText(Utils.fromHtml("Re-Run"));
            btn2.setText(Utils.fromHtml("Edit"));
            btn8.setText(Utils.fromHtml("Delete"));

            // MENU ACTIONS
            btn1.setOnClickListener((view) -> {
                rerunTrigger(dialogFilter, trg, view);
            });
            btn2.setOnClickListener((view) -> {
                editTriggerAction(dialogFilter, trg, view);
            });
            btn8.setOnClickListener((view) -> {
                deleteTriggerAction(dialogFilter, trg, view);
            });

            btnClose.setOnClickListener( (view) -> closeTriggerDialog(dialogFilter, view) );

            // The title is rendered as HTML, with the trigger number in bold.
            title.setText(Utils.fromHtml("Trigger ID <b>#" + trg.RecID + "</b>"));

            dialogFilter.show();

        }
        catch (Exception e) {
            curActivity.dlg.ErrorDialog(e.getMessage());
        }
    }

    /**
     * Must run before any load completes, because ShowRecords writes to both views.
     */
    public void loadEmpty_Controls(View view)
    {
        EmptyView = view.findViewById(R.id.EmptyForm);
        MessageEmpty = view.findViewById(R.id.txtEmpty);
    }

    /**
     * Wires the menu button, the filter spinner, the list and swipe-to-refresh. A failure anywhere
     * here is shown as a long toast prefixed "Window Error: " instead of propagating out of
     * onCreateView.
     */
    public void loadMain_Controls(View view)
    {
        try {
            ImageButton btn_Menu = view.findViewById(R.id.btnMenu);
            btn_Menu.setOnClickListener((v) -> openMenu(v) );

            spStatus = view.findViewById(R.id.spStatus);

            listDoc = view.findViewById(R.id.lstEvents);
            swipeRefreshLayout = view.findViewById(R.id.swiperefresh);

            // The list needs a layout manager before it can show the adapter that showTriggerList
            // sets later.
            listDoc.setLayoutManager(new LinearLayoutManager(getContext()));
            listDoc.setItemAnimator(new DefaultItemAnimator());

            swipeRefreshLayout.setOnRefreshListener(this::onRefreshRequested);

            // The flag stays false while the initial selection is set, so a selection callback
            // seen in that window does not start an extra load. onCreateView performs the first
            // load itself.
            isSpinnerReady = false;
            spStatus.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                    if (isSpinnerReady)
                    {
                        DisplayResults();
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
            spStatus.setSelection(0);
            isSpinnerReady = true;
        }
        catch (Exception exc)
        {
            exc.fillInStackTrace();
            ListAndUploadUtils.showError(exc, new StringBuilder("Window Error: "), getContext(), Toast.LENGTH_LONG);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Creates the databases, session and service task on the activity, then wires the views before
     * the first DisplayResults, which reads spStatus and later fills listDoc. If getActivity
     * returns null, only a toast is shown and the inflated view is returned unwired.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_triggers, container, false);

        curActivity = ((MyAppActivity) getActivity());
        if (curActivity == null) {
            Toast.makeText(getContext(), "Something went wrong opening this screen. Please try again.", Toast.LENGTH_LONG).show();
        } else {
            curActivity.setTitle("Triggers");

            // Creates the activity's dialog helper when it is absent, since every status and error
            // path in this screen goes through curActivity.dlg.
            if (curActivity.dlg == null) { curActivity.dlg = new DialogUtils(curActivity); }

            myDB = hubDB.getInstance(curActivity);
            session = new LOCAL_SESSION(curActivity);
            svrTask = new ServiceTask(curActivity);
            DOCDB = documentDB.getInstance(curActivity);
            STKDB = stockDB.getInstance(curActivity);
            ACCDB = accountDB.getInstance(curActivity);

            loadHeader_Controls(view);
            loadEmpty_Controls(view);
            loadMain_Controls(view);
            DisplayResults();
            IniStatus();

            RegisterNetworkCheck();
        }

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Lets loads already queued finish but accepts no new ones.
        bgExecutor.shutdown();

        try
        {
            // NetworkCheckService is stopped only when system setting 70 equals "Y". Any exception
            // is swallowed so that the database closes below still run.
            if (Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS, 70).equalsIgnoreCase("Y"))
            { curActivity.stopService(new Intent(curActivity, NetworkCheckService.class)); }
        }
        catch (Exception e) { e.fillInStackTrace(); }

        // Each database is closed in its own try, so a failure closing one does not leave the
        // others open.
        try { DOCDB.close(); } catch (Exception doc) { doc.fillInStackTrace(); }
        try { myDB.close(); } catch (Exception doc) { doc.fillInStackTrace(); }
        try { STKDB.close(); } catch (Exception doc) { doc.fillInStackTrace(); }
        try { ACCDB.close(); } catch (Exception doc) { doc.fillInStackTrace(); }
    }

}
