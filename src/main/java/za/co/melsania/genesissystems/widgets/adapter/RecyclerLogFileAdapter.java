/*
 * Shows application log entries as profile cards: the title fills the name label, a non-empty
 * summary becomes the description paragraph, and the creation value fills the third label. Item,
 * edit and delete taps go through private handlers to the ClickListener set by setOnClickListener,
 * using the position captured at bind time. The static dispatch methods reach the same handlers on
 * a given adapter from outside it. A listener must be set before any tap or dispatch call, since
 * the handlers call it without a null check.
 */
package za.co.melsania.genesissystems.widgets.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import za.co.melsania.genesissystems.R;
import za.co.melsania.genesissystems.control.Utils;
import za.co.melsania.genesissystems.model.AppLogs;

public class RecyclerLogFileAdapter extends RecyclerView.Adapter<ProfileCardHolder>{

    private final List<AppLogs> feedItemList;

    public RecyclerLogFileAdapter(List<AppLogs> feedItemList) {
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

    private RecyclerLogFileAdapter.ClickListener clickListener;

    /**
     * METHOD THAT SETS THE INTERFACE CLICK LISTENER OBJECT
     * @param clickListener LISTENER OBJECT
     */
    public void setOnClickListener(RecyclerLogFileAdapter.ClickListener clickListener){
        this.clickListener = clickListener;
    }

    // Static entry points for the unnamed click listeners
    public static void dispatchItemViewClick(RecyclerLogFileAdapter adapter, int position, View view) {
        // Each forwards to the matching private handler of the given adapter, so a null adapter or
        // one with no listener fails at this call.
        adapter.handleItemViewClick(position, view);
    }
    public static void dispatchDeleteClick(RecyclerLogFileAdapter adapter, int position, View view) {
        adapter.handleDeleteClick(position, view);
    }
    public static void dispatchEditClick(RecyclerLogFileAdapter adapter, int position, View view) {
        adapter.handleEditClick(position, view);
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

        // Inflating against the parent without attaching applies the layout attributes on the
        // card's root.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.profile_card, parent, false);
        return new ProfileCardHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ProfileCardHolder holder, final int position) {
        AppLogs appLogFileCard = null;

        try{
            appLogFileCard = feedItemList.get(position);
            final StringBuilder htmlText = new StringBuilder();

            // A null entry leaves the labels with whatever a recycled holder showed before, but
            // the click listeners below are still attached.
            if (appLogFileCard != null) {
                // With a null or empty summary the description is set to empty text.
                if(appLogFileCard.SUMMARY != null && !appLogFileCard.SUMMARY.isEmpty())htmlText.append("<p>").append(appLogFileCard.SUMMARY).append("</p>");

                holder.lblName.setText(Utils.fromHtml(appLogFileCard.TITLE));
                holder.textDesc.setText(Utils.fromHtml(htmlText.toString()));
                holder.lblAcc.setText(Utils.fromHtml(appLogFileCard.CREATED_DTO));
            }

            holder.itemView.setOnClickListener(view -> handleItemViewClick(position, view));
            holder.btnDelete.setOnClickListener(view -> handleDeleteClick(position, view));
            holder.btnEdit.setOnClickListener(view -> handleEditClick(position, view));
        }catch (Exception err){err.fillInStackTrace();}
    }
}
