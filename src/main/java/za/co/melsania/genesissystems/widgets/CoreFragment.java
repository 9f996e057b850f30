/*
 * Base fragment that holds shared database, printer, session and header-view references for
 * subclasses, and shows network and server state in the header. loadHeader_Controls binds the
 * header views, wires the power button to pop the back stack and calls NetStatus, which checks
 * connectivity on an RxJava io thread and sets the logo icon on the main thread; IniStatus does
 * the same for the vwNetworkStatus text view. RegisterNetworkCheck can listen for "network_status"
 * broadcasts from NetworkCheckService, whose extras drive the same icons and colours. onDestroy
 * closes the databases and printer, stops the executor and unregisters the receiver only if
 * registration got that far.
 */
package za.co.melsania.genesissystems.widgets;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import za.co.melsania.genesissystems.GENESIS;
import za.co.melsania.genesissystems.R;
import za.co.melsania.genesissystems.control.LOCAL_SESSION;
import za.co.melsania.genesissystems.control.Utils;
import za.co.melsania.genesissystems.control.db.StatsUtils;
import za.co.melsania.genesissystems.control.db.accountDB;
import za.co.melsania.genesissystems.control.db.documentDB;
import za.co.melsania.genesissystems.control.db.hubDB;
import za.co.melsania.genesissystems.control.db.stockDB;
import za.co.melsania.genesissystems.control.db.sysimgDB;
import za.co.melsania.genesissystems.control.printers.MyPrinter;
import za.co.melsania.genesissystems.services.NetworkCheckService;
import za.co.melsania.genesissystems.widgets.dialogs.GenesisDialog;

public class CoreFragment extends Fragment {
    private static final String TAG = "CoreFragment";
    /**
     * Set only after registerReceiver returns in RegisterNetworkCheck, so onDestroy unregisters
     * only a receiver that was registered; unregistering one that never was throws.
     */
    private boolean networkReceiverRegistered = false;


    /* ================= Executors ================= */

    protected final ExecutorService bgExecutor =
            Executors.newSingleThreadExecutor();

    /**
     * Bound to the main looper, so posted work runs on the UI thread whichever thread constructs
     * the fragment.
     */
    protected final Handler mainHandler =
            new Handler(Looper.getMainLooper());

    /* ================= Core Fields ================= */

    public hubDB myDB;
    public accountDB ACCDB;
    public stockDB STKDB;
    public documentDB DOCDB;
    public sysimgDB img_db;
    public StatsUtils STATS;

    public MyPrinter myPrinter;
    /**
     * Filled lazily from getActivity() by IniStatus, NetStatus and loadHeader_Controls when still
     * null; the receiver and onDestroy use it without that fallback.
     */
    public MyAppActivity curActivity;
    public LOCAL_SESSION session;

    /* ================= UI ================= */

    public SwipeRefreshLayout swipeRefreshLayout;
    public LinearLayout vwPager;
    public TextView MessageEmpty;
    public View EmptyView;
    public GenesisDialog dialog_view;

    public ImageView btnPower;
    public TextView txtHeader, txtFooter;
    public ImageView imgLogo;
    public TextView vwNetworkStatus;


    /**
     * Public paging values starting at 1 and 10, open to subclasses and callers.
     */
    public int last_page = 1;
    public int page_max = 10;

    /* ================= Broadcast ================= */

    public final BroadcastReceiver networkStatusReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Registered without a handler, so this runs on the main thread and may touch views
            // directly; any exception is logged so a bad broadcast does not crash the activity.
            try {
                if (intent == null || intent.getAction() == null) return;
                // Action match ignores case, though the filter from RegisterNetworkCheck already
                // limits delivery to "network_status".
                if (!intent.getAction().equalsIgnoreCase("network_status")) return;

                // Missing extras read as false, which leads to the error icon.
                boolean serverReachable = intent.getBooleanExtra("server_reachable", false);
                boolean connected = intent.getBooleanExtra("connected", false);

                // Not connected gives cloud_error_32 whatever serverReachable says; connected and
                // reachable gives cloud_ok_32; connected but unreachable gives cloud_32.
                if (imgLogo != null) {
                    imgLogo.setImageDrawable(context.getDrawable(
                            connected ? (serverReachable ? R.drawable.cloud_ok_32 : R.drawable.cloud_32)
                                    : R.drawable.cloud_error_32));
                }

                // The status text view is optional; without it only the logo changes.
                if (vwNetworkStatus == null) return;
                // Text is reset to the version on every broadcast; only the top drawable and text
                // colour carry the state.
                vwNetworkStatus.setText(Utils.fromHtml("Version: " + GENESIS.APP_VERSION));

                // Returning here keeps the red error styling from being overwritten by the
                // branches below.
                if (!connected) {
                    vwNetworkStatus.setTextColor(curActivity.getColor(R.color.colorRed));
                    vwNetworkStatus.setCompoundDrawablesWithIntrinsicBounds(null,
                            Utils.getDrawable(curActivity, R.drawable.cloud_error_32), null, null);
                    return;
                }

                if (serverReachable) {
                    vwNetworkStatus.setCompoundDrawablesWithIntrinsicBounds(null,
                            Utils.getDrawable(curActivity, R.drawable.cloud_ok_32), null, null);
                    vwNetworkStatus.setTextColor(curActivity.getColor(R.color.colorGreen));
                } else {
                    vwNetworkStatus.setCompoundDrawablesWithIntrinsicBounds(null,
                            Utils.getDrawable(curActivity, R.drawable.cloud_32), null, null);
                    vwNetworkStatus.setTextColor(curActivity.getColor(R.color.colorAccent));
                }
            } catch (Exception e) {
                Log.e(TAG, "networkStatusReceiver error", e);
            }
        }
    };

    /* ================= Lifecycle ================= */

    @Override
    public void onDestroy() {
        // The first try covers all closes, so a failure closing myDB skips the remaining closes in
        // that block but not executor shutdown or receiver unregistration below.
        super.onDestroy();

        try {
            if (myDB != null) myDB.close();
            if (STKDB != null) STKDB.close();
            if (DOCDB != null) DOCDB.close();
            if (myPrinter != null) myPrinter.closeAll();
        } catch (Exception e) {
            Log.e(TAG, "onDestroy cleanup failed", e);
        }

        try {
            // shutdownNow interrupts a running task and drops queued ones; the executor accepts no
            // work afterwards.
            bgExecutor.shutdownNow();
        } catch (Exception e) {
            Log.e(TAG, "bgExecutor shutdown failed", e);
        }

        if (networkReceiverRegistered) {
            try {
                curActivity.unregisterReceiver(networkStatusReceiver);
            } catch (Exception e) {
                Log.e(TAG, "networkStatusReceiver unregister failed", e);
            } finally {
                // Cleared in finally so a failed unregister is not attempted again.
                networkReceiverRegistered = false;
            }
        }
    }

    /* ================= Initial Status ================= */

    // 0 = no network, 1 = network but server offline, 2 = server online, -1 = check failed
    private Integer computeIniStatus() {
        // Runs on an io thread; IsOnline is asked only when the network is up, and a null
        // GENESIS.connection counts as server offline (1), not as failure (-1).
        try {
            if (!Utils.isNetworkConnected(curActivity)) return 0;
            return (GENESIS.connection != null && GENESIS.connection.IsOnline()) ? 2 : 1;
        } catch (Exception e) {
            Log.e(TAG, "IniStatus network check failed", e);
            return -1;
        }
    }

    /**
     * Error consumer for IniStatus; shows the throwable's message through the activity's dlg error
     * dialog, and does nothing when curActivity is null.
     */
    private void showIniStatusError(Throwable e) {
        if (curActivity != null) {
            curActivity.dlg.ErrorDialog(e.getMessage());
        }
    }

    private void applyIniStatus(Integer status) {
        try {
            // Checked again on the main thread because the fields may have changed while the io
            // check ran.
            if (curActivity == null || vwNetworkStatus == null) return;

            vwNetworkStatus.setText(Utils.fromHtml("Version: " + GENESIS.APP_VERSION));

            // Status 1 gets cloud_32 in accent colour; 2 gets cloud_ok_32 in green; 0 and -1 both
            // fall to cloud_error_32 in red. Example: network up but IsOnline false gives 1, the
            // accent style.
            if (status == 1) {
                vwNetworkStatus.setCompoundDrawablesWithIntrinsicBounds(null,
                        Utils.getDrawable(curActivity, R.drawable.cloud_32), null, null);
                vwNetworkStatus.setTextColor(curActivity.getColor(R.color.colorAccent));
            } else {
                vwNetworkStatus.setCompoundDrawablesWithIntrinsicBounds(null,
                        Utils.getDrawable(curActivity, status == 2 ? R.drawable.cloud_ok_32 : R.drawable.cloud_error_32),
                        null, null);
                vwNetworkStatus.setTextColor(curActivity.getColor(status == 2 ? R.color.colorGreen : R.color.colorRed));
            }
        } catch (Exception e) {
            Log.e(TAG, "IniStatus UI update failed", e);
        }
    }

    /**
     * vwNetworkStatus is not assigned in this class, so a subclass must set it before calling or
     * this returns without checking.
     */
    public void IniStatus() {
        try {
            if (curActivity == null) curActivity = (MyAppActivity) getActivity();
            if (vwNetworkStatus == null || curActivity == null) return;

            // The check leaves the main thread via Schedulers.io and its result comes back through
            // AndroidSchedulers.mainThread before any view is touched.
            Single.fromCallable(this::computeIniStatus)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            this::applyIniStatus,
                            this::showIniStatusError
                    );
        } catch (Exception e) {
            e.fillInStackTrace();
        }
    }

    /* ================= Network Status ================= */

    private Integer computeNetStatus() {
        // Same three-way check as computeIniStatus, returning 0, 1, 2 or -1.
        try {
            if (!Utils.isNetworkConnected(curActivity)) return 0;
            return (GENESIS.connection != null && GENESIS.connection.IsOnline()) ? 2 : 1;
        } catch (Exception e) {
            Log.e(TAG, "NetStatus network check failed", e);
            return -1;
        }
    }

    private void applyNetStatus(Integer status) {
        try {
            // Maps 2 to cloud_ok_32, 1 to cloud_32, and 0 or -1 to cloud_error_32; imgLogo is not
            // checked again here, so a null view ends in the logged catch.
            Drawable icon = Utils.getDrawable(curActivity,
                    status == 2 ? R.drawable.cloud_ok_32 : (status == 1 ? R.drawable.cloud_32 : R.drawable.cloud_error_32));
            imgLogo.setImageDrawable(icon);
        } catch (Exception e) {
            Log.e(TAG, "NetStatus UI update failed", e);
        }
    }

    /**
     * Static method reference, so the error consumer does not capture the fragment.
     */
    private static void logNetStatusError(Throwable e) {
        Log.e(TAG, "NetStatus subscribe error", e);
    }

    /**
     * Called from loadHeader_Controls once imgLogo is bound; without a logo view it does nothing.
     */
    public void NetStatus() {
        if (curActivity == null) curActivity = (MyAppActivity) getActivity();
        if (imgLogo == null) return;

        Single.fromCallable(this::computeNetStatus)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        this::applyNetStatus,
                        CoreFragment::logNetStatusError
                );
    }

    /* ================= Navigation ================= */

    void Out() {
        // Pops the top back-stack entry of the manager hosting this fragment; with an empty back
        // stack nothing happens.
        FragmentManager fm = getParentFragmentManager();
        fm.popBackStack();
    }

    /**
     * Static entry point for the unnamed click listener: the header power button.
     */
    public static void onPowerButtonClick(CoreFragment fragment, View view) {
        // The view argument is ignored; the effect matches the lambda set on btnPower in
        // loadHeader_Controls.
        fragment.Out();
    }

    /* ================= Utilities ================= */

    public void RegisterNetworkCheck() {
        try {
            // Registration and the service start happen only when the value
            // Utils.Number_Map_String returns for SYSTEM_SETTINGS and 70 equals Y, ignoring case.
            String USE_NETWORK_CHECK = Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS, 70);
            if (!USE_NETWORK_CHECK.equalsIgnoreCase("Y")) return;

            IntentFilter filter = new IntentFilter("network_status");

            // From TIRAMISU on, registerReceiver takes an export flag; RECEIVER_EXPORTED lets a
            // "network_status" broadcast from any sender reach the receiver. Older versions take
            // no flag.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                curActivity.registerReceiver(networkStatusReceiver, filter, Context.RECEIVER_EXPORTED);
            } else {
                curActivity.registerReceiver(networkStatusReceiver, filter);
            }

            // Set before starting the service, so if startService throws, onDestroy still
            // unregisters the receiver.
            networkReceiverRegistered = true;

            Intent serviceIntent = new Intent(curActivity, NetworkCheckService.class);
            curActivity.startService(serviceIntent);
        } catch (Exception e) {
            Log.e(TAG, "RegisterNetworkCheck failed", e);
        }
    }

    private void runOnceWork() {
        try {
            // Work name joins a fixed prefix with GENESIS.CURRENT_APPID; for example app id 5
            // gives "ONCE_GENESIS-SYSTEMS-5".
            Utils.RegisterOnceServerWork(curActivity, "ONCE_GENESIS-SYSTEMS-" + GENESIS.CURRENT_APPID);
        } catch (Exception e) {
            Log.e(TAG, "RegisterOnceService failed", e);
        }
    }

    public void RegisterOnceService() {
        try {
            Log.d(TAG, "Run Once Trigger Check");
            // Uses a new plain thread rather than bgExecutor, so it still runs after onDestroy has
            // shut the executor down; runOnceWork catches its own exceptions.
            new Thread(this::runOnceWork).start();
        } catch (Exception e) {
            Log.e(TAG, "RegisterOnceService outer failed", e);
        }
    }

    /* ================= Public API ================= */

    public void loadHeader_Controls(View view) {
        // Each findViewById may return null; only txtHeader and btnPower are null-checked here,
        // and imgLogo is checked inside NetStatus.
        if (curActivity == null) curActivity = (MyAppActivity) getActivity();

        btnPower = view.findViewById(R.id.btnPower);

        txtHeader = view.findViewById(R.id.txtHeader);
        if (txtHeader != null) txtHeader.setText(Utils.fromHtml(curActivity.getTitle().toString()));

        // The power button pops the back stack through Out, the same path as onPowerButtonClick.
        if (btnPower != null) btnPower.setOnClickListener(v -> Out());

        imgLogo = view.findViewById(R.id.imgLogo);
        // Must follow the imgLogo lookup, since NetStatus returns early when imgLogo is null.
        NetStatus();
    }

}
