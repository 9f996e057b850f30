/*
 * RecyclerView adapter that renders one of two row types, chosen once by the constructor: the
 * no-argument form gives mode 0 with vcAppUserDevices rows, and the list form gives mode 1 with
 * vcAppMaster rows. onCreateViewHolder inflates the matching layout, and onBindViewHolder fills an
 * icon, an HTML title and an HTML details block built from formatted string resources. Device rows
 * get their listeners once per holder, while app rows get new listeners on every bind.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import za.co.melsania.genesissystems.GENESIS;
import za.co.melsania.genesissystems.control.Utils;
import za.co.melsania.genesissystems.model.vcAppMaster;
import za.co.melsania.genesissystems.model.vcAppUserDevices;

public final class DeviceAndAppAdapter extends RecyclerView.Adapter {

    /**
     * Fixed per instance: 0 for device rows and 1 for app rows; every switch below sends any value
     * other than 0 to the app branch.
     */
    public final byte mode;
    /**
     * Holds vcAppUserDevices in mode 0 and vcAppMaster in mode 1; the no-argument constructor
     * leaves it null until it is assigned.
     */
    public List items;
    public Object tag;

    public DeviceAndAppAdapter(List list) {
        this.mode = 1;
        this.items = list;
    }

    public DeviceAndAppAdapter() {
        this.mode = 0;
    }

    @Override
    public final int getItemCount() {
        // In mode 1 a null list counts as zero rows.
        switch (mode) {
            case 0:
                return items.size();
            default:
                List list = items;
                return list != null ? list.size() : 0;
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        // Starts as the icon kept for the Android match; the branches below only overwrite it.
        int iconRes = 2131230852;
        switch (mode) {
            case 0:
                DeviceViewHolder deviceViewHolder = (DeviceViewHolder) holder;
                try {
                    vcAppUserDevices device = (vcAppUserDevices) items.get(i);
                    View view = deviceViewHolder.itemView;
                    TextView textView = deviceViewHolder.titleView;
                    Context context = view.getContext();

                    // The status colour is picked by a case-insensitive match on ONLINE, and the
                    // same hex string is reused in the title and the status line.
                    String colorHex = Utils.getColorHex(context, device.STATUS.equalsIgnoreCase("ONLINE") ? 2131099720 : 2131099730);
                    // Android keeps the initial icon, the other known type gets its own, anything else the default
                    String deviceType = device.DEVICETYPE.toUpperCase();
                    // The hash is compared first and equals then confirms it, so a different type
                    // that happens to share the hash still gets the default icon.
                    int hashCode = deviceType.hashCode();
                    if (hashCode != -143408561) {
                        if (hashCode == 72685 && deviceType.equals("")) {
                            iconRes = 2131231170;
                        } else {
                            iconRes = 2131231429;
                        }
                    } else if (!deviceType.equals("ANDROID")) {
                        iconRes = 2131231429;
                    }
                    textView.setCompoundDrawablesWithIntrinsicBounds(Utils.getDrawable(context, iconRes), null, null, null);
                    textView.setText(Utils.fromHtml(context.getString(2132017238, colorHex, device.DEVICEID, device.DEVICENAME)));

                    int battery = device.BATTERY;
                    // Any battery value below -1 shows a fixed text instead of a number, so -2
                    // gets that text while -1 and 0 are still formatted as numbers.
                    String batteryText = battery < -1 ? context.getString(2132017489) : context.getString(2132017484, battery);
                    StringBuilder sb = new StringBuilder();
                    // Each optional line is appended only when its source string is non-empty; the
                    // battery and coordinate lines are appended unconditionally, so the block has
                    // at least those two.
                    if (!device.STATUS.isEmpty()) {
                        sb.append(context.getString(2132017921, colorHex, device.STATUS));
                    }
                    if (!device.DEVICE_TOKEN.isEmpty()) {
                        sb.append(context.getString(2132017910, device.DEVICE_TOKEN));
                    }
                    if (!device.JOINDATE.isEmpty()) {
                        sb.append(context.getString(2132017913, device.JOINDATE, device.JOINTIME));
                    }
                    sb.append(context.getString(2132017904, batteryText));
                    if (!device.ACTIVE_DATE.isEmpty()) {
                        sb.append(context.getString(2132017914, device.ACTIVE_DATE, device.ACTIVE_TIME));
                    }
                    sb.append(context.getString(2132017916, device.LATITUDE, device.LONGITUDE));
                    deviceViewHolder.detailsView.setText(Utils.fromHtml(sb.toString()));

                    // A device whose id matches GENESIS.DEVICE_ID, ignoring case, hides ownMarker;
                    // any other device, including one with a null or empty id, shows it.
                    boolean isOwnDevice = false;
                    if (device.DEVICEID != null && !device.DEVICEID.isEmpty() && device.DEVICEID.equalsIgnoreCase(GENESIS.DEVICE_ID)) {
                        isOwnDevice = true;
                    }
                    deviceViewHolder.ownMarker.setVisibility(isOwnDevice ? View.GONE : View.VISIBLE);
                    return;
                } catch (Exception e) {
                    Log.e("RecyclerDevicesAdapter", "onBindViewHolder error", e);
                    return;
                }
            default:
                AppViewHolder appViewHolder = (AppViewHolder) holder;
                try {
                    vcAppMaster app = (vcAppMaster) items.get(i);
                    View view = appViewHolder.itemView;
                    TextView textView = appViewHolder.titleView;
                    Context context = view.getContext();
                    Drawable drawable = Utils.getDrawable(context, 2131231429);
                    // Icon precedence: the IsAndroid test wins, then IsIOs, and otherwise the
                    // default drawable loaded just above.
                    Drawable iosOrDefault = app.IsIOs.equalsIgnoreCase("") ? Utils.getDrawable(context, 2131231170) : drawable;
                    textView.setCompoundDrawablesWithIntrinsicBounds(app.IsAndroid.equalsIgnoreCase("") ? Utils.getDrawable(context, 2131230852) : iosOrDefault, null, null, null);

                    StringBuilder sb = new StringBuilder();

                    if (!app.AppID.isEmpty()) {
                        sb.append(context.getString(2132017902, app.AppID));
                    }
                    if (!app.AppLink.isEmpty()) {
                        sb.append(context.getString(2132017901, app.AppLink));
                    }
                    if (!app.IOsLink.isEmpty()) {
                        sb.append(context.getString(2132017912, app.IOsLink));
                    }
                    if (!app.FCM_PROJECT_ID.isEmpty()) {
                        sb.append(context.getString(2132017911, app.FCM_PROJECT_ID));
                    }
                    if (!app.DefCustomerNumber.isEmpty()) {
                        sb.append(context.getString(2132017909, app.DefCustomerNumber));
                    }

                    // The white-label and version lines are added every time; an empty Version
                    // falls back to a fixed string resource.
                    sb.append(context.getString(2132017924,
                                    context.getString(app.IsWhiteLabel.equalsIgnoreCase("") ? 2132017513 : 2132017495)))
                            .append(context.getString(2132017907, app.Version.isEmpty() ? context.getString(2132017496) : app.Version));

                    appViewHolder.detailsView.setText(Utils.fromHtml(sb.toString()));
                    textView.setText(Utils.fromHtml(context.getString(2132017237, app.AppDescription)));
                    // These listeners are rebuilt on every bind with position i, so they carry
                    // this row's current index; codes 5 and 2 are passed as the action selectors.
                    appViewHolder.itemView.setOnClickListener(new ItemClickAdapterListener(this, i, (byte) 5));
                    appViewHolder.itemView.setOnLongClickListener(new ItemLongClickHandler(this, i, (byte) 2));
                    return;
                } catch (Exception e) {
                    Log.e("RecyclerAppsAdapter", "onBindViewHolder error", e);
                    return;
                }
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        switch (mode) {
            case 0:
                View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(2131558488, viewGroup, false);
                DeviceViewHolder deviceViewHolder = new DeviceViewHolder(inflate);

                // Device rows bind their listeners once to the holder rather than to a position,
                // with code 0 on the row, 4 on long press and 1 on ownMarker.
                deviceViewHolder.itemView.setOnClickListener(new DeviceActionClickListener(this, deviceViewHolder, (byte) 0));
                deviceViewHolder.itemView.setOnLongClickListener(new LongClickDispatcher(this, deviceViewHolder, (byte) 4));
                deviceViewHolder.ownMarker.setOnClickListener(new DeviceActionClickListener(this, deviceViewHolder, (byte) 1));

                return deviceViewHolder;
            default:
                // App rows get no listeners here; onBindViewHolder sets them.
                return new AppViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(2131558736, viewGroup, false));
        }
    }
}
