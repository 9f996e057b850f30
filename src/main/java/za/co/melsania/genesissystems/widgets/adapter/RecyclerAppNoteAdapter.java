/*
 * Shows AppNote records as card rows in a RecyclerView, building each card's body from the note
 * text plus a label for its type, and passes row taps and long presses to a ClickListener set by
 * the caller. The constructor keeps the given list by reference, and the add, remove and restore
 * methods edit it and then notify the adapter. The listener must be set before any row is tapped,
 * since the handlers call it with no null check.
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
import za.co.melsania.genesissystems.model.AppNote;

public class RecyclerAppNoteAdapter extends RecyclerView.Adapter<ItemCardHolder> {

    private final List<AppNote> feedItemList;
    private ClickListener clickListener;
    final boolean editable = false;

    public RecyclerAppNoteAdapter(List<AppNote> _feedItemList) {
        this.feedItemList = _feedItemList;
    }

    public void addItem(AppNote mea) {
        feedItemList.add(mea);
        // The add comes first, so size() - 1 is the index of the new note.
        this.notifyItemInserted(this.feedItemList.size() - 1);
    }

    @Override
    public int getItemCount() {
        return (null != feedItemList ? feedItemList.size() : 0);
    }

    @Override
    public void onBindViewHolder(ItemCardHolder holder, int position) {
        try {
            AppNote appNote = feedItemList.get(position);

            StringBuilder boddyText = new StringBuilder();
            // The note text starts the body and goes into the markup unescaped, so any tags in it
            // become part of that markup.
            boddyText.append(appNote.NOTES);

            switch(appNote.TYPE) {
                case "F":
                    boddyText.append("<br>").append("Status: <b>").append("Feature").append("</b>");
                    break;
                case "B":
                    boddyText.append("<br>").append("Status: <b>").append("Bug Fix").append("</b>");
                    break;
                case "I":
                    boddyText.append("<br>").append("Type: <b>").append("Information").append("</b>");
                    break;
            }

            holder.txtBody.setText(Utils.fromHtml(boddyText.toString()));
            // Returning true consumes the long press, so onItemClick does not also fire on
            // release.
            holder.itemView.setOnLongClickListener(v -> {
                clickListener.onItemLongClick(v, position);
                return true;
            });
            holder.itemView.setOnClickListener(v -> clickListener.onItemClick(v, position));
        } catch (Exception e) {
            e.fillInStackTrace();
        }
    }

    @Override
    public ItemCardHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With a null root, the XML root's layout params are not applied, so full width and
        // wrapped height are set explicitly.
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
        // With 5 notes, removing index 2 leaves 4 and refreshes 2 rows (indexes 2 and 3), so their
        // handlers get the shifted positions.
        notifyItemRangeChanged(position, this.feedItemList.size() - position);
    }

    public void restoreItem(AppNote item, int position) {
        // position must lie in 0..size(), or List.add throws IndexOutOfBoundsException.
        feedItemList.add(position, item);
        // notify item added by position
        notifyItemInserted(position);
        notifyItemRangeChanged(position, feedItemList.size() - position);
    }

    public void setOnClickListener(ClickListener callBack) {
        this.clickListener = callBack;
    }

    /**
     * Callbacks receive the tapped view and its bind-time position.
     */
    public interface ClickListener {
        void onItemClick(View v, int position);
        void onItemLongClick(View v, int position);
        void onDeleteClick(View v, int position);
        void onEditClick(View v, int position);
    }
}
