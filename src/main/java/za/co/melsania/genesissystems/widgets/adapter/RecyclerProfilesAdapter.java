/*
 * Shows a list of AppProfile entries as cards and passes taps back to a listener supplied by the
 * caller. RecyclerView calls onCreateViewHolder to inflate a profile card and onBindViewHolder to
 * fill it. The profile's non-empty fields become an HTML description, and its name or a fixed
 * fallback becomes the title. Four click handlers report the row position. setOnClickListner has
 * to run before any tap, because each handler calls the stored listener directly.
 */
package za.co.melsania.genesissystems.widgets.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import za.co.melsania.genesissystems.R;
import za.co.melsania.genesissystems.control.Utils;
import za.co.melsania.genesissystems.model.AppProfile;

public class RecyclerProfilesAdapter extends RecyclerView.Adapter<ProfileCardHolder> {

    /**
     * Held by reference, so the caller's list and this adapter share the same rows; a null list
     * counts as zero rows.
     */
    private final List<AppProfile> feedItemList;
    private ClickListener clickListener;

    public RecyclerProfilesAdapter(List<AppProfile> feedItemList) {
        this.feedItemList = feedItemList;
    }

    @Override
    public int getItemCount() {
        return null != feedItemList ? feedItemList.size() : 0;
    }

    @Override
    public void onBindViewHolder(ProfileCardHolder holder, int position) {
        try {
            AppProfile item = feedItemList.get(position);

            // Each line is a label with a bold value and a line break, and Utils.fromHtml parses
            // it below. A field that is null or empty is left out.
            StringBuilder desc = new StringBuilder();

            if (item != null) {

                if (item.Name != null && !item.Name.isEmpty()) {
                    desc.append("Name: <b>").append(item.Name).append("</b><br/>");
                }

                if (item.Account != null && !item.Account.isEmpty()) {
                    desc.append("Debtor Account: <b>").append(item.Account).append("</b><br/>");
                }

                // Unlike the lines around it, Customer Number has no null or empty check, so it is
                // always added when the item exists.
                desc.append("Customer Number: <b>").append(item.ServerCode).append("</b><br/>");

                if (item.PROFILE_GROUP != null && !item.PROFILE_GROUP.isEmpty()) {
                    desc.append("Group: <b>").append(item.PROFILE_GROUP).append("</b><br/>");
                }

                if (item.S2SCODE != null && !item.S2SCODE.isEmpty()) {
                    desc.append("Shop Code: <b>").append(item.S2SCODE).append("</b><br/>");
                }

                if (item.Primary_DB_HOST != null && !item.Primary_DB_HOST.isEmpty()) {
                    desc.append("Primary: <b>").append(item.Primary_DB_HOST).append("</b><br/>");
                }

                if (item.Primary_DB_NAME != null && !item.Primary_DB_NAME.isEmpty()) {
                    desc.append("Database: <b>").append(item.Primary_DB_NAME).append("</b><br/>");
                }

                if (item.ServerHost != null && !item.ServerHost.isEmpty()) {
                    // The protocol text goes directly before the host with no separator added
                    // here; only the host decides whether the line appears.
                    desc.append("Server: <b>").append(item.ServerProtocol).append(item.ServerHost).append("</b><br/>");
                }

                if (item.TEMPLATE_CO != null && !item.TEMPLATE_CO.isEmpty()) {
                    // Store and branch are joined with a slash, but only TEMPLATE_CO is checked
                    // before the line is written.
                    desc.append("Template Store: <b>").append(item.TEMPLATE_CO).append("/").append(item.TEMPLATE_BRANCH).append("</b><br/>");
                }
            }

            holder.textDesc.setText(Utils.fromHtml(desc.toString()));

            // The title falls back to Genesis Profile for a null item, a null name or an empty
            // name; otherwise the name is shown.
            if (item != null && item.Name != null) {

                String sName = "Genesis Profile";

                if (!item.Name.isEmpty()) {
                    sName = item.Name;
                }

                holder.lblName.setText(Utils.fromHtml(sName));

            } else {

                holder.lblName.setText(Utils.fromHtml("Genesis Profile"));
            }


            // These resets run on every bind, so a recycled card never keeps account text or a
            // hidden button from an earlier row.
            holder.lblAcc.setText(Utils.fromHtml(""));
            holder.btnDB.setVisibility(View.VISIBLE);
            holder.btnEdit.setVisibility(View.VISIBLE);
            holder.btnDelete.setVisibility(View.VISIBLE);

            // Each handler captures the position passed to this bind. A tap before
            // setOnClickListner has run fails inside the handler, outside this try block.
            holder.itemView.setOnClickListener(v -> clickListener.onItemClick(v, position));

            holder.btnDelete.setOnClickListener(v -> clickListener.onDeleteClick(v, position));

            holder.btnEdit.setOnClickListener(v -> clickListener.onEditClick(v, position));

            holder.btnDB.setOnClickListener(v -> clickListener.onDBClick(v, position));

        } catch (Exception ex) {
            // An exception stops filling this card at that step and is not rethrown, so the other
            // rows still bind.
            ex.fillInStackTrace();
        }
    }

    @Override
    public ProfileCardHolder onCreateViewHolder(ViewGroup parent,
                                                int viewType) {

        // Passing parent with false gives the card layout params suited to the parent without
        // attaching it; RecyclerView adds the view itself.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.profile_card, parent, false);

        return new ProfileCardHolder(view);
    }

    public void setOnClickListner(ClickListener event) {
        clickListener = event;
    }

    /**
     * Callbacks carry only the adapter position, so the receiver maps it back to a profile.
     */
    public interface ClickListener {
        void onItemClick(View v, int position);

        void onDeleteClick(View v, int position);

        void onEditClick(View v, int position);

        void onDBClick(View v, int position);
    }
}
