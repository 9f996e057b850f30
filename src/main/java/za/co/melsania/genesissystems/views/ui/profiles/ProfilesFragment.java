/*
 * Shows the stored profiles for the current app ID in a list, with swipe-to-refresh, an add button
 * and per-row open, edit, delete and database-task actions. onCreateView takes the host activity,
 * ensures it has a dialog helper, gets the hubDB instance and then wires the controls.
 * loadEmpty_Controls must run before loadMain_Controls because DisplayResults, which
 * loadMain_Controls calls, uses the empty-view fields through ShowRecords. Adding or editing opens
 * SetupActivity through launchActivity, whose callback reports the returned status and reloads the
 * list. Database tasks run a ProfileTask on an IO thread and report its SparseArray result on the
 * main thread.
 */
package za.co.melsania.genesissystems.views.ui.profiles;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.List;

import androidx.recyclerview.widget.DefaultItemAnimator;

import za.co.melsania.genesissystems.GENESIS;
import za.co.melsania.genesissystems.R;
import za.co.melsania.genesissystems.control.Utils;
import za.co.melsania.genesissystems.control.db.hubDB;
import za.co.melsania.genesissystems.model.AppProfile;
import za.co.melsania.genesissystems.views.SetupActivity;
import za.co.melsania.genesissystems.widgets.CoreFragment;
import za.co.melsania.genesissystems.widgets.DialogUtils;
import za.co.melsania.genesissystems.widgets.MyAppActivity;
import za.co.melsania.genesissystems.widgets.adapter.RecyclerProfilesAdapter;
import za.co.melsania.genesissystems.widgets.dialogs.GenesisDialog;

public class ProfilesFragment extends CoreFragment{

    private RecyclerView listDoc;
    private TextView MessageEmpty;
    private View EmptyView;
    private SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Registered as a field initializer, so the launcher exists when the fragment is constructed,
     * before it starts, as registerForActivityResult requires.
     */
    final ActivityResultLauncher<Intent> launchActivity = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    // Only RESULT_OK is handled; a cancelled or failed SetupActivity leaves the
                    // list as it is.
                    if (result.getResultCode() == Activity.RESULT_OK) {
                        // There are no request codes
                        Intent data = result.getData();
                        // Both default to empty, so when extras are missing the switch matches no
                        // case and no dialog is shown.
                        String statusCode = "";
                        String Message = "";
                        if (data != null) {
                            Bundle rb = data.getExtras();
                            // GENESIS is re-initialised for the current app ID and module before
                            // anything is read. This happens only when an Intent came back.
                            GENESIS.ini(curActivity, GENESIS.CURRENT_APPID, GENESIS.CURRENT_MODULE);
                            if (rb != null) {
                                if (rb.containsKey("Status")) statusCode = rb.getString("Status");
                                if (rb.containsKey("Message")) Message = rb.getString("Message");
                                // Checked after "Message", so when both keys are present the "MSG"
                                // text wins.
                                if (rb.containsKey("MSG")) Message = rb.getString("MSG");
                            }
                            // Lower-casing lets a returned "X" match the "x" case as well.
                            switch (statusCode.toLowerCase()){
                                case "0": {
                                    if (!Message.isEmpty())
                                        curActivity.dlg.SuccessDialog(Message);
                                    break;
                                }
                                case "1": {
                                    if (!Message.isEmpty())
                                        curActivity.dlg.ErrorDialog(Message);
                                    break;
                                }
                                // The "x" status reloads the profiles for the current app. If none
                                // are left, the host activity is closed.
                                case "x": {
                                    List<AppProfile> data_list = myDB.getAppProfiles(GENESIS.CURRENT_APPID);
                                    if (data_list.isEmpty()) curActivity.finish();
                                    break;
                                }
                            }
                        }
                        // Runs for every RESULT_OK, including one with no Intent, so the list
                        // always reflects what SetupActivity saved.
                        DisplayResults();
                    }
                }
            });

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {

        View root = inflater.inflate(R.layout.fragment_profiles, container, false);
        // Set first because every handler below reaches its dialogs through curActivity.dlg.
        curActivity = ((MyAppActivity) getActivity());
        if (curActivity != null) {
            curActivity.setTitle("Profiles");
            // An existing dialog helper on the activity is reused; a new one is made only when
            // there is none.
            if (null == curActivity.dlg) {
                curActivity.dlg = new DialogUtils(curActivity);
            }

            myDB = hubDB.getInstance(curActivity);

            loadHeader_Controls(root);
            loadEmpty_Controls(root);
            loadMain_Controls(root);
        } else {
            Toast.makeText(getContext(), "Something went wrong opening this screen. Please try again.",
                    Toast.LENGTH_LONG).show();
        }

        return root;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Any exception from closing, for example when myDB was never assigned because there was
        // no activity, is caught and dropped.
        try{
            myDB.close();
        }catch (Exception e){
            e.fillInStackTrace();
        }
    }

    private void ShowRecords(boolean show){
        // The empty-state text is reset on every call, whichever view ends up shown.
        MessageEmpty.setText(Utils.fromHtml("No profiles found."));
        if (show) {
            listDoc.setVisibility(View.VISIBLE);
            EmptyView.setVisibility(View.GONE);
        }else{
            listDoc.setVisibility(View.GONE);
            EmptyView.setVisibility(View.VISIBLE);
        }
    }

    public void addProfile(View view){
        Intent intent = new Intent(curActivity, SetupActivity.class);
        launchActivity.launch(intent);
    }

    public void refreshProfiles(){
        // The spinner is stopped at once because DisplayResults reloads synchronously on the main
        // thread.
        swipeRefreshLayout.setRefreshing(false);
        DisplayResults();
    }

    public void DisplayResults(){
        // Each call builds a new adapter from a fresh query instead of updating the old one. The
        // listener methods below capture this profileList, so a clicked position indexes the same
        // list the adapter was built from.
        List<AppProfile> profileList = myDB.getAppProfiles(GENESIS.CURRENT_APPID);
        RecyclerProfilesAdapter listAdapter = new RecyclerProfilesAdapter(profileList);
        listDoc.setAdapter(listAdapter);
        listAdapter.setOnClickListner(new RecyclerProfilesAdapter.ClickListener() {
            @Override
            public void onEditClick(View view, int position) {
                // Edit and item clicks behave the same way: the profile goes to SetupActivity as
                // the "PROFILE" extra, and the result comes back through launchActivity.
                final AppProfile item = profileList.get(position);
                try {
                    if (item != null) {
                        Intent intent = new Intent(curActivity, SetupActivity.class);
                        intent.putExtra("PROFILE", item);
                        launchActivity.launch(intent);
                    } else {
                        // Any busy indicator is hidden before the error dialog is shown, so the
                        // two are never on screen together.
                        curActivity.dlg.StatusView(false, "");
                        curActivity.dlg.ErrorDialog("This profile is not valid.");
                    }
                } catch (Exception e) {
                    curActivity.dlg.StatusView(false, "");
                    curActivity.dlg.ErrorDialog(e.getMessage());
                }
            }

            @Override
            public void onItemClick(View view, int position) {
                final AppProfile item = profileList.get(position);
                try{
                    if (item != null){
                        Intent intent = new Intent(curActivity, SetupActivity.class);
                        intent.putExtra("PROFILE", item);
                        launchActivity.launch(intent);
                    }else{
                        curActivity.dlg.StatusView(false, "");
                        curActivity.dlg.ErrorDialog("This profile is not valid.");
                    }
                }catch (Exception e){
                    curActivity.dlg.StatusView(false, "");
                    curActivity.dlg.ErrorDialog(e.getMessage());
                }
            }

            @Override
            public void onDeleteClick(View view, int position) {
                final AppProfile item = profileList.get(position);
                try{
                    if (item != null){
                        // Deletes by RecID with no confirmation, then reloads so the adapter is
                        // rebuilt without the removed row.
                        myDB.deleteAppProfile(item.RecID);
                        DisplayResults();
                    }else{
                        curActivity.dlg.StatusView(false, "");
                        curActivity.dlg.ErrorDialog("This profile is not valid.");
                    }
                }catch (Exception e){
                    curActivity.dlg.StatusView(false, "");
                    curActivity.dlg.ErrorDialog(e.getMessage());
                }
            }

            @Override
            public void onDBClick(View view, final int position) {
                final AppProfile item = profileList.get(position);
                try{
                    if (item != null){
                        // The task dialog ends up showing only btn1 ("Trigger Setup") and btn3
                        // ("Cache Flush").
                        final GenesisDialog dialog = new GenesisDialog(curActivity, Gravity.CENTER);
                        dialog.setContentView(R.layout.dlg_profile_tasks);
                        TextView title      = (TextView) dialog.findViewById(R.id.title);
                        ImageButton close   = (ImageButton) dialog.findViewById(R.id.btnClose);
                        Button btn1         = (Button) dialog.findViewById(R.id.btn1);
                        Button btn2         = (Button) dialog.findViewById(R.id.btn2);
                        Button btn3         = (Button) dialog.findViewById(R.id.btn3);
                        Button btn4         = (Button) dialog.findViewById(R.id.btn4);
                        // btn3 is hidden here but made visible again below, so it stays shown.
                        btn3.setVisibility(View.GONE);

                        title.setText(item.ServerCode);
                        close.setOnClickListener(v -> dialog.dismiss());

                        btn1.setVisibility(View.VISIBLE);
                        btn2.setVisibility(View.GONE);
                        btn3.setVisibility(View.VISIBLE);
                        btn4.setVisibility(View.GONE);

                        btn1.setText("Trigger Setup");
                        btn3.setText("Cache Flush");

                        btn1.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.server, 0, 0);
                        btn3.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.broom, 0, 0);

                        // Each handler receives the dialog so it can dismiss it before the task
                        // starts.
                        btn1.setOnClickListener((v) -> runTriggerSetup(dialog, item, v));
                        btn3.setOnClickListener((v) -> runCacheFlush(dialog, item, v));

                        dialog.show();
                    }else{
                        curActivity.dlg.StatusView(false, "");
                        curActivity.dlg.ErrorDialog("This profile is not valid.");
                    }
                }catch (Exception e){
                    curActivity.dlg.StatusView(false, "");
                    curActivity.dlg.ErrorDialog(e.getMessage());
                }
            }
        });

        // An empty result shows EmptyView in place of the list.
        ShowRecords(!profileList.isEmpty());

    }

    /**
     * Runs ProfileTask with kind 1, which takes the setupSqlTriggers path. A busy status stays
     * visible until the single result or an error arrives.
     */
    private void runTriggerSetup(GenesisDialog dialog, AppProfile item, View view){
        dialog.dismiss();
        curActivity.dlg.StatusView(true, "Setting up database triggers...");
        ProfileTask task = new ProfileTask((byte) 1, item);
        // fromCallable runs call() on the IO scheduler and delivers its one result on the main
        // thread for the dialogs. In RxJava 3 a null return reaches onError as a
        // NullPointerException.
        Observable.fromCallable(task)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<SparseArray<String>>() {
                    // The Disposable is not kept, so the task runs to completion independently of
                    // the fragment's lifecycle.
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(SparseArray<String> response) {
                        curActivity.dlg.StatusView(false, "");
                        try{
                            // Key 0 of the response holds the error code and key 1 holds the
                            // message.
                            String ErrorCode   = Utils.Number_Map_String(response, 0);
                            String Message     = Utils.Number_Map_String(response, 1);
                            // Only the code "0" counts as success. Any other code, or an empty
                            // one, shows Message as an error. For example, {0:"0", 1:"Done"} shows
                            // a success dialog with "Done".
                            if (!ErrorCode.isEmpty()){
                                if (ErrorCode.equalsIgnoreCase("0")){
                                    curActivity.dlg.SuccessDialog(Message);
                                }else {
                                    curActivity.dlg.ErrorDialog(Message);
                                }
                            }else{
                                curActivity.dlg.ErrorDialog(Message);
                            }
                        }catch (Exception e){
                            curActivity.dlg.ErrorDialog(e.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        curActivity.dlg.StatusView(false, "");
                        curActivity.dlg.ErrorDialog(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Same flow as runTriggerSetup, but with kind 0, so ProfileTask repairs the database, then
     * flushes the cached admin data and returns that result.
     */
    private void runCacheFlush(GenesisDialog dialog, AppProfile item, View view){
        dialog.dismiss();
        curActivity.dlg.StatusView(true, "Clearing cache...");
        ProfileTask task = new ProfileTask((byte) 0, item);
        Observable.fromCallable(task)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<SparseArray<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(SparseArray<String> response) {
                        curActivity.dlg.StatusView(false, "");
                        try{
                            // The response is read in the same key 0 code and key 1 message layout
                            // as the trigger result.
                            String ErrorCode   = Utils.Number_Map_String(response, 0);
                            String Message     = Utils.Number_Map_String(response, 1);
                            if (!ErrorCode.isEmpty()){
                                if (ErrorCode.equalsIgnoreCase("0")){
                                    curActivity.dlg.SuccessDialog(Message);
                                }else {
                                    curActivity.dlg.ErrorDialog(Message);
                                }
                            }else{
                                curActivity.dlg.ErrorDialog(Message);
                            }
                        }catch (Exception e){
                            curActivity.dlg.ErrorDialog(e.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The busy "Clearing cache..." status is cleared so it does not stay on
                        // screen after a failure.
                        curActivity.dlg.StatusView(false, "");
                        curActivity.dlg.ErrorDialog(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Only stores references to the empty-state views. ShowRecords needs them before
     * DisplayResults first runs.
     */
    public void loadEmpty_Controls(View v){
        EmptyView       = v.findViewById(R.id.EmptyForm);
        MessageEmpty    = (TextView) v.findViewById(R.id.txtEmpty);
    }

    /**
     * Wires the list, the swipe refresh and the add button, then performs the first load. Any
     * exception during this, such as a missing view, is reported in a toast instead of crashing
     * the screen.
     */
    public void loadMain_Controls(View v){
        try {
            listDoc = (RecyclerView) v.findViewById(R.id.lstEvents);
            swipeRefreshLayout = v.findViewById(R.id.swiperefresh);
            final FloatingActionButton btnAdd = (FloatingActionButton) v.findViewById(R.id.btnAdd);
            // addProfile ignores the clicked view and always opens SetupActivity with no profile
            // extra.
            btnAdd.setOnClickListener(this::addProfile);

            listDoc.setLayoutManager(new LinearLayoutManager(getContext()));
            DefaultItemAnimator itemAnimator = new DefaultItemAnimator();
            listDoc.setItemAnimator(itemAnimator);
            // A pull-to-refresh calls refreshProfiles, which reloads through DisplayResults.
            swipeRefreshLayout.setOnRefreshListener(this::refreshProfiles);
            // The first load happens only after the layout manager is set, so the new adapter has
            // a manager to lay out its rows.
            DisplayResults();
        }catch (Exception e){
            e.fillInStackTrace();
            Toast.makeText(getContext(), "Window Error: " + e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

}
