/*
 * Binds a list of SysAccess records to card rows in a RecyclerView, one card per record, and
 * passes taps on a row or its button to a ClickListener set by the caller. The list given to the
 * constructor is held by reference, so addItem, removeItem and restoreItem change it in place and
 * then send the matching notify calls to keep the view in step. setOnClickListener must be called
 * before any row is tapped, because the bound handlers call the listener with no null check. Cards
 * come from the item_card layout through ItemCardHolder.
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
import za.co.melsania.genesissystems.model.SysAccess;

public class RecyclerAccessAdapter extends RecyclerView.Adapter<ItemCardHolder> {

    /**
     * Shared with the caller; a null list reads as empty in getItemCount.
     */
    private final List<SysAccess> feedItemList;
    private ClickListener clickListener;
    /**
     * When true, onBindViewHolder turns btn1 into a visible Edit button wired to onEditClick; when
     * false, btn1 is left as it is.
     */
    boolean editable;

    public RecyclerAccessAdapter(boolean isEditable, List<SysAccess> _feedItemList) {
        this.feedItemList = _feedItemList;
        editable = isEditable;
    }

    public void addItem(SysAccess mea) {
        feedItemList.add(mea);
        // The item is added first, so size() - 1 is the new last index: with 3 items before, the
        // new one is at index 3.
        this.notifyItemInserted(this.feedItemList.size() - 1);
    }

    @Override
    public int getItemCount() {
        return (null != feedItemList ? feedItemList.size() : 0);
    }

    @Override
    public void onBindViewHolder(ItemCardHolder holder, int position) {
        try {
            SysAccess sysAccess = feedItemList.get(position);

            StringBuilder boddyText = new StringBuilder();
            // The body is built as markup with <b> and <br>, and an empty module code leaves its
            // line out.
            if(!sysAccess.MODCODE.isEmpty()) {
                boddyText.append("Module: <b>").append(sysAccess.MODCODE).append("</b><br>");
            }
            if(!sysAccess.AccessValue.isEmpty()) {
                // Single-letter codes map to words: Y to YES, N to NO, S to SUPERVISOR; any other
                // code is shown as stored.
                switch (sysAccess.AccessValue) {
                    case "Y":
                        boddyText.append("Option: <b>").append("YES").append("</b><br>");
                        break;
                    case "N":
                        boddyText.append("Option: <b>").append("NO").append("</b><br>");
                        break;
                    case "S":
                        boddyText.append("Option: <b>").append("SUPERVISOR").append("</b><br>");
                        break;
                    default:
                        boddyText.append("Option: <b>").append(sysAccess.AccessValue).append("</b><br>");
                        break;
                }
            }
            // For AccessNO 3 and AccessName Reports, the title markup is <b>#3</b> followed by two
            // spaces and Reports.
            holder.txtTitle.setText(Utils.fromHtml("<b>#"+sysAccess.AccessNO+"</b>  "+sysAccess.AccessName));
            holder.txtBody.setText(Utils.fromHtml(boddyText.toString()));
            // Returning true consumes the long press, so onItemClick does not also fire when the
            // finger lifts. The position is the one captured at bind time.
            holder.itemView.setOnLongClickListener(v -> {
                clickListener.onItemLongClick(v, position);
                return true;
            });
            holder.itemView.setOnClickListener(v -> clickListener.onItemClick(v, position));

            if(editable) {
                holder.btn1.setText("Edit");
                holder.btn1.setCompoundDrawablesWithIntrinsicBounds(Utils.getDrawable(holder.itemView.getContext(), R.drawable.edit),
                        null, null, null);
                holder.btn1.setVisibility(View.VISIBLE);
                holder.btn1.setOnClickListener(v -> clickListener.onEditClick(v, position));
            }
        } catch (Exception e) {
            e.fillInStackTrace();
        }
    }

    @Override
    public ItemCardHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null root drops the layout params of the XML root, so width
        // MATCH_PARENT and height WRAP_CONTENT are set below.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_card, null);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(layoutParams);

        return new ItemCardHolder(view);
    }

    public void removeItem(int position) {
        feedItemList.remove(position);
        // notify the item removed by position
        notifyItemRemoved(position);
        // Later rows shift up after removal: with 5 items, removing index 1 leaves 4 and refreshes
        // 3 rows (indexes 1 to 3), so they are bound again with their new positions.
        notifyItemRangeChanged(position, this.feedItemList.size() - position);
    }

    /**
     * position must lie in 0..size(), or List.add throws IndexOutOfBoundsException.
     */
    public void restoreItem(SysAccess item, int position) {
        feedItemList.add(position, item);
        // notify item added by position
        notifyItemInserted(position);
        // With 4 items, restoring at index 2 gives 5 and refreshes 3 rows (indexes 2 to 4).
        notifyItemRangeChanged(position, feedItemList.size() - position);
    }

    public void setOnClickListener(ClickListener callBack) {
        this.clickListener = callBack;
    }

    /**
     * Each callback gets the tapped view and the position captured when the row was bound.
     */
    public interface ClickListener {
        void onItemClick(View v, int position);
        void onItemLongClick(View v, int position);
        void onDeleteClick(View v, int position);
        void onEditClick(View v, int position);
    }
}
