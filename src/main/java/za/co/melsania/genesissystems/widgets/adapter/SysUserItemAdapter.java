/*
 * List adapter that shows each SysUser as a row with its code, its bold name and its group, plus a
 * select button. A tap on the button is passed with the row position to a single BtnClickListener
 * set by the host. Unlike the spinner adapters, this adapter reuses the view it is given and
 * inflates a new row only when that view is null.
 */
package za.co.melsania.genesissystems.widgets.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import java.util.List;

import za.co.melsania.genesissystems.R;
import za.co.melsania.genesissystems.control.Utils;
import za.co.melsania.genesissystems.model.SysUser;

public class SysUserItemAdapter extends BaseAdapter {

    private final Context context;
    /**
     * Held by reference; getCount and getItem read it directly.
     */
    private final List<SysUser> MyList;
    /**
     * Must be set with setOnBtnClickListener before any select button is tapped, since
     * handleBtnClick calls it without a check.
     */
    private BtnClickListener onBtnClickListener;

    /*Constructor*/
    public SysUserItemAdapter(Context context, List<SysUser> MyList) {
        this.context = context;
        this.MyList = MyList;
    }

    @Override
    public int getCount() {
        return MyList.size();
    }

    @Override
    public Object getItem(int position) {
        return MyList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is simply the position, so ids change when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        try {
            // A recycled row is reused as is, and all of its fields are overwritten below.
            if (view == null) {

                LayoutInflater myInflater = (LayoutInflater)
                        context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

                view = myInflater.inflate(R.layout.user_item_row, null);

            }

            final View Box = view.findViewById(R.id.viewMain);
            final TextView txtDesc = view.findViewById(R.id.txtDesc);
            final TextView txtSub = view.findViewById(R.id.txtSub);

            final Button btnSelect = view.findViewById(R.id.btnSelect);

            final SysUser row = (SysUser) getItem(position);

            // A new listener captures this position on each bind, so a recycled row reports its
            // current position.
            btnSelect.setOnClickListener(v -> handleBtnClick(position, v));

            /* Populate your data to the textview */
            String sDisc = "Group <b>" + row.USERGROUP + "</b><br/>";
            txtSub.setText(Utils.fromHtml(sDisc));

            // USERCODE "U1" with USERNAME "Admin" shows as U1 - <b>Admin</b>.
            txtDesc.setText(Utils.fromHtml(row.USERCODE + " - <b>" + row.USERNAME + "</b>"));

            // Padding is given in pixels, not dp.
            Box.setPadding(10, 10, 10, 10);

        } catch (Exception ex) {
            ex.fillInStackTrace();
        }

        return view;
    }

    private void handleBtnClick(int position, View v) {
        onBtnClickListener.OnBtnClickListener(v, position);
    }

    public void setOnBtnClickListener(BtnClickListener listener) {
        this.onBtnClickListener = listener;
    }

    public interface BtnClickListener {
        void OnBtnClickListener(View v, int position);
    }

}
