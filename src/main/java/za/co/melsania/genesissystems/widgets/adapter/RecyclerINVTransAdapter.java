/*
 * Renders a list of document headers as cards, each with a coloured title, an HTML body of
 * account, type, totals, tender and status details, and a date and time footer. onBindViewHolder
 * builds all three texts from the DOCHeader at the bound index and then wires the click handlers.
 * The constructor flags decide whether the action bar shows, whether a status line appears and
 * when the delete button is visible. Every tap goes through a private handler to the
 * ClickListener, which must be set with setOnClickListner before any card is tapped because the
 * handlers call it without a null check.
 */
package za.co.melsania.genesissystems.widgets.adapter;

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
import za.co.melsania.genesissystems.model.DOCHeader;

public class RecyclerINVTransAdapter extends RecyclerView.Adapter<RecyclerINVTransAdapter.CustomViewHolder>{

    private final List<DOCHeader> feedItemList;
    /**
     * Compared case-insensitively with "E": that value selects the exclusive total, and any other
     * value selects the inclusive total.
     */
    private final String VAT_Indicator;
    /**
     * When true the action bar is hidden and the whole row takes the tap; when false the title,
     * body and footer take taps and the action bar is shown.
     */
    private final boolean select_only;
    /**
     * When true, a status line is shown only for DEBSOR and DEBQOT documents.
     */
    private final boolean is_invoice;
    /**
     * When true, the delete button is also shown for any document whose status is not "I".
     */
    private final boolean is_parkdoc;

    public RecyclerINVTransAdapter(List<DOCHeader> feedItemList, String VAT_Indicator, boolean select_only, boolean is_invoice, boolean is_parkdoc) {
        this.feedItemList = feedItemList;
        this.select_only = select_only;
        this.VAT_Indicator = VAT_Indicator;
        this.is_invoice = is_invoice;
        this.is_parkdoc = is_parkdoc;
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows, so onBindViewHolder is never reached with it.
        return (null != feedItemList ? feedItemList.size() : 0);
    }

    //====================== CLICK LISTENER ==========================

    public interface ClickListener{
        /**
         * Positions passed to these callbacks are the adapter index captured when the card was
         * bound.
         */
        void onItemClick(View view, int position);
        void onPrintClick(View view, int position);
        void onEditClick(View view, int position);
        void onDeleteClick(View view, int position);
        void onUpdateClick(View view, int position, DOCHeader docHeaderCard);
    }

    private RecyclerINVTransAdapter.ClickListener clickListener;

    /**
     * METHOD THAT SETS THE INTERFACE CLICK LISTENER OBJECT
     * @param clickListener LISTENER OBJECT
     */
    public void setOnClickListner(RecyclerINVTransAdapter.ClickListener clickListener){
        this.clickListener = clickListener;
    }

    /**
     * The row, footer, body and title handlers all forward to onItemClick, so the listener can
     * only tell them apart by the View it receives.
     */
    private void handleItemViewClick(int position, View view) {
        clickListener.onItemClick(view, position);
    }

    private void handleBottomLineClick(int position, View view) {
        clickListener.onItemClick(view, position);
    }

    private void handleBodyClick(int position, View view) {
        clickListener.onItemClick(view, position);
    }

    private void handleTitleClick(int position, View view) {
        clickListener.onItemClick(view, position);
    }

    private void handlePrintClick(int position, View view) {
        clickListener.onPrintClick(view, position);
    }

    private void handleEditClick(int position, View view) {
        clickListener.onEditClick(view, position);
    }

    private void handleDeleteClick(int position, View view) {
        clickListener.onDeleteClick(view, position);
    }

    //======================== VIEW HOLDER ==========================
    public static class CustomViewHolder extends RecyclerView.ViewHolder {

        protected TextView edtTitle;
        protected TextView edtBody;
        protected TextView edtBottomLine;
        protected Button btnPrint;
        protected Button btnEdit;
        protected Button btnDelete;
        protected View vwAction;

        /**
         * Views are looked up once per holder here, so binding a recycled holder does not search
         * the layout again.
         */
        public CustomViewHolder(View view){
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

    @Override
    public CustomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with no parent drops the layout attributes of the card's root, so the next
        // line sets full width and wrap-content height explicitly.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.inv_item_card, null);
        view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        return new CustomViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CustomViewHolder customViewHolder, int i) {

        try{
            DOCHeader docHeaderCard = feedItemList.get(i);

            // The colour is green when DrCr is "D" and red for any other value.
            String title_color =  (docHeaderCard.DrCr.equalsIgnoreCase("D")) ?
                    Utils.getColorHex(customViewHolder.itemView.getContext(),R.color.colorGreen) :
                    Utils.getColorHex(customViewHolder.itemView.getContext(),R.color.colorRed);

            // DEBPMX and DEBPMT always get green whatever DrCr holds; for example DrCr "C" with
            // TXTP "DEBPMT" gives a green title.
            if(docHeaderCard.TXTP.equalsIgnoreCase("DEBPMX") || docHeaderCard.TXTP.equalsIgnoreCase("DEBPMT"))
                title_color = Utils.getColorHex(customViewHolder.itemView.getContext(),R.color.colorGreen);

            StringBuilder htmlText = new StringBuilder();

            htmlText.append("<b>");htmlText.append(docHeaderCard.Details); htmlText.append("</b>");
            htmlText.append("<br>Account: <b>");htmlText.append(docHeaderCard.Account);htmlText.append("</b><br>");

            // Each optional line is added only when its field is non-empty or, for DetailLines,
            // above zero, so absent data leaves no empty label.
            if(!docHeaderCard.Vipno.isEmpty()){htmlText.append("VIP : #<b>");htmlText.append(docHeaderCard.Vipno);htmlText.append("</b><br>");}
            if(!docHeaderCard.TXTP.isEmpty()){htmlText.append("Type: <b>");htmlText.append(docHeaderCard.TXTP);htmlText.append("</b><br>");}
            if(docHeaderCard.DetailLines > 0){htmlText.append("Line(s): <b>");htmlText.append(docHeaderCard.DetailLines);htmlText.append("</b><br>");}
            if(!docHeaderCard.BaseRef.isEmpty()){htmlText.append("Base Ref.: <b>");htmlText.append(docHeaderCard.BaseRef);htmlText.append("</b><br>");}
            if(!docHeaderCard.BaseType.isEmpty()){htmlText.append("Base Type: <b>");htmlText.append(docHeaderCard.BaseType);htmlText.append("</b><br>");}

            if(VAT_Indicator.equalsIgnoreCase("E")){
                htmlText.append("<br>Total Excl.: <b>");htmlText.append(Utils.format2Decimal(docHeaderCard.TotalExcl));htmlText.append("</b>");
            }else{
                htmlText.append("<br>Total Incl.: <b>");htmlText.append(Utils.format2Decimal(docHeaderCard.TotalIncl));htmlText.append("</b>");
            }

            // Tender lines appear only for positive amounts, so zero or negative values are left
            // out.
            if(docHeaderCard.Cash > 0){
                htmlText.append("<br>Tendered Cash: <b>");htmlText.append(Utils.format2Decimal(docHeaderCard.Cash));htmlText.append("</b>");}
            if(docHeaderCard.CreditCards > 0){
                htmlText.append("<br>Tendered Cards: <b>");htmlText.append(Utils.format2Decimal(docHeaderCard.CreditCards));htmlText.append("</b>");}
            if(docHeaderCard.Vouchers > 0){
                htmlText.append("<br>Tendered Vouchers: <b>");htmlText.append(Utils.format2Decimal(docHeaderCard.Vouchers));htmlText.append("</b>");}
            if(docHeaderCard.Cheques > 0){
                htmlText.append("<br>Tendered Cheques: <b>");htmlText.append(Utils.format2Decimal(docHeaderCard.Cheques));htmlText.append("</b>");}
            if(docHeaderCard.Transfers > 0){
                htmlText.append("<br>Tendered Transfers: <b>");htmlText.append(Utils.format2Decimal(docHeaderCard.Transfers));htmlText.append("</b>");}

            // The four generic tender amounts are summed into one line; for example 10 + 0 + 5.5 +
            // 0 gives 15.5, shown through format2Decimal, while a sum of zero shows nothing.
            double tender_other =(docHeaderCard.TenderAmount1 +
                    docHeaderCard.TenderAmount2 +
                    docHeaderCard.TenderAmount3 +
                    docHeaderCard.TenderAmount4);

            if(tender_other > 0){
                htmlText.append("<br>Tendered Other: <b>");htmlText.append(Utils.format2Decimal(tender_other));htmlText.append("</b>");}

            // Invoice lists skip the status line except for DEBSOR and DEBQOT, while every other
            // list shows it for all types.
            if(is_invoice && !docHeaderCard.TXTP.equalsIgnoreCase("DEBSOR")  && !docHeaderCard.TXTP.equalsIgnoreCase("DEBQOT")){
                //do nothing
            }else{
                // DEBSOR and DEBQOT use their own table, which ends each known status with a line
                // break; for example "5" becomes PARTIAL INV., and an unlisted code such as "A" is
                // shown as the raw code.
                if(docHeaderCard.TXTP.equalsIgnoreCase("DEBSOR") || docHeaderCard.TXTP.equalsIgnoreCase("DEBQOT")) {
                    switch (docHeaderCard.Status) {
                        case "0":
                            htmlText.append("<br>Status: <b>OPEN</b><br>");break;
                        case "1":
                            htmlText.append("<br>Status: <b>READY TO PICK</b><br>");break;
                        case "2":
                            htmlText.append("<br>Status: <b>PICKING</b><br>");break;
                        case "3":
                            htmlText.append("<br>Status: <b>INVOICING</b><br>");break;
                        case "9":
                            htmlText.append("<br>Status: <b>CLOSED</b><br>");break;
                        case "5":
                            htmlText.append("<br>Status: <b>PARTIAL INV.</b><br>");break;
                        default:
                            htmlText.append("<br>Status: <b>");htmlText.append(docHeaderCard.Status);htmlText.append("</b>");break;
                    }
                }else{
                    // Other types use a table that also knows "A" and "I" and maps "1" to PICKING
                    // and "2" to INVOICING; for example "I" becomes IMPORTED.
                    switch (docHeaderCard.Status) {
                        case "0":
                            htmlText.append("<br>Status: <b>OPEN</b>");break;
                        case "A":
                            htmlText.append("<br>Status: <b>ACTIVE</b>");break;
                        case "I":
                            htmlText.append("<br>Status: <b>IMPORTED</b>");break;
                        case "1":
                            htmlText.append("<br>Status: <b>PICKING</b>");break;
                        case "2":
                            htmlText.append("<br>Status: <b>INVOICING</b>");break;
                        case "9":
                            htmlText.append("<br>Status: <b>CLOSED</b>");break;
                        case "5":
                            htmlText.append("<br>Status: <b>PARTIAL INVOICE</b>");break;
                        default:
                            htmlText.append("<br>Status: <b>");htmlText.append(docHeaderCard.Status);htmlText.append("</b>");break;
                    }
                }
            }

            // The footer shows the date in bold followed by the time.
            customViewHolder.edtBottomLine.setText(Utils.fromHtml("<b>"+docHeaderCard.TranDate+"</b> "+docHeaderCard.TranTime));
            customViewHolder.edtBody.setText(Utils.fromHtml(htmlText.toString()));
            // The title uses the colour chosen above and falls back to Account when Name is empty.
            customViewHolder.edtTitle.setText(Utils.fromHtml("<font color='"+title_color+"'>"+docHeaderCard.DocNo+" - <b>"+ (docHeaderCard.Name.isEmpty() ? docHeaderCard.Account : docHeaderCard.Name)+"<b></font>"));

            if(select_only) {
                customViewHolder.vwAction.setVisibility(View.GONE);
                // In select-only mode only the whole row is tappable, and the lambda captures the
                // bind index i for the callback.
                customViewHolder.itemView.setOnClickListener(view -> handleItemViewClick(i, view));
            }else{
                customViewHolder.vwAction.setVisibility(View.VISIBLE);
                customViewHolder.edtBottomLine.setOnClickListener(view -> handleBottomLineClick(i, view));
                customViewHolder.edtBody.setOnClickListener(view -> handleBodyClick(i, view));
                customViewHolder.edtTitle.setOnClickListener(view -> handleTitleClick(i, view));

                // Delete is hidden first on every bind because recycled holders could still carry
                // a visibility set for another document.
                customViewHolder.btnDelete.setVisibility(View.GONE);
                // Shown for DEBSOR and DEBQOT whose status is not "1", "2", "9" or "5"; for
                // example DEBQOT with status "0" shows delete, while DEBSOR with status "9" does
                // not unless the park-document rule below applies.
                if(   (docHeaderCard.TXTP.equalsIgnoreCase("DEBSOR") || docHeaderCard.TXTP.equalsIgnoreCase("DEBQOT"))
                        && !docHeaderCard.Status.equalsIgnoreCase("1")
                        && !docHeaderCard.Status.equalsIgnoreCase("2")
                        && !docHeaderCard.Status.equalsIgnoreCase("9")
                        && !docHeaderCard.Status.equalsIgnoreCase("5"))
                    customViewHolder.btnDelete.setVisibility(View.VISIBLE);

                // This rule runs after the one above and can only make the button visible, never
                // hide it again.
                if(is_parkdoc && !docHeaderCard.Status.equalsIgnoreCase("I"))
                    customViewHolder.btnDelete.setVisibility(View.VISIBLE);
            }

            // Button listeners are attached in both modes, select-only included.
            customViewHolder.btnPrint.setOnClickListener(view -> handlePrintClick(i, view));
            customViewHolder.btnEdit.setOnClickListener(view -> handleEditClick(i, view));
            customViewHolder.btnDelete.setOnClickListener(view -> handleDeleteClick(i, view));

        }catch(Exception err){
            // Any exception while binding, such as a null field, ends the bind here without being
            // rethrown, so the card keeps whatever was set before the failure.
            err.fillInStackTrace();
        }
    }
}
