/*
 * Shows queued mail jobs as profile cards: the record ID as the name, an optional error message
 * with subject and body as the description, and a coloured label for the job status. The edit
 * button is relabelled as a reset action on every bind, but its taps still reach onEditClick.
 * Item, edit and delete taps go through private handlers to the ClickListener from
 * setOnClickListener. That listener must be set before any tap, because the handlers call it
 * without a null check.
 */
package za.co.melsania.genesissystems.widgets.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import za.co.melsania.genesissystems.R;
import za.co.melsania.genesissystems.control.Utils;
import za.co.melsania.genesissystems.model.MailTrigger;

public class RecyclerMailJobsAdapter extends RecyclerView.Adapter<ProfileCardHolder>{

    private final List<MailTrigger> feedItemList;

    public RecyclerMailJobsAdapter(List<MailTrigger> feedItemList) {
        this.feedItemList = feedItemList;
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows.
        return (null != feedItemList ? feedItemList.size() : 0);
    }

    public interface ClickListener{
        void onItemClick(View view, int position);
        void onEditClick(View view, int position);
        void onDeleteClick(View view, int position);
    }

    private RecyclerMailJobsAdapter.ClickListener clickListener;

    /**
     * METHOD THAT SETS THE INTERFACE CLICK LISTENER OBJECT
     * @param clickListener LISTENER OBJECT
     */
    public void setOnClickListener(RecyclerMailJobsAdapter.ClickListener clickListener){
        this.clickListener = clickListener;
    }

    private void handleItemViewClick(int position, View view) {
        clickListener.onItemClick(view, position);
    }

    private void handleEditClick(int position, View view) {
        clickListener.onEditClick(view, position);
    }

    private void handleDeleteClick(int position, View view) {
        clickListener.onDeleteClick(view, position);
    }
    //==================VIEW HOLDER CLASS===============================
    @Override
    public ProfileCardHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflating against the parent without attaching lets the layout attributes on the card's
        // root apply.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.profile_card, parent, false);
        return new ProfileCardHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ProfileCardHolder holder, final int position) {
        MailTrigger mailFileCard = null;

        try{
            // STATUS, RES_MSG and MAIL_SUBJECT are read without null checks, so a null in any of
            // them throws, and the catch below ends the bind with the card partly filled.
            mailFileCard = feedItemList.get(position);
            final StringBuilder htmlText = new StringBuilder();

            if (mailFileCard != null) {
                // The response message is shown in red only when the status is not "9" and the
                // message is non-empty; for example status "5" with a message shows it above the
                // subject, while status "9" hides it.
                if(!mailFileCard.STATUS.equalsIgnoreCase("9") && !mailFileCard.RES_MSG.isEmpty()) htmlText.append("<font color='").append(Utils.getColorHex(holder.itemView.getContext(),R.color.colorRed)).append("'>").append(mailFileCard.RES_MSG).append("</font><br/>");
                if(!mailFileCard.MAIL_SUBJECT.isEmpty()) htmlText.append("<b>").append(mailFileCard.MAIL_SUBJECT).append("</b><br/>");

                // The body is always added as a paragraph after the subject, even when it is
                // empty.
                htmlText.append("<p>").append(mailFileCard.MAIL_BODY).append("</p>");

                holder.lblName.setText(Utils.fromHtml("ID: <b>"+mailFileCard.RecID+"</b>"));
                holder.textDesc.setText(Utils.fromHtml(htmlText.toString()));

                // Only "9", "2", "5", "0" and empty are mapped. Any other code clears the status
                // label.
                if(mailFileCard.STATUS.equalsIgnoreCase("9"))
                    holder.lblAcc.setText(Utils.fromHtml("<font color='"+Utils.getColorHex(holder.itemView.getContext(),R.color.colorGreen)+"'>DONE</font>"));
                else if(mailFileCard.STATUS.equalsIgnoreCase("2"))
                    holder.lblAcc.setText(Utils.fromHtml("<font color='"+Utils.getColorHex(holder.itemView.getContext(),R.color.colorRed)+"'>SYNTAX ERROR</font>"));
                else if(mailFileCard.STATUS.equalsIgnoreCase("5"))
                    holder.lblAcc.setText(Utils.fromHtml("<font color='"+Utils.getColorHex(holder.itemView.getContext(),R.color.colorRed)+"'>MAILBOX ERROR</font>"));
                else if(mailFileCard.STATUS.isEmpty() || mailFileCard.STATUS.equalsIgnoreCase("0"))
                    holder.lblAcc.setText(Utils.fromHtml("<font color='"+Utils.getColorHex(holder.itemView.getContext(),R.color.colorYellow)+"'>PENDING</font>"));
                else
                    holder.lblAcc.setText("");
            }

            // Hint and top drawable are set on every bind, so each card's edit button reads as
            // Reset with the reset icon whatever the job's status.
            holder.btnEdit.setHint("Reset");
            holder.btnEdit.setCompoundDrawablesWithIntrinsicBounds(null, Utils.getDrawable( holder.itemView.getContext(), R.drawable.reset), null, null);

            // The lambdas capture the bind position, and that is the position the callbacks
            // receive.
            holder.itemView.setOnClickListener(view -> handleItemViewClick(position, view));
            holder.btnDelete.setOnClickListener(view -> handleDeleteClick(position, view));
            holder.btnEdit.setOnClickListener(view -> handleEditClick(position, view));
        }catch (Exception err){err.fillInStackTrace();}
    }
}
