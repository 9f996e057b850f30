/*
 * Shows POS payout records in inv_item_card rows, building an HTML body from the payout code, the
 * optional details, reference and cash-up number, and the amount. The select_only flag is fixed at
 * construction. When set, it hides the action bar and makes the whole row the tap target;
 * otherwise only the three text views open the item. Taps reach the ClickListener given to
 * setOnClickListner, directly from bound lambdas or through static forwarding methods that take
 * the adapter. Both paths dereference the listener, so it must be set first.
 */
package za.co.melsania.genesissystems.widgets.adapter;

import android.annotation.SuppressLint;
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
import za.co.melsania.genesissystems.model.POSPayout;
import za.co.melsania.genesissystems.model.STKGRVHEAD;

public class RecyclerPOSPayoutAdapter extends RecyclerView.Adapter<RecyclerPOSPayoutAdapter.CustomViewHolder> {

    private final List<POSPayout> feedItemList;
    private ClickListener clickListener;
    /**
     * Fixed for the adapter's life, so every holder is bound in the same mode and a recycled
     * holder never carries the other mode's listeners.
     */
    private final boolean select_only;
    public RecyclerPOSPayoutAdapter(List<POSPayout> feedItemList, boolean select_only
    ) {
        this.feedItemList = feedItemList;
        this.select_only = select_only;
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows.
        return (null != feedItemList ? feedItemList.size() : 0);
    }

    @Override
    public void onBindViewHolder(CustomViewHolder customViewHolder, final int i) {
        try {
            POSPayout p_payout = feedItemList.get(i);
            // Example: code A1, empty details and reference, CASHUPNO 0 and AMOUNT 12.5 give
            // "Payout Code: <b>A1</b><br><br>Amount: <b>" followed by Utils.format2Decimal(12.5)
            // and "</b>".
            StringBuilder payoutDetails = new StringBuilder("Payout Code: <b>").append(p_payout.PAYOUTCODE).append("</b><br>");
            String DOC_NO = p_payout.DocNo;

            if (!p_payout.DETAILS.isEmpty()) {
                payoutDetails.append("Details: <b>")
                .append(p_payout.DETAILS)
                .append("</b><br>");
            }
            if (!p_payout.REFERENCE.isEmpty()) {
                payoutDetails.append("Reference: <b>")
                .append(p_payout.REFERENCE)
                .append("</b><br>");
            }
            // Zero or negative cash-up numbers are left out of the body.
            if (p_payout.CASHUPNO > 0) {
                payoutDetails.append("Cash-Up No.: <b>")
                .append(p_payout.CASHUPNO)
                .append("</b><br>");
            }
            payoutDetails.append("<br>Amount: <b>")
            .append(Utils.format2Decimal(p_payout.AMOUNT))
            .append("</b>");

            //Setting text views
            customViewHolder.edtBottomLine.setText(Utils.fromHtml("<b>" +p_payout.PAYDATE+" "+ p_payout.PAYTIME+"</b> "));
            // The body is rendered from the builder's HTML only after every optional line has been
            // appended.
            customViewHolder.edtBody.setText(Utils.fromHtml(payoutDetails.toString()));
            customViewHolder.edtTitle.setText(Utils.fromHtml(DOC_NO+" - <b>"+p_payout.PAYEE+"<b>"));

            // In select-only mode the action bar is gone and a tap anywhere on the row reports
            // onItemClick.
            if (select_only) {
                customViewHolder.vwAction.setVisibility(View.GONE);
                customViewHolder.itemView.setOnClickListener(v -> clickListener.onItemClick(v,i));
            } else {
                // With actions shown, the row itself gets no click listener from this branch, so
                // taps on the text views are the ones that open the item.
                customViewHolder.vwAction.setVisibility(View.VISIBLE);
                customViewHolder.edtBottomLine.setOnClickListener(v -> clickListener.onItemClick(v, i));
                customViewHolder.edtBody.setOnClickListener(v -> clickListener.onItemClick(v, i));
                customViewHolder.edtTitle.setOnClickListener(v -> clickListener.onItemClick(v, i));
            }
            // The print, edit and delete handlers are wired in both modes, even while vwAction is
            // hidden.
            customViewHolder.btnPrint.setOnClickListener(v -> clickListener.onPrintClick(v, i));
            customViewHolder.btnEdit.setOnClickListener(v -> clickListener.onEditClick(v, i));
            customViewHolder.btnDelete.setOnClickListener(v -> clickListener.onDeleteClick(v, i));
        } catch (Exception e) {
            e.fillInStackTrace();
        }
    }

    @Override
    public CustomViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflating with a null root drops the layout's own params, so they are set here to fill
        // the width and wrap the height.
        @SuppressLint("InflateParams") View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.inv_item_card, null);
        view.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        return new CustomViewHolder(view);
    }

    /**
     * onItemClick, onEditClick, onDeleteClick and onPrintClick are fired by this adapter's
     * bindings and static forwarders.
     */
    public interface ClickListener {
        void onItemClick(View view, int position);
        void onEditClick(View view, int position);
        void onDeleteClick(View view, int position);
        void onUpdateClick(View view, int position, STKGRVHEAD l_grvHead);
        void onPrintClick(View view, int position);
    }
    /**
     * Caches the views looked up once in inv_item_card, so binding does no findViewById calls.
     */
    public static class CustomViewHolder extends RecyclerView.ViewHolder {
        protected TextView edtTitle;
        protected TextView edtBody;
        protected TextView edtBottomLine;
        protected Button btnPrint;
        protected Button btnEdit;
        protected Button btnDelete;
        protected View vwAction;

        public CustomViewHolder(View view) {
            super(view);
            this.edtTitle = view.findViewById(R.id.txtTitle);
            this.edtBody = view.findViewById(R.id.txtBody);
            this.edtBottomLine = view.findViewById(R.id.txtBottomLine);
            this.btnPrint = view.findViewById(R.id.btnPrint);
            this.btnEdit = view.findViewById(R.id.btnEdit);
            this.btnDelete = view.findViewById(R.id.btnDelete);
            this.vwAction = view.findViewById(R.id.vwAction);
        }
    }

    /**
     * Must be called before any tap, as the bound handlers call the listener without a null check.
     */
    // Static entry points for the unnamed click listeners: the row and its texts open the item
    public static void forwardSelectOnlyItemClick(RecyclerPOSPayoutAdapter adapter, int position, View view) {
        adapter.clickListener.onItemClick(view, position);
    }
    /**
     * Same forwarding as the method above: reports onItemClick with the given position.
     */
    public static void onSelectClick(RecyclerPOSPayoutAdapter adapter, int position, View view) {
        adapter.clickListener.onItemClick(view, position);
    }
    /**
     * Also reports onItemClick; callers can't tell an approve from a plain select.
     */
    public static void onApproveClick(RecyclerPOSPayoutAdapter adapter, int position, View view) {
        adapter.clickListener.onItemClick(view, position);
    }
    /**
     * Also reports onItemClick for the given position.
     */
    public static void onDetailsClick(RecyclerPOSPayoutAdapter adapter, int position, View view) {
        adapter.clickListener.onItemClick(view, position);
    }
    /**
     * The position is passed through as given; nothing checks it against the list size.
     */
    public static void onEditClick(RecyclerPOSPayoutAdapter adapter, int position, View view) {
        adapter.clickListener.onEditClick(view, position);
    }
    /**
     * Throws NullPointerException if the adapter has no listener yet.
     */
    public static void onDeleteClick(RecyclerPOSPayoutAdapter adapter, int position, View view) {
        adapter.clickListener.onDeleteClick(view, position);
    }
    /**
     * Forwards to onPrintClick, matching the bound print button.
     */
    public static void onPrintClick(RecyclerPOSPayoutAdapter adapter, int position, View view) {
        adapter.clickListener.onPrintClick(view, position);
    }

    /**
     * Stores the listener read by both the bound lambdas and the static forwarders.
     */
    public void setOnClickListner(ClickListener clickListner) {
        this.clickListener = clickListner;
    }
}
