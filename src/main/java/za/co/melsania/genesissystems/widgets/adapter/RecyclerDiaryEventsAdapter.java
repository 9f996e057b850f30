/*
 * Lists diary events and defers each row's binding to a main-looper task that reads the event at
 * the holder's current position. That task builds HTML sub-text from the notes, dates and an
 * account name looked up through accountDB by module code. It shows Edit and Delete only when the
 * user's access flag is Y and the current user created or owns the event. Row taps go to
 * onInfoClick, Edit to onItemClick and Delete to onDeleteClick. addItem, updateItem, deleteItem
 * and restoreItem change the shared list in place and then notify the adapter, with new and
 * updated events placed at index 0.
 */
package za.co.melsania.genesissystems.widgets.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Date;
import java.util.List;

import unnamed.ResultUtils;

import za.co.melsania.genesissystems.GENESIS;
import za.co.melsania.genesissystems.R;
import za.co.melsania.genesissystems.control.Utils;
import za.co.melsania.genesissystems.control.db.accountDB;
import za.co.melsania.genesissystems.model.CRDMaster;
import za.co.melsania.genesissystems.model.DEBMaster;
import za.co.melsania.genesissystems.model.SYSDIARY;

public class RecyclerDiaryEventsAdapter extends RecyclerView.Adapter<RecyclerDiaryEventsAdapter.CustomViewHolder> {

    private final List<SYSDIARY> feedItemList;
    private final Context mContext;
    private final accountDB ACCDB;
    private ItemClickListener itemClickListener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Both buttons start hidden here, and every bind hides them again before deciding whether to
     * show them.
     */
    public static class CustomViewHolder extends RecyclerView.ViewHolder {
        final View main_view;
        final TextView txtTitle;
        final TextView txtsub;
        final Button btnSelect;
        final Button btnDelete;

        public CustomViewHolder(View view) {
            super(view);
            main_view = view.findViewById(R.id.viewMain);
            /* LINE 1 */
            txtTitle = view.findViewById(R.id.txtDesc);
            /* LINE 2 */
            txtsub = view.findViewById(R.id.txtSub);

            btnSelect = view.findViewById(R.id.btnSelect);
            btnSelect.setVisibility(View.GONE);

            btnDelete = view.findViewById(R.id.btnDelete);
            btnDelete.setVisibility(View.GONE);
        }
    }

    /**
     * @param feedItemList - Diary Event Object List
     */
    public RecyclerDiaryEventsAdapter(Context mContext, accountDB accDB, List<SYSDIARY> feedItemList) {
        this.feedItemList = feedItemList;
        this.mContext = mContext;
        ACCDB = accDB;
    }

    @Override
    public void onBindViewHolder(CustomViewHolder holder, final int position) {
        try {

            // The date is computed when the bind runs and is passed to the master lookups made in
            // the posted task.
            int currEntryDate = Utils.String2Int(GENESIS.APFormat.format(new Date()));
            // The whole binding is deferred to the main looper. The item is read from feedItemList
            // at the row's position when the task runs; a row removed meanwhile has none and is
            // left to its next bind.
            mainHandler.post(() -> {
                int at = holder.getBindingAdapterPosition();
                final SYSDIARY diary = at == RecyclerView.NO_POSITION ? null : feedItemList.get(at);

                if (diary != null) {

                    String dbHeaderText = diary.TITLE;
                    // The notes pass through Utils.WrapText with a limit of 255 before the date
                    // and account lines are added.
                    StringBuilder dbSubText = new StringBuilder(Utils.WrapText(diary.NOTEPAD, 255));

                    dbSubText.append("<br/>");

                    if (!diary.CREATEDATE.isEmpty()) {
                        dbSubText.append("<br/>Create Time: <b>").append(diary.CREATEDATE).append(" ").append(diary.CREATETIME).append("</b>");
                    }

                    if (!diary.COMPLETEDATE.isEmpty()) {
                        dbSubText.append("<br/>Complete Date: <b>").append(diary.COMPLETEDATE).append("</b>");
                    }

                    if (!diary.DUEDATE.isEmpty()) {
                        dbSubText.append("<br/>DUE Date: <b>").append(diary.DUEDATE).append("</b>");
                    }

                    // A CRD event shows the supplier name and a DEB event the customer name;
                    // either falls back to the raw account code when the lookup returns null. Any
                    // other module shows only the account code.
                    switch (diary.MODCODE) {
                        case "CRD":
                            CRDMaster crdMaster = ACCDB.getCRDMaster(diary.CO, diary.BRANCH, diary.ACCOUNT, currEntryDate);
                            if (crdMaster != null) {
                                dbSubText.append("<br/>Supplier: <b>").append(crdMaster.Name).append("</b>");
                            } else {
                                dbSubText.append("<br/>Supplier: <b>").append(diary.ACCOUNT).append("</b>");
                            }
                            break;
                        case "DEB":
                            DEBMaster debMaster = ACCDB.getDEBMaster(diary.CO, diary.BRANCH, diary.ACCOUNT, currEntryDate, "");
                            if (debMaster != null) {
                                dbSubText.append("<br/>Customer: <b>").append(debMaster.Name).append("</b>");
                            } else {
                                dbSubText.append("<br/>Customer: <b>").append(diary.ACCOUNT).append("</b>");
                            }
                            break;
                        default:
                            dbSubText.append("<br/>Account: <b>").append(diary.ACCOUNT).append("</b>");
                            break;
                    }

                    String mSubText = dbSubText.toString();

                    /* RECYCLED ROWS START WITH HIDDEN EDIT/DELETE BUTTONS */
                    holder.btnSelect.setVisibility(View.GONE);
                    holder.btnDelete.setVisibility(View.GONE);

                    // Entry 5 of GENESIS.USER_APP_Access decides whether the Edit and Delete
                    // buttons can be shown at all.
                    String mUserEvents = Utils.Number_Map_String(GENESIS.USER_APP_Access, 5);
                    if (mUserEvents.equalsIgnoreCase("Y")) {

                        /* ONLY OWNER AND CREATOR CAN DELETE */
                        if (GENESIS.CURRENT_USERCODE != null && !GENESIS.CURRENT_USERCODE.isEmpty()) {
                            // Being either the creator or the assigned user is enough for both
                            // buttons to appear.
                            if (diary.CREATEUSER.equalsIgnoreCase(GENESIS.CURRENT_USERCODE) ||
                                    diary.USERCODE.equalsIgnoreCase(GENESIS.CURRENT_USERCODE)) {

                                holder.btnSelect.setText("Edit");
                                holder.btnSelect.setVisibility(View.VISIBLE);
                                holder.btnSelect.setCompoundDrawablesWithIntrinsicBounds(null, Utils.getDrawable(mContext, R.drawable.edit), null, null);

                                holder.btnDelete.setText("Delete");
                                holder.btnDelete.setVisibility(View.VISIBLE);
                                holder.btnDelete.setCompoundDrawablesWithIntrinsicBounds(null, Utils.getDrawable(mContext, R.drawable.remove_32), null, null);
                            }
                        }

                    } else {
                        /* EVERYBODY CAN PICK, BUT NOT EDIT/DELETE */
                        holder.btnSelect.setVisibility(View.GONE);
                        holder.btnDelete.setVisibility(View.GONE);
                    }

                    holder.txtTitle.setText(Utils.fromHtml(dbHeaderText));
                    holder.txtsub.setText(Utils.fromHtml(mSubText));

                    // The listeners are set again on each bind and capture the event read in this
                    // task, so a recycled row never acts on its previous event.
                    holder.btnSelect.setOnClickListener(v -> dispatchItemClick(diary, v));

                    holder.btnDelete.setOnClickListener(v -> dispatchDeleteClick(diary, v));

                    holder.itemView.setOnClickListener(v -> dispatchInfoClick(diary, v));
                }
            });

        } catch (Exception ex) {
            ex.fillInStackTrace();

            // This catch only covers work done before posting; anything thrown inside the posted
            // task is raised later on the main looper, outside this try.
            ResultUtils.showError(ex, new StringBuilder("Error:"), mContext, 1);
        }

    }

    @Override
    public CustomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view is inflated with no parent, so width and height are set explicitly to fill the
        // list's width and wrap the content.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.event_item_row,
                null);

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        view.setLayoutParams(lp);
        return new CustomViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return (null != feedItemList ? feedItemList.size() : 0);
    }

    /**
     * Returns the adapter's own list, so changes made through it are shown only after a notify
     * call.
     */
    public List<SYSDIARY> getItems() {
        return feedItemList;
    }

    /**
     * A duplicate (by equals) is not added again; a new diary goes on top: [A, B] plus C becomes
     * [C, A, B].
     */
    public void addItem(SYSDIARY diary) {
        if (!feedItemList.contains(diary)) {
            feedItemList.add(0, diary);
        }
        // The adapter is notified even when the event was already present and nothing changed.
        notifyDataSetChanged();
    }


    private void dispatchItemClick(SYSDIARY diary, View view) {
        itemClickListener.onItemClick(view, diary);
    }

    private void dispatchInfoClick(SYSDIARY diary, View view) {
        itemClickListener.onInfoClick(view, diary);
    }

    private void dispatchDeleteClick(SYSDIARY diary, View view) {
        itemClickListener.onDeleteClick(view, diary);
    }

    public void setOnItemClickListener(ItemClickListener listner) {
        this.itemClickListener = listner;
    }

    public void updateItem(SYSDIARY diary) {
        // Moves an existing event (matched by equals) to the top and stores the passed instance in
        // its place, e.g. updating B in [A, B, C] gives [B, A, C]. An event not found is simply
        // added at the top.
        int diaryIndex = feedItemList.indexOf(diary);

        if (diaryIndex >= 0) {
            feedItemList.remove(diaryIndex);
            feedItemList.add(0, diary);
        } else {
            feedItemList.add(0, diary);
        }

        notifyDataSetChanged();
    }

    public void deleteItem(SYSDIARY diary) {
        // Removes only the first event equal to the given one; if none matches, the list is
        // unchanged but the adapter is still notified.
        feedItemList.remove(diary);
        notifyDataSetChanged();
    }

    /**
     * The position must lie between 0 and the list size inclusive, or List.add throws. Unlike the
     * other changes, this one notifies only the single inserted row.
     */
    public void restoreItem(SYSDIARY item, int position) {
        feedItemList.add(position, item);
        // notify item added by position
        notifyItemInserted(position);
    }

    /**
     * Each method is called directly from its dispatch method, so a listener must be set before
     * any row or button is tapped.
     */
    public interface ItemClickListener {
        void onInfoClick(View view, SYSDIARY diary);

        void onItemClick(View view, SYSDIARY diary);

        void onDeleteClick(View view, SYSDIARY diary);
    }


}
