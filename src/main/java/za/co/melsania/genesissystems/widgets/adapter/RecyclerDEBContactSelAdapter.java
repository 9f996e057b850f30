/*
 * Shows a list of debtor contact records as selectable cards, using the same card layout as the
 * sibling selection adapters. Each bind builds an HTML body from the record's sequence, its status
 * and its non-empty contact fields. It also puts the name in the title and blanks the right-hand
 * text. Taps are passed, with the bound position, to the listener set through setOnClickListner,
 * which must be present before any card is tapped.
 */
package za.co.melsania.genesissystems.widgets.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import za.co.melsania.genesissystems.R;
import za.co.melsania.genesissystems.control.Utils;
import za.co.melsania.genesissystems.model.DEBContact;

public class RecyclerDEBContactSelAdapter extends RecyclerView.Adapter<SelectCardGridHolder> {
    private final List<DEBContact> feedItemList;
    private ClickListener clickListener;

    public RecyclerDEBContactSelAdapter(List<DEBContact> feedItemList) {
        this.feedItemList = feedItemList;
    }


    @Override
    public int getItemCount() {
        return (null != feedItemList ? feedItemList.size() : 0);
    }



    @Override
    public void onBindViewHolder(final SelectCardGridHolder customViewHolder, final int i) {
            try {
                DEBContact item = feedItemList.get(i);
                // The sequence line is always written, even when every other field is empty.
                String edtBody = "Seq: <b>" + item.PrtySeq + "</b><br>";
                if (!item.Status.isEmpty()) {
                    Context context = customViewHolder.itemView.getContext();
                    // Active and open codes render in green, on-hold and removed in red, and any
                    // other code is printed as-is in black. An empty status adds no line.
                    switch (item.Status) {
                        case "A":
                            edtBody += "<font color='" + Utils.getColorHex(context, R.color.colorGreen) + "'>Status: <b>ACTIVE</b></font><br>";
                            break;
                        case "O":
                            edtBody += "<font color='" + Utils.getColorHex(context, R.color.colorGreen) + "'>Status: <b>OPEN</b></font><br>";
                            break;
                        case "H":
                            edtBody += "<font color='" + Utils.getColorHex(context, R.color.colorRed) + "'>Status: <b>ON-HOLD</b></font><br>";
                            break;
                        case "X":
                            edtBody += "<font color='" + Utils.getColorHex(context, R.color.colorRed) + "'>Status: <b>REMOVED</b></font><br>";
                            break;
                        default:
                            edtBody += "<font color='" + Utils.getColorHex(context, R.color.colorBlack) + "'>Status: <b>" + item.Status + "</b></font><br>";
                            break;

                    }
                }
                // Each of these fields throws if it is null. The catch below absorbs the exception
                // before any text is set, leaving the card's earlier text in place.
                if (!item.DESIGNATION.isEmpty()) edtBody += "Designation: <b>" + item.DESIGNATION + "</b><br>";
                if (!item.EMAIL.isEmpty()) edtBody += "Email: <b>" + item.EMAIL + "</b><br>";
                if (!item.CELLPHONE.isEmpty()) edtBody += "Cell: <b>" + item.CELLPHONE + "</b><br>";
                if (!item.FAX.isEmpty()) edtBody += "Fax: <b>" + item.FAX + "</b><br>";

                // Adds a trailing line break, which leaves blank space under the last field.
                edtBody += "<br>";

                customViewHolder.edtBody.setText(Utils.fromHtml(edtBody));
                customViewHolder.edtTitle.setText(Utils.fromHtml("<b>" + item.Name + "<b>"));
                // The right-hand column gets empty text so the card shows nothing there.
                customViewHolder.txtBodyRight.setText(Utils.fromHtml(""));
                // The click handler keeps the position this card had when it was bound.
                customViewHolder.itemView.setOnClickListener(view -> handleItemClick(i, view));

            } catch (Exception ex) {
                ex.fillInStackTrace();
            }
    }

    @Override
    public SelectCardGridHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.select_card_grid,
                null);
        // No parent is given at inflation, so the size is set explicitly: full width, with height
        // wrapping the content.
        view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        return new SelectCardGridHolder(view);
    }


    private void handleItemClick(int i, View view) {
        // Uses the listener without a check, so one must have been set before the first tap.
        clickListener.onItemClick(view, i);
    }

    public void setOnClickListner(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface ClickListener {
        void onItemClick(View view, int i);
    }
}
