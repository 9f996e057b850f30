/*
 * Renders BlueMeterStock records as card rows: the title is the transaction reference and meter
 * number, and the body lists the account, customer, CO, branch and document fields that are not
 * empty, plus a paid flag. Taps, long presses and the edit button are passed to a ClickListener
 * with the bind-time position, and that listener must be set before any row is tapped. The list is
 * held by reference and changed in place by addItem, removeItem and restoreItem, each followed by
 * the matching notify calls.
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
import za.co.melsania.genesissystems.model.BlueMeterStock;

public class RecyclerBlueLabelMeterAdapter extends RecyclerView.Adapter<ItemCardHolder> {

    private final List<BlueMeterStock> feedItemList;
    private ClickListener clickListener;
    /**
     * Chooses whether onBindViewHolder sets up btn1 as an Edit button.
     */
    boolean editable;

    public RecyclerBlueLabelMeterAdapter(boolean isEditable, List<BlueMeterStock> _feedItemList) {
        this.feedItemList = _feedItemList;
        editable = isEditable;
    }

    public void addItem(BlueMeterStock mea) {
        feedItemList.add(mea);
        // The add happens before the notify, so size() - 1 is the new row's index.
        this.notifyItemInserted(this.feedItemList.size() - 1);
    }

    @Override
    public int getItemCount() {
        return (null != feedItemList ? feedItemList.size() : 0);
    }

    @Override
    public void onBindViewHolder(ItemCardHolder holder, int position) {
        try {
            BlueMeterStock blueMeterStock = feedItemList.get(position);

            StringBuilder boddyText = new StringBuilder();
            // Each field line is added only when its string is non-empty; isEmpty is called
            // directly, so these fields are expected to be non-null.
            if(!blueMeterStock.AccountNumber.isEmpty()) {
                boddyText.append("Account Number: <b>").append(blueMeterStock.AccountNumber).append("</b><br>");
            }
            if(!blueMeterStock.CustomerName.isEmpty()) {
                boddyText.append("Customer Name: <b>").append(blueMeterStock.CustomerName).append("</b><br>");
            }
            if(!blueMeterStock.CustomerAddress.isEmpty()) {
                boddyText.append("Customer Address: <b>").append(blueMeterStock.CustomerAddress).append("</b><br>");
            }
            if(!blueMeterStock.CO.isEmpty()) {
                boddyText.append("CO : <b>").append(blueMeterStock.CO).append("</b><br>");
            }
            if(!blueMeterStock.Branch.isEmpty()) {
                boddyText.append("Branch : <b>").append(blueMeterStock.Branch).append("</b><br>");
            }
            if(!blueMeterStock.DocNo.isEmpty()) {
                boddyText.append("DocNo : <b>").append(blueMeterStock.DocNo).append("</b><br>");
            }
            // equalsIgnoreCase makes both y and Y read YES, and any other value, including empty,
            // reads NO; PAID is dereferenced, so it must not be null.
            boddyText.append("Paid : <b>").append(blueMeterStock.PAID.equalsIgnoreCase("Y")?"YES":"NO").append("</b><br>");

            // String concatenation writes a null TransRef or MeterNum as the text null.
            holder.txtTitle.setText(Utils.fromHtml("<b>"+blueMeterStock.TransRef+"</b> - "+blueMeterStock.MeterNum));
            holder.txtBody.setText(Utils.fromHtml(boddyText.toString()));
            // Returning true consumes the long press, so onItemClick does not also fire on
            // release. position is fixed at bind time.
            holder.itemView.setOnLongClickListener(v -> {
                clickListener.onItemLongClick(v, position);
                return true;
            });
            holder.itemView.setOnClickListener(v -> clickListener.onItemClick(v, position));
            // When editable, btn1 gets the Edit label, the edit icon and the onEditClick handler
            // but is set to GONE, so the button stays hidden.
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
        // A null root means the XML root's layout params are dropped, hence the explicit
        // MATCH_PARENT by WRAP_CONTENT params below.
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
        // With 5 items, removing index 0 leaves 4 and refreshes 4 rows (indexes 0 to 3).
        notifyItemRangeChanged(position, this.feedItemList.size() - position);
    }

    public void restoreItem(BlueMeterStock item, int position) {
        // position must lie in 0..size(), or List.add throws IndexOutOfBoundsException.
        feedItemList.add(position, item);
        // notify item added by position
        notifyItemInserted(position);
        // With 3 items, restoring at index 1 gives 4 and refreshes 3 rows (indexes 1 to 3).
        notifyItemRangeChanged(position, feedItemList.size() - position);
    }

    public void setOnClickListener(ClickListener callBack) {
        this.clickListener = callBack;
    }

    /**
     * Unlike the access and note adapters, this listener also has onResetClick.
     */
    public interface ClickListener {
        void onItemClick(View v, int position);
        void onItemLongClick(View v, int position);
        void onDeleteClick(View v, int position);
        void onEditClick(View v, int position);
        void onResetClick(View v, int position);
    }
}
