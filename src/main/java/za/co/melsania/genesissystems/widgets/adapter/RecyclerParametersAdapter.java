/*
 * Lists system parameters in item_card rows, titled by number and name, with a body showing the
 * module and the value. For a parameter whose RUNSQL is "N" and whose SQLSTRING holds text, the
 * stored value is looked up in the array Utils.breakToStringArray builds from SQLSTRING, and the
 * entry at the found index is shown instead. When the adapter is editable, btn1 becomes an Edit
 * button. addItem, removeItem and restoreItem change the held list and send matching
 * notifications, and every tap goes to the ClickListener from setOnClickListener.
 */
package za.co.melsania.genesissystems.widgets.adapter;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import za.co.melsania.genesissystems.R;
import za.co.melsania.genesissystems.control.Utils;
import za.co.melsania.genesissystems.model.SysParameter;

public class RecyclerParametersAdapter extends RecyclerView.Adapter<ItemCardHolder> {

    private final List<SysParameter> feedItemList;
    /**
     * Package-private and read on each bind, so a change takes effect on rows bound afterwards.
     */
    boolean editable;
    private ClickListener clickListener;
    public RecyclerParametersAdapter(boolean is_editable,List<SysParameter> feedItemList) {
        this.feedItemList = feedItemList;
        editable = is_editable;
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return (null != feedItemList ? feedItemList.size() : 0);
    }

    @Override
    public void onBindViewHolder(ItemCardHolder customViewHolder, final int i) {
        try {
            SysParameter addressBook = feedItemList.get(i);
            StringBuilder ss_item = new StringBuilder();
            String l_param ;

            // An empty module code leaves out the Module line.
            if (!addressBook.MODCODE.isEmpty()) {
                ss_item.append("Module: <b>")
                .append(addressBook.MODCODE)
                .append("</b><br>");
            }
            // An empty paramValue leaves out the Value line altogether.
            if (!addressBook.paramValue.isEmpty()) {
                // The lookup needs all three fields non-null; if any is null, the raw value is
                // shown.
                if ((addressBook.SQLSTRING != null) && addressBook.RUNSQL != null && (addressBook.FIELDTYPE != null)) {
                    // RUNSQL is compared ignoring case, so "n" also takes the lookup path.
                    if (addressBook.RUNSQL.equalsIgnoreCase("N") && !addressBook.SQLSTRING.isEmpty()) {
                        String[] sources = Utils.breakToStringArray(addressBook.SQLSTRING);
                        if (sources.length > 0) {
                            // Only an index above zero uses the array entry: if getIndex returns
                            // 2, sources[2] is shown, while 0 or a negative result falls back to
                            // paramValue.
                            int pos = Utils.getIndex(sources, addressBook.paramValue);
                            if (pos > 0) {
                                l_param = sources[pos];
                                // An empty array entry also falls back to the stored value, so the
                                // line never shows blank.
                                if (!l_param.isEmpty()) {
                                    ss_item.append("Value: <b>")
                                            .append(l_param)
                                            .append("</b><br>");
                                } else {
                                    ss_item.append("Value: <b>")
                                            .append(addressBook.paramValue)
                                            .append("</b><br>");
                                }
                            } else {
                                ss_item.append("Value: <b>")
                                        .append(addressBook.paramValue)
                                        .append("</b><br>");
                            }
                        } else {
                            ss_item.append("Value: <b>")
                                    .append(addressBook.paramValue)
                                    .append("</b><br>");
                        }
                    } else {
                        ss_item.append("Value: <b>")
                                .append(addressBook.paramValue)
                                .append("</b><br>");
                    }
                } else {
                    ss_item.append("Value: <b>")
                    .append(addressBook.paramValue)
                    .append("</b><br>");
                }
            }

            //Setting text views
            customViewHolder.txtTitle.setText(Utils.fromHtml("<b>#"+addressBook.paramNO+"</b>  " +addressBook.paramName));
            customViewHolder.txtBody.setText(Utils.fromHtml(ss_item.toString()));
            // Returning false leaves the long press unconsumed.
            customViewHolder.itemView.setOnLongClickListener(v -> {
                clickListener.onItemLongClick(v, i);
                return false;
            });
            customViewHolder.itemView.setOnClickListener(v -> clickListener.onItemClick(v,i));

            // Only the editable path touches btn1; otherwise it keeps whatever state the layout or
            // an earlier bind gave it.
            if (editable) {
                customViewHolder.btn1.setText("Edit");
                // The edit drawable goes in the left slot at its intrinsic size, with top, right
                // and bottom empty.
                customViewHolder.btn1.setCompoundDrawablesWithIntrinsicBounds(
                        Utils.getDrawable(customViewHolder.itemView.getContext(),R.drawable.edit),
                        null,
                        null,
                        null);

                customViewHolder.btn1.setVisibility(View.VISIBLE);
                customViewHolder.btn1.setOnClickListener(v -> clickListener.onEditClick(v, i));
            }



        } catch (Exception e) {
            e.fillInStackTrace();
        }
    }

    @Override
    public ItemCardHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // A null root loses the layout's params, so full-width, wrap-height params are applied by
        // hand.
        @SuppressLint("InflateParams") View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_card, null);
        view.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        return new ItemCardHolder(view);
    }
    /**
     * Appends and notifies the new last index, which is size minus one after the add.
     */
    public void addItem(SysParameter sysParameter) {
        feedItemList.add(sysParameter);notifyItemInserted(feedItemList.size() - 1);
    }
    /**
     * The rows after a removal are refreshed too, since their click handlers hold bind-time
     * positions.
     */
    public void removeItem(int position) {
        feedItemList.remove(position);notifyItemRemoved(position);notifyItemRangeChanged(position, feedItemList.size());
    }
    /**
     * Inserts at position and rebinds from there to the end, so the shifted rows pick up new
     * positions.
     */
    public void restoreItem(SysParameter item, int position) {
        feedItemList.add(position,item);notifyItemInserted(position);notifyItemRangeChanged(position, feedItemList.size() - position);
    }

    /**
     * onItemClick comes from a row tap, onItemLongClick from a long press, and onEditClick from
     * btn1 when editable.
     */
    public interface ClickListener {
        void onItemClick(View view, int position);
        void onItemLongClick(View view, int position);
        void onEditClick(View view, int position);
        void onDeleteClick(View view, int position);
    }

    /**
     * Must be set before any tap, since the handlers call the listener without a null check.
     */
    public void setOnClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }
}
