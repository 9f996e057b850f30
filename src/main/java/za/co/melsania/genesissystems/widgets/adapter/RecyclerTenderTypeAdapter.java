/*
 * Shows tender types on profile cards. The header is "#DisplaySeq - TENDERTYPE" and the
 * description holds TENDERDESC, the ledger account when there is one, and a card-form line. The
 * list can be appended to, removed from, restored into and swapped, and a swap also reports the
 * move to the ClickListener through onMovedItem. Click handlers look up the holder's adapter
 * position at click time, so rows that have moved keep reporting their current index, and a click
 * with NO_POSITION is dropped.
 */
package za.co.melsania.genesissystems.widgets.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Collections;
import java.util.List;

import za.co.melsania.genesissystems.R;
import za.co.melsania.genesissystems.control.Utils;
import za.co.melsania.genesissystems.model.SysTender;

public class RecyclerTenderTypeAdapter extends RecyclerView.Adapter<ProfileCardHolder> {
    private final List<SysTender> feedItemList;
    private ClickListener clickListener;


    public RecyclerTenderTypeAdapter(List<SysTender> feedItemList) {
        this.feedItemList = feedItemList;
    }

    @Override
    public ProfileCardHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.profile_card, parent, false);
        return new ProfileCardHolder(view);
    }

    /**
     * The item is appended at the end and announced at index size minus one.
     */
    public void addItem(SysTender cashup) {
        feedItemList.add(cashup);
        notifyItemInserted(feedItemList.size() - 1);
    }


    public void removeItem(int position) {
        feedItemList.remove(position);
        notifyItemRemoved(position);
        // Rows after the removed one rebind, so they show their new positions.
        notifyItemRangeChanged(position, feedItemList.size() - position);
    }

    /**
     * Only the insert is notified. Later rows need no rebind here, because their click handlers
     * read the position when clicked.
     */
    public void restoreItem(SysTender r, int position) {
        feedItemList.add(position, r);
        notifyItemInserted(position);
    }


    public SysTender getItem(int position){
        return feedItemList.get(position);
    }

    /**
     * For two neighbouring rows, swapping 2 and 3 exchanges the list entries and moves the view.
     * The listener is then called without a null check.
     */
    public void swapItems(int fromPosition, int toPosition) {

        Collections.swap(feedItemList , fromPosition, toPosition);

        notifyItemMoved(fromPosition , toPosition) ;
        clickListener.onMovedItem(fromPosition,toPosition);
    }

    @Override
    public void onBindViewHolder(final ProfileCardHolder profileCardHolder, final int i) {

        try {
            final SysTender single_item = feedItemList.get(i);
            StringBuilder builder = new StringBuilder();
            if (single_item != null) {

                builder.append("<b>");
                builder.append(single_item.TENDERDESC);
                builder.append("</b>");

                if (single_item.GLACNO!=null){
                    builder.append("<br/>Ledger Acc.: <b>");
                    builder.append(single_item.GLACNO);
                    builder.append("</b>");
                }

                // TenderForm must not be null, because equals is called on it. Only the value "CR"
                // adds the card-form line.
                if (single_item.TenderForm.equals("CR")) {
                    builder.append("<br/>Form : <b>Card Form</b>");
                }


                profileCardHolder.lblName.setText(Utils.fromHtml("#"+ single_item.DisplaySeq +" - <strong>" + single_item.TENDERTYPE + "</strong>"));
            }

            profileCardHolder.textDesc.setText(Utils.fromHtml(builder.toString()));
            // lblAcc is set to empty on every bind, so a reused card never shows text left from an
            // earlier row.
            profileCardHolder.lblAcc.setText(Utils.fromHtml(""));

            // getAdapterPosition is read when the click happens, not when the row is bound, so the
            // handler sees the row's index after any swaps or removals.
            profileCardHolder.itemView.setOnClickListener(v -> onItemClicked(profileCardHolder.getAdapterPosition(), v));
            profileCardHolder.btnDelete.setOnClickListener(v -> onDeleteClicked(profileCardHolder.getAdapterPosition(), v));
            profileCardHolder.btnEdit.setOnClickListener(v -> onEditClicked(profileCardHolder.getAdapterPosition(), v));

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

    public interface ClickListener {

        void onItemClick(View view, int position);

        void onDeleteClick(View view, int position);

        void onEditClick(View view, int position);

        void onMovedItem(int from, int to);

    }

    private void onItemClicked(int index,View v) {
        // NO_POSITION is returned for a row whose removal is still pending, so the listener never
        // gets an invalid index.
        if (index == RecyclerView.NO_POSITION) return;
        clickListener.onItemClick(v, index);
    }

    private void onDeleteClicked(int index,View v) {
        if (index == RecyclerView.NO_POSITION) return;
        clickListener.onDeleteClick(v, index);
    }

    private void onEditClicked(int index,View v) {
        if (index == RecyclerView.NO_POSITION) return;
        clickListener.onEditClick(v, index);
    }


}
