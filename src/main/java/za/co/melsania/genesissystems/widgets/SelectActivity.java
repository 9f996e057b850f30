/*
 * Tracks network and server reachability and shows it on a logo image and a version/status text
 * view, drives a customer presentation on a second display plus an LCD text device, and returns a
 * result when the screen is left. Status checks run in a callable on the RxJava io scheduler, and
 * the result is applied to views on the Android main thread. A "network_status" broadcast pushes
 * the same states straight to the views. Most methods dereference curActivity without a null
 * check, so it must be assigned before they run.
 */
package za.co.melsania.genesissystems.widgets;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.hardware.display.DisplayManager;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.textfield.TextInputEditText;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.schedulers.Schedulers;

import za.co.melsania.genesissystems.GENESIS;
import za.co.melsania.genesissystems.R;
import za.co.melsania.genesissystems.control.DisplayUtils;
import za.co.melsania.genesissystems.control.Utils;
import za.co.melsania.genesissystems.control.db.hubDB;
import za.co.melsania.genesissystems.views.ui.secondarydisplay.SubDisplayActivity;
import za.co.melsania.genesissystems.widgets.dialogs.GenesisDialog;

/**
 * Base screen that shows network/server status, handles the network receiver and drives the secondary customer display.
 */
public class SelectActivity extends MyAppActivity {

    private static final String TAG = "SelectActivity";
    public LinearLayout vwPager;
    public SwipeRefreshLayout swipeRefreshLayout;
    public RecyclerView listDoc;
    public TextInputEditText edtWords;
    public TextView txtHeader;
    public TextView txtInfo;
    public TextView txtFooter;
    public TextView vwNetworkStatus;
    public ImageView imgLogo;
    public GenesisDialog dialog_browser;
    public GenesisDialog dialog_query;
    public GenesisDialog dialog_view;
    public GenesisDialog dialog_view_doc;
    public GenesisDialog dialog_main;
    public String query = "";
    public int last_page = 1;
    public final int pagemax = 10;
    /**
     * Activity used for colours, drawables, dialogs, the LCD, the result and finish; the methods
     * here go through it rather than through this.
     */
    public MyAppActivity curActivity;
    public hubDB myDB;
    public View EmptyView;
    public TextView MessageEmpty;
    /**
     * Created and registered only when SetupSecondaryDisplay finds more than one display;
     * CloseSecondaryDisplay unregisters it.
     */
    public DisplayManager.DisplayListener displayListener;
    public DisplayManager displayManager;
    public SubDisplayActivity presentation;

    public final boolean activate_secondary_screen =true;

    /**
     * Back navigation goes through Out, so the caller receives RESULT_OK with a Status extra
     * instead of the default cancel.
     */
    @Override
    public void onBackPressed() {
        Out();
    }

    /**
     * Ignores any intent whose action is not "network_status" (case-insensitive); both extras
     * default to false, so a broadcast without them shows the offline state.
     */
    public final BroadcastReceiver networkStatusReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                if (intent == null || intent.getAction() == null || !intent.getAction().equalsIgnoreCase("network_status")) {
                    return;
                }
                boolean serverReachable = intent.getBooleanExtra("server_reachable", false);
                boolean connected = intent.getBooleanExtra("connected", false);
                if (imgLogo != null) {
                    // Connected and reachable gives cloud_ok, connected but unreachable gives
                    // cloud, not connected gives cloud_error.
                    imgLogo.setImageDrawable(context.getDrawable(connected
                            ? (serverReachable ? R.drawable.cloud_ok_32 : R.drawable.cloud_32)
                            : R.drawable.cloud_error_32));
                }
                // The logo is updated even when this screen has no status text view.
                if (vwNetworkStatus == null) {
                    return;
                }
                vwNetworkStatus.setText(Utils.fromHtml("Version: " + GENESIS.APP_VERSION));
                if (!connected) {
                    vwNetworkStatus.setTextColor(curActivity.getColor(R.color.colorRed));
                    vwNetworkStatus.setCompoundDrawablesWithIntrinsicBounds(null,
                            Utils.getDrawable(curActivity, R.drawable.cloud_error_32), null, null);
                } else if (serverReachable) {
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

    /**
     * Returns 0 when offline, 1 when connected but the server is not online, 2 when online, -1 on error.
     */
    private Integer queryIniStatus() {
        try {
            if (!Utils.isNetworkConnected(curActivity)) return 0;
            // The server counts as online only when GENESIS.connection is set and IsOnline returns
            // true; otherwise a live network gives 1.
            return (GENESIS.connection != null && GENESIS.connection.IsOnline()) ? 2 : 1;
        } catch (Exception e) {
            Log.e(TAG, "IniStatus network check failed", e);
            return -1;
        }
    }

    private void applyIniStatus(Integer status) {
        // Hides the dialog status view before anything else, even when there is no status text
        // view to update.
        curActivity.dlg.StatusView(false, "");
        try {
            if (vwNetworkStatus == null) return;
            vwNetworkStatus.setText(Utils.fromHtml("Version: " + GENESIS.APP_VERSION));
            // Mapping: 1 gives accent colour and cloud, 2 gives green and cloud_ok, and anything
            // else (0 or -1) falls through to red and cloud_error.
            if (status == 1) {
                vwNetworkStatus.setCompoundDrawablesWithIntrinsicBounds(null, Utils.getDrawable(curActivity, R.drawable.cloud_32), null, null);
                vwNetworkStatus.setTextColor(curActivity.getColor(R.color.colorAccent));
                return;
            }
            if (status == 2) {
                vwNetworkStatus.setCompoundDrawablesWithIntrinsicBounds(null, Utils.getDrawable(curActivity, R.drawable.cloud_ok_32), null, null);
                vwNetworkStatus.setTextColor(curActivity.getColor(R.color.colorGreen));
                return;
            }
            vwNetworkStatus.setCompoundDrawablesWithIntrinsicBounds(null, Utils.getDrawable(curActivity, R.drawable.cloud_error_32), null, null);
            vwNetworkStatus.setTextColor(curActivity.getColor(R.color.colorRed));
        } catch (Exception e) {
            // Failures while drawing the status are reported in an error dialog, not logged.
            curActivity.dlg.ErrorDialog(e.getMessage());
        }
    }

    private void showIniStatusError(Throwable e) {
        curActivity.dlg.ErrorDialog(e.getMessage());
    }

    /**
     * Checks network and server reachability; called on the io scheduler.
     */
    private Integer queryNetStatus() {
        try {
            if (!Utils.isNetworkConnected(curActivity)) return 0;
            return (GENESIS.connection != null && GENESIS.connection.IsOnline()) ? 2 : 1;
        } catch (Exception e) {
            Log.e(TAG, "NetStatus network check failed", e);
            return -1;
        }
    }

    private void applyNetStatusImage(Integer status) {
        try {
            // Example: -1 from a failed check is neither 2 nor 1, so the error icon is shown.
            int drawable = status == 2 ? R.drawable.cloud_ok_32
                    : status == 1 ? R.drawable.cloud_32
                    : R.drawable.cloud_error_32;
            // imgLogo is not checked here; NetStatus returns before subscribing when it is null.
            imgLogo.setImageDrawable(curActivity.getDrawable(drawable));
        } catch (Exception e) {
            curActivity.dlg.ErrorDialog(e.getMessage());
        }
    }

    private static void logNetStatusError(Throwable e) {
        Log.e(TAG, "NetStatus subscribe error", e);
    }

    public void CloseSecondaryDisplay() {
        try {
            if (presentation != null) {
                // The dismissed presentation stays referenced in the field.
                presentation.dismiss();
            }
            if (displayManager != null) {
                displayManager.unregisterDisplayListener(displayListener);
            }
        } catch (Exception e) {
            Log.e(TAG, "CloseSecondaryDisplay failed", e);
        }
    }

    public void IniStatus() {
        try {
            if (vwNetworkStatus == null) return;
            // The reachability check can block, so it runs on the io scheduler; view updates are
            // moved back to the main thread by observeOn.
            Single.fromCallable(this::queryIniStatus)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::applyIniStatus, this::showIniStatusError);
        } catch (Exception e) {
            e.fillInStackTrace();
        }
    }

    public void NetStatus() {
        // The early return guarantees imgLogo is set when applyNetStatusImage later uses it.
        if (imgLogo == null) return;
        Single.fromCallable(this::queryNetStatus)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::applyNetStatusImage, SelectActivity::logNetStatusError);
    }

    public void Out() {
        // Status "0" is the only extra put on the result before curActivity finishes.
        Intent resultIntent = new Intent();
        resultIntent.putExtra("Status", "0");
        curActivity.setResult(Activity.RESULT_OK, resultIntent);
        curActivity.finish();
    }

    public void SetupSecondaryDisplay() {
        displayManager = (DisplayManager) getSystemService(Context.DISPLAY_SERVICE);
        if (displayManager == null) return;

        Display[] displays = displayManager.getDisplays();
        // Only a device with at least two displays gets a presentation; with one display any
        // existing presentation is dismissed and cleared.
        if (displays.length > 1) {
            displayListener = new DisplayManager.DisplayListener() {
                @Override
                public void onDisplayAdded(int displayId) {
                    updateDisplays();
                }

                @Override
                public void onDisplayRemoved(int displayId) {
                    updateDisplays();
                }

                @Override
                public void onDisplayChanged(int displayId) {
                    updateDisplays();
                }
            };

            // With a null handler the callbacks arrive on the calling thread's looper; every add,
            // remove or change event refreshes the title, image and LCD through updateDisplays.
            displayManager.registerDisplayListener(displayListener, null);
            // The display is chosen by DisplayUtils from the listed displays using the "CUSTOMER"
            // type and myDB.
            Display targetDisplay = DisplayUtils.getSystemDisplayOfType(myDB, displays, "CUSTOMER");

            if (presentation == null) {
                presentation = new SubDisplayActivity(this, targetDisplay);
                presentation.show();
            } else if (presentation.getDisplay().getDisplayId() != targetDisplay.getDisplayId()) {
                presentation.dismiss();
                presentation = new SubDisplayActivity(this, targetDisplay);
                presentation.show();
            }
        } else if (presentation != null) {
            presentation.dismiss();
            presentation = null;
        }
    }

    public void loadEmpty_Controls() {
        // findViewById searches the current content view, so this must run after the layout is set
        // or both fields stay null.
        EmptyView = findViewById(R.id.EmptyForm);
        MessageEmpty = findViewById(R.id.txtEmpty);
    }

    @Override
    public void onDestroy() {
        // The database is closed after the framework teardown; a close failure is logged and does
        // not interrupt destruction.
        super.onDestroy();
        try {
            if (myDB != null)
                myDB.close();
        } catch (Exception e) {
            Log.e(TAG, "onDestroy DB close failed", e);
        }
    }

    public void updateDisplays() {
        try {
            boolean hasProfile = GENESIS.CurrentProfile != null;
            // Setting 905 switches the presentation image on; for example a value of "y" or "Y"
            // enables it, any other value leaves the image untouched.
            boolean showImages = Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS, 905).equalsIgnoreCase("Y");
            if (presentation != null) {
                try {
                    // The title is HTML: with a profile it reads the profile name, a line break
                    // and the shop code in bold; without one it is just "Welcome".
                    String title = hasProfile
                            ? "Welcome To " + GENESIS.CurrentProfile.Name + "<br/>Shop Code: <b>" + GENESIS.CurrentProfile.S2SCODE + "</b>"
                            : "Welcome";
                    presentation.updateTitle(Utils.fromHtml(title));
                    if (showImages) {
                        presentation.updateImageUrl(GENESIS.Full_IMAGE_URL_360);
                    }
                    // show is called on every refresh, so the presentation is made visible again
                    // after each display event.
                    presentation.show();
                } catch (Exception e) {
                    Log.e(TAG, "updateDisplays presentation failed", e);
                }
            }
            // The LCD update has its own try so a presentation failure above does not stop it.
            try {
                if (hasProfile) {
                    // With a profile the LCD gets two lines, "Welcome" and "Shop: " plus the shop
                    // code; without one it gets the single line "Welcome".
                    curActivity.lcd.SetLCDTextLines(new String[]{"Welcome", "Shop: " + GENESIS.CurrentProfile.S2SCODE});
                } else {
                    curActivity.lcd.SetLCDTextLines(new String[]{"Welcome"});
                }
            } catch (Exception e) {
                Log.e(TAG, "updateDisplays failed", e);
            }
        } catch (Exception e) {
            Log.e(TAG, "updateDisplays failed", e);
        }
    }

}
