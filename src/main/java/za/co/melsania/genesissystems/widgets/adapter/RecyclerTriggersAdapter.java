/*
 * Shows AppTrigger records in profile_card rows. The header is "#" plus RecID, the body is an HTML
 * list of the trigger's fields and lblAcc is cleared. A row tap and the delete and edit buttons
 * forward the bind-time position to the ClickListener given through setOnClickListner. The list is
 * held by reference, and this adapter never changes it.
 */
package za.co.melsania.genesissystems.widgets.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import za.co.melsania.genesissystems.R;
import za.co.melsania.genesissystems.control.Utils;
import za.co.melsania.genesissystems.model.AppTrigger;

public class RecyclerTriggersAdapter extends RecyclerView.Adapter<ProfileCardHolder> {
    /**
     * Held by reference, and the adapter only reads it.
     */
    private final List<AppTrigger> feedItemList;
    private ClickListener clickListener;

    public RecyclerTriggersAdapter(List<AppTrigger> feedList) {
        this.feedItemList = feedList;
    }


    @Override
    public ProfileCardHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.profile_card, viewGroup, false);
        ProfileCardHolder mh = new ProfileCardHolder(v);

        return mh;
    }

    @Override
    public void onBindViewHolder(ProfileCardHolder itemHolder, int position) {
        try {
            AppTrigger currItem = feedItemList.get(position);
            StringBuilder builder = new StringBuilder();
            // For a null item the body becomes empty and lblName is left unchanged, while the
            // click handlers are still attached.
            if(currItem!=null) {
                // Each optional field is written only when it is non-null and non-empty, in the
                // fixed order below.
                if(currItem.TASK!=null&&!currItem.TASK.isEmpty()) {
                    builder.append("Task: <b>");
                    builder.append(currItem.TASK);
                    builder.append("</b><br/>");
                }
                if(currItem.TASK_ACTION!=null&&!currItem.TASK_ACTION.isEmpty()) {
                    builder.append("Task's Action: <b>");
                    builder.append(currItem.TASK_ACTION);
                    builder.append("</b><br/>");
                }
                if(currItem.ACCOUNT!=null&&!currItem.ACCOUNT.isEmpty()) {
                    builder.append("ACCOUNT : <b>");
                    builder.append(currItem.ACCOUNT);
                    builder.append("</b><br/>");
                }
                if(currItem.TXTP!=null&&!currItem.TXTP.isEmpty()) {
                    builder.append("TxTp: <b>");
                    builder.append(currItem.TXTP);
                    builder.append("</b><br/>");
                }
                if(currItem.DOCNO!=null&&!currItem.DOCNO.isEmpty()) {
                    builder.append("Doc.No.: <b>");
                    builder.append(currItem.DOCNO);
                    builder.append("</b><br/>");
                }
                if(currItem.STOCKCODE!=null && !currItem.STOCKCODE.isEmpty()) {
                    builder.append("Code: <b>");
                    builder.append(currItem.STOCKCODE);
                    builder.append("</b><br/>");
                }
                if(currItem.LINKCODE!=null&&!currItem.LINKCODE.isEmpty()) {
                    builder.append("Link Code: <b>");
                    builder.append(currItem.LINKCODE);
                    builder.append("</b><br/>");
                }
                if(currItem.PARAM_1!=null&&!currItem.PARAM_1.isEmpty()) {
                    builder.append("Param #1: <b>");
                    builder.append(currItem.PARAM_1);
                    builder.append("</b><br/>");

                }
                if(currItem.PARAM_2!=null&&!currItem.PARAM_2.isEmpty()){
                    builder.append("Param #2: <b>");
                    builder.append(currItem.PARAM_2);
                    builder.append("</b><br/>");

                }
                if(currItem.PARAM_3!=null&&!currItem.PARAM_3.isEmpty()) {
                    builder.append("Param #3: <b>");
                    builder.append(currItem.PARAM_3);
                    builder.append("</b><br/>");

                }
                if(currItem.PARAM_4!=null&&!currItem.PARAM_4.isEmpty()) {
                    builder.append("Param #4: <b>");
                    builder.append(currItem.PARAM_4);
                    builder.append("</b><br/>");

                }
                if(currItem.PARAM_5!=null&&!currItem.PARAM_5.isEmpty()) {
                    builder.append("Param #5: <b>");
                    builder.append(currItem.PARAM_5);
                    builder.append("</b><br/>");
                }
                // The request line is always written, so null date, time or user values appear as
                // "null".
                builder.append("Req.Time: <b>");
                builder.append(currItem.REQ_DATE);
                builder.append(" ");
                builder.append(currItem.REQ_TIME);
                builder.append(" By:");
                builder.append(currItem.REQ_USER);
                builder.append("</b><br/>");
                // Only RES_DATE decides whether the response line appears, and the time and user
                // are appended unchecked.
                if(currItem.RES_DATE!=null&&!currItem.RES_DATE.isEmpty()) {
                    builder.append("Resp.Time: <b>");
                    builder.append(currItem.RES_DATE);
                    builder.append(" ");
                    builder.append(currItem.RES_TIME);
                    builder.append(" By:");
                    builder.append(currItem.RES_USER);
                    builder.append("</b><br/>");

                }

                if(currItem.RES_MSG!=null&&!currItem.RES_MSG.isEmpty()) {
                    builder.append("Resp.MSG: <b>");
                    builder.append(currItem.RES_MSG);
                    builder.append("</b><br/>");

                }
                if(currItem.SYNC_METHOD!=null&&!currItem.SYNC_METHOD.isEmpty()) {
                    builder.append("Sync. Method: <b>");
                    builder.append(currItem.SYNC_METHOD);
                    builder.append("</b><br/>");

                }
                if(currItem.STATUS!=null&&!currItem.STATUS.isEmpty()) {
                    builder.append("Status: <b>");
                    builder.append(currItem.STATUS);
                    builder.append("</b><br/>");
                }

                itemHolder.lblName.setText(Utils.fromHtml("#" + currItem.RecID));
            }
            itemHolder.textDesc.setText(Utils.fromHtml(builder.toString()));
            // Cleared on every bind, so a recycled holder never keeps an older account label.
            itemHolder.lblAcc.setText(Utils.fromHtml(""));
            itemHolder.itemView.setOnClickListener(view -> itemClick(position, view));
            itemHolder.btnDelete.setOnClickListener(view -> deleteClick(position, view));
            itemHolder.btnEdit.setOnClickListener(view -> editClick(position, view));
        }catch (Exception e){
            // fillInStackTrace only resets the trace, so the exception is neither logged nor
            // rethrown and the row keeps what was set before the error.
            e.fillInStackTrace();
        }
    }

    /**
     * All three forwarders need clickListener to be set before the first click.
     */
    private void itemClick(int position,View view){
        clickListener.onItemClick(view,position);
    }
    private void editClick(int position,View view){
        clickListener.onEditClick(view,position);
    }
    private void deleteClick(int position,View view){
        clickListener.onDeleteClick(view,position);
    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows.
        return (null != feedItemList ? feedItemList.size() : 0);
    }

    public interface ClickListener {
        public void onItemClick(View view, int position);
        void onDeleteClick(View view, int position);
        void onEditClick(View view, int position);
    }

    /**
     * The only way to set the listener; its name is spelled setOnClickListner.
     */
    public void setOnClickListner(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

}
