/*
 * Shows system users as cards in a RecyclerView. Each card has an HTML title of the user code and
 * name, and a body of labelled details that includes a coloured status line. The caller owns the
 * list passed in and changes it through addItem, removeItem and restoreItem, which edit the list
 * and then send the matching notify calls so the view rebinds. Taps, long presses and card buttons
 * go to one ClickListener set through setOnClickListener. When editable is true, the bind also
 * sets up the action buttons, and the reset password button only for users who pass an access
 * check.
 */
package za.co.melsania.genesissystems.widgets.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import za.co.melsania.genesissystems.GENESIS;
import za.co.melsania.genesissystems.R;
import za.co.melsania.genesissystems.control.Utils;
import za.co.melsania.genesissystems.model.SysUser;

public class RecyclerUsersAdapter  extends RecyclerView.Adapter<ItemCardHolder> {

    /**
     * Fixed at construction; when true, each bind sets up the Edit button and the other action
     * buttons.
     */
    boolean            editable;
    /**
     * Read only when a card or button is tapped, so it must be set through setOnClickListener
     * before the user can tap; until then a tap dereferences null.
     */
    private ClickListener clickListener;
    /**
     * Held by reference, so edits the caller makes outside addItem, removeItem and restoreItem
     * show only after the caller notifies the adapter itself.
     */
    private final List<SysUser> feedItemList;

    public RecyclerUsersAdapter(boolean editable, List<SysUser> feedItemList) {
        this.feedItemList = feedItemList;
        this.editable = editable;
    }

    /**
     * Appends at the end and notifies that index; with three rows the new item lands at index 3.
     */
    public void addItem(SysUser item) {
        feedItemList.add(item);
        notifyItemInserted(feedItemList.size() - 1);
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows instead of throwing.
        return (null != feedItemList ? feedItemList.size() : 0);
    }
    @Override
    public void onBindViewHolder(ItemCardHolder holder, int position) {
        // A null field is treated as empty, so the bind completes and a recycled card shows
        // this row's text and listeners.
        try {
            SysUser feedItem = feedItemList.get(position);
            StringBuilder value = new StringBuilder();
            // The body is built as HTML, with bold values and <br> separators, then converted once
            // by Utils.fromHtml; each optional line is skipped when its field is null or empty.
            if (!TextUtils.isEmpty(feedItem.USERGROUP)) {
                value.append("Group: <b>").append(feedItem.USERGROUP).append("</b><br>");
            }
            Context ctx = holder.itemView.getContext();
            // Switching on a null String would throw, so a null STATUS is mapped to the empty
            // string and goes to the default branch; A, R, X and H get fixed labels, green for A
            // and red for the other three.
            switch (feedItem.STATUS == null ? "" : feedItem.STATUS) {
                case "A" :
                    value.append("<font color='").append(Utils.getColorHex(ctx, R.color.colorGreen)).append("'>Status: <b>ACTIVE</b></font><br>");
                    break;
                case "R" :
                    value.append("<font color='").append(Utils.getColorHex(ctx, R.color.colorRed)).append("'>Status: <b>REMOVED</b></font><br>");
                    break;
                case "X" :
                    value.append("<font color='").append(Utils.getColorHex(ctx, R.color.colorRed)).append("'>Status: <b>LOCKED</b></font><br>");
                    break;
                case "H" :
                    value.append("<font color='").append(Utils.getColorHex(ctx, R.color.colorRed)).append("'>Status: <b>ON-HOLD</b></font><br>");
                    break;
                default:
                    // Any other code, including empty, is shown as it stands in black; a null
                    // STATUS appends as the text null because the raw field is appended here.
                    value.append("<font color='").append(Utils.getColorHex(ctx, R.color.colorBlack)).append("'>Status: <b>").append(feedItem.STATUS).append("</b></font><br>");
                    break;
            }

            if (!TextUtils.isEmpty(feedItem.EMAIL)) {
                value.append("Email: <b>").append(feedItem.EMAIL).append("</b><br>");
            }
            if (!TextUtils.isEmpty(feedItem.PHONE)) {
                value.append("Phone: <b>").append(feedItem.PHONE).append("</b><br>");
            }
            if (!TextUtils.isEmpty(feedItem.DEFTILLNO)) {
                value.append("Till Number: <b>").append(feedItem.DEFTILLNO).append("</b><br>");
            }
            if (!TextUtils.isEmpty(feedItem.DEFWH)) {
                value.append("Warehouse: <b>").append(feedItem.DEFWH).append("</b><br>");
            }
            // Store is always shown, as company and branch joined by a slash, for example 01/002,
            // with no empty check.
            value.append("Store: <b>").append(feedItem.DEFCO).append("/").append(feedItem.DEFBRANCH).append("</b><br>");
            if (!TextUtils.isEmpty(feedItem.DEFSALESREP)) {
                value.append("Salesrep: <b>").append(feedItem.DEFSALESREP).append("</b><br>");
            }

            if (!TextUtils.isEmpty(feedItem.PSWDDATE)) {
                value.append("Password Change Date: <b>").append(feedItem.PSWDDATE).append("</b><br>");
            }

            if (!TextUtils.isEmpty(feedItem.LastLogDate)) {
                // Shown only when the last logon date is set; the time, machine id and program
                // follow, in the form date time - id(program).
                value.append("Last Logon: <b>").append(feedItem.LastLogDate).append(" ").append(feedItem.LastLogTime).append(" - ").append(feedItem.LastLogMacID).append("(").append(feedItem.LastLogEXE).append(")").append("</b><br>");
            }

            // The title is the user code in bold, then a dash and the user name.
            holder.txtTitle.setText(Utils.fromHtml("<b>"+feedItem.USERCODE + "</b> - " + feedItem.USERNAME));
            holder.txtBody.setText(Utils.fromHtml(value.toString()));

            // Returning true consumes the long press, so the click handler does not also run
            // when the finger lifts.
            holder.itemView.setOnLongClickListener(v -> {
                // The position is captured at bind time; removeItem and restoreItem rebind the
                // shifted rows so these captured positions stay current.
                clickListener.onItemLongClick(v, position);
                return true;
            });
            holder.itemView.setOnClickListener(v -> clickListener.onItemClick(v, position));

            // The buttons are set up only on editable lists; Edit is the one this bind makes
            // visible.
            if (editable) {
                holder.btn1.setText("Edit");
                holder.btn1.setCompoundDrawablesWithIntrinsicBounds(Utils.getDrawable(holder.itemView.getContext(), R.drawable.edit), null, null, null);
                holder.btn1.setVisibility(View.VISIBLE);
                holder.btn1.setOnClickListener(v -> clickListener.onEditClick(v, position));

                // Reset Password is wired only when Utils.Number_Map_String of the access string
                // at 6 returns Y, or when the signed-in user is one of the three named accounts,
                // compared without regard to case.
                if ( (Utils.Number_Map_String(GENESIS.USER_UTL_Access, 6)).equalsIgnoreCase("Y") ||
                      (GENESIS.CURRENT_SYSUSER.equalsIgnoreCase("DEMOUSER")) ||
                      (GENESIS.CURRENT_SYSUSER.equalsIgnoreCase("ROOT")) ||
                      (GENESIS.CURRENT_SYSUSER.equalsIgnoreCase("SYSADMIN")) ) {

                    holder.btn2.setText("Reset Password");
                    holder.btn2.setCompoundDrawablesWithIntrinsicBounds(Utils.getDrawable(holder.itemView.getContext(), R.drawable.edit), null, null, null);
                    // The button gets its text, icon and listener but is left GONE by this bind.
                    holder.btn2.setVisibility(View.GONE);
                    holder.btn2.setOnClickListener(v -> clickListener.onResetClick(v, position));
                }


                holder.btn3.setText("Access");
                holder.btn3.setCompoundDrawablesWithIntrinsicBounds(Utils.getDrawable(holder.itemView.getContext(), R.drawable.edit), null, null, null);
                holder.btn3.setVisibility(View.GONE);
                // Access and Params pass the SysUser itself instead of a position, so the listener
                // receives the item that was bound.
                holder.btn3.setOnClickListener(v -> clickListener.onSysAccessClick(v, feedItem));

                holder.btn4.setText("Params");
                holder.btn4.setCompoundDrawablesWithIntrinsicBounds(Utils.getDrawable(holder.itemView.getContext(), R.drawable.edit), null, null, null);
                holder.btn4.setVisibility(View.GONE);
                holder.btn4.setOnClickListener(v -> clickListener.onSysParamsClick(v, feedItem));

            }
        } catch (Exception E) {
            // An exception stops the bind at that point and is swallowed here, so the card keeps
            // whatever was set before the failure.
            E.fillInStackTrace();
        }
    }

    @Override
    public ItemCardHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent drops the layout parameters of the XML root, so full width
        // and wrap-content height are set here.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_card, null);
        v.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new ItemCardHolder(v);
    }
    public void removeItem(int position) {
        // After removal, the rows from position to the end are rebound so their click lambdas get
        // their new positions; removing index 1 of 5 leaves 4 rows and rebinds indexes 1 to 3.
        feedItemList.remove(position);
        // notify the item removed by position
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, feedItemList.size() - position);
    }

    public void restoreItem(SysUser item, int position) {
        // Inserting shifts later rows down; restoring at index 1 into 4 rows gives 5 and rebinds
        // indexes 1 to 4, the new row included.
        feedItemList.add(position, item);
        // notify item added by position
        notifyItemInserted(position);
        notifyItemRangeChanged(position, feedItemList.size() - position);
    }

    public void setOnClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Row callbacks take the bound position, while the access and params callbacks take the
     * SysUser.
     */
    public interface ClickListener {
        void onItemClick(View v, int position);
        void onItemLongClick(View v, int position);
        void onDeleteClick(View v, int position);
        void onEditClick(View v, int position);
        void onResetClick(View v, int position);
        void onSysParamsClick(View v, SysUser item);
        void onSysAccessClick(View v, SysUser item);
    }
}
