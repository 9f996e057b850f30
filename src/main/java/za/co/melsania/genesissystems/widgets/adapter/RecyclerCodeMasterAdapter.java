/*
 * Shows code-master records as cards. Each card has the code in bold as its title and an HTML body
 * listing the type and any non-empty description, user and ledger fields. Row taps, long presses
 * and the optional Edit button are forwarded to the host's ClickListener with the position
 * captured when the row was bound. Because those positions are fixed at bind time, the remove and
 * restore methods also ask the RecyclerView to rebind the rows after the change.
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
import za.co.melsania.genesissystems.model.SysCodeMaster;

public class RecyclerCodeMasterAdapter extends RecyclerView.Adapter {
    private final List<SysCodeMaster> feedItemList;
    private ClickListener clickListener;
    /**
     * When true, every bound card shows an Edit button wired to onEditClick; when false, the
     * button is left as the layout defines it.
     */
    boolean editable;


    public RecyclerCodeMasterAdapter(boolean editable, List<SysCodeMaster> feedItemList) {
        this.feedItemList = feedItemList;
        this.editable = editable;
    }

    private boolean handleItemLongClick(int aPosition, View v) {
        clickListener.onItemLongClick(v, aPosition);
        // Returning true consumes the long press, so releasing the press does not also deliver a
        // normal click and onItemClick does not fire after onItemLongClick.
        return true;
    }

    private void handleItemClick(int position, View view) {
        clickListener.onItemClick(view, position);
    }

    /**
     * Routes the Edit button tap, which is wired only when editable is true.
     */
    private void handleEditClick(int position, View view) { clickListener.onEditClick(view, position); }

    public void addItem(SysCodeMaster item) {
        feedItemList.add(item);
        notifyItemInserted(feedItemList.size() - 1);
    }

    @Override
    public int getItemCount() {
        return (feedItemList != null) ? feedItemList.size() : 0;
    }

    /**
     * Typed bind reached through the framework override below. An empty field is left out of the
     * body; a null one throws, and the catch skips the rest of the bind, leaving the card partly
     * filled.
     */
    public void onBindViewHolder(ItemCardHolder holder, int position) {
        try {
            SysCodeMaster feedItem = feedItemList.get(position);

            StringBuilder builder = new StringBuilder();

            builder.append("Type: <b>").append(feedItem.CODETYPE).append("</b>");

            if(!feedItem.DESCRIPTION.isEmpty())  builder.append("<br>Description: <b>").append(feedItem.DESCRIPTION).append("</b>");
            if(!feedItem.USERFLD1.isEmpty())     builder.append("<br>User Field #1: <b>").append(feedItem.USERFLD1)    .append("</b>");
            if(!feedItem.USERFLD2.isEmpty())     builder.append("<br>User Field #2: <b>").append(feedItem.USERFLD2)    .append("</b>");

            if(!feedItem.GLAccNo.isEmpty())      builder.append("<br>GL Acc.: <b>")       .append(feedItem.GLAccNo)    .append("</b>");
            if(!feedItem.GLSUBACCNO.isEmpty())   builder.append("<br>GL Sub Acc.: <b>")   .append(feedItem.GLSUBACCNO) .append("</b>");

            holder.txtTitle.setText(Utils.fromHtml("<b>"+feedItem.CODE+"</b>"));
            holder.txtBody.setText(Utils.fromHtml(builder.toString()));

            // Listeners capture the bind-time position, so they report that index until the row is
            // rebound after a list change.
            holder.itemView.setOnLongClickListener(v -> handleItemLongClick(position, v));
            holder.itemView.setOnClickListener(v -> handleItemClick(position, v));

            if(editable){
                holder.btn1.setText("Edit");
                holder.btn1.setCompoundDrawablesWithIntrinsicBounds(Utils.getDrawable(holder.itemView.getContext(), R.drawable.edit), null, null, null);
                holder.btn1.setVisibility(View.VISIBLE);
                holder.btn1.setOnClickListener(v -> handleEditClick(position, v));
            }
        } catch (Exception e) {
            e.fillInStackTrace();
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        onBindViewHolder((ItemCardHolder) holder, position);
    }

    @Override
    public ItemCardHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating without a parent means the root's layout attributes are not applied, so full
        // width and wrapped height are set by hand.
        View skip = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_card, null);
        skip.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        return new ItemCardHolder(skip);
    }

    public void removeItem(int position) {
        feedItemList.remove(position);
        notifyItemRemoved(position);
        // Rebinds rows from the removed index on, so their captured positions move down by one;
        // for example, removing index 2 of five rows leaves rows 2 and 3 holding the items
        // formerly at 3 and 4.
        notifyItemRangeChanged(position, feedItemList.size());
    }

    public void restoreItem(SysCodeMaster item, int position) {
        // The position may be anywhere from 0 to size inclusive. Inserting there shifts later rows,
        // so they are rebound to refresh their captured positions.
        feedItemList.add(position, item);
        notifyItemInserted(position);
        // Example: restoring at index 1 into three rows gives four, and rows 1 to 3 are rebound.
        notifyItemRangeChanged(position, feedItemList.size() - position);
    }

    public void setOnClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface ClickListener {
        void onItemClick(View v, int position);
        void onItemLongClick(View v, int position);
        void onDeleteClick(View object, int position);
        void onEditClick(View v, int position);
    }
}
