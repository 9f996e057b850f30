package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import za.co.melsania.genesissystems.R;

/**
 * One app card (layout app_card): title and details.
 */
public final class AppViewHolder extends RecyclerView.ViewHolder {
    public final TextView titleView, detailsView;

    public AppViewHolder(View itemView) {
        super(itemView);
        titleView = itemView.findViewById(R.id.txtTitle);
        detailsView = itemView.findViewById(R.id.txtBody);
    }
}
