/*
 * Lists the current company's card devices from the local database one page at a time, with
 * search, add, edit, duplicate, delete and a bulk import from remote sources. onCreateView sets up
 * curActivity, its dialog helper, myDB and session, then reloads parameters on bgExecutor and
 * posts loadControlsIfAdded to the main thread, which binds the views and loads page 1. Each data
 * operation runs its worker on Schedulers.io() and handles the result on the main thread, where
 * slot 0 equal to "0" means success and RefreshMethod redraws the list and pager. The fields
 * query, last_page and ISSUERS carry state between the search box, the pager, the reload after
 * each save or delete, and the edit dialog.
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
import android.widget.ArrayAdapter;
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
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import unnamed.AnchorNames;
import unnamed.ListAndUploadUtils;
import unnamed.ImportStatusUtils;
import unnamed.ResultUtils;
import androidx.recyclerview.widget.DefaultItemAnimator;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import io.reactivex.rxjava3.disposables.Disposable;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.activity.result.ActivityResultLauncher;
import io.reactivex.rxjava3.internal.operators.observable.ObservableFromCallable;

import za.co.melsania.genesissystems.GENESIS;
import za.co.melsania.genesissystems.R;
import za.co.melsania.genesissystems.control.JSONObjectConvert;
import za.co.melsania.genesissystems.control.LOCAL_SESSION;
import za.co.melsania.genesissystems.control.ObjectJsonUtils;
import za.co.melsania.genesissystems.control.PayUtils;
import za.co.melsania.genesissystems.control.Utils;
import za.co.melsania.genesissystems.control.db.hubDB;
import za.co.melsania.genesissystems.control.interfaces.ActionListenerCallback;
import za.co.melsania.genesissystems.model.SysCardDevice;
import za.co.melsania.genesissystems.widgets.CoreFragment;
import za.co.melsania.genesissystems.widgets.DialogUtils;
import za.co.melsania.genesissystems.widgets.MyAppActivity;
import za.co.melsania.genesissystems.widgets.adapter.RecyclerCardDeviceAdapter;
import za.co.melsania.genesissystems.widgets.dialogs.GenesisDialog;

/**
 * Uses curActivity, myDB, mainHandler and bgExecutor without declaring them, so they come from
 * CoreFragment; curActivity and myDB are only usable after onCreateView has run with an attached
 * activity.
 */
public class CardDevicesFragment extends CoreFragment {
    /**
     * Shown instead of the list when a page comes back empty; it is looked up by
     * loadEmpty_Controls before the first load can finish.
     */
    private View EmptyView;

    /**
     * Page most recently requested through RefreshMethod; swipe refresh, save and delete reload
     * this page so the user stays where they were.
     */
    int last_page = 1;
    /**
     * Rows per page, passed with the page number to searchSysCardDevice.
     */
    final int page_max = 10;
    private TextInputEditText edtWords;
    private LinearLayout vwPager;

    /**
     * Horizontal list of devices; it gets a fresh adapter on every load.
     */
    private RecyclerView listDoc;
    private TextView MessageEmpty;
    RecyclerCardDeviceAdapter objAdapter;
    private SwipeRefreshLayout swipeRefreshLayout;
    LOCAL_SESSION session;
    TextView txtFooter;
    /**
     * Search text applied by searchDevices; it changes only when Enter or Search is pressed or the
     * full keyboard returns a value, and both paths restart at page 1.
     */
    String query="";
    /**
     * Entries for the issuer spinner in EditItem; empty until loadMain_Controls picks a list from
     * the profile group.
     */
    private String[] ISSUERS = new String[0];
    // Registered at construction, before onCreate()
    protected final ActivityResultLauncher launchActivity =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
                // Handles results of activities launched through this launcher; extras may carry
                // "Text", "Status", "Message" and "MSG".
                @Override
                public void onActivityResult(ActivityResult bk_result) {
                    // Cancelled or failed launches and results without an Intent are ignored.
                    if (bk_result.getResultCode() == Activity.RESULT_OK) {
                        Intent data = bk_result.getData();
                        if (data != null) {
                            Bundle extras = data.getExtras();
                            String text ="";
                            String status ="";
                            String mesage ="";
                            String result_msg = "";
                            if (extras != null){
                                if (extras.containsKey("Text")) {
                                    text = extras.getString("Text");
                                }
                                if (extras.containsKey("Status")) {
                                    status = extras.getString("Status");
                                }
                                if (extras.containsKey("Message")) {
                                    mesage = extras.getString("Message");
                                    result_msg=mesage;
                                }
                                // Read after "Message", so when both keys are present "MSG" is the
                                // text shown.
                                if (extras.containsKey("MSG")) {
                                    mesage = extras.getString("MSG");
                                    result_msg=mesage;
                                }
                            }
                            status = AnchorNames.normalizeStatus(status);
                            // Only statuses "0", "1" and "XX" have an effect; any other status
                            // returns silently.
                            switch (status) {
                                // Success shows a dialog only when a message came back; an empty
                                // message shows nothing.
                                case"0":
                                    if (!Objects.requireNonNull(result_msg).isEmpty()) {
                                        curActivity.dlg.SuccessDialog(result_msg);
                                    }
                                    break;
                                case"1":
                                    if (!Objects.requireNonNull(result_msg).isEmpty()) {
                                        curActivity.dlg.ErrorDialog(result_msg);
                                    }
                                    break;
                                // Passes status "XX" up to whatever started the host activity,
                                // with an empty message, and closes that activity.
                                case"XX":
                                    Intent returnIntent = ResultUtils.buildResult("Status", "XX", "Message", "");

                                    // Pass the result back and close the activity
                                    curActivity.setResult(Activity.RESULT_OK,returnIntent);
                                    curActivity.finish();
                                    break;
                            }
                        }
                    }
                }
            });
    /**
     * Fragments are recreated by the platform through a public no-argument constructor, so this
     * must stay.
     */
    public CardDevicesFragment() {

    }

    /**
     * Must run before the first load completes, because ShowRecords toggles EmptyView and writes
     * MessageEmpty.
     */
    public void loadEmpty_Controls(View rootView){
        EmptyView = rootView.findViewById (R.id.EmptyForm);
        MessageEmpty = rootView.findViewById (R.id.txtEmpty);
    }


    /**
     * The page to load comes from the button's tag; ShowPagination tags this button with 1.
     */
    private void refreshFirstPage(View view) {
        int page = (int) view.getTag ();

        RefreshMethod (page);
    }

    /**
     * Loads the page whose number the pager stored in this button's tag.
     */
    private void refreshPreviousPage(View view) {
        int page = (int) view.getTag ();

        RefreshMethod (page);
    }

    /**
     * Same as refreshPreviousPage but for the pages after the current one.
     */
    private void refreshNextPage(View view) {
        Button btnClick = (Button) view;
        int page = (int) btnClick.getTag ();

        RefreshMethod (page);
    }

    /**
     * ShowPagination tags this button with myDB.TOTAL_PAGES, so it jumps to the final page.
     */
    private void refreshLastPage(View view) {
        Button btnClick = (Button) view;
        int page = (int) btnClick.getTag ();

        RefreshMethod (page);
    }

    /**
     * Runs on an io thread from RefreshMethod and filters by the profile's company, the current
     * query and the requested page.
     */
    private List searchDevices(int page) {
        List<SysCardDevice> data = new ArrayList<> ();
        try {
            data = myDB.searchSysCardDevice (GENESIS.CurrentProfile.CO, query, page, page_max);
        } catch (Exception ex) {
            ex.fillInStackTrace ();
        }
        return  data;
    }

    /**
     * Binds the list, search box, swipe refresh and pager, starts the first page load, then picks
     * the spinner's issuer list.
     */
    public void loadMain_Controls(View rootView){
        try{

            ImageButton btnMenu = (ImageButton) rootView.findViewById(R.id.btnMenu);
            // The menu button opens PageOptions, the entry point for adding and importing devices.
            btnMenu.setOnClickListener(this::openPageOptions);

            edtWords = (TextInputEditText) rootView.findViewById(R.id.edtWords);

            this.listDoc = rootView.findViewById(R.id.lstEvents);
            swipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swiperefresh);
            vwPager = rootView.findViewById(R.id.pagePager);
            txtFooter = rootView.findViewById(R.id.txtFooter);

            // The list scrolls sideways, one card per item.
            listDoc.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL,false));
            listDoc.setItemAnimator(new DefaultItemAnimator());
            // A pull-to-refresh reloads last_page rather than page 1.
            swipeRefreshLayout.setOnRefreshListener(this::refreshSwipeRecords);

            // Enter, numpad Enter or Search in the box apply the typed query; see handleSearchKey.
            edtWords.setOnKeyListener(this::handleSearchKey);
            edtWords.setText(query);
            // Tapping the box opens the full on-screen keyboard instead of typing inline.
            edtWords.setOnClickListener(this::openSearchKeyboard);

            // The first page is requested before ISSUERS is filled; that order is harmless because
            // ISSUERS is only read when the edit dialog opens.
            RefreshMethod (1);
            edtWords.requestFocus();

            // Issuers offered depend on the profile group
            switch (GENESIS.CurrentProfile.PROFILE_GROUP) {
                case "CAPITEC":
                    ISSUERS = new String[]{"TJ", "CAPITEC"};
                    break;
                case "NEDBANK":
                    ISSUERS = new String[]{"TJ", "NEDBANK"};
                    break;
                case "THRIVE":
                    ISSUERS = new String[]{"TJ", "WIZZIT"};
                    break;
                case "FNB":
                    ISSUERS = new String[]{"TJ", "FNB"};
                    break;
                case "S2S":
                    ISSUERS = new String[]{"SHOP2SHOP"};
                    break;
                default:
                    ISSUERS = new String[]{"TJ", "WIZZIT", "SHOP2SHOP", "NEDBANK", "FNB", "CAPITEC", "ADDPAY"};
                    break;

            }

        }catch (Exception ex) {
            // Failures here are shown as a long toast prefixed "Window Error: ".
            ex.fillInStackTrace();
            ListAndUploadUtils.showWindowError(ex, new StringBuilder("Window Error: "), getContext (), Toast.LENGTH_LONG);
        }
    }

    private void openPageOptions(View view) {
        PageOptions();
    }

    /**
     * Both null arguments make EditItem open a blank "New Card Device" form.
     */
    private void addDeviceFromMenu(GenesisDialog dialog, View view) {
        dialog.dismiss();
        EditItem(null,null);
    }

    /**
     * Starts the remote import; its progress and result come back through dialogs.
     */
    private void importRecordsFromMenu(GenesisDialog dialog, View view) {
        dialog.dismiss();
        actImportRecord();
    }

    /**
     * Runs on bgExecutor from onCreateView, so the parameter reload stays off the main thread.
     */
    private void reloadParamsAndLoad(View view) {
        // Recreate Param
        if (GENESIS.NeedsParamRestart()) {
            GENESIS.ReLoadLocalParameters(myDB, session);
        }

        // View lookups and adapter work must happen on the main thread, so the control setup is
        // posted to mainHandler.
        mainHandler.post(() -> loadControlsIfAdded(view));
    }

    /**
     * Only the key-down event of the three submit keys applies the search; every other key returns
     * false so the text field handles it normally.
     */
    public boolean handleSearchKey(View view, int iKey, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN &&
                ((iKey == KeyEvent.KEYCODE_ENTER) || (iKey == KeyEvent.KEYCODE_NUMPAD_ENTER)
                        || (iKey == KeyEvent.KEYCODE_SEARCH))) {
            // The text is trimmed, so a query of only spaces searches with an empty string.
            query = Objects.requireNonNull(edtWords.getText()).toString().trim();
            RefreshMethod (1);
            // Returning true consumes the key so the field does not also act on it.
            return true;
        }
        return false;
    }

    /**
     * Wired to the "me" button of the edit dialog; it puts this device's own ID into the MAC ID
     * field.
     */
    public static void fillDeviceId(TextInputEditText txtMacID, View view) {
        txtMacID.setText(GENESIS.DEVICE_ID);
    }

    public void dismissPageOptionsDialog(GenesisDialog dialog, View view) {
        dialog.dismiss();
    }

    public void dismissEditDialog(GenesisDialog dialog, View view) {
        dialog.dismiss();
    }

    private void openSearchKeyboard(View view) {
        try {
            // The keyboard reports back in a SparseArray: slot 0 is the status, slot 1 an error
            // message, slot 2 the entered text.
            Utils.OpenFullKeyboard(curActivity, edtWords, true, new ActionListenerCallback() {
                @Override
                public void onActionError(Throwable e) {

                    curActivity.dlg.ErrorDialog(e.getMessage());
                }



                @Override
                public void onActionComplete(SparseArray<String> result) {
                    String status = Utils.Number_Map_String(result, 0);
                    String message = Utils.Number_Map_String(result, 1);
                    String code = Utils.Number_Map_String(result, 2);


                    // On success the entered text becomes the query and the list restarts at page
                    // 1; any other status only shows the message.
                    if (status.equalsIgnoreCase("0")) {
                        edtWords.setText(code);
                        query = code;
                        RefreshMethod (1);
                        edtWords.requestFocus();
                    } else  {
                        curActivity.dlg.ErrorDialog(message);
                    }

                }
            });
        }catch (Exception e) {
            curActivity.dlg.ErrorDialog(e.getMessage());
        }
    }

    /**
     * Builds the item actions for one loaded page; positions index into the list that was shown,
     * so a new listener is made on every load.
     */
    RecyclerCardDeviceAdapter.ClickListener clickListener(List<SysCardDevice> result)
    {
        return new RecyclerCardDeviceAdapter.ClickListener() {
            @Override
            public void onItemClick(View view, int position){

            }

            // Duplicate opens the dialog with a copy of this device as a template and saves it as
            // a new record.
            @Override
            public void onDuplicateClick(View view, int position){
                SysCardDevice order = result.get(position);
                if (order!=null) {
                    try {
                        EditItem(null,order);
                    } catch (Exception ex) {
                        curActivity.dlg.ErrorDialog(ex.getMessage());
                    }
                }
            }

            @Override
            public void onEditClick(View view, int position){
                SysCardDevice order = result.get(position);
                if (order!=null) {
                    try {
                        EditItem(order,null);
                    } catch (Exception ex) {
                        curActivity.dlg.ErrorDialog(ex.getMessage());
                    }
                }
            }

            @Override
            public void onDeleteClick(View view, int position) {
                // Takes the record from the adapter rather than from the captured list.
                SysCardDevice record = objAdapter.getItem(position);

                curActivity.dlg.StatusView(true, "Please wait...");
                // deleteDeviceRecord runs on an io thread and returns status "0" or "EX" in slot
                // 0.
                new ObservableFromCallable(() -> deleteDeviceRecord(record)).subscribeOn(Schedulers.io())
                        // The result is processed on the main thread
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<SparseArray<String>>() {
                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            @Override
                            public void onNext(SparseArray<String> result) {
                                curActivity.dlg.StatusView(false, "");
                                try {
                                    String responseCode = Utils.Number_Map_String (result, 0);
                                    String responseMesage= Utils.Number_Map_String (result, 1);
                                    // An empty and a non-"0" status both show the message from
                                    // slot 1.
                                    if (!responseCode.isEmpty()) {
                                        if (responseCode.equalsIgnoreCase("0")) {
                                            // Do Refresh
                                            try {
                                                // Reloads the same page, so the deleted row
                                                // disappears without moving the user.
                                                RefreshMethod (last_page);
                                            } catch (Exception ex) {
                                                ex.fillInStackTrace();
                                            }
                                        } else {
                                            curActivity.dlg.ErrorDialog(responseMesage);
                                        }
                                    } else {
                                        curActivity.dlg.ErrorDialog(responseMesage);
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
                        });

            }

            @Override
            public void onMovedItem(final int fromPosition, final int toPosition) {
            }

        };

    }

    /**
     * fragment is the record to edit and receive the changes; duplicate is a template for a new
     * record; with both null the form starts blank. Only the first non-null one fills the form.
     */
    public void EditItem(SysCardDevice fragment,SysCardDevice duplicate) {
        try{

            // Every field opens the full keyboard on tap, and the Save button calls saveDevice
            // with these field references.
            GenesisDialog dialog = new GenesisDialog(curActivity, Gravity.CENTER);
            dialog.setContentView(R.layout.dialog_edit_card_device);

            TextView title = dialog.findViewById(R.id.title);
            ImageButton btnClose = dialog.findViewById(R.id.btnClose);
            Button btnSave = dialog.findViewById(R.id.button);
            Button btnMe = dialog.findViewById(R.id.btnMe);
            TextInputEditText txtCode = dialog.findViewById(R.id.txtCode);
            txtCode.setOnClickListener(v -> openCodeKeyboard(txtCode, v));

            TextInputEditText txtDesc = dialog.findViewById(R.id.txtDesc);
            txtDesc.setOnClickListener(v -> openDescriptionKeyboard(txtDesc, v));

            Spinner spIssuer = dialog.findViewById(R.id.spIssuer);
            TextInputEditText txtMacID = dialog.findViewById(R.id.txtMacID);
            txtMacID.setOnClickListener(v -> openMacIdKeyboard(txtMacID, v));

            TextInputEditText txtHostAddress = dialog.findViewById(R.id.txtHostAddress);
            txtHostAddress.setOnClickListener(v -> openHostAddressKeyboard(txtHostAddress, v));


            //Creating the ArrayAdapter instance having the issuer list
            ArrayAdapter aa = new ArrayAdapter(curActivity,android.R.layout.simple_spinner_item, ISSUERS);
            // The spinner lists ISSUERS in order, so a spinner position is an index into that
            // array.
            aa.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            //Setting the ArrayAdapter data on the Spinner
            spIssuer.setAdapter(aa);

            btnClose.setOnClickListener(v -> dismissEditDialog(dialog, v));

            // The record's issuer selects its index in ISSUERS, for example an issuer equal to
            // ISSUERS[1] selects position 1; an issuer missing from the profile's list or null
            // leaves the spinner on position 0.
            if (fragment!=null) {
                int valueIssuer = -1;
                if (fragment.ISSUER!=null)
                    valueIssuer = Arrays.asList(ISSUERS).indexOf(fragment.ISSUER);
                if (valueIssuer >= 0)
                    spIssuer.setSelection(valueIssuer);

                txtDesc.setText(fragment.BANKNAME);
                txtCode.setText(fragment.DEVICEID);
                txtMacID.setText(fragment.DEFAULTMACID);
                txtHostAddress.setText(fragment.HOSTADDRESS);

            }else if (duplicate!=null) {
                // A duplicate copies description, device ID, host address and issuer, but not the
                // MAC ID or RECID.
                int valueIssuer = -1;
                if (duplicate.ISSUER!=null)
                    valueIssuer = Arrays.asList(ISSUERS).indexOf(duplicate.ISSUER);
                if (valueIssuer >= 0)
                    spIssuer.setSelection(valueIssuer);

                txtDesc.setText(duplicate.BANKNAME);
                txtCode.setText(duplicate.DEVICEID);
                // A duplicate is bound to this device
                txtMacID.setText(GENESIS.DEVICE_ID);
                txtHostAddress.setText(duplicate.HOSTADDRESS);
            }

            // Fills the MAC ID field with this device's ID on demand.
            btnMe.setOnClickListener(v -> fillDeviceId(txtMacID, v));
            // The lambda captures fragment, so a null fragment (new or duplicate) makes saveDevice
            // create a fresh SysCardDevice.
            btnSave.setOnClickListener(v -> saveDevice(fragment, txtDesc, txtCode, txtMacID, txtHostAddress, spIssuer, dialog, v));

            // Duplicates also get the "New Card Device" title because only fragment is checked.
            if (fragment!=null) {
                title.setText(Utils.fromHtml("Edit Device: " + fragment.DEVICEID));
            }else{
                title.setText(Utils.fromHtml("New Card Device" ));
            }

            dialog.show();

        } catch (Exception ex) {
            // Clears any progress indicator before showing the error, so a failed dialog build
            // does not leave "Please wait" on screen.
            curActivity.dlg.StatusView(false, "");
            curActivity.dlg.ErrorDialog(ex.getMessage());
        }
    }

    /**
     * Builds or updates the record from the dialog, validates it, saves it on an io thread and
     * closes the dialog.
     */
    private void saveDevice(SysCardDevice device, TextInputEditText txtDesc, TextInputEditText txtCode, TextInputEditText txtMacID, TextInputEditText txtHostAddress, Spinner spIssuer, GenesisDialog dialog, View view) {

        if (device==null)
            device = new SysCardDevice();

        // Company and branch always come from the current profile, so editing a record moves it to
        // the current profile's company and branch.
        device.CO = GENESIS.CurrentProfile.CO;
        device.BRANCH = GENESIS.CurrentProfile.BRANCH;
        // When editing, these writes go into the object that is also shown in the list, before
        // validation runs.
        device.BANKNAME = ResultUtils.textOf(txtDesc);
        device.DEVICEID = ResultUtils.textOf(txtCode);
        device.DEFAULTMACID = ResultUtils.textOf(txtMacID);
        device.HOSTADDRESS = ResultUtils.textOf(txtHostAddress);
        // The spinner's text is the issuer; an empty spinner returns null here and the call
        // throws.
        device.ISSUER = spIssuer.getSelectedItem().toString();
        // Every save marks the record with status "Y".
        device.STATUS="Y";

        // Validation failures return before dismiss, so the dialog stays open for a correction.
        if (device.DEVICEID.isEmpty()) {
            curActivity.dlg.ErrorDialog("Please enter a device ID.");
            return;
        }
        // An empty MAC ID falls back to this device's ID; the error below shows only when that ID
        // is also empty.
        if (device.DEFAULTMACID.isEmpty()) {
            device.DEFAULTMACID = GENESIS.DEVICE_ID;
        }
        if (device.DEFAULTMACID.isEmpty()) {
            curActivity.dlg.ErrorDialog("Please enter a MAC ID.");
            return;
        }

        curActivity.dlg.StatusView(true, "Please wait...");
        // A final copy is needed for the lambda because device may have been reassigned above.
        final SysCardDevice record = device;
        // saveDeviceRecord runs on an io thread; the reply arrives on the main thread after the
        // dialog below has already closed.
        new ObservableFromCallable(() -> saveDeviceRecord(record)).subscribeOn(Schedulers.io())
                // The result is processed on the main thread
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<SparseArray<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(SparseArray<String> result) {
                        curActivity.dlg.StatusView(false, "");
                        try {
                            String responseCode = Utils.Number_Map_String (result, 0);
                            String responseMesage= Utils.Number_Map_String (result, 1);
                            if (!responseCode.isEmpty()) {
                                // On success the current page reloads and
                                // Utils.RegisterOnceServerWork is called with a name built from
                                // GENESIS.CURRENT_APPID.
                                if (responseCode.equalsIgnoreCase("0")) {
                                    try {
                                        // Do Refresh
                                        RefreshMethod (last_page);
                                        // Add License
                                        Utils.RegisterOnceServerWork(curActivity, "ONCE_GENESIS-SYSTEMS-"+ GENESIS.CURRENT_APPID);
                                    } catch (Exception ex) {
                                        ex.fillInStackTrace();
                                    }
                                } else {
                                    curActivity.dlg.ErrorDialog(responseMesage);
                                }
                            } else {
                                curActivity.dlg.ErrorDialog(responseMesage);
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
                });

        // Runs right after the save is queued, not after it finishes; save errors appear as
        // separate dialogs.
        dialog.dismiss();
    }


    /**
     * Reuses the shared four-button task dialog layout and shows only its first two buttons.
     */
    public void PageOptions() {
        try{

            GenesisDialog dialog = new GenesisDialog(curActivity, Gravity.CENTER);
            dialog.setContentView(R.layout.dlg_profile_tasks);

            TextView title = dialog.findViewById(R.id.title);
            ImageButton btnClose = dialog.findViewById(R.id.btnClose);
            btnClose.setOnClickListener(v -> dismissPageOptionsDialog(dialog, v));
            Button btnNewRecord = dialog.findViewById(R.id.btn1);
            Button btnImportRecord = dialog.findViewById(R.id.btn2);
            Button btnProfiles = dialog.findViewById(R.id.btn3);
            Button btnAddLicense = dialog.findViewById(R.id.btn4);

            btnNewRecord.setVisibility(View.VISIBLE);
            btnImportRecord.setVisibility(View.VISIBLE);
            // The third and fourth buttons of the shared layout are not used on this screen.
            btnProfiles.setVisibility(View.GONE);
            btnAddLicense.setVisibility(View.GONE);


            btnNewRecord.setText(Utils.fromHtml("New Device" ));
            btnImportRecord.setText(Utils.fromHtml("Import Devices" ));


            btnNewRecord.setCompoundDrawablesWithIntrinsicBounds(null, Utils.getDrawable(curActivity, R.drawable.open_link_50), null, null);
            btnImportRecord.setCompoundDrawablesWithIntrinsicBounds(null, Utils.getDrawable(curActivity, R.drawable.open_link_50), null, null);


            // Each menu action dismisses the menu before opening its own dialog or import.
            btnNewRecord.setOnClickListener(v -> addDeviceFromMenu(dialog, v));
            btnImportRecord.setOnClickListener(v -> importRecordsFromMenu(dialog, v));



            title.setText(Utils.fromHtml("<b>Menu</b>"));

            dialog.show();

        } catch (Exception ex) {
            curActivity.dlg.ErrorDialog(ex.getMessage());
        }
    }


    /**
     * Shows a progress view, runs runImportRecords on an io thread and reports its summary.
     */
    public void actImportRecord() {

        try {
            curActivity.dlg.StatusView(true, "Please wait...");
            new ObservableFromCallable(this::runImportRecords).subscribeOn(Schedulers.io())
                    // The result is processed on the main thread
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<SparseArray<String>>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }
                        @Override
                        public void onNext(SparseArray<String> response) {
                            try {
                                // The progress view is cleared before the outcome is judged, so it
                                // goes away for success and for an error status alike.
                                curActivity.dlg.StatusView(false, "");
                                String responseCode = Utils.Number_Map_String (response, 0);
                                String responseMesage= Utils.Number_Map_String (response, 1);

                                if (!responseCode.isEmpty()) {
                                    if (responseCode.equalsIgnoreCase("0")) {
                                        // The list reloads from page 1 once the success dialog
                                        // closes, or if that dialog reports an error.
                                        curActivity.dlg.SuccessDialog(responseMesage, new DialogUtils.DialogListenerCallback() {
                                            @Override
                                            public void onError(Throwable err) {
                                                RefreshMethod (1);
                                            }

                                            @Override
                                            public void onClose() {
                                                // Do Refresh
                                                RefreshMethod (1);
                                            }
                                        });
                                    } else {
                                        curActivity.dlg.ErrorDialog(responseMesage);
                                    }
                                } else {
                                    curActivity.dlg.ErrorDialog(responseMesage);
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
                    });

        }catch (Exception ex) {
            curActivity.dlg.ErrorDialog(ex.getMessage());
        }
    }

    /**
     * Runs on an io thread and pulls devices from up to three sources into the local database,
     * returning status in slot 0 and an HTML message in slot 1.
     */
    private SparseArray<String> runImportRecords() {
        SparseArray<String> result = new SparseArray<>();
        try{

            // Without a current profile nothing is imported and status "E-0006" is returned.
            if (GENESIS.CurrentProfile != null) {

                String message = "";
                JsonArray datas = null;
                JsonObject jsonObject = null;
                // GENESIS.API_LICENSE_SKIP is set to "Y" for the whole import and put back to its
                // saved value before the result is built.
                String OLD_LICENSE_SKIP = GENESIS.API_LICENSE_SKIP;
                GENESIS.API_LICENSE_SKIP = "Y";
                String responseCode = "";
                String responseMesage = "";

                int importedCount = 0;

                // Company and branch are upper-cased here and used both to filter the remote query
                // and to fill rows that come back without a company.
                String co = GENESIS.CurrentProfile.CO.toUpperCase();
                String branch = GENESIS.CurrentProfile.BRANCH.toUpperCase();

                StringBuilder errorMsg = new StringBuilder();
                StringBuilder sumryMsg = new StringBuilder();

                // Shop 2 Shop
                PayUtils payUtils = new PayUtils(curActivity);
                // Collects the header lines and API errors of both terminal sources; these errors
                // do not change the status in slot 0.
                StringBuilder errorS2S = new StringBuilder();


                // The S2S terminal import runs only when the profile has a non-empty S2SCODE and
                // parameter 203 of GENESIS.SYS_Param is "Y".
                if (GENESIS.CurrentProfile != null && !GENESIS.CurrentProfile.S2SCODE.isEmpty() &&
                        Utils.Number_Map_String(GENESIS.SYS_Param, 203).equalsIgnoreCase("Y")) {
                    errorS2S.append("S2S Code: <b>").append(GENESIS.CurrentProfile.S2SCODE.toUpperCase()).append("</b><br/>");
                    errorS2S.append("S2S QUEUE: <b>").append(Utils.Number_Map_String(GENESIS.SYS_Param, 209)).append("</b><br/>");
                    errorS2S.append("S2S BASE URL: <b>").append(Utils.Number_Map_String(GENESIS.SYS_Param, 224)).append("</b><br/>");

                    curActivity.dlg.StatusView(true, "Importing <strong>Shop2Shop Devices</strong>...");

                    // Slot 0 of the reply is its status, slot 1 its message and slot 2 the number
                    // of terminals it imported.
                    SparseArray<String> resultS2S = payUtils.S2S_GetTerminals(myDB, "");
                    // REFETCH PARAMETERS - REFRESH
                    GENESIS.ini(curActivity, GENESIS.CURRENT_APPID, GENESIS.CURRENT_MODULE);
                    // Re-Load Cache
                    GENESIS.ReLoadLocalParameters(myDB, session);

                    responseCode = Utils.Number_Map_String (resultS2S, 0);
                    responseMesage= Utils.Number_Map_String (resultS2S, 1);
                    if (!responseCode.equalsIgnoreCase("0")) {
                        errorS2S.append("S2S API ERROR: <font color='#950803'><b>").append(responseMesage).append("</b></font><br/>");
                    }
                    // Utils.String2Int turns slot 2 into the count added to the final total.
                    importedCount += Utils.String2Int(Utils.Number_Map_String (resultS2S, 2));
                }

                // The PayCloud terminal import runs only when setting 705 of
                // GENESIS.SYSTEM_SETTINGS is "Y"; its reply uses the same three slots.
                if (Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS, 705).equalsIgnoreCase("Y")) {

                    curActivity.dlg.StatusView(true, "Importing <strong>AddPay Devices</strong>...");

                    SparseArray<String> resultPayCloud = payUtils.PayCloud_GetTerminals(myDB);
                    responseCode = Utils.Number_Map_String (resultPayCloud, 0);
                    responseMesage= Utils.Number_Map_String (resultPayCloud, 1);
                    if (!responseCode.equalsIgnoreCase("0")) {
                        errorS2S.append("AddPay API ERROR: <font color='#950803'><b>").append(responseMesage).append("</b></font><br/>");
                    }
                    importedCount += Utils.String2Int(Utils.Number_Map_String (resultPayCloud, 2));
                }

                curActivity.dlg.StatusView(true, "Importing <strong>Card Devices</strong>...");

                // The query text uses SQL Server syntax (bracketed names, WITH(NOLOCK)) and is
                // sent as a string through GENESIS.connection.
                StringBuilder query = new StringBuilder();
                query.append("SELECT T0.[CO], T0.[BRANCH], T0.[DEVICEID], T0.[BANKNAME], T0.[DEVICETYPE]");
                query.append(", T0.[REFERENCEID], T0.[DEFAULTMACID], T0.[DEFAULTTILL], T0.[HOSTADDRESS]");
                query.append(", T0.[UNIQUEID], T0.[SERIALNO], T0.[ISSUER], T0.[STATUS]   FROM [SysCardDevices] T0 WITH(NOLOCK)");
                // Only rows bound to this device's ID are fetched, and the two issuers imported
                // above are excluded so they are not fetched twice.
                query.append("  WHERE T0.[DEFAULTMACID]=").append(Utils.QuotedStr(GENESIS.DEVICE_ID))
                        .append(" AND T0.[ISSUER] NOT IN('SHOP2SHOP','ADDPAY') ");
                // The company and branch filter is added only when both values are non-empty;
                // otherwise rows of any company for this device are fetched.
                if (!co.isEmpty() && !branch.isEmpty()) {
                    query.append(" AND T0.[CO]=").append(Utils.QuotedStr(co));
                    query.append(" AND T0.[BRANCH]=").append(Utils.QuotedStr(branch));
                    query.append(" ");
                }

                // A null reply adds no error and no summary, so the import still reports status
                // "0".
                jsonObject = GENESIS.connection.GetSQLResultJson(query.toString(),"T","");
                if (jsonObject!=null){
                    responseCode = ObjectJsonUtils.JSON_String (jsonObject,"CODE");
                    if (responseCode.equalsIgnoreCase("0")) {
                        // A "RESULT" that is not an array adds neither rows nor a summary line.
                        if (jsonObject.get("RESULT") instanceof JsonArray) {
                            datas = jsonObject.getAsJsonArray("RESULT");
                            int iCount = 0;
                            // iCount advances for every row, including null rows and rows skipped
                            // for an empty DEVICEID, so it counts rows received rather than rows
                            // saved.
                            while (iCount < datas.size()) {
                                JsonObject obj = datas.get(iCount).getAsJsonObject();
                                if (obj != null) {
                                    SysCardDevice model = JSONObjectConvert.JSON2CARDDEVICE (obj);

                                    if (!model.DEVICEID.isEmpty()) {
                                        // A row without a company takes the profile's company and
                                        // branch.
                                        if (model.CO.isEmpty()) {
                                            model.CO = co;
                                            model.BRANCH = branch;
                                        }

                                        // A failed local save adds an HTML error line naming the
                                        // device; any such line turns the final status into "X".
                                        if (!myDB.updateSysCardDevice(model)) {
                                            errorMsg.append("Failed Local Save <strong>").append(model.BANKNAME).append("(")
                                                    .append(model.DEVICEID).append(")").append("</strong>!<br/>");
                                        }
                                    }
                                }
                                iCount++;
                            }
                            // The total adds the remote rows to the terminal counts, for example 3
                            // S2S and 2 PayCloud terminals plus 4 rows gives "Card Devices 9
                            // Imported!".
                            sumryMsg.append( "Card Devices <strong>").append(iCount+importedCount).append("</strong> Imported!<br/>");
                        }

                    }else{
                        // A non-"0" CODE from the query adds the reply's MESSAGE to the errors.
                        errorMsg.append(ObjectJsonUtils.JSON_String (jsonObject,"MESSAGE"));
                    }
                }

                GENESIS.API_LICENSE_SKIP = OLD_LICENSE_SKIP;

                // Status "0" needs no row errors; API errors from the terminal sources still
                // appear above the summary.
                if (errorMsg.toString().isEmpty()){
                    result.put(0,"0");
                    if (sumryMsg.toString().isEmpty()) {
                        // Shown when no summary line was built, for example when the query reply
                        // was null.
                        message = errorS2S + "<br/><br/>nothing Found To Imported";
                        result.put(1,message);
                    } else {
                        message = errorS2S + "<br/><br/>" + sumryMsg;
                        result.put(1,message);
                    }
                } else {
                    message = errorS2S + "<br/><br/>" + errorMsg;
                    // Status "X" tells actImportRecord to show the error dialog instead of the
                    // success dialog.
                    result.put(0,"X");
                    result.put(1,message);
                }

            }else {
                result.put(0,"E-0006");
                result.put(1,"This app is not registered.");
            }

        } catch (Exception ex) {
            // Exceptions go to ResultUtils.putExceptionCode with code "E-0006" for slot 0 and slot
            // 1 for the message; slot 2 is set to an empty string.
            ResultUtils.putExceptionCode(ex, result, 0, "E-0006",1 );
            result.put (2,"");
        }

        return result;
    }

    /**
     * Hides the pull-to-refresh spinner at once; the status view shows the load progress instead.
     */
    private void refreshSwipeRecords() {
        swipeRefreshLayout.setRefreshing(false);
        RefreshMethod (last_page);
    }

    /**
     * Draws the footer and pager for the page just loaded; last_page here is the parameter from
     * RefreshMethod, not the field.
     */
    private void ShowPagination(int last_page, List<? extends Object> objects) {

        // Update Page Count
        if (myDB.TOTAL_PAGES > 0) {
            // The footer reads myDB.PAGE_NUM and myDB.TOTAL_PAGES, which are read only after the
            // search for this page has returned.
            ListAndUploadUtils.setPagerText(new StringBuilder("<b>").append(myDB.PAGE_NUM).append("/"),myDB.TOTAL_PAGES,"</b>",txtFooter);
        } else {
            // With no page count the footer shows the number of records returned and the pager is
            // emptied.
            ListAndUploadUtils.setRecordsFooter(objects,new StringBuilder("Records <b>"),"</b>",txtFooter);
            vwPager.removeAllViews();
            return;
        }

        LinearLayout.LayoutParams btnLayoutParams = ImportStatusUtils.layoutParams(vwPager,ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        btnLayoutParams.setMargins(5, 5, 5, 5);

        // Pages after the current one run up to (but not including) last_page + LONG_RANGE
        final int LONG_RANGE = 2;
        // Buttons appear only for more than one page and a current page within range.
        if (myDB.TOTAL_PAGES > 0 && myDB.TOTAL_PAGES != 1 && last_page <= myDB.TOTAL_PAGES) {

            // True once a first-page button has been added, that is whenever the current page is
            // past 1.
            boolean bMissing = false;

            // POSITION BUTTON <<
            if (last_page > 1) {
                // For page 3 of 5 the pager reads << 2 [3] 4 >>; for page 1 it reads [1] 2 >>; for
                // page 5 it reads << 4 [5].
                bMissing = true;
                Button btnPageOne = new Button(curActivity);
                btnPageOne.setLayoutParams(btnLayoutParams);
                // The tag is the page number the click handler loads.
                btnPageOne.setTag(1);
                btnPageOne.setText("<<");
                btnPageOne.setHint ("First Page");
                btnPageOne.setOnClickListener(this::refreshFirstPage);
                // add button to the layout
                vwPager.addView(btnPageOne);

                // the page just before the current one
                for (int i=(last_page-1);i< last_page;i++) {
                    // The loop covers only last_page - 1, and page 0 is skipped.
                    if (i > 0) {
                        Button btnPageArc = new Button(curActivity);
                        btnPageArc.setHint (ListAndUploadUtils.buildPageHint(btnPageArc,btnLayoutParams,i,i,"Page ").append(i).toString());
                        btnPageArc.setOnClickListener(this::refreshPreviousPage);
                        vwPager.addView(btnPageArc);
                    }
                }

            } // end if

            int btnStyle;
            //the button for curPage ...
            btnStyle = R.style.buttonAccent;
            // Each branch styles the current page's button with buttonAccent.
            if (bMissing) {
                Button btnPageArc = new Button(new ContextThemeWrapper(curActivity, btnStyle), null,
                        btnStyle);
                ListAndUploadUtils.applyPageLabel(ListAndUploadUtils.buildPageHint(btnPageArc, btnLayoutParams, last_page, last_page, "Page "), last_page, btnPageArc);
                vwPager.addView(btnPageArc);
            }else {
                if (last_page==myDB.TOTAL_PAGES) {
                    Button btnPageArc = new Button(new ContextThemeWrapper(curActivity, btnStyle), null,
                            btnStyle);
                    ListAndUploadUtils.applyPageLabel(ListAndUploadUtils.buildPageHint(btnPageArc, btnLayoutParams, last_page, last_page, "Page "), last_page, btnPageArc);
                    vwPager.addView(btnPageArc);
                } else {
                    Button btnPageArc = new Button(new ContextThemeWrapper(curActivity, btnStyle), null,
                            btnStyle);
                    ListAndUploadUtils.applyPageLabel(ListAndUploadUtils.buildPageHint(btnPageArc, btnLayoutParams, last_page, last_page, "Page "), last_page, btnPageArc);
                    vwPager.addView(btnPageArc);
                }
            }

            // With LONG_RANGE at 2 this loop adds only last_page + 1, and only when that page
            // exists.
            for (int i=(last_page+1);i< (last_page+LONG_RANGE);i++) {
                if (i <= myDB.TOTAL_PAGES) {
                    Button btnPageArc = new Button(curActivity);
                    btnPageArc.setHint(ListAndUploadUtils.buildPageHint(btnPageArc,btnLayoutParams,i,i,"Page ").append(i).toString());
                    btnPageArc.setOnClickListener(this::refreshNextPage);

                    vwPager.addView(btnPageArc);
                }
            }

            // The last-page button is omitted when already on the final page.
            if (last_page<myDB.TOTAL_PAGES){
                Button btnPageLast = new Button(curActivity);
                btnPageLast.setLayoutParams(btnLayoutParams);
                // Tagged with the total so refreshLastPage loads the final page.
                btnPageLast.setTag(myDB.TOTAL_PAGES);
                btnPageLast.setText(">>");
                btnPageLast.setHint ("Last Page");
                btnPageLast.setOnClickListener(this::refreshLastPage);
                // add button to the layout
                vwPager.addView(btnPageLast);
            }


        } // end if
    }


    /**
     * Single path for loading a page: it records the page, searches on an io thread and rebuilds
     * the list, pager and empty view on the main thread.
     */
    private void RefreshMethod(final int last_page) {
        // Stored first so later reloads after swipe, save or delete request this same page.
        this.last_page = last_page;
        curActivity.dlg.StatusView(true, "Loading records...");

        new ObservableFromCallable(() -> searchDevices(last_page)).subscribeOn(Schedulers.io())
                // The result is processed on the main thread
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<SysCardDevice>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(List<SysCardDevice> changes) {
                        curActivity.dlg.StatusView(false, "");

                        try {
                            ShowPagination(last_page, changes);

                            // A new adapter is built on every load, and its listener is bound to
                            // this exact list so item positions match.
                            objAdapter = new RecyclerCardDeviceAdapter(changes);
                            listDoc.setAdapter (objAdapter);
                            objAdapter.setOnClickListener (clickListener (changes));

                            // An empty page shows the "No card devices found." view instead of the
                            // list.
                            ShowRecords (!changes.isEmpty ());

                        } catch (Exception ex) {
                            // Any error while drawing hides the list and shows the empty view
                            // along with the error.
                            ShowRecords (false);
                            curActivity.dlg.ErrorDialog((ex.getMessage()));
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

    }

    /**
     * Runs on an io thread; deletes by RECID and, on success, records a "CREDITCARD"/"REMOVE" app
     * trigger with the company, device ID and MAC ID but an empty branch.
     */
    private SparseArray deleteDeviceRecord(SysCardDevice record) {

        SparseArray<String> result = new SparseArray<>();
        try{

            if (myDB.deleteSysCardDevice(record.RECID)) {

                myDB.createAppTrigger(record.CO, "", "CREDITCARD", "REMOVE", "", record.DEVICEID, "", "", "", record.DEFAULTMACID, "");
                result.append(0,"0");
                result.append (1,"Done");
            } else {
                // "EX" with a message in slot 1 is what the delete listener shows as an error.
                result.append(0,"EX");
                result.append (1,"Failed To Remove Card Device!");
            }

        }catch (Exception ex) {
            // Exceptions are turned into an "EX" code in slot 0 with the message in slot 1.
            ListAndUploadUtils.putErrorCode(result, 0, "EX", ex,1);
        }
        return result;
    }
    /**
     * Runs on an io thread from saveDevice; on success records a "CREDITCARD"/"UPDATE" app trigger
     * with company, branch, device ID, MAC ID and RECID.
     */
    public SparseArray saveDeviceRecord(SysCardDevice record) {

        SparseArray<String> result = new SparseArray<>();

        try{

            // The same call is used for new and edited records.
            if (myDB.updateSysCardDevice_ID(record)) {

                myDB.createAppTrigger(record.CO, record.BRANCH, "CREDITCARD", "UPDATE", "", record.DEVICEID, "", "", "", record.DEFAULTMACID, String.valueOf(record.RECID));
                result.append(0,"0");
                result.append (1,"Done");
            } else {
                result.append (0,"EX");
                result.append (1,"Couldn't save Card Device. Please try again.");
            }

        }catch (Exception ex) {
            ListAndUploadUtils.putErrorCode(result, 0, "EX", ex,1);
        }
        return result;
    }

    /**
     * Switches between the list and the empty view; the empty text is set on every call.
     */
    private void ShowRecords(boolean bVisible) {
        MessageEmpty.setText(Utils.fromHtml("No card devices found."));
        if (bVisible) {
            listDoc.setVisibility(View.VISIBLE);
            EmptyView.setVisibility(View.GONE);
        }else {
            listDoc.setVisibility(View.GONE);
            EmptyView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The guard skips setup when the fragment was detached while the background parameter reload
     * ran.
     */
    private void loadControlsIfAdded(View rootView) {
        if (isAdded() && getActivity() != null) {

            // Empty controls are bound before loadMain_Controls so the first load's ShowRecords
            // can use them.
            loadHeader_Controls(rootView);
            loadEmpty_Controls(rootView);
            // Load the rest
            loadMain_Controls(rootView);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, final Bundle savedInstanceState) {
        // Only inflates and prepares shared objects here; controls are bound later by the
        // background path.
        final View rootView = inflater.inflate(R.layout.fragment_card_devices, container, false);
        curActivity = (MyAppActivity) getActivity ();
        if( curActivity !=null){
            curActivity.setTitle("Card Device");
            // Each visit gives the host activity a new DialogUtils used by every dialog and
            // progress view on this screen.
            curActivity.dlg = new DialogUtils(curActivity);
            myDB = hubDB.getInstance(curActivity);
            session = new LOCAL_SESSION(getContext());

            // Parameter reload and control setup continue off the main thread; see
            // reloadParamsAndLoad.
            bgExecutor.execute(() -> reloadParamsAndLoad(rootView));
        }else{
            // Without an activity only this toast appears and the controls are never loaded.
            Toast.makeText(getContext(), "Something went wrong opening this screen. Please try again.",
                    Toast.LENGTH_LONG).show();
        }

        return rootView;
    }

    /**
     * Fills the device ID field from the full keyboard; slot 0 "0" means accepted, with the text
     * in slot 2.
     */
    private void openCodeKeyboard(TextInputEditText txtCode, View view) {

        try {

            Utils.OpenFullKeyboard(curActivity, txtCode, true, new ActionListenerCallback() {
                @Override
                public void onActionError(Throwable e) {

                    curActivity.dlg.ErrorDialog(e.getMessage());
                }



                @Override
                public void onActionComplete(SparseArray<String> result) {
                String status = Utils.Number_Map_String(result, 0);
                String message = Utils.Number_Map_String(result, 1);
                String code = Utils.Number_Map_String(result, 2);


                if (status.equalsIgnoreCase("0")) {
                    txtCode.setText(code);
                } else  {
                    curActivity.dlg.ErrorDialog(message);
                }

                }
            });

        }catch (Exception e) {
            curActivity.dlg.ErrorDialog(e.getMessage());
        }
    }

    /**
     * Same keyboard flow as openCodeKeyboard, writing into the description field.
     */
    private void openDescriptionKeyboard(TextInputEditText txtDesc, View view) {
        try {

            Utils.OpenFullKeyboard(curActivity, txtDesc, true, new ActionListenerCallback() {
                @Override
                public void onActionError(Throwable e) {

                    curActivity.dlg.ErrorDialog(e.getMessage());
                }



                @Override
                public void onActionComplete(SparseArray<String> result) {
                    String status = Utils.Number_Map_String(result, 0);
                    String message = Utils.Number_Map_String(result, 1);
                    String code = Utils.Number_Map_String(result, 2);


                    if (status.equalsIgnoreCase("0")) {
                        txtDesc.setText(code);
                    } else  {
                        curActivity.dlg.ErrorDialog(message);
                    }

                }
            });

        }catch (Exception e) {
            curActivity.dlg.ErrorDialog(e.getMessage());
        }
    }

    /**
     * Same keyboard flow, writing into the MAC ID field.
     */
    private void openMacIdKeyboard (TextInputEditText txtMacID, View view) {
        try {

            Utils.OpenFullKeyboard(curActivity, txtMacID, true, new ActionListenerCallback() {
                @Override
                public void onActionError(Throwable e) {

                    curActivity.dlg.ErrorDialog(e.getMessage());
                }



                @Override
                public void onActionComplete(SparseArray<String> result) {
                    String status = Utils.Number_Map_String(result, 0);
                    String message = Utils.Number_Map_String(result, 1);
                    String code = Utils.Number_Map_String(result, 2);


                    if (status.equalsIgnoreCase("0")) {
                        txtMacID.setText(code);
                    } else  {
                        curActivity.dlg.ErrorDialog(message);
                    }

                }
            });

        }catch (Exception e) {
            curActivity.dlg.ErrorDialog(e.getMessage());
        }
    }

    /**
     * Same keyboard flow, writing into the host address field.
     */
    private void openHostAddressKeyboard (TextInputEditText txtMesage, View view) {
        try {

            Utils.OpenFullKeyboard(curActivity, txtMesage, true, new ActionListenerCallback() {
                @Override
                public void onActionError(Throwable e) {

                    curActivity.dlg.ErrorDialog(e.getMessage());
                }



                @Override
                public void onActionComplete(SparseArray<String> result) {
                    String status = Utils.Number_Map_String(result, 0);
                    String message = Utils.Number_Map_String(result, 1);
                    String code = Utils.Number_Map_String(result, 2);


                    if (status.equalsIgnoreCase("0")) {
                        txtMesage.setText(code);
                    } else  {
                        curActivity.dlg.ErrorDialog(message);
                    }

                }
            });

        }catch (Exception e) {
            curActivity.dlg.ErrorDialog(e.getMessage());
        }
    }

    /**
     * Closes the database handle obtained in onCreateView; if onCreateView never set it, the
     * resulting exception is caught and dropped.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            myDB.close();
        } catch (Exception ex) {
            ex.fillInStackTrace();
        }
    }
}
