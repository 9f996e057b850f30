/*
 * RecyclerView adapter for dashboard statistic tiles, each fixed at 150dp wide. Each row is a
 * String array whose first two slots hold an id and an HTML title. The remaining slots are read
 * according to STATS_TYPE: one amount for TOTAL, and today, month-to-date and last-month-to-date
 * amounts for SALES. The add, restore and remove methods change the shared list and send the
 * matching notify call, so the list and the RecyclerView stay in step.
 */
package za.co.melsania.genesissystems.widgets.adapter;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import za.co.melsania.genesissystems.R;
import za.co.melsania.genesissystems.control.Utils;
import za.co.melsania.genesissystems.model.DashboardItem;

public class StatsAdapter extends RecyclerView.Adapter<StatsAdapter.ViewHolder> {

    /**
     * The caller's list is held directly and changed in place by addItem, restoreItem and
     * removeItem.
     */
    private final List<String[]> items;
    /**
     * Chooses how onBindViewHolder reads the values after the title. Types other than TOTAL or
     * SALES show the title only.
     */
    private String STATS_TYPE;

    public StatsAdapter(String STATS_TYPE, List<String[]> items) {
        this.items = items;
        this.STATS_TYPE = STATS_TYPE;
    }

    /**
     * Rebinds every visible tile after outside changes to the list; an exception from the notify
     * call is caught.
     */
    public void refresh() {
        try {
            notifyDataSetChanged();
        } catch (Exception ex) {
            ex.fillInStackTrace();
        }
    }

    public void addItem(String[] item) {
        items.add(item);
        // The new item is last, so its index is size minus one.
        notifyItemInserted(items.size() - 1);
    }

    public interface ClickListener {
        void onItemClick(View v, DashboardItem item);

        void onItemLongClick(View v, DashboardItem item);

        void onEditClick(View v, DashboardItem dashboardItem);

        void onDeleteClick(View v, DashboardItem dashboardItem);
    }

    /**
     * The position must lie between 0 and the current size, or List.add throws.
     */
    public void restoreItem(String[] item, int position) {
        items.add(position, item);
        notifyItemInserted(position);
    }

    public void removeItem(int position) {
        items.remove(position);
        notifyItemRemoved(position);
        // Later items shift down by one and must rebind. With 4 items, removing position 1 leaves
        // 3, so positions 1 to 2 are refreshed (count 3 - 1 = 2).
        notifyItemRangeChanged(position, items.size() - position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating against the parent without attaching gives the view layout params, which the
        // ViewHolder then changes.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.stats_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        String[] item = items.get(position);
        try {
            // Layout of item: [0] id, [1] title, [2..] amounts. A shorter array than the type
            // needs throws an index error, which is caught and logged after the title has been
            // set.
            @NonNull String itemID = item[0];
            @NonNull String title = item[1];

            Log.e("STATS_ITEM_HDR", title + "|" + STATS_TYPE);

            holder.txtTitle.setText(Utils.fromHtml(title));

            switch (STATS_TYPE) {
                case "TOTAL": {
                    // TOTAL reads one amount from slot 2 into the body text.
                    double total = Utils.String2Double(item[2]);

                    holder.txtBody.setText(Utils.fromHtml(Utils.format2Decimal(total)));

                    Log.e("STATS_ITEM_TOTAL", title + "|" + total);
                    break;
                }
                case "SALES": {
                    // SALES reads slots 2 to 4: today's amount goes in the body, and MTD and LMTD
                    // go in the bold sub-line.
                    double today = Utils.String2Double(item[2]);
                    double mtd = Utils.String2Double(item[3]);
                    double lmtd = Utils.String2Double(item[4]);

                    holder.txtBody.setText(Utils.fromHtml(Utils.format2Decimal(today)));

                    StringBuilder sb = new StringBuilder();
                    sb.append("MTD: <b>").append(Utils.format2Decimal(mtd)).append("</b>  |  LMTD: <b>").append(Utils.format2Decimal(lmtd)).append("</b>");

                    holder.txtSubText.setText(Utils.fromHtml(sb.toString()));

                    Log.e("STATS_ITEM_SALES", title + "|" + today);
                    break;
                }
            }

        } catch (Exception ex) {
            ex.fillInStackTrace();
            Log.e("STATS_ITEM", ex.getMessage());
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        final TextView txtTitle;
        final TextView txtBody;
        final TextView txtSubText;

        public ViewHolder(View itemView) {
            super(itemView);

            // Every tile gets a width of 150dp converted to pixels, whatever the layout file says.
            int itemSize = Utils.dpToPx(itemView.getContext(), 150);
            ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
            layoutParams.width = itemSize;
            itemView.setLayoutParams(layoutParams);

            txtTitle = itemView.findViewById(R.id.txtTitle);
            txtBody = itemView.findViewById(R.id.txtBody);
            txtSubText = itemView.findViewById(R.id.txtSubText);
        }

    }
}
