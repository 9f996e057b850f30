/*
 * Base activity that screens extend to share database handles, header controls, a network status
 * indicator and a customer-facing second screen. When the system setting read by
 * Utils.Number_Map_String at index 70 equals "Y", onResume registers a receiver for
 * "network_status" broadcasts and starts NetworkCheckService, and onPause undoes both.
 * SetupSecondaryDisplay shows a TerminalDisplayActivity presentation on the display stored as
 * "CUSTOMER", and a display listener re-runs updateDisplays on every display change. NetStatus and
 * IniStatus run the same connectivity check on the RxJava io scheduler and paint the result on the
 * main thread. Out, back presses and the header back button all finish curActivity with a result.
 */
package za.co.melsania.genesissystems.widgets;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.display.DisplayManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.internal.operators.observable.ObservableFromCallable;

import za.co.melsania.genesissystems.GENESIS;
import za.co.melsania.genesissystems.R;
import za.co.melsania.genesissystems.control.DisplayUtils;
import za.co.melsania.genesissystems.control.LOCAL_SESSION;
import za.co.melsania.genesissystems.control.ServerConnection;
import za.co.melsania.genesissystems.control.Utils;
import za.co.melsania.genesissystems.control.db.StatsUtils;
import za.co.melsania.genesissystems.control.db.accountDB;
import za.co.melsania.genesissystems.control.db.documentDB;
import za.co.melsania.genesissystems.control.db.hubDB;
import za.co.melsania.genesissystems.control.db.stockDB;
import za.co.melsania.genesissystems.control.db.sysimgDB;
import za.co.melsania.genesissystems.services.NetworkCheckService;
import za.co.melsania.genesissystems.views.ui.secondarydisplay.TerminalDisplayActivity;

/**
 * Most members work through curActivity rather than this, so a subclass must set it before
 * onResume: updateDisplays dereferences curActivity.lcd, and Out does nothing while it is null.
 */
public class CoreActivity extends MyAppActivity {

    public static final String TAG = "CoreActivity";

    /**
     * Closed in onDestroy when non-null; myDB may also be filled lazily from hubDB.getInstance by
     * SetupSecondaryDisplay.
     */
    public hubDB myDB;
    public accountDB ACCDB;
    public stockDB STKDB;
    public documentDB DOCDB;
    public sysimgDB IMG_DB;
    public StatsUtils STATS;
    /**
     * Supplies colors, drawables, dlg, lcd and the finish target for Out, so the activity that is
     * finished may differ from this.
     */
    public MyAppActivity curActivity;
    public LOCAL_SESSION session;
    public DisplayManager.DisplayListener displayListener;
    public DisplayManager displayManager;
    public TerminalDisplayActivity presentation;
    /**
     * A null vwNetworkStatus or imgLogo turns off the matching indicator updates instead of
     * failing.
     */
    public TextView txtHeader, txtFooter, txtInfo, vwNetworkStatus;

    /**
     * Single background thread executor; shut down in {@link #onDestroy()}.
     */
    protected final ExecutorService bgExecutor = Executors.newSingleThreadExecutor();

    /**
     * Bound to the main looper, so runnables posted to it run on the UI thread.
     */
    protected final Handler mainHandler = new Handler(Looper.getMainLooper());

    public ImageView imgLogo;
    /**
     * When false, SetupSecondaryDisplay registers no listener and updateDisplays never shows a
     * presentation.
     */
    public boolean activate_secondary_screen = true;

    /**
     * Receives the "network_status" broadcasts of {@link NetworkCheckService} and updates the
     * network indicators. Registered in {@link #RegisterNetworkCheck()} and unregistered in
     * {@link #onPause()}.
     */
    public final BroadcastReceiver networkStatusReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                if (intent == null || intent.getAction() == null) {
                    return;
                }
                // The action is compared ignoring case; the filter from RegisterNetworkCheck uses
                // the same "network_status" string.
                if (intent.getAction().equalsIgnoreCase("network_status")) {
                    // Missing extras default to false, so a broadcast without them is drawn as
                    // offline.
                    boolean serverOnline = intent.getBooleanExtra("server_reachable", false);
                    boolean networkOnline = intent.getBooleanExtra("connected", false);

                    // Three states from two flags: no network gives cloud_error_32, network
                    // without server gives cloud_32, both give cloud_ok_32; for example
                    // connected=true and server_reachable=false picks cloud_32.
                    if (imgLogo != null)
                        imgLogo.setImageDrawable(context.getDrawable(networkOnline ? (serverOnline ? R.drawable.cloud_ok_32 : R.drawable.cloud_32) : R.drawable.cloud_error_32));

                    if (vwNetworkStatus == null) {
                        return;
                    }

                    // The text is always reset to the version string; only the icon above it and
                    // the text color change with the state.
                    vwNetworkStatus.setText(Utils.fromHtml("Version: " + GENESIS.APP_VERSION));

                    if (!networkOnline) {
                        vwNetworkStatus.setTextColor(curActivity.getColor(R.color.colorRed));
                        vwNetworkStatus.setCompoundDrawablesWithIntrinsicBounds(null, Utils.getDrawable(curActivity, R.drawable.cloud_error_32), null, null);
                    } else if (serverOnline) {
                        vwNetworkStatus.setCompoundDrawablesWithIntrinsicBounds(null, Utils.getDrawable(curActivity, R.drawable.cloud_ok_32), null, null);
                        vwNetworkStatus.setTextColor(curActivity.getColor(R.color.colorGreen));
                    } else {
                        vwNetworkStatus.setCompoundDrawablesWithIntrinsicBounds(null, Utils.getDrawable(curActivity, R.drawable.cloud_32), null, null);
                        vwNetworkStatus.setTextColor(curActivity.getColor(R.color.colorAccent));
                    }
                }
            } catch (Exception e) {
                Log.e(TAG, "networkStatusReceiver error", e);
            }
        }
    };

    /**
     * Needs a layout with btnBack and txtHeader; if btnBack is absent findViewById returns null
     * and setting the listener throws, since nothing here catches it.
     */
    public void loadHeader_Controls() {
        Button btnBack = (Button) findViewById(R.id.btnBack);
        txtHeader = (TextView) findViewById(R.id.txtHeader);

        btnBack.setOnClickListener(view -> Out());
    }

    /**
     * Static entry point for the unnamed click listener: the header back button.
     */
    public static void handleBackClick(CoreActivity activity, View view) {
        activity.Out();
    }

    @Override
    public void onBackPressed() {
        // Routing through Out sets the "Status" result before finishing, unlike the default back
        // handling.
        Out();
    }

    @Override
    public void onDestroy() {
        // Every step in this try block is skipped after the first failure, for example a close
        // that throws leaves the later handles open; the executor and display cleanup sit in their
        // own blocks so they still run.
        super.onDestroy();
        try {
            // The service is only stopped under the same setting that started it in
            // RegisterNetworkCheck.
            if (Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS, 70).equalsIgnoreCase("Y"))
                stopService(new Intent(this, NetworkCheckService.class));
            if (this.myDB != null) this.myDB.close();
            if (this.ACCDB != null) this.ACCDB.close();
            if (this.STKDB != null) this.STKDB.close();
            if (this.DOCDB != null) this.DOCDB.close();
            if (this.IMG_DB != null) this.IMG_DB.close();
        } catch (Exception e) {
            Log.e(TAG, "onDestroy cleanup failed", e);
        }
        try {
            // shutdownNow interrupts a running task and discards queued ones rather than waiting
            // for them.
            bgExecutor.shutdownNow();
        } catch (Exception e) {
            Log.e(TAG, "bgExecutor shutdown failed", e);
        }
        CloseSecondaryDisplay();
    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            // Unregistering a receiver that is not registered throws IllegalArgumentException; the
            // catch logs it and stopService is then skipped.
            if (Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS, 70).equalsIgnoreCase("Y")) {
                unregisterReceiver(networkStatusReceiver);
                stopService(new Intent(this, NetworkCheckService.class));
            }
        } catch (Exception e) {
            Log.e(TAG, "onPause cleanup failed", e);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-registered on each resume because onPause removes the receiver; updateDisplays then
        // shows the presentation again.
        RegisterNetworkCheck();
        updateDisplays();
    }

    //========================================== Secondary DISPLAY ======================================================
    public void SetupSecondaryDisplay() {
        try {

            if (activate_secondary_screen) {

                displayManager = (DisplayManager) getSystemService(Context.DISPLAY_SERVICE);
                // Every callback only re-shows the current presentation through updateDisplays; a
                // newly added display does not cause a fresh pick of the customer display.
                this.displayListener = new DisplayManager.DisplayListener() {
                    @Override
                    public void onDisplayAdded(int displayId) {
                        updateDisplays();
                    }

                    @Override
                    public void onDisplayChanged(int displayId) {
                        updateDisplays();
                    }

                    @Override
                    public void onDisplayRemoved(int displayId) {
                        updateDisplays();
                    }

                };
                // A null handler makes DisplayManager invoke the listener on the calling thread's
                // looper, here the main thread.
                displayManager.registerDisplayListener(this.displayListener, null);

                Display[] displays = displayManager.getDisplays();
                // More than one display means at least one exists besides the built-in screen.
                if (displays.length > 1) {
                    // About, Web, PDF viewer and live chat never open myDB themselves.
                    if (myDB == null) myDB = hubDB.getInstance(this);
                    // DisplayUtils chooses, from the displays found, the one matched to the
                    // "CUSTOMER" type through myDB.
                    Display presentDisplay = DisplayUtils.getSystemDisplayOfType(myDB, displays, "CUSTOMER");

                    // An existing presentation is reused if it is already on the chosen display;
                    // for example one shown on display 2 when display 3 is chosen is dismissed and
                    // rebuilt on 3.
                    if (this.presentation == null) {
                        this.presentation = new TerminalDisplayActivity(this, presentDisplay);
                        this.presentation.show();
                    } else if (this.presentation.getDisplay().getDisplayId() != presentDisplay.getDisplayId()) {
                        this.presentation.dismiss();
                        this.presentation = new TerminalDisplayActivity(this, presentDisplay);
                        this.presentation.show();
                    }

                } else if (this.presentation != null) {
                    this.presentation.dismiss();
                    this.presentation = null;
                }
            }

            // Runs whether or not the second screen is active, so the LCD and status view are
            // always reset.
            updateDisplays();

        } catch (Exception e) {
            Log.e(TAG, "SetupSecondaryDisplay failed", e);
        }
    }

    public void updateDisplays() {
        try {
            if (activate_secondary_screen && this.presentation != null) {
                this.presentation.show();
            }
            // Both LCD lines are blanked with empty strings and the status view is hidden with an
            // empty message.
            curActivity.lcd.SetLCDTextLines(new String[]{"", ""});
            this.dlg.StatusView(false, "");
        } catch (Exception e) {
            Log.e(TAG, "updateDisplays failed", e);
        }
    }

    /**
     * The result intent carries "Status" set to "0" with RESULT_OK, so callers using
     * startActivityForResult can tell a normal exit.
     */
    public void Out() {
        try {
            if (curActivity != null) {
                Intent intent = new Intent();
                intent.putExtra("Status", "0");
                curActivity.setResult(RESULT_OK, intent);
                curActivity.finish();
            }
        } catch (Exception e) {
            Log.e(TAG, "Out failed", e);
        }
    }

    public void CloseSecondaryDisplay() {
        try {
            if (presentation != null) presentation.dismiss();

            // The presentation is dismissed before the listener is removed.
            if (displayManager != null)
                displayManager.unregisterDisplayListener(displayListener);
        } catch (Exception e) {
            Log.e(TAG, "CloseSecondaryDisplay failed", e);
        }
    }

    // ==========================================================================
    // NETWORK CHECK
    // ==========================================================================

    public void RegisterNetworkCheck() {
        try {
            if (Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS, 70).equalsIgnoreCase("Y")) {
                IntentFilter statusIntentFilter = new IntentFilter("network_status");

                // From API 33 the export flag is passed explicitly; RECEIVER_EXPORTED lets the
                // receiver take broadcasts sent from outside the app as well as from inside it.
                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                    registerReceiver(networkStatusReceiver, statusIntentFilter, Context.RECEIVER_EXPORTED);
                else
                    registerReceiver(networkStatusReceiver, statusIntentFilter);
                // The receiver is registered before the service starts, so a status broadcast sent
                // right after startup is not lost.
                startService(new Intent(this, NetworkCheckService.class));
            }
        } catch (Exception e) {
            Log.e(TAG, "RegisterNetworkCheck failed", e);
        }
    }

    // ==========================================================================
    // SERVER SCHEDULER
    // ==========================================================================
    public void RegisterOnceService() {
        try {
            Log.d(TAG, "Run Once Trigger Check");
            // Each call starts a new plain thread, keeping the work off the main thread.
            new Thread(this::RegisterOnceServiceAsync).start();
        } catch (Exception e) {
            Log.e(TAG, "RegisterOnceService outer failed", e);
        }
    }

    private void RegisterOnceServiceAsync() {
        try {
            // The work name is built from the current app id, for example id 5 gives
            // "ONCE_GENESIS-SYSTEMS-5".
            Utils.RegisterOnceServerWork(curActivity, "ONCE_GENESIS-SYSTEMS-" + GENESIS.CURRENT_APPID);
        } catch (Exception e) {
            Log.e(TAG, "RegisterOnceService failed", e);
        }
    }

    // ==========================================================================
    // MISC CHECKS
    // ==========================================================================
    public void NetStatus() {
        // Without imgLogo there is nothing to paint, so no check is run.
        if (imgLogo != null) {
            Callable<Integer> callable = this::checkNetStatus;
            // The callable runs on an io thread and its result arrives on the main thread, where
            // the views may be touched; the raw Observable type is why the callbacks cast.
            Observable statusObservable = new ObservableFromCallable(callable).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            // The returned Disposable is not kept, so the check runs to completion even if the
            // activity goes away.
            statusObservable.subscribe(status -> showNetStatus((Integer) status), error -> logNetStatusError((Throwable) error));
        }
    }

    public void IniStatus() {
        try {
            // Skipped entirely when there is no status view to update.
            if (vwNetworkStatus != null) {
                Callable<Integer> callable = this::checkIniStatus;
                Observable statusObservable = new ObservableFromCallable(callable).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
                statusObservable.subscribe(status -> showIniStatus((Integer) status), error -> showIniStatusError((Throwable) error));
            }
        } catch (Exception ex) {
            // Exceptions thrown while building the chain are absorbed here without reaching the
            // log.
            ex.fillInStackTrace();
        }
    }

    /**
     * Returns 0 when there is no network, 1 when the network is up but the server is not online,
     * 2 when the server is online and -1 when the check failed.
     */
    private Integer checkIniStatus() {
        try {
            // Example: Wi-Fi up and connection.IsOnline() true gives 2; Wi-Fi up with a null
            // connection gives 1; no network gives 0.
            if (Utils.isNetworkConnected(curActivity)) {
                ServerConnection connection = GENESIS.connection;
                return connection != null && connection.IsOnline() ? 2 : 1;
            }
            return 0;
        } catch (Exception e) {
            Log.e(TAG, "IniStatus network check failed", e);
            return -1;
        }
    }

    /**
     * Hides the status view first, then maps 1 to the accent color, 2 to green, and any other
     * code, 0 or -1, to red.
     */
    private void showIniStatus(Integer status) {
        curActivity.dlg.StatusView(false, "");
        try {
            if (vwNetworkStatus == null) {
                return;
            }
            vwNetworkStatus.setText(Utils.fromHtml("Version: " + GENESIS.APP_VERSION));
            int statusCode = status;
            if (statusCode == 1) {
                vwNetworkStatus.setCompoundDrawablesWithIntrinsicBounds(null, Utils.getDrawable(curActivity, R.drawable.cloud_32), null, null);
                vwNetworkStatus.setTextColor(curActivity.getColor(R.color.colorAccent));
            } else if (statusCode != 2) {
                vwNetworkStatus.setCompoundDrawablesWithIntrinsicBounds(null, Utils.getDrawable(curActivity, R.drawable.cloud_error_32), null, null);
                vwNetworkStatus.setTextColor(curActivity.getColor(R.color.colorRed));
            } else {
                vwNetworkStatus.setCompoundDrawablesWithIntrinsicBounds(null, Utils.getDrawable(curActivity, R.drawable.cloud_ok_32), null, null);
                vwNetworkStatus.setTextColor(curActivity.getColor(R.color.colorGreen));
            }
        } catch (Exception e) {
            // Failures while painting are shown to the user in an error dialog rather than logged.
            curActivity.dlg.ErrorDialog(e.getMessage());
        }
    }

    /**
     * Stream errors from IniStatus end here and surface as an error dialog.
     */
    private void showIniStatusError(Throwable e) {
        curActivity.dlg.ErrorDialog(e.getMessage());
    }

    /**
     * Same result codes as {@link #checkIniStatus()}.
     */
    private Integer checkNetStatus() {
        try {
            if (Utils.isNetworkConnected(curActivity)) {
                ServerConnection connection = GENESIS.connection;
                return connection != null && connection.IsOnline() ? 2 : 1;
            }
            return 0;
        } catch (Exception e) {
            Log.e(TAG, "NetStatus network check failed", e);
            return -1;
        }
    }

    private void showNetStatus(Integer status) {
        curActivity.dlg.StatusView(false, "");
        try {
            // Example: status 1 gives cloud_32; both 0 and -1 fall through to cloud_error_32.
            int drawable = status == 2 ? R.drawable.cloud_ok_32
                    : status == 1 ? R.drawable.cloud_32 : R.drawable.cloud_error_32;
            imgLogo.setImageDrawable(curActivity.getDrawable(drawable));
        } catch (Exception e) {
            curActivity.dlg.ErrorDialog(e.getMessage());
        }
    }

    /**
     * Only logs; unlike the IniStatus path, a NetStatus error shows nothing to the user.
     */
    private static void logNetStatusError(Throwable e) {
        Log.e(TAG, "NetStatus subscribe error", e);
    }
}
