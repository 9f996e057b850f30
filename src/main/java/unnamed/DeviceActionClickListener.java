/*
 * Handles taps on a device row in the devices list, choosing one of two dialogs by the kind byte
 * fixed at construction. onClick finds the row through the adapter's tag, which wraps the hosting
 * DevicesActivity, then reads the device record from that activity's adapter items at the holder's
 * current position. Kind 0 opens an options dialog whose three buttons hand the record to
 * DeviceActionListener kinds 1 to 3. Every other kind opens a yes/no confirmation whose yes button
 * hands it to DeviceActionListener kind 0. Both paths skip the row whose device id matches
 * GENESIS.DEVICE_ID and report exceptions through an error dialog.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import za.co.melsania.genesisauthenticatornative.views.DevicesActivity;
import za.co.melsania.genesissystems.GENESIS;
import za.co.melsania.genesissystems.R;
import za.co.melsania.genesissystems.control.Utils;
import za.co.melsania.genesissystems.model.vcAppUserDevices;
import za.co.melsania.genesissystems.widgets.MyAppActivity;
import za.co.melsania.genesissystems.widgets.dialogs.GenesisDialog;

public final class DeviceActionClickListener implements View.OnClickListener {
    /**
     * Selects the dialog: 0 for the options dialog, any other value for the confirmation dialog.
     */
    public final byte kind;
    public final DeviceAndAppAdapter owner;
    public final DeviceViewHolder viewHolder;

    public DeviceActionClickListener(DeviceAndAppAdapter deviceAndAppAdapter, DeviceViewHolder deviceViewHolder, byte b) {
        this.kind = b;
        this.owner = deviceAndAppAdapter;
        this.viewHolder = deviceViewHolder;
    }

    @Override
    public final void onClick(View view) {
        // The position is read at click time, not captured at bind time, so the record still
        // matches the row after items above it were inserted or removed.
        RecyclerView.ViewHolder holder = this.viewHolder;
        DeviceAndAppAdapter adapter = this.owner;
        switch (kind) {
            case 0:
                // A null tag means no host activity is attached, and the tap is silently ignored.
                if (((ActivityWrapper) adapter.tag) != null) {
                    int position = holder.getBindingAdapterPosition();
                    // -1 is RecyclerView.NO_POSITION, returned while the holder has no adapter
                    // position; such taps do nothing.
                    if (position != -1) {
                        DevicesActivity activity = (DevicesActivity) ((ActivityWrapper) adapter.tag).host;
                        vcAppUserDevices item = (vcAppUserDevices) activity.devicesAdapter.items.get(position);
                        if (item != null) {
                            try {
                                String deviceId = item.DEVICEID;
                                // True only when the row is not the device running the app: a null
                                // or empty id counts as another device, and the comparison ignores
                                // case, so "ABC" and "abc" match and that row gets no dialog.
                                if (deviceId == null || deviceId.isEmpty() || !item.DEVICEID.equalsIgnoreCase(GENESIS.DEVICE_ID)) {
                                    Dialog dialog = activity.dialog_option;
                                    // An older options dialog still on screen is dismissed before
                                    // the field is overwritten, since afterwards it could no
                                    // longer be reached through this field to close it.
                                    if (dialog != null && dialog.isShowing()) {
                                        activity.dialog_option.dismiss();
                                    }
                                    activity.dialog_option = new GenesisDialog(activity.activeActivity, 17);
                                    activity.dialog_option.setContentView(R.layout.dlg_profile_tasks);
                                    TextView titleView = (TextView) activity.dialog_option.findViewById(R.id.title);
                                    ((ImageButton) activity.dialog_option.findViewById(R.id.btnClose)).setOnClickListener(new ActivityActionListener(activity, (byte) 0));
                                    Button button1 = (Button) activity.dialog_option.findViewById(R.id.btn1);
                                    Button button2 = (Button) activity.dialog_option.findViewById(R.id.btn2);
                                    Button button3 = (Button) activity.dialog_option.findViewById(R.id.btn3);
                                    Button button4 = (Button) activity.dialog_option.findViewById(R.id.btn4);
                                    Button button5 = (Button) activity.dialog_option.findViewById(R.id.btn5);
                                    // Values 0 and 8 are View.VISIBLE and View.GONE: the layout
                                    // has five buttons and this dialog uses only the first three.
                                    button1.setVisibility(0);
                                    button2.setVisibility(0);
                                    button3.setVisibility(0);
                                    button4.setVisibility(8);
                                    button5.setVisibility(8);
                                    button1.setText(R.string.lang_str_137);
                                    button2.setText(R.string.lang_str_157);
                                    button3.setText(R.string.lang_str_145);
                                    button1.setCompoundDrawablesWithIntrinsicBounds(null, Utils.getDrawable(activity.activeActivity, R.drawable.ic_misc_ellipsis_off), null, null);
                                    button2.setCompoundDrawablesWithIntrinsicBounds(null, Utils.getDrawable(activity.activeActivity, R.drawable.ic_img_info), null, null);
                                    button3.setCompoundDrawablesWithIntrinsicBounds(null, Utils.getDrawable(activity.activeActivity, R.drawable.ic_cms_delete), null, null);
                                    // Each button gets its own listener carrying the record, so no
                                    // further lookup is needed when it is pressed; the second
                                    // button also reacts to a long press.
                                    button1.setOnClickListener(new DeviceActionListener(activity, item, (byte) 1));
                                    button2.setOnClickListener(new DeviceActionListener(activity, item, (byte) 2));
                                    button2.setOnLongClickListener(new LongClickDispatcher(activity, item, (byte) 0));
                                    button3.setOnClickListener(new DeviceActionListener(activity, item, (byte) 3));
                                    titleView.setText(Utils.fromHtml(activity.getString(R.string.config_prp_cpy_upd_fun_sc_it, item.DEVICENAME)));
                                    activity.dialog_option.show();
                                }
                                return;
                            } catch (Exception e) {
                                MyAppActivity appActivity = activity.activeActivity;
                                appActivity.dlg.ErrorDialog(ErrorMessages.getErrorMessage(appActivity, e, R.string.err_msg_2));
                                return;
                            }
                        }
                        // Reached only when the list holds null at this position.
                        activity.dlg.ErrorDialog(activity.getString(R.string.err_no_record));
                        return;
                    }
                    return;
                }
                return;
            default:
                if (((ActivityWrapper) adapter.tag) != null) {
                    int position = holder.getBindingAdapterPosition();
                    if (position != -1) {
                        DevicesActivity activity = (DevicesActivity) ((ActivityWrapper) adapter.tag).host;
                        vcAppUserDevices item = (vcAppUserDevices) activity.devicesAdapter.items.get(position);
                        if (item != null) {
                            try {
                                String deviceId = item.DEVICEID;
                                if (deviceId == null || deviceId.isEmpty() || !item.DEVICEID.equalsIgnoreCase(GENESIS.DEVICE_ID)) {
                                    // As in the options path, a delete dialog still showing is
                                    // dismissed before the field is replaced.
                                    Dialog dialog = activity.dlg_delete;
                                    if (dialog != null && dialog.isShowing()) {
                                        activity.dlg_delete.dismiss();
                                    }
                                    activity.dlg_delete = new GenesisDialog(activity.activeActivity, 17);
                                    activity.dlg_delete.setContentView(R.layout.dialog_query);
                                    TextView titleView = (TextView) activity.dlg_delete.findViewById(R.id.title);
                                    TextView messageView = (TextView) activity.dlg_delete.findViewById(R.id.message);
                                    ((ImageButton) activity.dlg_delete.findViewById(R.id.btnClose)).setOnClickListener(new ActivityActionListener(activity, (byte) 3));
                                    Button yesButton = (Button) activity.dlg_delete.findViewById(R.id.btnYes);
                                    Button noButton = (Button) activity.dlg_delete.findViewById(R.id.btnNo);
                                    noButton.setOnClickListener(new ActivityActionListener(activity, (byte) 4));
                                    // Only the yes button carries the record; close and no use
                                    // ActivityActionListener kinds 3 and 4, which receive just the
                                    // activity.
                                    yesButton.setOnClickListener(new DeviceActionListener(activity, item, (byte) 0));
                                    noButton.setText(R.string.lang_str_75);
                                    yesButton.setText(R.string.lang_str_182);
                                    titleView.setText(Utils.fromHtml(activity.getString(R.string.lang_str_144)));
                                    // The device is named as its token and name joined by " - ",
                                    // so token 12 and name Till read "12 - Till".
                                    messageView.setText(Utils.fromHtml(activity.getString(R.string.delete_info, item.DEVICE_TOKEN + " - " + item.DEVICENAME)));
                                    activity.dlg_delete.show();
                                }
                                return;
                            } catch (Exception e) {
                                // StatusFullView(false, "") is called before the error dialog
                                // here, unlike the options path's catch block.
                                activity.activeActivity.dlg.StatusFullView(false, "");
                                MyAppActivity appActivity = activity.activeActivity;
                                appActivity.dlg.ErrorDialog(ErrorMessages.getErrorMessage(appActivity, e, R.string.err_14));
                                return;
                            }
                        }
                        activity.dlg.ErrorDialog(activity.getString(R.string.err_no_record));
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
