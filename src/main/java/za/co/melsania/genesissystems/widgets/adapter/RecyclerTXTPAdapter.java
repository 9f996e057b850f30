/*
 * Shows transaction types as item cards. The title is TxTp in bold followed by TxTpDesc, and the
 * body lists the module, type and apply-tax values, leaving out any that are empty. addItem,
 * removeItem and restoreItem change the shared list and send the matching RecyclerView
 * notifications. Taps and long taps go to the ClickListener with the index captured when the row
 * was bound.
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
import za.co.melsania.genesissystems.model.SysTxTp;

public class RecyclerTXTPAdapter extends RecyclerView.Adapter<ItemCardHolder> {
    private final List<SysTxTp> feedItemList;
    private ClickListener clickListener;
    boolean editable;


    public RecyclerTXTPAdapter(boolean editable, List<SysTxTp> feedItemList) {
        this.feedItemList = feedItemList;
        this.editable = editable;
    }

    @Override
    public ItemCardHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null root gives the view no layout params, so they are set here to full
        // width and content height.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_card, null);
        // Set the view to the layout param
        view.setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));


        final ItemCardHolder holder = new ItemCardHolder(view);


        return holder;
    }

    // Append a new item to the end of the RecyclerView
    public void addItem( SysTxTp data) {
        // The list passed to the constructor must be one that can grow. The new row's index is
        // size minus one after the add.
        feedItemList.add(data);
        notifyItemInserted(feedItemList.size() - 1);
    }


    // Remove the RecyclerView item at the given position
    public void removeItem(int data) {
        // Because data is an int, List.remove(int) removes by index. With 5 items, removing index
        // 1 leaves 4, and rows 1 to 3 are rebound so their captured indices match again.
        feedItemList.remove(data);
        notifyItemRemoved(data);
        notifyItemRangeChanged(data, feedItemList.size() - data);
    }

    public void restoreItem(SysTxTp r, int position) {
        // The position may be anything from 0 to size. Rows from position onward are rebound
        // because each row's listeners hold a fixed index.
        feedItemList.add(position, r);
        notifyItemInserted(position);
        notifyItemRangeChanged(position, feedItemList.size() - position);
    }

    @Override
    public void onBindViewHolder(final ItemCardHolder itemCardHolder, final int i) {
        try {
            final SysTxTp single_item = feedItemList.get(i);

            StringBuilder builder = new StringBuilder();
            // ModCode, TxTpType and ApplyTax must not be null. A null one throws, and the catch
            // leaves the title, body and listeners from this bind unset.
            if (!single_item.ModCode.isEmpty()) {
                builder.append("Module: <b>");
                builder.append(single_item.ModCode);
                builder.append("</b><br>");
            }
            if (!single_item.TxTpType.isEmpty()) {
                builder.append("Type: <b>");
                builder.append(single_item.TxTpType);
                builder.append("</b><br>");
            }
            if (!single_item.ApplyTax.isEmpty()) {
                builder.append("Apply Tax : <b>");
                builder.append(single_item.ApplyTax);
                builder.append("</b><br>");
            }

            itemCardHolder.txtTitle.setText(Utils.fromHtml("<b>"+single_item.TxTp+"</b> - "+single_item.TxTpDesc));
            itemCardHolder.txtBody.setText(Utils.fromHtml(builder.toString()));
            // The long-click listener returns true, so this row's ordinary click listener does not
            // also fire for the same press.
            itemCardHolder.itemView.setOnLongClickListener(v -> onItemLongClicked(i, v));


            itemCardHolder.itemView.setOnClickListener(v -> onItemClicked(i, v));

        } catch (Exception e) {
            e.fillInStackTrace();
        }
    }

    @Override
    public int getItemCount() {

        return (feedItemList != null ? feedItemList.size() : 0);
    }


    public void setOnClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    private void onItemClicked(int index,View v) {
        clickListener.onItemClick(v, index);
    }

    private boolean onItemLongClicked(int index,View v) {
        clickListener.onItemLongClick(v, index);
        // Returning true reports the long click to the view as consumed.
        return true;
    }



    /**
     * This adapter calls only onItemClick and onItemLongClick. The other three methods must still
     * be implemented.
     */
    public interface ClickListener {

        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);

        void onDeleteClick(View view, int position);

        void onEditClick(View view, int position);

        void onResetClick(View view, int position);
    }


}
