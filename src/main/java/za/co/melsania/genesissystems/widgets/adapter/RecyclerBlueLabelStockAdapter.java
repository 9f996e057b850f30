/*
 * Renders BlueStock records as card rows: the title is the transaction reference and product name,
 * and the body lists the manufacturer, category, CO, branch and document number fields that are
 * non-null and non-empty, plus a paid flag. Row taps, long presses and the edit button go to a
 * ClickListener with the bind-time position, and that listener must be set before any tap. The
 * list is held by reference, and addItem, removeItem and restoreItem change it and then notify the
 * adapter.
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
import za.co.melsania.genesissystems.model.BlueStock;

public class RecyclerBlueLabelStockAdapter extends RecyclerView.Adapter<ItemCardHolder> {

    private final List<BlueStock> feedItemList;
    private ClickListener clickListener;
    boolean editable;

    public RecyclerBlueLabelStockAdapter(boolean isEditable, List<BlueStock> _feedItemList) {
        this.feedItemList = _feedItemList;
        editable = isEditable;
    }

    public void addItem(BlueStock mea) {
        feedItemList.add(mea);
        // The add comes first, so size() - 1 is where the new row sits.
        this.notifyItemInserted(this.feedItemList.size() - 1);
    }

    @Override
    public int getItemCount() {
        return (null != feedItemList ? feedItemList.size() : 0);
    }

    @Override
    public void onBindViewHolder(ItemCardHolder holder, int position) {
        // A null text field is treated as empty, so the row is bound in full and no earlier
        // row's text or handlers remain.
        try {
            BlueStock blueStock = feedItemList.get(position);

            StringBuilder boddyText = new StringBuilder();
            if(blueStock.Manufacturer != null && !blueStock.Manufacturer.isEmpty()) {
                boddyText.append("Manufacturer: <b>").append(blueStock.Manufacturer).append("</b><br>");
            }
            if(blueStock.CategoryDescription != null && !blueStock.CategoryDescription.isEmpty()) {
                boddyText.append("Category : <b>").append(blueStock.CategoryDescription).append("</b><br>");
            }
            if(blueStock.CO != null && !blueStock.CO.isEmpty()) {
                boddyText.append("CO : <b>").append(blueStock.CO).append("</b><br>");
            }
            if(blueStock.Branch != null && !blueStock.Branch.isEmpty()) {
                boddyText.append("Branch : <b>").append(blueStock.Branch).append("</b><br>");
            }
            if(blueStock.DOCNO != null && !blueStock.DOCNO.isEmpty()) {
                boddyText.append("DocNo : <b>").append(blueStock.DOCNO).append("</b><br>");
            }
            // Calling equalsIgnoreCase on the literal makes a null PAID read NO rather than throw;
            // both y and Y read YES.
            boddyText.append("Paid : <b>").append("Y".equalsIgnoreCase(blueStock.PAID)?"YES":"NO").append("</b><br>");

            // String concatenation shows a null TransRef or ProductName as the text null.
            holder.txtTitle.setText(Utils.fromHtml("<b>"+blueStock.TransRef+"</b> - "+blueStock.ProductName));
            holder.txtBody.setText(Utils.fromHtml(boddyText.toString()));
            // Returning false leaves the long press unconsumed, so the view may also run
            // onItemClick when the finger lifts.
            holder.itemView.setOnLongClickListener(v -> {
                clickListener.onItemLongClick(v, position);
                return false;
            });
            holder.itemView.setOnClickListener(v -> clickListener.onItemClick(v, position));
            // When editable, btn1 gets the Edit label, the edit icon and the onEditClick handler
            // but is set to GONE, so it is not shown.
            if(editable) {
                holder.btn1.setText("Edit");
                holder.btn1.setCompoundDrawablesWithIntrinsicBounds(Utils.getDrawable(holder.itemView.getContext(), R.drawable.edit),
                        null, null, null);
                holder.btn1.setVisibility(View.GONE);
                holder.btn1.setOnClickListener(v -> clickListener.onEditClick(v, position));
            }
        } catch (Exception e) {
            e.fillInStackTrace();
        }
    }

    @Override
    public ItemCardHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating without a root drops the XML root's layout params, so full width and wrapped
        // height are applied below.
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
        // The count passed is the whole new size: removing index 1 from 5 items asks for a change
        // of 4 rows starting at index 1.
        notifyItemRangeChanged(position, this.feedItemList.size());
    }

    public void restoreItem(BlueStock item, int position) {
        // position must lie in 0..size(), or List.add throws IndexOutOfBoundsException.
        feedItemList.add(position, item);
        // notify item added by position
        notifyItemInserted(position);
    }

    public void setOnClickListener(ClickListener callBack) {
        this.clickListener = callBack;
    }

    /**
     * The callbacks include onResetClick, and each receives the view and the bind-time position.
     */
    public interface ClickListener {
        void onItemClick(View v, int position);
        void onItemLongClick(View v, int position);
        void onDeleteClick(View v, int position);
        void onEditClick(View v, int position);
        void onResetClick(View v, int position);
    }
}
