/*
 * Shows SysUserShift entries in profile_card rows, with the user code as the title and the shift's
 * start and end as From and To lines. Edit and delete are made visible on every row, and together
 * with the row tap they forward the bind-time position to the ClickListener. The static invoke
 * methods let other code trigger the same forwarding on a given adapter, and removeItem changes
 * the shared list and rebinds the rows that shift.
 */
package za.co.melsania.genesissystems.widgets.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import za.co.melsania.genesissystems.R;
import za.co.melsania.genesissystems.control.Utils;
import za.co.melsania.genesissystems.model.SysUserShift;

public class RecyclerUserShiftAdapter extends RecyclerView.Adapter<ProfileCardHolder> {
    private final List<SysUserShift> feedItemList;
    private ClickListener clickListener;

    public RecyclerUserShiftAdapter(List<SysUserShift> feedList) {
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
            // Binding has no null check, so a null entry throws here and the exception is
            // swallowed below.
            SysUserShift currItem = feedItemList.get(position);

            itemHolder.lblName.setText(Utils.fromHtml("<strong>"+currItem.USERCODE+"</strong>"));

            // Date and time are joined with a space unchecked, so a missing end shows as "null
            // null".
            itemHolder.textDesc.setText(Utils.fromHtml("From: <b>"+currItem.SHIFTDATE_START+" "+currItem.SHIFTTIME_START+"</b><br/>To: <b>"+currItem.SHIFTDATE_END+" "+currItem.SHIFTTIME_END+"</b>"));
            itemHolder.lblAcc.setText(Utils.fromHtml(""));
            itemHolder.itemView.setOnClickListener(view -> itemClick(position, view));
            // Set on every bind, so a recycled holder always shows both buttons.
            itemHolder.btnEdit.setVisibility(View.VISIBLE);
            itemHolder.btnDelete.setVisibility(View.VISIBLE);
            itemHolder.btnEdit.setOnClickListener(view -> editClick(position, view));
            itemHolder.btnDelete.setOnClickListener(view -> deleteClick(position, view));
        }catch (Exception e){
            e.fillInStackTrace();
        }
    }

    public SysUserShift getItem(int position) {
        // Goes straight to List.get, so an out-of-range position throws IndexOutOfBoundsException.
        return feedItemList.get(position);
    }


    public interface ClickListener {
        public void onItemClick(View view, int position);
        void onDeleteClick(View view, int position);
        void onEditClick(View view, int position);
    }

    public void setOnClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void removeItem(int position) {
        feedItemList.remove(position);
        notifyItemRemoved(position);
        // The range change rebinds the shifted rows so their captured positions match the list
        // again.
        notifyItemRangeChanged(position, feedItemList.size() - position);
    }
    // Static entry points for the unnamed click listeners
    public static void invokeItemClick(RecyclerUserShiftAdapter adapter, int position, View view) {
        // Reaches the same private forwarder as the row tap, so clickListener must already be set.
        adapter.itemClick(position, view);
    }
    public static void invokeEditClick(RecyclerUserShiftAdapter adapter, int position, View view) {
        adapter.editClick(position, view);
    }
    public static void invokeDeleteClick(RecyclerUserShiftAdapter adapter, int position, View view) {
        adapter.deleteClick(position, view);
    }

    /**
     * Each forwarder needs clickListener to be set before use.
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

}
