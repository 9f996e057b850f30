/*
 * Shows audit records as profile-style cards. The title is the field name with an upload icon, the
 * body lists the record's non-empty details as HTML, and the account label holds the record's date
 * and time. onBindViewHolder fills these for each row and attaches item, edit and delete tap
 * handlers. These handlers report the position to the listener set through setOnClickListener.
 * This class only reads the held list and never changes it.
 */
package za.co.melsania.genesissystems.widgets.adapter;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import za.co.melsania.genesissystems.R;
import za.co.melsania.genesissystems.control.Utils;
import za.co.melsania.genesissystems.model.SysAudit;

public class RecyclerSysAuditAdapter extends RecyclerView.Adapter<ProfileCardHolder> {

    /**
     * Held by reference; a null list counts as zero rows.
     */
    private final List<SysAudit> feedItemList;
    private ClickListener clickListener;

    public RecyclerSysAuditAdapter(List<SysAudit> feedItemList) {
        this.feedItemList = feedItemList;
    }


    @Override
    public int getItemCount() {
        return null != feedItemList ? feedItemList.size() : 0;
    }

    @Override
    public void onBindViewHolder(ProfileCardHolder holder, int position) {
        try {
            SysAudit item = feedItemList.get(position);

            // Text fields are listed only when non-null and non-empty, each as a label with a bold
            // value.
            StringBuilder desc = new StringBuilder();

            if (item != null) {

                if (item.DTOUser != null && !item.DTOUser.isEmpty()) {
                    desc.append("DTO User: <b>").append(item.DTOUser).append("</b><br>");
                }

                if (item.ModCode != null && !item.ModCode.isEmpty()) {
                    desc.append("Module: <b>").append(item.ModCode).append("</b><br>");
                }

                if (item.FormCode != null && !item.FormCode.isEmpty()) {
                    desc.append("Form Code: <b>").append(item.FormCode).append("</b><br>");
                }

                if (item.Account != null && !item.Account.isEmpty()) {
                    desc.append("Account: <b>").append(item.Account).append("</b><br>");
                }

                if (item.StockCode != null && !item.StockCode.isEmpty()) {
                    desc.append("Stock Code: <b>").append(item.StockCode).append("</b><br>");
                }

                if (item.LinkCode != null && !item.LinkCode.isEmpty()) {
                    desc.append("Link Code: <b>").append(item.LinkCode).append("</b><br>");
                }

                if (item.FieldDesc != null && !item.FieldDesc.isEmpty()) {
                    desc.append("Field Desc: <b>").append(item.FieldDesc).append("</b><br>");
                }

                if (item.OldText != null && !item.OldText.isEmpty()) {
                    desc.append("Old Text: <b>").append(item.OldText).append("</b><br/>");
                }

                if (item.NewText != null && !item.NewText.isEmpty()) {
                    desc.append("New Text: <b>").append(item.NewText).append("</b><br/>");
                }

                // Numbers are listed only when above zero, so a zero or negative old or new value
                // is left out. An OldValue of 3 shows as Old Value with a bold 3.
                if (item.OldValue > 0) {
                    desc.append("Old Value: <b>").append(item.OldValue).append("</b><br/>");
                }

                if (item.NewValue > 0) {
                    desc.append("New Value: <b>").append(item.NewValue).append("</b><br/>");
                }

                // All text and icon updates sit inside the null check, so a null item leaves a
                // recycled card showing an earlier row's content.
                holder.lblName.setText(Utils.fromHtml(item.FieldName));

                // The plain cloud icon is the default. Only an Uploaded value of "Y" (any case)
                // switches to the confirmed icon. A null Uploaded keeps the default.
                Drawable odUpDrw = Utils.getDrawable(holder.itemView.getContext(), R.drawable.cloud_32);

                if ("Y".equalsIgnoreCase(item.Uploaded)) {
                    odUpDrw = Utils.getDrawable(holder.itemView.getContext(), R.drawable.cloud_ok_32);
                }

                holder.lblName.setCompoundDrawablesWithIntrinsicBounds(odUpDrw, null, null, null);
                holder.textDesc.setText(Utils.fromHtml(desc.toString()));
                // Date and time are joined by one space.
                holder.lblAcc.setText(Utils.fromHtml(item.DTODate + " " + item.DTOTime));
            }

            // Handlers are attached even for a null item and capture this bind's position. This
            // adapter gives btnDB no handler.
            holder.itemView.setOnClickListener(v -> clickListener.onItemClick(v, position));

            holder.btnDelete.setOnClickListener(v -> clickListener.onDeleteClick(v, position));

            holder.btnEdit.setOnClickListener(v -> clickListener.onEditClick(v, position));

        } catch (Exception ex) {
            // The exception is not rethrown, so binding of other rows carries on.
            ex.fillInStackTrace();
        }
    }

    @Override
    public ProfileCardHolder onCreateViewHolder(ViewGroup parent,
                                                int viewType) {

        // With a null root, the card's root size is not applied and no layout params are set here.
        // RecyclerView's layout manager supplies its defaults when it adds the view.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.profile_card, null);

        return new ProfileCardHolder(view);
    }

    public void setOnClickListener(ClickListener event) {
        clickListener = event;
    }

    /**
     * Only the position is reported, so the receiver maps it back to an audit record.
     */
    public interface ClickListener {
        void onItemClick(View v, int position);

        void onDeleteClick(View v, int position);

        void onEditClick(View v, int position);
    }
}
