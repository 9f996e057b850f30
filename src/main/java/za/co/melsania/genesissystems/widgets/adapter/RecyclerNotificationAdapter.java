/*
 * Shows app notifications in profile_card rows, with the title, the summary as a paragraph and the
 * creation date, all passed through Utils.fromHtml. Row, edit and delete taps go to the
 * ClickListener from setOnClickListener, called without a null check. The list is kept as given
 * and is never changed here.
 */
package za.co.melsania.genesissystems.widgets.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import za.co.melsania.genesissystems.R;
import za.co.melsania.genesissystems.control.Utils;
import za.co.melsania.genesissystems.model.AppNotifications;

public class RecyclerNotificationAdapter extends RecyclerView.Adapter<ProfileCardHolder> {

    private final List<AppNotifications> feedItemList;
    private ClickListener clickListener;

    public interface ClickListener {
        void onItemClick(View view, int position);
        void onEditClick(View view, int position);
        void onDeleteClick(View view, int position);
    }

    public RecyclerNotificationAdapter(List<AppNotifications> feedItemList) {
        this.feedItemList = feedItemList;
    }

    @Override
    public int getItemCount() {
        // A null list means zero rows.
        return (this.feedItemList != null) ? this.feedItemList.size() : 0;
    }
    @Override
    public void onBindViewHolder(ProfileCardHolder customViewHolder, final int i) {
        try {
            AppNotifications app_notification = this.feedItemList.get(i);
            StringBuilder strNotification = new StringBuilder();

            // A null entry leaves the holder's previous texts in place but still gets fresh click
            // handlers below.
            if (app_notification != null) {
                // The summary is wrapped in a paragraph only when it has text; with none, the body
                // is set to an empty string so old text from a recycled holder is cleared.
                if ((app_notification.SUMMARY != null) && !app_notification.SUMMARY.isEmpty()) {
                    strNotification.append("<p>");
                    strNotification.append(app_notification.SUMMARY);
                    strNotification.append("</p>");
                }

                customViewHolder.lblName.setText(Utils.fromHtml(app_notification.TITLE));
                customViewHolder.textDesc.setText(Utils.fromHtml(strNotification.toString()));
                // The creation date is shown as stored, with no reformatting.
                customViewHolder.lblAcc.setText(Utils.fromHtml(app_notification.CREATED_DTO));
            }
            // Handlers pass the bind-time position i, not the notification object.
            customViewHolder.itemView.setOnClickListener(v -> clickListener.onItemClick(v,i));
            customViewHolder.btnDelete.setOnClickListener(v -> clickListener.onDeleteClick(v, i));
            customViewHolder.btnEdit.setOnClickListener(v -> clickListener.onEditClick(v, i));

        } catch (Exception e) {
            e.fillInStackTrace();
        }
    }
    @Override
    public ProfileCardHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // attachToRoot false lets the parent supply layout params while RecyclerView adds the view
        // itself.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.profile_card, viewGroup, false);
        return new ProfileCardHolder(view);
    }

    public void setOnClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }
}
