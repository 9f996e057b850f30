/*
 * Shows system displays on profile cards. Each bind writes the name in bold, or the hardware ID
 * when the name is empty, the TYPE and a description with the hardware ID and an orientation line
 * that is optional. The shared layout's Copy button is hidden on every card. Card, Delete and Edit
 * clicks send the bound position to the ClickListener, which is called without a null check.
 * getItem lets the caller read the row behind a reported position.
 */
package za.co.melsania.genesissystems.widgets.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import za.co.melsania.genesissystems.R;
import za.co.melsania.genesissystems.control.Utils;
import za.co.melsania.genesissystems.model.SystemDisplay;

public class RecyclerSystemDisplayAdapter extends RecyclerView.Adapter<RecyclerSystemDisplayAdapter.CustomViewHolder> {
    private final List<SystemDisplay> feedItemList;
    private ClickListener clickListener;


    public RecyclerSystemDisplayAdapter(List<SystemDisplay> feedItemList) {
        this.feedItemList = feedItemList;
    }

    @Override
    public RecyclerSystemDisplayAdapter.CustomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.profile_card_dub, parent, false);
        return new CustomViewHolder(view);
    }

    /**
     * An index outside the list throws IndexOutOfBoundsException, as List.get does.
     */
    public SystemDisplay getItem(int position){
        return feedItemList.get(position);
    }

    @Override
    public void onBindViewHolder(final CustomViewHolder customViewHolder, final int i) {
        try {
            final SystemDisplay single_item = feedItemList.get(i);

            StringBuilder builder = new StringBuilder();
            builder.append("Hardware ID: <b>");
            builder.append(single_item.HARDWAREID);
            builder.append("</b>");
            String orientation = single_item.ORIENTATION ;
            // The orientation line is added only for a value that is neither null nor empty. For
            // example "Landscape" adds a second line with it in bold, and "" adds nothing.
            if (orientation !=null &&!orientation.isEmpty()) {
                builder.append("<br/>Orientation: <b>");
                builder.append(single_item.ORIENTATION);
                builder.append("</b>");
            }

            // An empty NAME falls back to HARDWAREID, so a NAME of "" with HARDWAREID "D1" shows
            // D1 in bold. A null NAME throws here, and the catch skips the TYPE, description and
            // listener steps for that bind.
            customViewHolder.lblName.setText(Utils.fromHtml("<strong>"+(single_item.NAME.isEmpty()?single_item.HARDWAREID:single_item.NAME) +"</strong>"));
            customViewHolder.lblAcc.setText(Utils.fromHtml(single_item.TYPE));
            customViewHolder.textDesc.setText(Utils.fromHtml(builder.toString()));
            // The Copy button is hidden on every bind, so it never shows on this list.
            customViewHolder.btnCopy.setVisibility(View.GONE);

            // The listeners capture the index from this bind, not the holder's current position.
            customViewHolder.itemView.setOnClickListener(v -> onItemClicked(i, v));
            customViewHolder.btnDelete.setOnClickListener(v -> onDeleteClicked(i, v));
            customViewHolder.btnEdit.setOnClickListener(v -> onEditClicked(i, v));


        } catch (Exception e) {
            e.fillInStackTrace();
        }
    }

    public static class CustomViewHolder extends RecyclerView.ViewHolder {
        protected final TextView lblName;
        protected final TextView textDesc;
        protected final TextView lblAcc;
        protected final Button btnDelete;
        protected final Button btnEdit;
        protected final Button btnCopy;

        /**
         * Only the views this adapter uses are looked up. The layout's other views are left as
         * inflated.
         */
        public CustomViewHolder(View v) {
            super(v);
            textDesc = (TextView) v.findViewById(R.id.description);
            lblName = (TextView) v.findViewById(R.id.lblName);
            lblAcc=(TextView) v.findViewById(R.id.lblAcc);
            btnDelete=(Button) v.findViewById(R.id.btnDelete);
            btnEdit=(Button) v.findViewById(R.id.btnEdit);
            btnCopy=(Button) v.findViewById(R.id.btnCopy);
        }
    }

    @Override
    public int getItemCount() {

        return (feedItemList != null ? feedItemList.size() : 0);
    }

    /**
     * The listener is read when a click happens, so it can be set after the rows are bound.
     */
    public void setOnClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface ClickListener {

        void onItemClick(View view, int position);

        void onDeleteClick(View view, int position);

        void onEditClick(View view, int position);
    }

    // Static entry points for the unnamed click listeners
    public static void dispatchItemClick(RecyclerSystemDisplayAdapter adapter, int position, View view) {
        adapter.onItemClicked(position, view);
    }
    public static void dispatchDeleteClick(RecyclerSystemDisplayAdapter adapter, int position, View view) {
        adapter.onDeleteClicked(position, view);
    }
    public static void dispatchEditClick(RecyclerSystemDisplayAdapter adapter, int position, View view) {
        adapter.onEditClicked(position, view);
    }

    private void onItemClicked(int index,View v) {
        clickListener.onItemClick(v, index);
    }

    private void onDeleteClicked(int index,View v) {
        clickListener.onDeleteClick(v, index);
    }

    private void onEditClicked(int index,View v) {
        clickListener.onEditClick(v, index);
    }
}
