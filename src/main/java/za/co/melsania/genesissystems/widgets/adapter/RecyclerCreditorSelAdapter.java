/*
 * Builds selectable cards for a list of creditor records in a RecyclerView, one card per record.
 * onCreateViewHolder inflates a shared card layout, and onBindViewHolder fills that card's title,
 * body and right-hand text with HTML built from the record at that position. The body puts contact
 * details first, followed by supplier, VAT and status lines. The right-hand column holds the
 * credit limit, the amount owing and the open-to-buy figure. A tap on a card is passed, with its
 * position, to the listener given through setOnClickListner, which must be set before any card is
 * tapped.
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
import za.co.melsania.genesissystems.control.db.accountDB;
import za.co.melsania.genesissystems.model.CRDMaster;

public class RecyclerCreditorSelAdapter extends RecyclerView.Adapter<SelectCardGridHolder> {
    /**
     * Kept by reference exactly as passed in; getItemCount treats a null list as empty.
     */
    private final List<CRDMaster> feedItemList;
    private ClickListener clickListener;

    public RecyclerCreditorSelAdapter(accountDB sqldb, List<CRDMaster> feedItemList) {
        this.feedItemList = feedItemList;
    }


    @Override
    public int getItemCount() {
        return (null != feedItemList ? feedItemList.size() : 0);
    }



    @Override
    public void onBindViewHolder(final SelectCardGridHolder customViewHolder, final int i) {
            try {
                CRDMaster item = feedItemList.get(i);
                // Multiplying the balance by -1 and subtracting it is the same as adding it to the
                // limit. With CRLIMIT 1000 and DEFAULT_BALANCE -300 the result is 700. A balance
                // of -1200 gives -200, which the text below shows as 0.
                double openToBuy = item.CRLIMIT - (item.DEFAULT_BALANCE * -1);
                String edtTitle = "CREDIT LIMIT: <b>" + Utils.format2Decimal(item.CRLIMIT) + "</b><br>" +
                        "OWING: <b>" + Utils.format2Decimal(item.DEFAULT_BALANCE) + "</b><br>" +
                        "OPEN TO BUY: <b>" + Utils.format2Decimal(openToBuy > 0 ? openToBuy : 0) + "</b><br>";

                StringBuilder body = new StringBuilder();
                // Every string field read in this method must be non-null, because isEmpty or
                // equalsIgnoreCase on null throws. The catch at the end then absorbs the exception
                // and none of the setText calls run, so the card keeps whatever text it had.
                if (!item.SUPPACC.isEmpty()) body.append("Supplier Account: <b>").append(item.SUPPACC).append("</b><br/>");
                // Only "Y", in any letter case, counts as yes; any other value, including an empty
                // one, shows NO.
                body.append("Cross Order: <b>").append(item.CROSSORDER.equalsIgnoreCase("Y") ? "YES" : "NO").append("</b><br/>");
                body.append("Genesis Store: <b>").append(!item.GENESIS_API_CLIENT.isEmpty() ? "YES" : "NO").append("</b><br/>");
                if (!item.GRVVATInd.isEmpty()) {
                    // "E" maps to exclusive and "I" to inclusive. Any other non-empty code shows
                    // NO VAT, and an empty code leaves the line out.
                    switch (item.GRVVATInd) {
                        case "E":
                            body.append("GRV VAT: <b>EXCLUSIVE</b><br/>");
                            break;
                        case "I":
                            body.append("GRV VAT: <b>INCLUSIVE</b><br/>");
                            break;
                        default:
                            body.append("GRV VAT: <b>NO VAT</b><br/>");
                            break;
                    }
                }
                if (!item.VATIndicator.isEmpty()) {
                    switch (item.VATIndicator) {
                        case "E":
                            body.append("VAT: <b>EXCLUSIVE</b><br/>");
                            break;
                        case "I":
                            body.append("VAT: <b>INCLUSIVE</b><br/>");
                            break;
                        default:
                            body.append("VAT: <b>NO VAT</b><br/>");
                            break;
                    }
                }
                if (!item.Status.isEmpty()) {
                    Context context = customViewHolder.itemView.getContext();
                    // Open is shown in green, on-hold and removed in red, and an unknown code
                    // as-is in black. Each colour string comes from a colour resource and goes
                    // into the font tag.
                    switch (item.Status) {
                        case "O":
                            body.append("<br><font color='").append(Utils.getColorHex(context, R.color.colorGreen)).append("'>Status: <b>OPEN</b></font>");
                            break;
                        case "H":
                            body.append("<br><font color='").append(Utils.getColorHex(context, R.color.colorRed)).append("'>Status: <b>ON-HOLD</b></font>");
                            break;
                        case "X":
                            body.append("<br><font color='").append(Utils.getColorHex(context, R.color.colorRed)).append("'>Status: <b>REMOVED</b></font>");
                            break;
                        default:
                            body.append("<br><font color='").append(Utils.getColorHex(context, R.color.colorBlack)).append("'>Status: <b>").append(item.Status).append("</b></font>");
                            break;

                    }
                }

                String edtBody = body.toString();

                // A fresh builder collects the contact lines so they can be placed ahead of the
                // account lines built above.
                body = new StringBuilder();
                if (!item.Contact.isEmpty()) body.append("Person: <b>").append(item.Contact).append("</b><br>");
                if (!item.Email.isEmpty()) body.append("Email: <b>").append(item.Email).append("</b><br>");
                if (!item.CellPhone.isEmpty()) body.append("Cell: <b>").append(item.CellPhone).append("</b><br>");
                if (!item.Telephone.isEmpty()) body.append("Tel: <b>").append(item.Telephone).append("</b><br>");

                // The contact block comes first, then a blank line, then the supplier, VAT and
                // status details. With no contact fields, the body simply starts with that blank
                // line.
                edtBody = body.toString() + "<br>" + edtBody;

                customViewHolder.edtBody.setText(Utils.fromHtml(edtBody));
                customViewHolder.edtTitle.setText(Utils.fromHtml(item.Account + " - <b>" + item.Name + "<b>"));
                customViewHolder.txtBodyRight.setText(Utils.fromHtml(edtTitle));
                // The lambda captures the position at bind time, so a card that moves without
                // being rebound reports its old index.
                customViewHolder.itemView.setOnClickListener(view -> handleItemClick(i, view));

            } catch (Exception ex) {
                ex.fillInStackTrace();
            }
    }

    @Override
    public SelectCardGridHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.select_card_grid,
                null);
        // The view is inflated without a parent, so the layout root's own size attributes are not
        // applied. Full width and wrap-content height are therefore set here.
        view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        return new SelectCardGridHolder(view);
    }


    private void handleItemClick(int i, View view) {
        // The listener is called directly, so setOnClickListner must have been called before any
        // tap.
        clickListener.onItemClick(view, i);
    }

    public void setOnClickListner(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Receives the tapped card view and the position captured when that card was bound.
     */
    public interface ClickListener {
        void onItemClick(View view, int i);
    }
}
