/*
 * Shows a list of POSTillMaster records as item_card rows. Each row's body is built as an HTML
 * string and then parsed with Utils.fromHtml. Two flags fixed at construction decide the rest:
 * editable allows any of the five buttons to appear, and isHistory hides the status line and
 * reduces the buttons to Print and Stats. Taps and long presses go first to the per-item callbacks
 * and only fall back to the ClickListener when those are unset, while every button goes to the
 * ClickListener. The caller's list is held by reference, and addItem, removeItem and restoreItem
 * change it in place and notify the RecyclerView.
 */
package za.co.melsania.genesissystems.widgets.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Arrays;
import java.util.List;

import za.co.melsania.genesissystems.GENESIS;
import za.co.melsania.genesissystems.R;
import za.co.melsania.genesissystems.control.Utils;
import za.co.melsania.genesissystems.model.POSTillMaster;

public class RecyclerTillMasterAdapter extends RecyclerView.Adapter<GridItemCardHolder> {
    /**
     * Held by reference with no copy, so the caller and the add, remove and restore methods all
     * work on the same list.
     */
    private final List<POSTillMaster> feedItemList;
    private ClickListener clickListener;
    /**
     * When set, these take precedence over clickListener for row taps and long presses, but not
     * for the buttons.
     */
    private viewArgumentCallback itemCallback, contextCallback;
    /**
     * When false, bind leaves all five buttons hidden, whatever the user's access.
     */
    boolean editable;
    /**
     * Set from the constructor's isApprovalMode argument; when true, the status line is left out
     * and only Print and Stats can appear.
     */
    boolean isHistory;


    public RecyclerTillMasterAdapter(boolean editable, boolean isApprovalMode, List<POSTillMaster> feedItemList) {
        this.feedItemList = feedItemList;
        this.editable = editable;
        this.isHistory = isApprovalMode;
    }

    /**
     * History rows: no status line and no action buttons; a tap and a long press go to the
     * callbacks set with setOnItemClickListener and setOnContextClickListener.
     */
    public RecyclerTillMasterAdapter(List<POSTillMaster> feedItemList) {
        this(false, true, feedItemList);
    }

    public interface viewArgumentCallback {
        void onViewArgumentClick(POSTillMaster item);
    }

    /**
     * A non-null callback here replaces ClickListener.onItemClick for row taps.
     */
    public void setOnItemClickListener(viewArgumentCallback callback) {
        this.itemCallback = callback;
    }

    /**
     * A non-null callback here replaces ClickListener.onItemLongClick for long presses.
     */
    public void setOnContextClickListener(viewArgumentCallback callback) {
        this.contextCallback = callback;
    }


    @Override
    public GridItemCardHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        // attachToRoot is false because RecyclerView adds the row view to the parent itself.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_card, viewGroup, false);

        return new GridItemCardHolder(view);

    }

    /**
     * The position-based methods get the adapter position captured when the row was bound, and the
     * item-based ones get the bound record itself.
     */
    public interface ClickListener {
        public void onHistoryClick(View view, POSTillMaster item);
        public void onPrintClick(View view,POSTillMaster item);
        public void onStatsClick(View view,POSTillMaster item);
        public void onItemClick(View view, int position);
        public void onItemLongClick(View view, int position);
        void onDeleteClick(View view, int position);
        void onEditClick(View view, int position);
    }


    @Override
    public void onBindViewHolder(GridItemCardHolder itemHolder, int position) {
        try {
            POSTillMaster currItem = feedItemList.get(position);
            StringBuilder builder = new StringBuilder();
            if(!isHistory) {
                Context context = itemHolder.itemView.getContext();
                // A null STATUS is mapped to "" because switching on a null String throws, so null
                // reaches the default branch, where append writes "null".
                switch (currItem.STATUS == null ? "" : currItem.STATUS) {
                    case "C":
                        builder.append("<font color='");
                        builder.append(Utils.getColorHex(context, R.color.colorRed));
                        builder.append("'>Status: <b>CLOSED</b></font><br>");
                        break;
                    case "O":
                        builder.append("<font color='");
                        builder.append(Utils.getColorHex(context, R.color.colorGreen));
                        builder.append("'>Status: <b>OPEN</b></font><br>");
                        break;
                    case "X":
                        builder.append("<font color='");
                        builder.append(Utils.getColorHex(context, R.color.colorRed));
                        builder.append("'>Status: <b>LOCKED</b></font><br>");
                        break;
                    // Any other code is shown as it stands in black, for example "P" becomes
                    // "Status: P".
                    default:
                        builder.append("<font color='");
                        builder.append(Utils.getColorHex(context, R.color.colorBlack));
                        builder.append("'>");
                        builder.append("Status: <b>");
                        builder.append(currItem.STATUS);
                        builder.append("</b></font><br>");
                }
            }
            // Zero or negative cash-up numbers are omitted, and the same test also gates the
            // non-history Print button and the Stats button.
            if(currItem.CASHUPNO>0){
                builder.append("Cash-Up NO.: <b>");
                builder.append(currItem.CASHUPNO);
                builder.append("</b><br>");
            }
            builder.append("Admin Till: <b>");
            // Calling equalsIgnoreCase on the literal means a null AdminTill shows NO instead of
            // throwing, and "y" or "Y" shows YES.
            builder.append(("Y".equalsIgnoreCase(currItem.AdminTill))?"YES":"NO");
            builder.append("</b><br>");
            // TextUtils.isEmpty treats both null and "" as empty, so such fields add no line at
            // all.
            if(!TextUtils.isEmpty(currItem.LASTTXTP)) {
                builder.append("Last TxTp: <b>");
                builder.append(currItem.LASTTXTP);
                builder.append("</b><br>");
            }
            if(!TextUtils.isEmpty(currItem.LASTDOCNO)){
                builder.append("Last DocNo.: <b>");
                builder.append(currItem.LASTDOCNO);
                builder.append("</b><br>");
            }
            if(!TextUtils.isEmpty(currItem.OTLLICKEY)) {
                builder.append("Device: <b>");
                builder.append(currItem.OTLLICKEY);
                builder.append("</b><br>");
            }
            // Only CO is checked, and Branch is appended as it is, so CO "01" with Branch "002"
            // shows "01/002", while a null Branch shows "01/null".
            if(!TextUtils.isEmpty(currItem.CO)) {
                builder.append("Store: <b>");
                builder.append(currItem.CO);
                builder.append("/");
                builder.append(currItem.Branch);
                builder.append("</b><br>");
            }
            // Only the date decides whether the line appears, and the time is appended unchecked.
            if(!TextUtils.isEmpty(currItem.DATEOPEN)) {
                builder.append("Open Time: <b>");
                builder.append(currItem.DATEOPEN);
                builder.append(" ");
                builder.append(currItem.TIMEOPEN);
                builder.append("</b><br>");
            }
            if(!TextUtils.isEmpty(currItem.DATECLOSE)) {
                builder.append("Close Time: <b>");
                builder.append(currItem.DATECLOSE);
                builder.append(" ");
                builder.append(currItem.TIMECLOSE);
                builder.append("</b><br>");
            }
            if(!TextUtils.isEmpty(currItem.DTODATE)) {
                builder.append("DTO Time: <b>");
                builder.append(currItem.DTODATE);
                builder.append(" ");
                builder.append(currItem.DTOTIME);
                builder.append(" ");
                builder.append(currItem.DTOUSER);
                builder.append("</b><br>");
            }

            // Field values are concatenated into the markup as they are before Utils.fromHtml
            // parses it.
            itemHolder.txtTitle.setText(Utils.fromHtml("<b>"+currItem.TILLNO+"</b> - "+currItem.NAME));
            itemHolder.txtBody.setText(Utils.fromHtml(builder.toString()));

            // Both lambdas capture the bind-time position; removeItem and restoreItem issue
            // range-changed notifications so shifted rows are rebound with fresh positions.
            itemHolder.itemView.setOnLongClickListener(view -> itemLongClick(position, view));
            itemHolder.itemView.setOnClickListener(view -> itemClick(position, view));
            // Users listed in GENESIS.bad_user get every action regardless of their access rights
            boolean isBadUser= Arrays.stream(GENESIS.bad_user).anyMatch(RecyclerTillMasterAdapter::isSystemUser);
            // The user-code match runs only when no entry matched the system user, and either
            // match turns on every button below. Each entry in bad_user must be non-null, because
            // the matchers call equalsIgnoreCase on it.
            if(!isBadUser){
                isBadUser= Arrays.stream(GENESIS.bad_user).anyMatch(RecyclerTillMasterAdapter::isUserCode);
            }
            // All buttons are hidden first because holders are recycled, so a button shown for an
            // earlier row would otherwise stay visible.
            itemHolder.btn1.setVisibility(View.GONE);
            itemHolder.btn2.setVisibility(View.GONE);
            itemHolder.btn3.setVisibility(View.GONE);
            itemHolder.btn4.setVisibility(View.GONE);
            itemHolder.btn5.setVisibility(View.GONE);
            if(editable){
                if(!isHistory) {
                    // Edit is offered only for closed tills, status "C" in any case.
                    if ((Utils.Number_Map_String(GENESIS.USER_POS_Access, 15).equalsIgnoreCase("Y")||isBadUser )&& "C".equalsIgnoreCase(currItem.STATUS)) {
                        itemHolder.btn1.setText("Edit");
                        itemHolder.btn1.setCompoundDrawablesWithIntrinsicBounds(null, Utils.getDrawable(itemHolder.itemView.getContext(), R.drawable.edit), null, null);
                        itemHolder.btn1.setVisibility(View.VISIBLE);
                        itemHolder.btn1.setOnClickListener(view -> editClick(position, view));
                    }
                    // Close shows for any status other than "C", including null, and it is wired
                    // to deleteClick and so to onDeleteClick.
                    if((Utils.Number_Map_String(GENESIS.USER_POS_Access, 26).equalsIgnoreCase("Y")||isBadUser ) && !"C".equalsIgnoreCase(currItem.STATUS)) {
                        itemHolder.btn2.setText("Close");
                        itemHolder.btn2.setCompoundDrawablesWithIntrinsicBounds(null, Utils.getDrawable(itemHolder.itemView.getContext(), R.drawable.remove_32), null, null);
                        itemHolder.btn2.setVisibility(View.VISIBLE);
                        itemHolder.btn2.setOnClickListener(view -> deleteClick(position, view));
                    }
                    // History is gated by USER_COF_Access instead of USER_POS_Access or
                    // USER_TIL_Access.
                    if (Utils.Number_Map_String(GENESIS.USER_COF_Access, 26).equalsIgnoreCase("Y")||isBadUser) {
                        itemHolder.btn4.setText("History");
                        itemHolder.btn4.setCompoundDrawablesWithIntrinsicBounds(null, Utils.getDrawable(itemHolder.itemView.getContext(), R.drawable.time_machine32), null, null);
                        itemHolder.btn4.setVisibility(View.VISIBLE);
                        itemHolder.btn4.setOnClickListener(view -> historyClick(currItem, view));
                    }
                    // Print needs a positive CASHUPNO here, unlike the history branch.
                    if ((Utils.Number_Map_String(GENESIS.USER_TIL_Access, 28).equalsIgnoreCase("Y")||isBadUser) && currItem.CASHUPNO > 0) {
                        itemHolder.btn3.setText("Print");
                        itemHolder.btn3.setCompoundDrawablesWithIntrinsicBounds(null, Utils.getDrawable(itemHolder.itemView.getContext(), R.drawable.print_32), null, null);
                        itemHolder.btn3.setVisibility(View.VISIBLE);
                        itemHolder.btn3.setOnClickListener(view -> printClick(currItem, view));
                    }
                }
                else {
                    // In history mode Print depends only on access or isBadUser, not on CASHUPNO.
                    if (Utils.Number_Map_String(GENESIS.USER_TIL_Access, 28).equalsIgnoreCase("Y") ||isBadUser) {
                        itemHolder.btn3.setText("Print");
                        itemHolder.btn3.setCompoundDrawablesWithIntrinsicBounds(null, Utils.getDrawable(itemHolder.itemView.getContext(), R.drawable.print_32), null, null);
                        itemHolder.btn3.setVisibility(View.VISIBLE);
                        // reprintClick ends in the same onPrintClick callback as printClick.
                        itemHolder.btn3.setOnClickListener(view -> reprintClick(currItem, view));
                    }
                }
                // Stats sits outside the isHistory test, so it can appear in both modes when
                // editable.
                if ((Utils.Number_Map_String(GENESIS.USER_TIL_Access, 20).equalsIgnoreCase("Y")||isBadUser) && currItem.CASHUPNO> 0) {
                    itemHolder.btn5.setText("Stats");
                    itemHolder.btn5.setCompoundDrawablesWithIntrinsicBounds(null, Utils.getDrawable(itemHolder.itemView.getContext(), R.drawable.stats_32), null, null);
                    itemHolder.btn5.setVisibility(View.VISIBLE);
                    itemHolder.btn5.setOnClickListener(view -> statsClick(currItem, view));
                }
            }
        }catch (Exception e){
            // Binding stops at the failing step, the row keeps whatever it showed before, and the
            // error is only logged.
            Log.e("RecyclerTillMasterAdapter", "Failed to bind till row", e);
        }
    }

    /**
     * Always returns true, so the long press is consumed, whichever path handles it.
     */
    private boolean itemLongClick(int position,View view){
        if (contextCallback != null) {
            contextCallback.onViewArgumentClick(feedItemList.get(position));
            return true;
        }
        // Reached only when contextCallback is null, and clickListener must be set by then.
        clickListener.onItemLongClick(view,position);
        return true;
    }

    private void itemClick(int position,View view){
        if (itemCallback != null) {
            itemCallback.onViewArgumentClick(feedItemList.get(position));
            return;
        }
        // Reached only when itemCallback is null, and clickListener must be set by then.
        clickListener.onItemClick(view,position);
    }
    private void editClick(int position,View view){
        clickListener.onEditClick(view,position);
    }
    private void deleteClick(int position,View view){
        clickListener.onDeleteClick(view,position);
    }
    private void historyClick(POSTillMaster item,View view){
        clickListener.onHistoryClick(view,item);
    }
    private void printClick(POSTillMaster item,View view){
        clickListener.onPrintClick(view,item);
    }
    private void reprintClick(POSTillMaster item,View view){
        // Same target as printClick, used from the history branch.
        clickListener.onPrintClick(view,item);
    }
    private void statsClick(POSTillMaster item,View view){
        clickListener.onStatsClick(view,item);
    }


    /**
     * Appends and notifies the new last index; with 3 items the new one is inserted at 3.
     */
    public void addItem(POSTillMaster currItem) {
        feedItemList.add(currItem);
        notifyItemInserted(feedItemList.size() - 1);
    }

    public void setOnClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Used as a stream predicate, and it compares case-insensitively with the current user code.
     */
    public static boolean isUserCode(String userCode) {
        return userCode.equalsIgnoreCase(GENESIS.CURRENT_USERCODE);
    }
    /**
     * Used as a stream predicate, and it compares case-insensitively with the current system user.
     */
    public static boolean isSystemUser(String sysUser) {
        return sysUser.equalsIgnoreCase(GENESIS.CURRENT_SYSUSER);
    }
    public void removeItem(int position) {
        feedItemList.remove(position);
        notifyItemRemoved(position);
        // The range change rebinds rows that moved, so their captured positions stay correct; with
        // 5 items, removing index 1 leaves 4 and refreshes indexes 1 to 3.
        notifyItemRangeChanged(position, feedItemList.size() - position);
    }

    public void restoreItem(POSTillMaster item, int position) {
        feedItemList.add(position, item);
        notifyItemInserted(position);
        // With 4 items, restoring at 1 gives 5 and refreshes indexes 1 to 4, because the range
        // count is the new size minus the position.
        notifyItemRangeChanged(position, feedItemList.size() - position);
    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows.
        return (null != feedItemList ? feedItemList.size() : 0);
    }
}
