/*
 * Renders till pickups as cards in a RecyclerView. For each row, onBindViewHolder builds an HTML
 * body with one line per positive amount, a bottom line with the sum of all ten amounts, and a
 * title from the pickup date and time. The manipulate flag, fixed at construction, decides whether
 * the print and delete buttons show, while edit is hidden on every successful bind. Print, edit
 * and delete taps go to the ClickListener with the position the row was bound at, so
 * setOnClickListner must be called before the first tap.
 */
package za.co.melsania.genesissystems.widgets.adapter;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import za.co.melsania.genesissystems.R;
import za.co.melsania.genesissystems.control.Utils;
import za.co.melsania.genesissystems.model.POSTillPickup;
import za.co.melsania.genesissystems.model.STKGRVHEAD;

public class RecyclerPickupsAdapter extends RecyclerView.Adapter<RecyclerPickupsAdapter.CustomViewHolder> {
    /**
     * Kept by reference, so the caller's changes show only once the adapter is notified; a null
     * list yields zero rows.
     */
    private final List<POSTillPickup> feedItemList ;
    private final boolean manipulate;
    private ClickListener clickListener;

    public RecyclerPickupsAdapter(List<POSTillPickup> feedItemList, boolean manipulate) {
        this.feedItemList = feedItemList;
        this.manipulate = manipulate;
    }

    public void setOnClickListner(ClickListener clickListener){
        this.clickListener = clickListener;
    }
    @Override
    public int getItemCount() {
        return (null != this.feedItemList ? this.feedItemList.size() : 0);
    }

    @Override
    public CustomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.inv_item_card, null);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(layoutParams);
        return new CustomViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final CustomViewHolder customViewHolder, int i) {
        try {
            POSTillPickup feedItem = this.feedItemList.get(i);
            StringBuilder stringBuilder = new StringBuilder();

            // Each amount gets a line only when it is above zero, yet all ten still go into the
            // Full Amount sum below. For example CASH 100 and CHEQUES -20 give a body with only
            // the Cash line and a total of 80.
            if(feedItem.CASH > 0){
                stringBuilder.append("Cash: <b>")
                        .append(Utils.format2Decimal( feedItem.CASH))
                        .append("</b><br>");
            }

            if(feedItem.CHEQUES > 0){
                stringBuilder.append("Cheques: <b>")
                        .append(Utils.format2Decimal( feedItem.CHEQUES))
                        .append("</b><br>");
            }

            if(feedItem.CREDITCARDS > 0){
                stringBuilder.append("Cards: <b>")
                        .append(Utils.format2Decimal( feedItem.CREDITCARDS))
                        .append("</b><br>");
            }

            if(feedItem.VOUCHERS > 0){
                stringBuilder.append("Vouchers: <b>")
                        .append(Utils.format2Decimal( feedItem.VOUCHERS))
                        .append("</b><br>");
            }

            if(feedItem.TRANSFERS > 0){
                stringBuilder.append("Transfers: <b>")
                        .append(Utils.format2Decimal( feedItem.TRANSFERS))
                        .append("</b><br>");
            }

            if(feedItem.Wallets > 0){
                stringBuilder.append("Wallets: <b>")
                        .append(Utils.format2Decimal( feedItem.Wallets))
                        .append("</b><br>");
            }

            if(feedItem.TENDERAMOUNT1 > 0){
                stringBuilder.append("Tender #1: <b>")
                        .append(Utils.format2Decimal( feedItem.TENDERAMOUNT1))
                        .append("</b><br>");
            }

            if(feedItem.TENDERAMOUNT2 > 0){
                stringBuilder.append("Tender #2: <b>")
                        .append(Utils.format2Decimal( feedItem.TENDERAMOUNT2))
                        .append("</b><br>");
            }

            if(feedItem.TENDERAMOUNT3 > 0){
                stringBuilder.append("Tender #3: <b>")
                        .append(Utils.format2Decimal( feedItem.TENDERAMOUNT3))
                        .append("</b><br>");
            }

            if(feedItem.TENDERAMOUNT4 > 0){
                stringBuilder.append("Tender #4: <b>")
                        .append(Utils.format2Decimal( feedItem.TENDERAMOUNT4))
                        .append("</b><br>");
            }

            // The cash-up number is appended as it is, not through format2Decimal, and is not part
            // of the sum.
            if(feedItem.CASHUPNO > 0){
                stringBuilder.append("Cash-Up No.: <b>")
                        .append(feedItem.CASHUPNO)
                        .append("</b><br>");
            }

            // A row whose amounts are all zero gets an empty body but still shows Full Amount with
            // a sum of zero.
            final double d = feedItem.CASH + feedItem.CHEQUES + feedItem.CREDITCARDS + feedItem.VOUCHERS + feedItem.TRANSFERS + feedItem.Wallets  +
                    feedItem.TENDERAMOUNT1 + feedItem.TENDERAMOUNT2 + feedItem.TENDERAMOUNT3 + feedItem.TENDERAMOUNT4 ;
            customViewHolder.edtBottomLine.setText(Utils.fromHtml("Full Amount: <b>"+ Utils.format2Decimal(d) + "</b> "));

            customViewHolder.edtBody.setText(Utils.fromHtml(stringBuilder.toString()));
            customViewHolder.edtTitle.setText(Utils.fromHtml("<b>"+feedItem.PICKUPDATE + " " + feedItem.PICKUPTIME + "<b>"));
            // Hidden whatever manipulate holds, so only print and delete depend on the flag.
            customViewHolder.btnEdit.setVisibility(View.GONE);

        }catch (Exception e){
            // On any failure the row is cleared, and its buttons are hidden and detached, before
            // the method returns ahead of the button block below.
            Log.e("RecyclerPickupsAdapter", "Failed to bind pickup row " + i, e);
            customViewHolder.edtTitle.setText("");
            customViewHolder.edtBody.setText("");
            customViewHolder.edtBottomLine.setText("");
            customViewHolder.btnPrint.setVisibility(View.GONE);
            customViewHolder.btnEdit.setVisibility(View.GONE);
            customViewHolder.btnDelete.setVisibility(View.GONE);
            customViewHolder.btnPrint.setOnClickListener(null);
            customViewHolder.btnEdit.setOnClickListener(null);
            customViewHolder.btnDelete.setOnClickListener(null);
            return;
        }

        try{
            final View v = customViewHolder.btnPrint;
            // Both branches set visibility because a holder that went through the failure path
            // above comes back with print and delete hidden; without the else they would stay
            // hidden after a later successful bind.
            if (!manipulate){
                v.setVisibility(View.GONE);
                customViewHolder.btnDelete.setVisibility(View.GONE);
            }else {
                v.setVisibility(View.VISIBLE);
                customViewHolder.btnDelete.setVisibility(View.VISIBLE);
            }

            // Each handler captures i, the position at bind time, so a tap reports that index
            // until the row is rebound. A tap with no listener set throws when the handler runs,
            // outside both try blocks.
            customViewHolder.btnPrint.setOnClickListener((v1) -> {
                clickListener.onPrintClick(v1, i);
            });

            customViewHolder.btnEdit.setOnClickListener((v1) -> {
                clickListener.onEditClick(v1, i);
            });

            customViewHolder.btnDelete.setOnClickListener((v1) -> {
                clickListener.onDeleteClick(v1, i);
            });
        }catch (Exception e){
            e.fillInStackTrace();
        }
    }

    public interface ClickListener {
        void onItemClick(View v, int position);
        void onPrintClick(View v, int position);
        void onEditClick(View v, int position);
        void onDeleteClick(View v, int position);
        void onUpdateClick(View v, int position, STKGRVHEAD grvHead);

    }

    /**
     * Looks up the card's text views and buttons once per holder, so binding reuses them instead
     * of searching the view tree for each row.
     */
    public static class CustomViewHolder extends RecyclerView.ViewHolder {
        protected TextView edtBottomLine, edtTitle, edtBody;
        protected Button btnPrint, btnEdit, btnDelete;
        protected View vwAction;

        public CustomViewHolder(View view) {
            super(view);
            this.edtTitle = (TextView) view.findViewById(R.id.txtTitle);
            this.edtBody = (TextView) view.findViewById(R.id.txtBody);
            this.edtBottomLine = view.findViewById(R.id.txtBottomLine);

            this.btnPrint = view.findViewById(R.id.btnPrint);
            this.btnEdit = view.findViewById(R.id.btnEdit);
            this.btnDelete = view.findViewById(R.id.btnDelete);

            this.vwAction = view.findViewById(R.id.vwAction);

            this.btnPrint = view.findViewById(R.id.btnPrint);
            this.btnEdit = view.findViewById(R.id.btnEdit);
            this.btnDelete = view.findViewById(R.id.btnDelete);
        }
    }

}
