/*
 * Lists report templates as cards whose content and buttons depend on two flags set in the
 * constructor. onBindViewHolder always writes the description. In selectable mode it also adds
 * code, platform, database and timestamp, and it labels the first button Select or View. In
 * editable mode it decides for each template whether Edit and Delete appear. Row taps and long
 * presses report a position, while the buttons pass the ReportTemplate to the listener. addItem,
 * removeItem and restoreItem change the held list and notify RecyclerView so the affected rows
 * rebind.
 */
package za.co.melsania.genesissystems.widgets.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import za.co.melsania.genesissystems.R;
import za.co.melsania.genesissystems.control.Utils;
import za.co.melsania.genesissystems.model.ReportTemplate;

public class RecyclerReportTemplatesAdapter extends RecyclerView.Adapter<GridItemCardHolder> {

    /**
     * Turns on the extra detail lines and the Select label with the checkmark icon for the first
     * button.
     */
    boolean selectable;
    /**
     * Turns on the Edit and Delete logic. When it is false, onBindViewHolder does not touch btn3
     * or btn4.
     */
    boolean editable;
    private final List<ReportTemplate> feedItemList;
    private ClickListener clickListener;

    public RecyclerReportTemplatesAdapter(boolean editable, boolean selectable,
                                          List<ReportTemplate> feedItemList) {
        this.feedItemList = feedItemList;
        this.editable = editable;
        this.selectable = selectable;
    }

    @Override
    public int getItemCount() {
        return feedItemList != null ? feedItemList.size() : 0;
    }

    @Override
    public void onBindViewHolder(GridItemCardHolder holder,
                                 int position) {

        try {
            final ReportTemplate item = feedItemList.get(position);

            String sBody = "<p>" + item.DESCRIPTION + "</p><br>";

            if (selectable) {

                sBody += "Code: <b>" + item.CODE + "</b><br>";

                // A null PLATFORM throws here, and the catch below ends binding for this row.
                if (!item.PLATFORM.isEmpty()) {

                    sBody += "Platform: <b>" + item.PLATFORM + "</b><br>";
                }

                // Four known database codes map to readable labels, for example STOCK shows Stock
                // Control. Any other code is shown as it stands.
                switch (item.DATABASE) {
                    case "DOCUMENT":
                        sBody += "Database: <b>" + "Documents" + "</b><br>";
                        break;
                    case "CORE":
                        sBody += "Database: <b>" + "Core" + "</b><br>";
                        break;
                    case "ACCOUNT":
                        sBody += "Database: <b>" + "Account Profiles" + "</b><br>";
                        break;
                    case "STOCK":
                        sBody += "Database: <b>" + "Stock Control" + "</b><br>";
                        break;
                    default:
                        sBody += "Database: <b>" + item.DATABASE + "</b><br>";
                        break;
                }

                // Date and time are joined with one space. As the last line, they carry no
                // trailing break.
                sBody += "DTO: <b>" + item.DTODATE + " " + item.DTOTIME + "</b>";
            }

            holder.txtTitle.setText(Utils.fromHtml(item.NAME));
            holder.txtBody.setText(Utils.fromHtml(sBody));

            holder.itemView.setOnLongClickListener(v -> {
                clickListener.onItemLongClick(v, position);
                // Returning true consumes the long press, so lifting the finger does not also
                // deliver onItemClick.
                return true;
            });

            holder.itemView.setOnClickListener(v -> clickListener.onItemClick(v, position));

            // One button means Select in selectable mode and View otherwise, each with its own
            // icon, and both call onViewClick.
            if (selectable) {
                holder.btn1.setText("Select");
                holder.btn1.setCompoundDrawablesWithIntrinsicBounds(Utils.getDrawable(holder.itemView.getContext(), R.drawable.checkmark_32), null, null, null);
            } else {
                holder.btn1.setText("View");
                holder.btn1.setCompoundDrawablesWithIntrinsicBounds(Utils.getDrawable(holder.itemView.getContext(), R.drawable.folder_open_32), null, null, null);
            }

            holder.btn1.setVisibility(View.VISIBLE);
            holder.btn1.setOnClickListener(v -> clickListener.onViewClick(v, item));

            if (editable) {

                // Both action buttons are hidden first, so a recycled card shows only the buttons
                // this template qualifies for.
                holder.btn3.setVisibility(View.GONE);
                holder.btn4.setVisibility(View.GONE);

                boolean isSystem;
                // Y in any case marks a system template; a null IsSystem throws and ends binding.
                isSystem = item.IsSystem.equalsIgnoreCase("Y");

                final String type = item.REPORT_TYPE;

                // User templates always get Delete, and get Edit only when REPORT_TYPE is empty.
                // System templates never get Edit, and get Delete only when REPORT_TYPE is
                // non-empty.
                if (!isSystem) {

                    if (type.isEmpty()) {
                        holder.btn3.setText("Edit");
                        holder.btn3.setCompoundDrawablesWithIntrinsicBounds(Utils.getDrawable(holder.itemView.getContext(), R.drawable.edit), null, null, null);
                        holder.btn3.setVisibility(View.VISIBLE);
                        holder.btn3.setOnClickListener(v -> clickListener.onEditClick(v, item));
                    }

                    holder.btn4.setText("Delete");
                    holder.btn4.setCompoundDrawablesWithIntrinsicBounds(Utils.getDrawable(holder.itemView.getContext(), R.drawable.remove_32), null, null, null);
                    holder.btn4.setVisibility(View.VISIBLE);
                    holder.btn4.setOnClickListener(v -> clickListener.onDeleteClick(v, item));

                } else {

                    if (!type.isEmpty()) {

                        holder.btn4.setText("Delete");
                        holder.btn4.setCompoundDrawablesWithIntrinsicBounds(Utils.getDrawable(holder.itemView.getContext(), R.drawable.remove_32), null, null, null);
                        holder.btn4.setVisibility(View.VISIBLE);
                        holder.btn4.setOnClickListener(v -> clickListener.onDeleteClick(v, item));
                    }
                }
            }

        } catch (Exception ex) {
            // An exception stops this card part-way and is not rethrown, so scrolling continues
            // with the other rows.
            ex.fillInStackTrace();
        }
    }

    @Override
    public GridItemCardHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_card, parent, false);

        return new GridItemCardHolder(view);
    }

    public void setOnClickListener(ClickListener event) {
        clickListener = event;
    }

    public void addItem(ReportTemplate item) {
        feedItemList.add(item);
        // The new row is last. For example, after adding to three rows the list holds four and
        // position 3 is announced.
        notifyItemInserted(feedItemList.size() - 1);
    }

    public void removeItem(int position) {
        feedItemList.remove(position);
        notifyItemRemoved(position);
        // Rows after the removed one shift down, and their handlers hold positions captured at
        // bind time, so they are rebound. Removing index 1 from five rows leaves four and
        // refreshes positions 1 to 3.
        notifyItemRangeChanged(position, feedItemList.size() - position);
    }

    public void restoreItem(ReportTemplate item, int position) {
        feedItemList.add(position, item);
        notifyItemInserted(position);
        // Rebinding from the insert point to the end gives shifted rows fresh positions. Inserting
        // at 2 into five rows gives six and refreshes 2 to 5.
        notifyItemRangeChanged(position, feedItemList.size() - position);
    }

    /**
     * Row gestures report a position, while button taps pass the ReportTemplate bound to that
     * card.
     */
    public interface ClickListener {
        void onItemLongClick(View v, int position);
        void onItemClick(View v, int position);
        void onViewClick(View v, ReportTemplate item);
        void onEditClick(View v, ReportTemplate item);
        void onDeleteClick(View v, ReportTemplate item);
    }
}
