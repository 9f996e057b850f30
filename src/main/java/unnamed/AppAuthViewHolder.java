package unnamed;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import za.co.melsania.genesissystems.R;

/**
 * One authorization card (layout auth_card): title, icon, one-time password, details and the
 * action button.
 */
public final class AppAuthViewHolder extends RecyclerView.ViewHolder {
    public final TextView titleView, otpView, detailsView;
    public final ImageView iconView;
    public final ImageButton actionView;

    public AppAuthViewHolder(View itemView) {
        super(itemView);
        titleView = itemView.findViewById(R.id.txtTitle);
        iconView = itemView.findViewById(R.id.imgIcon);
        otpView = itemView.findViewById(R.id.txtOtp);
        detailsView = itemView.findViewById(R.id.txtBody);
        actionView = itemView.findViewById(R.id.btnAction);
    }
}
