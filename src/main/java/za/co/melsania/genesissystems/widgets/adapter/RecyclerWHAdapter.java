/*
 * Shows warehouses as cards in a RecyclerView. The title is the warehouse code in bold with its
 * name, and the body holds phone and fax lines. The list passed in is held by reference, and
 * addItem, removeItem and restoreItem edit it and send the matching notify calls. Taps and long
 * presses go to one ClickListener, which must be set through setOnClickListener before a card is
 * tapped.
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
import za.co.melsania.genesissystems.model.SYSWH;

public class RecyclerWHAdapter extends RecyclerView.Adapter<ItemCardHolder> {

    boolean            editable;
    private ClickListener clickListener;
    private final List<SYSWH> feedItemList;

    public RecyclerWHAdapter(boolean editable, List<SYSWH> feedItemList) {
        this.feedItemList = feedItemList;
        this.editable = editable;
    }

    public void addItem(SYSWH item) {
        feedItemList.add(item);
        // Appended at the end, so the notified index is the old size; a list of 2 notifies index
        // 2.
        notifyItemInserted(feedItemList.size() - 1);
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return (null != feedItemList ? feedItemList.size() : 0);
    }
    @Override
    public void onBindViewHolder(ItemCardHolder holder, int position) {
        // A null TELEPHONE or FAX is treated as empty. Any other exception ends the bind quietly,
        // so a recycled card keeps its old text.
        try {
            SYSWH feedItem = feedItemList.get(position);
            StringBuilder value = new StringBuilder();
            // Phone and fax lines appear only when set; with neither, the body is empty and only
            // the title shows.
            if (feedItem.TELEPHONE != null && !feedItem.TELEPHONE.isEmpty()) {
                value.append("Phone: <b>").append(feedItem.TELEPHONE).append("</b><br>");
            }
            if (feedItem.FAX != null && !feedItem.FAX.isEmpty()) {
                value.append("Fax : <b>").append(feedItem.FAX).append("</b><br>");
            }

            holder.txtTitle.setText(Utils.fromHtml("<b>"+feedItem.WH + "</b> - " + feedItem.WHNAME));
            holder.txtBody.setText(Utils.fromHtml(value.toString()));

            // Returning true consumes the long press, so the click handler does not also fire.
            holder.itemView.setOnLongClickListener(v -> {
                // The position is fixed at bind time; the range rebinds in removeItem and
                // restoreItem keep it matching the row.
                clickListener.onItemLongClick(v, position);
                return true;
            });
            holder.itemView.setOnClickListener(v -> clickListener.onItemClick(v, position));


        } catch (Exception E) {
            E.fillInStackTrace();
        }
    }

    @Override
    public ItemCardHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A null parent drops the XML root's layout parameters, so full width and wrap-content
        // height are set here.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_card, null);
        v.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new ItemCardHolder(v);
    }
    public void removeItem(int position) {
        // Removing index 0 of 4 leaves 3 and rebinds all 3, so their click lambdas carry their new
        // positions.
        feedItemList.remove(position);
        // notify the item removed by position
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, feedItemList.size() - position);
    }

    public void restoreItem(SYSWH item, int position) {
        // Restoring at index 2 into 3 rows gives 4 and rebinds indexes 2 and 3.
        feedItemList.add(position, item);
        // notify item added by position
        notifyItemInserted(position);
        notifyItemRangeChanged(position, feedItemList.size() - position);
    }

    public void setOnClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Each callback receives the tapped view and the row's bound position.
     */
    public interface ClickListener {
        void onItemClick(View v, int position);
        void onItemLongClick(View v, int position);
        void onDeleteClick(View v, int position);
        void onEditClick(View v, int position);
        void onResetClick(View v, int position);
    }
}
