/*
 * Base activity for screens that have a header back button, network status indicators and a
 * customer-facing second screen. Network state reaches the views in two ways. One is broadcasts
 * with the action network_status, handled by networkStatusReceiver while it is registered between
 * onResume and onPause. The other is on-demand checks in NetStatus and IniStatus, which run a
 * StatusLoader on the io scheduler and draw its code on the main thread. SetupSecondaryDisplay
 * puts a TerminalDisplayActivity on a chosen display and keeps it current through a display
 * listener. Many handlers reach colours, dialogs and the LCD through curActivity, so a subclass
 * must assign it first.
 */
package za.co.melsania.genesissystems.widgets;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.display.DisplayManager;
import android.os.Build;
import android.view.Display;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import io.reactivex.rxjava3.schedulers.Schedulers;

import unnamed.ClickDispatcher;
import unnamed.StatusLoader;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.internal.operators.observable.ObservableFromCallable;

import za.co.melsania.genesissystems.GENESIS;
import za.co.melsania.genesissystems.R;
import za.co.melsania.genesissystems.control.DisplayUtils;
import za.co.melsania.genesissystems.control.LOCAL_SESSION;
import za.co.melsania.genesissystems.control.Utils;
import za.co.melsania.genesissystems.control.db.hubDB;
import za.co.melsania.genesissystems.services.NetworkCheckService;
import za.co.melsania.genesissystems.views.ui.secondarydisplay.TerminalDisplayActivity;

public class BackPressCoreActivity extends MyAppActivity {
    /**
     * Activity whose colours, drawables, dlg, lcd and result these methods use. Only Out checks it
     * for null; everywhere else a null here throws, and the surrounding catch ends the update
     * partway.
     */
    public MyAppActivity curActivity;

    public TextView txtHeader;

    public hubDB myDB;

    public LOCAL_SESSION session;
    public ImageView imgLogo;
    public TextView vwNetworkStatus;
    public TextView txtInfo;

    public DisplayManager displayManager;
    public DisplayManager.DisplayListener displayListener;
    /**
     * The customer screen currently built, or null. It is replaced when the chosen display's id
     * changes and cleared when only one display remains.
     */
    public TerminalDisplayActivity presentation;

    /**
     * When false, SetupSecondaryDisplay registers no listener and builds no presentation, and
     * updateDisplays does not re-show one.
     */
    public boolean activate_secondary_screen = true;

    public final BroadcastReceiver networkStatusReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                if (intent != null && intent.getAction() != null) {
                    // The action is compared ignoring case against the string registered in
                    // RegisterNetworkCheck. Both extras default to false, so a broadcast without
                    // them is drawn as having no connection.
                    if (intent.getAction().equalsIgnoreCase("network_status")) {
                        boolean serverReachable = intent.getBooleanExtra("server_reachable", false);
                        boolean isNetworkConnected = intent.getBooleanExtra("connected", false);

                        if(imgLogo != null){
                            // Not connected gives cloud_error_32 whatever serverReachable says.
                            // Connected and reachable gives cloud_ok_32. Connected but not
                            // reachable gives cloud_32.
                            int status_drawable = isNetworkConnected ?
                                    serverReachable ? R.drawable.cloud_ok_32 : R.drawable.cloud_32 : R.drawable.cloud_error_32;
                            imgLogo.setImageDrawable(context.getDrawable(status_drawable));
                        }

                        // This return skips only the text view; the logo has already been set
                        // above.
                        if(vwNetworkStatus == null){ return; }
                        vwNetworkStatus.setText(Utils.fromHtml("Version: "+ GENESIS.APP_VERSION));
                        if (!isNetworkConnected) { //no connection
                            vwNetworkStatus.setTextColor(curActivity.getColor(R.color.colorRed));
                            vwNetworkStatus.setCompoundDrawablesWithIntrinsicBounds(null, Utils.getDrawable(curActivity,R.drawable.cloud_error_32), null, null);
                        }
                        else {
                            if (serverReachable) {
                                vwNetworkStatus.setCompoundDrawablesWithIntrinsicBounds(null,Utils.getDrawable(curActivity ,R.drawable.cloud_ok_32), null, null);
                                vwNetworkStatus.setTextColor(curActivity.getColor(R.color.colorGreen));
                            }
                            else{
                                vwNetworkStatus.setCompoundDrawablesWithIntrinsicBounds(null, Utils.getDrawable(curActivity,R.drawable.cloud_32), null, null);
                                vwNetworkStatus.setTextColor(curActivity.getColor(R.color.colorAccent));
                            }
                        }

                    }
                }
            }
            catch (Exception e) {
                // fillInStackTrace only records the current stack on the exception, so nothing is
                // reported and the views may be left half updated.
                e.fillInStackTrace();
            }
        }
    };

    // Static entry points for the private status and click handlers
    public static Integer netStatusCodeOf(BackPressCoreActivity activity) {
        return activity.netStatusCode();
    }

    public static Integer iniStatusCodeOf(BackPressCoreActivity activity) {
        return activity.iniStatusCode();
    }

    public static void onHeaderBackClick(BackPressCoreActivity activity, View view) {
        activity.handleHeaderBack(view);
    }

    /**
     * Gives 0 with no network and 1 when Utils sees a network but GENESIS.connection is null or
     * not online. It gives 2 when the connection also reports online, and -1 if either check
     * throws. For example, network up with IsOnline false gives 1.
     */
    private Integer iniStatusCode() {
        try {
            int cur_status = 0;
            if(Utils.isNetworkConnected(curActivity)){
                cur_status = 1; //Network Connectivity
                if(GENESIS.connection != null && GENESIS.connection.IsOnline()){
                    cur_status = 2; //Server Connectivity
                }
            }
            return cur_status;
        }
        catch (Exception e) {
            e.fillInStackTrace();
        }
        return -1;
    }

    /**
     * Same ladder as iniStatusCode, line for line, so both return the same value for the same
     * state.
     */
    private Integer netStatusCode() {
        try {
            int cur_status = 0;
            if(Utils.isNetworkConnected(curActivity)){
                cur_status = 1; //Network Connectivity
                if(GENESIS.connection != null && GENESIS.connection.IsOnline()){
                    cur_status = 2; //Server Connectivity
                }
            }
            return cur_status;
        }
        catch (Exception e) {
            e.fillInStackTrace();
        }
        return -1;
    }

    /**
     * Does nothing without a logo view. The code is computed on the io scheduler and delivered on
     * the main thread, which is what lets onNext touch views. onSubscribe ignores the Disposable
     * and onError is empty, so a failed load leaves the logo as it was.
     */
    public void NetStatus() {
        if(imgLogo != null){
            ObservableFromCallable<Integer> loader = new ObservableFromCallable<Integer>(new StatusLoader(this, (byte) 1));
            loader.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Integer>(){

                @Override
                public void onSubscribe(Disposable d) {
                }

                @Override
                public void onError(Throwable e) {
                }

                @Override
                public void onComplete() {
                }

                @Override
                public void onNext(Integer network_code) {
                    curActivity.dlg.StatusView(false, "");
                    try {
                        // 2 picks cloud_ok_32, 1 picks cloud_32, and any other value, including 0
                        // and the -1 failure code, picks cloud_error_32.
                        int isNetworkConnected = network_code == 2 ? R.drawable.cloud_ok_32:network_code == 1 ? R.drawable.cloud_32 : R.drawable.cloud_error_32;
                        imgLogo.setImageDrawable(curActivity.getDrawable(isNetworkConnected));
                    }
                    catch (Exception e) {
                        curActivity.dlg.ErrorDialog(e.getMessage());
                    }
                }
            });

        }
    }

    /**
     * Same pipeline as NetStatus, but it gives StatusLoader kind 0 instead of 1, updates
     * vwNetworkStatus, and shows an error through curActivity.dlg in onError.
     */
    public void IniStatus() {
        try {
            if(vwNetworkStatus != null){
                ObservableFromCallable<Integer> loader = new ObservableFromCallable<Integer>(new StatusLoader(this, (byte) 0));
                loader.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Integer>(){

                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onError(Throwable e) {
                        curActivity.dlg.ErrorDialog(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onNext(Integer network_code) {
                        curActivity.dlg.StatusView(false, "");
                        try {
                            if(vwNetworkStatus == null){ return; }
                            vwNetworkStatus.setText(Utils.fromHtml("Version: "+ GENESIS.APP_VERSION));

                            // Code 1 gives the accent colour with cloud_32 and code 2 gives green
                            // with cloud_ok_32. Anything else, 0 or -1, gives red with
                            // cloud_error_32, matching the colours the broadcast receiver uses.
                            if(network_code == 1){
                                vwNetworkStatus.setCompoundDrawablesWithIntrinsicBounds(null, Utils.getDrawable(curActivity,R.drawable.cloud_32), null, null);
                                vwNetworkStatus.setTextColor(curActivity.getColor(R.color.colorAccent));
                            }
                            else if(network_code == 2){
                                vwNetworkStatus.setCompoundDrawablesWithIntrinsicBounds(null,Utils.getDrawable(curActivity ,R.drawable.cloud_ok_32), null, null);
                                vwNetworkStatus.setTextColor(curActivity.getColor(R.color.colorGreen));
                            }
                            else {
                                vwNetworkStatus.setCompoundDrawablesWithIntrinsicBounds(null, Utils.getDrawable(curActivity,R.drawable.cloud_error_32), null, null);
                                vwNetworkStatus.setTextColor(curActivity.getColor(R.color.colorRed));
                            }
                        }
                        catch (Exception e) {
                            curActivity.dlg.ErrorDialog(e.getMessage());
                        }
                    }
                });

            }
        }
        catch (Exception e){
            e.fillInStackTrace();
        }
    }

    private void handleHeaderBack(View v) {
        Out();
    }

    /**
     * Finishes curActivity rather than this, returning RESULT_OK with Status "0" to whoever
     * started it. With curActivity null nothing happens. The header back button reaches this
     * through handleHeaderBack.
     */
    public void Out() {
        try {
            if(curActivity != null){
                Intent intent = new Intent();
                intent.putExtra("Status", "0");
                curActivity.setResult(RESULT_OK, intent);
                curActivity.finish();
            }
        }
        catch (Exception e) {
            e.fillInStackTrace();
        }
    }

    /**
     * Acts only when system setting 70 maps to "Y". On API 33 and up it uses the overload that
     * takes an export flag, and older versions use the two-argument form. It also starts
     * NetworkCheckService alongside the receiver.
     */
    public void RegisterNetworkCheck(){
        try {
            if(Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS,70).equalsIgnoreCase("Y")) {
                IntentFilter filter = new IntentFilter("network_status");
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU){
                    registerReceiver(networkStatusReceiver, filter, RECEIVER_EXPORTED);
                }
                else {
                    registerReceiver(networkStatusReceiver, filter);
                }

                startService(new Intent(this, NetworkCheckService.class));
            }

        } catch (Exception e) {
            e.fillInStackTrace();
        }
    }

    public void SetupSecondaryDisplay(){
        try {
            if(activate_secondary_screen) {
                displayManager = (DisplayManager) getSystemService(Context.DISPLAY_SERVICE);
                displayListener = new DisplayManager.DisplayListener() {
                    @Override
                    public void onDisplayAdded(int i) {
                        updateDisplays();
                    }

                    @Override
                    public void onDisplayChanged(int i) {
                        updateDisplays();
                    }

                    @Override
                    public void onDisplayRemoved(int i) {
                        updateDisplays();
                    }
                };
                // A null handler means the callbacks arrive on the looper of the thread that calls
                // this method, and every callback reruns updateDisplays.
                displayManager.registerDisplayListener(displayListener, null);

                Display[] displays = displayManager.getDisplays();
                // With two or more displays, DisplayUtils chooses one from myDB, the display list
                // and the type "CUSTOMER". With one display, the else branch dismisses any
                // existing presentation and sets it to null.
                if (displays.length > 1) {
                    // SettingsActivity declares its own myDB, so this one is never opened there.
                    if (myDB == null) myDB = hubDB.getInstance(this);
                    Display system_display = DisplayUtils.getSystemDisplayOfType(myDB, displays, "CUSTOMER");
                    if (presentation == null) {
                        presentation = new TerminalDisplayActivity(this, system_display);
                        presentation.show();
                    }
                    else {
                        // A presentation already on the chosen display is kept. If the id differs
                        // it is dismissed and rebuilt, because a Presentation stays bound to the
                        // Display it was constructed with.
                        if (presentation.getDisplay().getDisplayId() != system_display.getDisplayId()) {
                            presentation.dismiss();
                            presentation = new TerminalDisplayActivity(this, system_display);
                            presentation.show();
                        }
                    }

                }
                else {
                    if (presentation != null) {
                        presentation.dismiss();
                        presentation = null;
                    }
                }
            }
            // Runs even when the secondary screen is off, so the LCD lines and status view are
            // reset either way.
            updateDisplays();
        }
        catch (Exception e) {
            e.fillInStackTrace();
        }

    }

    /**
     * Called from onResume, from SetupSecondaryDisplay and from every display callback. lcd is
     * read through curActivity but dlg through this, and a failure in either is caught and ends
     * the method early.
     */
    public void updateDisplays(){
        try {
            if (activate_secondary_screen) {
                if (presentation != null) {
                    presentation.show();
                }
            }
            curActivity.lcd.SetLCDTextLines(new String[]{"",""});
            dlg.StatusView(false, "");
        } catch (Exception e) {
            e.fillInStackTrace();
        }
    }

    /**
     * Dismissal and unregistration sit in separate try blocks, so a failed dismiss still lets the
     * listener be removed. The presentation field is left set.
     */
    public void CloseSecondaryDisplay(){
        try {
            if (presentation != null) {
                presentation.dismiss();
            }
        }
        catch (Exception e) {
            e.fillInStackTrace();
        }
        try {
            if (displayManager != null) {
                displayManager.unregisterDisplayListener(displayListener);
            }
        }
        catch (Exception e) {
            e.fillInStackTrace();
        }

    }

    /**
     * Must run after the subclass has set a layout that contains btnBack and txtHeader. A missing
     * btnBack makes setOnClickListener throw, because nothing here catches it. The button gets a
     * ClickDispatcher with kind 0.
     */
    public void loadHeader_Controls() {
        Button btnBack = findViewById(R.id.btnBack);
        txtHeader = findViewById(R.id.txtHeader);

        btnBack.setOnClickListener(new ClickDispatcher(this, (byte)0));
    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            // Undoes RegisterNetworkCheck under the same setting check. If the setting changed
            // between the two, unregisterReceiver throws for a receiver that was never registered,
            // and the catch absorbs it.
            if(Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS,70).equalsIgnoreCase("Y")) {
                unregisterReceiver(networkStatusReceiver);
                stopService(new Intent(this, NetworkCheckService.class));
            }
        } catch (Exception e) {
            e.fillInStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Stops the service again under the same setting. Then myDB and the secondary display are
        // closed in separate steps, so a failure in one does not skip the others.
        try {
            if(Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS,70).equalsIgnoreCase("Y")) {
                stopService(new Intent(this, NetworkCheckService.class));
            }
        }
        catch (Exception e){
            e.fillInStackTrace();
        }

        try {
            if(myDB != null) {
                myDB.close();
            }
        }
        catch (Exception e) {
            e.fillInStackTrace();
        }
        CloseSecondaryDisplay();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registers again on each resume, balancing the unregister in onPause, then refreshes the
        // displays.
        RegisterNetworkCheck();
        updateDisplays();
    }
}
