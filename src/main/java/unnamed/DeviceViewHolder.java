package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import za.co.melsania.genesissystems.R;

/**
 * One device card (layout device_card): title, details and the marker button of another device.
 */
public final class DeviceViewHolder extends RecyclerView.ViewHolder {
    public final TextView titleView, detailsView;
    public final View ownMarker;

    public DeviceViewHolder(View itemView) {
        super(itemView);
        titleView = itemView.findViewById(R.id.txtTitle);
        detailsView = itemView.findViewById(R.id.txtBody);
        ownMarker = itemView.findViewById(R.id.btnMenu);
    }
}
