/*
 * Reacts to a click on a device entry by running one of four operations, picked by the action
 * byte. The operations use dialogs, a status view and a launcher owned by the device screen, and
 * each branch first dismisses the dialog that produced the click. Actions 0 and 2 run their work
 * through RxJava: the callable executes on the IO scheduler and its result is delivered on the
 * Android main thread to a subscriber bound to the screen. Action 1 broadcasts to the device's
 * client topic directly. Every other value opens the map at the device's stored coordinates.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.util.Log;
import android.view.View;

import io.reactivex.rxjava3.schedulers.Schedulers;

import org.json.JSONObject;

import za.co.melsania.genesisauthenticatornative.views.DevicesActivity;
import za.co.melsania.genesissystems.GENESIS;
import za.co.melsania.genesissystems.model.vcAppUserDevices;
import za.co.melsania.genesissystems.views.MapActivity;

import io.reactivex.rxjava3.internal.operators.observable.ObservableFromCallable;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
public final class DeviceActionListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick. Every value other than 0, 1 and 2, negatives included, takes
     * the map branch.
     */
    public final byte action;
    public final DevicesActivity activity;
    public final vcAppUserDevices devices;

    public DeviceActionListener(DevicesActivity activity, vcAppUserDevices devices, byte action) {
        this.action = action;
        this.activity = activity;
        this.devices = devices;
    }

    @Override
    public final void onClick(View view) {
        vcAppUserDevices devices = this.devices;
        DevicesActivity activity = this.activity;
        switch (action) {
            case 0:
                // The dismiss sits before the try, so the dialog closes even if building the task
                // fails.
                activity.dlg_delete.dismiss();
                try {
                    activity.activeActivity.dlg.StatusFullView(true, activity.getString(2132017654));
                    // The catch only sees failures while assembling and subscribing. An exception
                    // thrown inside the callable goes to the subscriber's error path on the main
                    // thread, not to this catch.
                    new ObservableFromCallable(new CallableDispatcher(activity, devices, (byte) 6)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new DevicesSubscriber(activity));
                } catch (Exception e) {
                    activity.activeActivity.dlg.ErrorDialog(ErrorMessages.format(activity.activeActivity, e, 2132017321));
                }
                return;
            case 1:
                activity.dialog_option.dismiss();
                try {
                    // A failure here is only logged; unlike the other branches, no error dialog is
                    // shown.
                    activity.dlg.BroadcastMessage(true, "clients/" + devices.DEVICE_TOKEN, activity.hubDatabase, activity.activeActivity);
                } catch (Exception exception) {
                    Log.e("DevicesActivity", "BroadcastMessage error", exception);
                }
                return;
            case 2:
                activity.dialog_option.dismiss();
                try {
                    // JSONObject.put throws a checked JSONException, so the payload is built
                    // inside the try. If it fails, the status view below is never raised.
                    JSONObject message = new JSONObject();
                    message.put("ACTION", "SIGNOUT");
                    message.put("ACTION_TYPE", "UPDATE");
                    message.put("SENDER_DEVICE", "SIGNOUT");
                    message.put("IS_NOTIFICATION", "");
                    message.put("IS_TRIGGER", "");
                    message.put("PARAM1", GENESIS.CURRENT_WEB_USERCODE);
                    message.put("TRANS_TIME", "");
                    String topic = "clients/" + devices.DEVICE_TOKEN;
                    // The status view appears only once the payload and topic are ready. The
                    // TaskRunner callable then runs on the IO scheduler, and MultiTypeHolder kind
                    // 15 receives its result on the main thread.
                    activity.dlg.StatusFullView(true, activity.getString(2132017658));
                    new ObservableFromCallable(new TaskRunner(activity, topic, message, (byte) 1)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new MultiTypeHolder(activity, (byte) 15));
                } catch (Exception e3) {
                    Log.e("DevicesActivity", "PushMessage error", e3);
                    activity.activeActivity.dlg.ErrorDialog(ErrorMessages.format(activity.activeActivity, e3, 2132017355));
                }
                return;
            default:
                activity.dialog_option.dismiss();
                try {
                    // The three false flags, the device name and its coordinates travel as extras.
                    // The launch goes through the screen's activityLauncher, so any result returns
                    // there.
                    Intent intent = new Intent(activity.activeActivity, MapActivity.class);
                    intent.putExtra("ADD_DEBTOR_MAKERS", false);
                    intent.putExtra("ADD_STORE_MAKERS", false);
                    intent.putExtra("CREATE_NEW_DEBTOR", false);
                    intent.putExtra("TARGET_NAME", devices.DEVICENAME);
                    intent.putExtra("TARGET_LAT", devices.LATITUDE);
                    intent.putExtra("TARGET_LNG", devices.LONGITUDE);
                    activity.activityLauncher.launch(intent);
                } catch (ActivityNotFoundException e4) {
                    activity.activeActivity.dlg.ErrorDialog(activity.getString(2132017331));
                } catch (Exception e5) {
                    Log.e("DevicesActivity", "MapActivity launch error", e5);
                    activity.activeActivity.dlg.ErrorDialog(activity.getString(2132017338));
                }
                return;
        }
    }
}
