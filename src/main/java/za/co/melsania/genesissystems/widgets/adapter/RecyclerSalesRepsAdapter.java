/*
 * Lists sales reps as cards. The title is the rep code in bold followed by the name, and the body
 * shows Sales Category and Earn Comm. when they are non-empty. A tap or long press on a card
 * reports its position to the listener set through setOnClickListener. addItem, removeItem and
 * restoreItem edit the held list and notify RecyclerView of the change.
 */
package za.co.melsania.genesissystems.widgets.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import za.co.melsania.genesissystems.R;
import za.co.melsania.genesissystems.control.Utils;
import za.co.melsania.genesissystems.model.SysSalesRep;

public class RecyclerSalesRepsAdapter extends RecyclerView.Adapter<ItemCardHolder> {

    boolean editable;
    private final List<SysSalesRep> feedItemList;
    private ClickListener clickListener;

    public RecyclerSalesRepsAdapter(boolean editable,
                                    List<SysSalesRep> feedItemList) {
        this.feedItemList = feedItemList;
        this.editable = editable;
    }

    @Override
    public int getItemCount() {
        return feedItemList != null ? feedItemList.size() : 0;
    }

    @Override
    public void onBindViewHolder(ItemCardHolder holder,
                                 int position) {

        try {

            SysSalesRep item = feedItemList.get(position);

            StringBuilder sBody = new StringBuilder();

            // Both fields are checked only for emptiness. A null value throws, and the catch below
            // ends binding for the row.
            if (!item.SalesCategory.isEmpty()) {
                sBody.append("Sales Category: <b>").append(item.SalesCategory).append("</b><br>");
            }

            if (!item.EarnComm.isEmpty()) {
                sBody.append("Earn Comm.: <b>").append(item.EarnComm).append("</b><br>");
            }

            holder.txtTitle.setText(Utils.fromHtml("<b>" + item.RepCode + "</b> - " + item.RepName));
            holder.txtBody.setText(Utils.fromHtml(sBody.toString()));

            holder.itemView.setOnLongClickListener(v -> {
                // Returning true consumes the long press, so onItemClick does not also fire when
                // the finger lifts.
                clickListener.onItemLongClick(v, position);
                return true;
            });

            holder.itemView.setOnClickListener(v -> clickListener.onItemClick(v, position));

        } catch (Exception ex) {
            // The exception is not rethrown, so one bad row does not stop the others from binding.
            ex.fillInStackTrace();
        }
    }

    @Override
    public ItemCardHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflating with no root drops the size set on the card's root element, so full width and
        // content height are set here instead.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_card, null);

        view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        return new ItemCardHolder(view);
    }

    public void setOnClickListener(ClickListener event) {
        clickListener = event;
    }

    public void addItem(SysSalesRep item) {
        feedItemList.add(item);
        notifyItemInserted(feedItemList.size() - 1);
    }

    public void removeItem(int position) {
        feedItemList.remove(position);
        notifyItemRemoved(position);
        // Later rows rebind so their handlers capture the shifted positions. Removing index 0 from
        // three rows refreshes positions 0 and 1.
        notifyItemRangeChanged(position, feedItemList.size() - position);
    }

    public void restoreItem(SysSalesRep item, int position) {
        feedItemList.add(position, item);
        notifyItemInserted(position);
        // Inserting at 1 into three rows gives four and refreshes positions 1 to 3, so each moved
        // row reports its new index.
        notifyItemRangeChanged(position, feedItemList.size() - position);
    }

    public interface ClickListener {
        void onItemLongClick(View v, int position);
        void onItemClick(View v, int position);
        void onEditClick(View v, int position);
        void onResetClick(View v, int position);
        void onDeleteClick(View v, int position);
    }
}
