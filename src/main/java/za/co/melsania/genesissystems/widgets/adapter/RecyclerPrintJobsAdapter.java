/*
 * Lists print jobs as cards in the shared ProfileCardHolder. Binding turns each job into HTML: a
 * red status message if present, printer code and type, a device line chosen by printer type, the
 * time and the print body, with the job id as title and an ERROR or PENDING status label. The edit
 * button is relabelled as a print action on each bind. Taps go to the ClickListener with the
 * position at bind time, either from the row handlers or from the static helpers.
 */
package za.co.melsania.genesissystems.widgets.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import za.co.melsania.genesissystems.R;
import za.co.melsania.genesissystems.control.Utils;
import za.co.melsania.genesissystems.model.MyPrintJob;

public class RecyclerPrintJobsAdapter extends RecyclerView.Adapter<ProfileCardHolder> {
    /**
     * Held by reference; a null list gives zero rows.
     */
    private final List<MyPrintJob> feedItemList ;
    private ClickListener clickListener;

    public RecyclerPrintJobsAdapter(List<MyPrintJob> feedItemList) {
        this.feedItemList = feedItemList;
    }

    // Static entry points for the unnamed click listeners
    public static void handleItemClick(RecyclerPrintJobsAdapter adapter, int position, View view) {
        // These read the adapter's listener directly, so it must be set first or the call throws
        // NullPointerException.
        adapter.clickListener.onItemClick(view, position);
    }
    public static void handleDeleteClick(RecyclerPrintJobsAdapter adapter, int position, View view) {
        adapter.clickListener.onDeleteClick(view, position);
    }
    public static void handleEditClick(RecyclerPrintJobsAdapter adapter, int position, View view) {
        adapter.clickListener.onEditClick(view, position);
    }

    public void setOnClickListener(ClickListener clickListener){
        this.clickListener = clickListener;
    }

    @Override
    public int getItemCount() {
        return (null != this.feedItemList ? this.feedItemList.size() : 0);
    }

    @Override
    public ProfileCardHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.profile_card, parent, false);
        return new ProfileCardHolder(view);
    }

    @Override
    public void onBindViewHolder(final ProfileCardHolder customViewHolder, int i) {
        try {
            MyPrintJob feedItem = this.feedItemList.get(i);
            StringBuilder stringBuilder = new StringBuilder();

            if(feedItem != null) {

                // A null PRINTER_CODE, PRINTER_TYPE, JOB_STATUS_MESSAGE or JOB_STATUS is treated
                // as empty.
                if(feedItem.PRINTER_CODE != null && !feedItem.PRINTER_CODE.isEmpty()) {
                    stringBuilder.append("Printer Code: <b>")
                            .append(feedItem.PRINTER_CODE)
                            .append("</b><br/>");
                }

                if(feedItem.PRINTER_TYPE != null && !feedItem.PRINTER_TYPE.isEmpty()) {
                    stringBuilder.append("Printer Com.: <b>")
                            .append(feedItem.PRINTER_TYPE)
                            .append("</b><br/>");
                }

                // Null is turned into an empty string because a switch on a null String throws.
                // Matching here is case-sensitive, so "bt" still gets the Printer Com. line above
                // but no Device line; other types add none either.
                switch (feedItem.PRINTER_TYPE == null ? "" : feedItem.PRINTER_TYPE) {
                    case "BT":
                        stringBuilder.append("Device : <b>")
                                .append(feedItem.PRINTER_MACID)
                                .append("</b><br/>");
                        break;
                    case "USB":
                        // USB shows product and vendor id joined by a slash, NET shows host:port;
                        // fields are appended as they are, so a null one appears as the text null.
                        stringBuilder.append("Device : <b>")
                                .append(feedItem.PRINTER_PRODUCT_ID)
                                .append("/")
                                .append(feedItem.PRINTER_VENDOR_ID)
                                .append("</b><br/>");
                        break;
                    case "NET":
                        stringBuilder.append("Device : <b>")
                                .append(feedItem.PRINTER_HOST)
                                .append(":")
                                .append(feedItem.PRINTER_PORT)
                                .append("</b><br/>");
                        break;
                }

                // Time and body are added for every job; the body goes inside a paragraph, so any
                // markup it holds is rendered by fromHtml.
                stringBuilder.append("Time: <b>")
                        .append(feedItem.DTO)
                        .append("</b><br/>")
                        .append("<p>")
                        .append(feedItem.PRINT_BODY)
                        .append("</p>");


                customViewHolder.lblName.setText( Utils.fromHtml(feedItem.JOB_ID));
                // A non-empty status message comes first, in red and followed by a blank line,
                // before the details.
                customViewHolder.textDesc.setText(Utils.fromHtml(

                        (feedItem.JOB_STATUS_MESSAGE == null || feedItem.JOB_STATUS_MESSAGE.isEmpty() ? "" : ("<font color='" +
                                Utils.getColorHex(customViewHolder.itemView.getContext(), R.color.colorRed) +
                                "'>" + feedItem.JOB_STATUS_MESSAGE + "</font><br/><br/>"))
                        + stringBuilder.toString() ));

                // ERROR matches in any case, and an empty status shows PENDING. Any other status
                // clears lblAcc, so a recycled row drops the label of the job it showed before.
                if("ERROR".equalsIgnoreCase(feedItem.JOB_STATUS)){
                    customViewHolder.lblAcc.setText(Utils.fromHtml( "<font color='"+ Utils.getColorHex(customViewHolder.itemView.getContext(), R.color.colorRed)
                            +"'>ERROR</font>") );
                }else if(feedItem.JOB_STATUS == null || feedItem.JOB_STATUS.isEmpty()){
                    customViewHolder.lblAcc.setText(Utils.fromHtml( "<font color='"+ Utils.getColorHex(customViewHolder.itemView.getContext(), R.color.colorYellow)
                            +"'>PENDING</font>") );
                }else{
                    customViewHolder.lblAcc.setText("");
                }
            }

            // Set on every bind, not once per holder, so the print hint and icon replace whatever
            // the layout gives btnEdit; tapping it still fires onEditClick.
            customViewHolder.btnEdit.setHint("Print");
            customViewHolder.btnEdit.setCompoundDrawablesWithIntrinsicBounds(null, Utils.getDrawable(customViewHolder.itemView.getContext(),R.drawable.print_32), null, null);

            // Handlers capture i, the position at bind time, so a tap reports that index until the
            // row is rebound; clickListener must be set by then.
            customViewHolder.itemView.setOnClickListener((v1) -> {
                clickListener.onItemClick(v1, i);
            });

            customViewHolder.btnDelete.setOnClickListener((v1) -> {
                clickListener.onDeleteClick(v1, i);
            });

            customViewHolder.btnEdit.setOnClickListener((v1) -> {
                clickListener.onEditClick(v1, i);
            });

        }catch (Exception e){
            e.fillInStackTrace();
        }

    }


    public interface ClickListener {
        void onItemClick(View v, int position);
        void onEditClick(View v, int position);
        void onDeleteClick(View v, int position);
    }

}
