/*
 * Shows debtor master records as selectable cards: each bind builds HTML for the title, a body of
 * status, contacts, address and promotion flags, and a right-hand credit summary. The credit
 * summary is set twice: first from the master's stored DEFAULT_BALANCE, then replaced by
 * updateCreditBalance, which a task posted to the main looper runs after the bind has returned.
 * Card taps go through dispatchItemClick to the ClickListener given to setOnClickListner, along
 * with the position the card was bound at.
 */
package za.co.melsania.genesissystems.widgets.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Date;
import java.util.List;

import za.co.melsania.genesissystems.GENESIS;
import za.co.melsania.genesissystems.R;
import za.co.melsania.genesissystems.control.Utils;
import za.co.melsania.genesissystems.control.db.accountDB;
import za.co.melsania.genesissystems.model.DEBBalance;
import za.co.melsania.genesissystems.model.DEBMaster;

public class RecyclerDebtorSelAdapter extends RecyclerView.Adapter<SelectCardGridHolder> {

    /**
     * Backing list; the adapter never changes it, so any change made by the caller needs a notify
     * call to be shown.
     */
    private final List<DEBMaster> feedItemList;
    private final accountDB ACCDB;
    private ClickListener clickListener;
    /**
     * Tasks posted here run on the UI thread only after the current onBindViewHolder call has
     * finished, so the credit text set during the bind is visible until then.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     *
     * @param feedItemList - Debtor Master Object List
     */
    public RecyclerDebtorSelAdapter(accountDB accDB, List<DEBMaster> feedItemList) {
        this.feedItemList = feedItemList;
        ACCDB = accDB;
    }

    /**
     * Rebuilds the credit summary from a freshly generated aged balance rather than the stored
     * DEFAULT_BALANCE. The total is the sum of all eight buckets, e.g. DCurr 1200 plus D030 300
     * with the rest 0 gives 1500, and a 5000 limit leaves 3500 open to buy. With no database or a
     * null balance the text from the bind stays as it was.
     */
    private void updateCreditBalance(DEBMaster master, int currEntityDate, SelectCardGridHolder holder) {
        try {
            if (ACCDB != null) {
                DEBBalance debb = ACCDB.GenerateDEBBalance(master.CO, master.Branch, master.Account, currEntityDate);
                if (debb != null) {
                    double totalBalance = debb.DCurr + debb.D030 + debb.D060 + debb.D090 + debb.D120 +
                            debb.D150 + debb.D180 + debb.DOver;

                    double mOpentoBuy = master.CreditLimit - totalBalance;

                    String stBuilder_1 =
                            "CREDIT  LIMIT: <b>" + Utils.format2Decimal(master.CreditLimit) + "</b>" + "<br>" +
                                    "BALANCE OWING: <b>" + Utils.format2Decimal(totalBalance) + "</b>" + "<br>" +
                                    "OPEN TO BUY: <b>" + Utils.format2Decimal(mOpentoBuy) + "</b>" + "<br>";

                    holder.txtBodyRight.setText(Utils.fromHtml(stBuilder_1));
                }
            }
        } catch (Exception ex) {
            ex.fillInStackTrace();
        }
    }

    @Override
    public void onBindViewHolder(SelectCardGridHolder holder, final int position) {
        try {
            final DEBMaster master = feedItemList.get(position);

            // Initial open-to-buy figure, e.g. a 1000 limit with a 250 stored balance gives 750;
            // updateCreditBalance later replaces it.
            double CreditBalance = master.CreditLimit - master.DEFAULT_BALANCE;

            String stBuilder_1 = "";

            // The account that matches entry 76 of GENESIS.CO_Param (ignoring case) gets no credit
            // text. Its right-hand field is then set to an empty string, which also clears text
            // left on a recycled card.
            if (!master.Account.equalsIgnoreCase(Utils.Number_Map_String(GENESIS.CO_Param, 76))) {
                stBuilder_1 =
                        "CREDIT  LIMIT: <b>" + Utils.format2Decimal(master.CreditLimit) + "</b>" + "<br>" +
                                "BALANCE OWING: <b>" + Utils.format2Decimal(master.DEFAULT_BALANCE) + "</b>" + "<br>" +
                                "OPEN TO BUY: <b>" + Utils.format2Decimal(CreditBalance) + "</b>" + "<br>";
            }

            try {
                if (!master.Account.equalsIgnoreCase(Utils.Number_Map_String(GENESIS.CO_Param, 76))) {

                    // The date is taken once at bind time and captured, together with master and
                    // holder, by the posted task.
                    int currEntityDate = Utils.String2Int(GENESIS.APFormat.format(new Date()));

                    /* SET CREDIT DATA TASK */
                    mainHandler.post(() -> updateCreditBalance(master, currEntityDate, holder));
                }
            } catch (Exception ex) {
                ex.fillInStackTrace();
            }

            StringBuilder BUSAddress = new StringBuilder();

            // Each non-empty address line ends with a break. The postcode comes last and has none,
            // so a trailing line break appears only when the postcode is empty.
            if (!master.BusAddress1.isEmpty()) {
                BUSAddress.append(master.BusAddress1).append("<br>");
            }
            if (!master.BusAddress2.isEmpty()) {
                BUSAddress.append(master.BusAddress2).append("<br>");
            }
            if (!master.BusAddress3.isEmpty()) {
                BUSAddress.append(master.BusAddress3).append("<br>");
            }
            if (!master.BusAddress4.isEmpty()) {
                BUSAddress.append(master.BusAddress4).append("<br>");
            }
            if (!master.BusPostCode.isEmpty()) {
                BUSAddress.append(master.BusPostCode);
            }

            String mBusAddress = BUSAddress.toString();

            StringBuilder stBuilder = new StringBuilder();

            // The codes O, H and X are shown as OPEN, ON-HOLD and REMOVED. Any other non-empty
            // code is shown as it is, in black, and an empty status adds no line.
            if (!master.Status.isEmpty()) {
                Context mContext = holder.itemView.getContext();
                switch (master.Status) {
                    case "O":
                        stBuilder.append("<font color='").append(Utils.getColorHex(mContext, R.color.colorGreen)).append("'>")
                                .append("Status: <b>")
                                .append("OPEN")
                                .append("</b></font>").append("<br>");
                        break;
                    case "H":
                        stBuilder.append("<font color='").append(Utils.getColorHex(mContext, R.color.colorRed)).append("'>")
                                .append("Status: <b>")
                                .append("ON-HOLD")
                                .append("</b></font>").append("<br>");
                        break;
                    case "X":
                        stBuilder.append("<font color='").append(Utils.getColorHex(mContext, R.color.colorRed)).append("'>")
                                .append("Status: <b>")
                                .append("REMOVED")
                                .append("</b></font>").append("<br>");
                        break;
                    default:
                        stBuilder.append("<font color='").append(Utils.getColorHex(mContext, R.color.colorBlack)).append("'>")
                                .append("Status: <b>")
                                .append(master.Status)
                                .append("</b></font>").append("<br>");
                        break;
                }
            }

            if (!master.Contact.isEmpty()) {
                stBuilder.append("Person: <b>").append(master.Contact).append("</b><br>");
            }

            if (!master.Email.isEmpty()) {
                stBuilder.append("Email: <b>").append(master.Email).append("</b><br>");
            }

            if (!master.CellPhone.isEmpty()) {
                stBuilder.append("Cell: <b>").append(master.CellPhone).append("</b><br>");
            }

            if (!master.Telephone.isEmpty()) {
                stBuilder.append("Tel: <b>").append(master.Telephone).append("</b><br>");
            }

            if (!master.Telephone2.isEmpty()) {
                stBuilder.append("Tel2: <b>").append(master.Telephone2).append("</b><br>");
            }

            if (!master.Salesrep.isEmpty()) {
                stBuilder.append("Sales rep.: <b>").append(master.Salesrep).append("</b><br>");
            }

            if (!master.Area.isEmpty()) {
                stBuilder.append("Area: <b>").append(master.Area).append("</b><br>");
            }

            String mConcatBusAddress = stBuilder.toString();

            // The extra break goes in only when there is an address. Without one, the promotion
            // lines follow the break that is placed after the contact block.
            String br = "<br/>";

            if (mBusAddress.isEmpty()) {
                br = "";
            }

            StringBuilder allowPromo = new StringBuilder();
            // Only Y (in either case) shows YES; any other value, including empty, shows NO.
            allowPromo.append(br).append("Allow Promotion: <b>").append((master.AllowPromo.equalsIgnoreCase("Y") ? "YES" : "NO")).append("</b>")
                    .append("<br>").append("Allow Debtor Deals: <b>").append((master.DebDeal.equalsIgnoreCase("Y") ? "YES" : "NO")).append("</b>");

            /* DEBTOR ADDRESS */
            holder.edtBody.setText(Utils.fromHtml(mConcatBusAddress + "<br>" + mBusAddress + allowPromo.toString()));

            /* DEBTOR CODE */
            holder.edtTitle.setText(Utils.fromHtml(master.Account + " - <b>" + master.Name + "<b>"));

            /* CREDIT LIMIT / CREDIT BALANCE */
            holder.txtBodyRight.setText(Utils.fromHtml(stBuilder_1));

            // The click listener captures the position from this bind, not the holder's current
            // position.
            holder.itemView.setOnClickListener(v -> dispatchItemClick(position, v));

        } catch (Exception ex) {
            ex.fillInStackTrace();
        }
    }

    @Override
    public SelectCardGridHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view is inflated with no parent, so width and height are set explicitly to fill the
        // list's width and wrap the content.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.select_card_grid,
                null);

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        view.setLayoutParams(lp);
        return new SelectCardGridHolder(view);
    }

    /**
     * Must be called before the first tap, because dispatchItemClick calls the listener directly.
     */
    public void setOnClickListner(RecyclerDebtorSelAdapter.ClickListener listner) {
        this.clickListener = listner;
    }

    private void dispatchItemClick(int pos, View v) {
        clickListener.onItemClick(v, pos);
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty.
        return (null != feedItemList ? feedItemList.size() : 0);
    }

    public interface ClickListener {
        void onItemClick(View view, int position);
    }
}
