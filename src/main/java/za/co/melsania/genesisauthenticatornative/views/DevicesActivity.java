/*
 * Shows a screen listing devices in a horizontal RecyclerView, with a search box, pull-to-refresh
 * and header buttons. onCreate fills in the shared BaseActivity state (session, hub and biometric
 * databases, profile manager, biometric setup) and restarts GENESIS if needed. It then wires the
 * header and main controls, and loadMain_Controls ends by calling loadDevices(false). loadDevices
 * runs a DevicesLoader on the io scheduler and delivers its result to DevicesObserver on the main
 * thread, and setListVisible switches between the list and the empty view. An initial search word
 * can come from the "WORD" intent extra.
 */
package za.co.melsania.genesisauthenticatornative.views;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.textfield.TextInputEditText;

import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;

import unnamed.DevicesObserver;
import androidx.recyclerview.widget.DefaultItemAnimator;
import unnamed.ActivityWrapper;
import unnamed.ActivityActionListener;
import unnamed.DeviceAndAppAdapter;
import unnamed.DevicesLongClickListener;
import unnamed.DevicesCallbacks;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import unnamed.DevicesLoader;
import unnamed.KeyDispatchListener;
import unnamed.ErrorMessages;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.activity.result.ActivityResultLauncher;
import io.reactivex.rxjava3.internal.operators.observable.ObservableFromCallable;
import unnamed.BaseActivity;

import za.co.melsania.genesissystems.GENESIS;
import za.co.melsania.genesissystems.R;
import za.co.melsania.genesissystems.control.LOCAL_SESSION;
import za.co.melsania.genesissystems.control.Utils;
import za.co.melsania.genesissystems.control.db.BioProfileDatabase;
import za.co.melsania.genesissystems.control.db.hubDB;
import za.co.melsania.genesissystems.control.security.SecureProfileManager;
import za.co.melsania.genesissystems.widgets.dialogs.GenesisDialog;

public class DevicesActivity extends BaseActivity {
    //<editor-fold desc="Variables">
    public static final int UNSET_VALUE = 0;
    public TextView headerText;
    public View emptyView;
    public SwipeRefreshLayout refreshLayout;
    public TextInputEditText searchInput;
    /**
     * Dialog fields are dismissed in onDestroy if they are still showing.
     */
    public GenesisDialog dlg_delete;
    public GenesisDialog dialog_option;
    /**
     * Taken from the "WORD" launch extra and placed in the search box; loadDevices turns a null
     * value into "".
     */
    public String searchWord;

    public RecyclerView devicesList;
    public DeviceAndAppAdapter devicesAdapter;
    /**
     * Disposed in onDestroy.
     */
    public final CompositeDisposable devicesDisposables = new CompositeDisposable();
    /**
     * Registered in a field initializer because registerForActivityResult must be called before
     * the activity reaches STARTED. The same DevicesCallbacks type also serves as the refresh
     * listener.
     */
    public final ActivityResultLauncher activityLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new DevicesCallbacks(this));
    //</editor-fold>

    //<editor-fold desc="Loading">
    public final void loadDevices(boolean live) {
        if (searchWord == null) {
            searchWord = "";
        }
        // The full-screen loading status is shown before the background load starts.
        dlg.StatusFullView(true, getString(R.string.msg_loading_devices));
        DevicesLoader loader = new DevicesLoader(this, live, (byte) 0);
        // The loader runs on an io thread, and the observer runs on the main thread so that it can
        // touch views.
        new ObservableFromCallable(loader).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DevicesObserver(this, (byte) 20));
    }

    public final void setListVisible(boolean visible) {
        // The list title is reset on every call, whichever view is shown.
        headerText.setText(Utils.fromHtml(getString(R.string.title_device_list)));
        if (visible) {
            devicesList.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        } else {
            devicesList.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }
    }
    //</editor-fold>

    //<editor-fold desc="Actions">
    @Override
    public final void onBackPressed() {
        // activeActivity is this activity after onCreate, so Back finishes the screen without
        // calling super.onBackPressed.
        activeActivity.finish();
    }
    //</editor-fold>

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_devices);

        try {
            // Must be set before Binding and the shared helpers below, because they are built from
            // activeActivity.
            activeActivity = this;
            Binding();
            session = new LOCAL_SESSION(activeActivity);
            hubDatabase = hubDB.getInstance(activeActivity);
            bioProfileDb = BioProfileDatabase.getInstance(activeActivity);
            profileManager = new SecureProfileManager(this.activeActivity);

            Bundle extras = getIntent().getExtras();
            if (extras != null && extras.containsKey("WORD")) {
                searchWord = extras.getString("WORD");
            }

            if (activeActivity != null) activeActivity.dlg.loadFullStatus_Controls();
            // Reinitialises GENESIS with the current app id and module when it reports that it
            // needs a restart.
            if (GENESIS.NeedsRestart()) {
                GENESIS.ini(activeActivity, GENESIS.CURRENT_APPID, GENESIS.CURRENT_MODULE);
            }

            setupBiometric();
            loadHeader_Controls();

            // Both views are looked up before loadMain_Controls starts the first load, because
            // setListVisible uses them.
            emptyView = findViewById(R.id.EmptyForm);
            headerText = findViewById(R.id.txtTitle);

            loadMain_Controls();

        } catch (Exception ex) {
            Log.e("DevicesActivity", "onCreate error", ex);
            // A failure during setup shows an error dialog instead of crashing the activity.
            dlg.ErrorDialog(ErrorMessages.errorText(this, ex, R.string.ERROR_ON_CREATE));
        }
    }

    public final void loadHeader_Controls() {
        ImageView btnPower = findViewById(R.id.btnPower);
        TextView btnHeader = findViewById(R.id.txtHeader);
        btnHeader.setText(Utils.fromHtml(getString(R.string.title_devices)));

        statusImage = findViewById(R.id.imgLogo);

        btnPower.setOnClickListener(new ActivityActionListener(this, (byte) 1));
        statusImage.setOnClickListener(new ActivityActionListener(this, (byte) 2));
        // The logo has both a tap action and a long-press action.
        statusImage.setOnLongClickListener(new DevicesLongClickListener(this, (byte) 0));
    }

    public final void loadMain_Controls() {
        searchInput = findViewById(R.id.txtSearch);
        devicesList = findViewById(R.id.rvDevices);
        refreshLayout = findViewById(R.id.refreshLayout);
        devicesList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        devicesList.setItemAnimator(new DefaultItemAnimator());
        devicesAdapter = new DeviceAndAppAdapter();
        // The adapter starts with an empty list, which the load fills in.
        devicesAdapter.items = new ArrayList<>();

        devicesList.setAdapter(devicesAdapter);

        devicesAdapter.tag = new ActivityWrapper(this, (byte) 15);

        refreshLayout.setOnRefreshListener(new DevicesCallbacks(this));

        // Key presses in the search box are handled by KeyDispatchListener.
        searchInput.setOnKeyListener(new KeyDispatchListener(this, (byte) 5));
        searchInput.setText(searchWord);
        searchInput.requestFocus();

        IniStatus();

        // The first load passes live=false.
        loadDevices(false);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Open dialogs are dismissed so that no window outlives the activity; each has its own try
        // so that a failure on one does not skip the other.
        devicesDisposables.dispose();
        try {
            if (dlg_delete != null && dlg_delete.isShowing()) {
                dlg_delete.dismiss();
            }
        } catch (Exception ex) {
            Log.e("DevicesActivity", "dismiss dlg_delete error", ex);
        }
        try {
            if (dialog_option != null && dialog_option.isShowing()) {
                dialog_option.dismiss();
            }
        } catch (Exception ex) {
            Log.e("DevicesActivity", "dismiss dialog_option error", ex);
        }
    }
}
