/*
 * Feeds a list of EncryptedProfile records to a list widget, reusing a user_item_row view when the
 * list passes one back. Each row shows the profile id and bold name on one HTML line, with the
 * group beneath it. The row's select button reports the clicked view and row position through
 * BtnClickListener. The listener field is read at click time, not at bind time, so
 * setOnBtnClickListener has to be called before the first click.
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
import za.co.melsania.genesissystems.model.EncryptedProfile;

public class EncryptedProfileItemAdapter extends BaseAdapter {
    private final Context context;
    /**
     * The caller's list is held, not copied, so getCount and getItem read its current contents on
     * every call.
     */
    private final List<EncryptedProfile> MyList;
    private EncryptedProfileItemAdapter.BtnClickListener onBtnClickListener;

    public EncryptedProfileItemAdapter(Context ctx, List<EncryptedProfile> myList) {
        context = ctx;
        MyList = myList;
    }

    public interface BtnClickListener {
        void OnBtnClickListener(View view, int position);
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
        // Each row's position serves as its id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        try {

            // A recycled row keeps its old views, but the listener, both texts and the padding are
            // all set again below. As a result, nothing from the previous profile remains visible.
            if (null == convertView) {
                LayoutInflater applicationLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = applicationLayoutInflater.inflate(R.layout.user_item_row, null);
            }

            View viewMain = convertView.findViewById(R.id.viewMain);
            final TextView lblDesc = convertView.findViewById(R.id.txtDesc);
            final TextView txtSub = convertView.findViewById(R.id.txtSub);
            final Button btnSelect = convertView.findViewById(R.id.btnSelect);

            EncryptedProfile ord = (EncryptedProfile) getItem(position);

            // The lambda captures this call's position, so rebinding a recycled row replaces the
            // click handler with one for the new row.
            btnSelect.setOnClickListener(v -> onBtnClickListener.OnBtnClickListener(v, position));

            StringBuilder sbSub = new StringBuilder();
            sbSub.append("Group <b>");
            sbSub.append(ord.GROUP);
            sbSub.append("</b><br/>");
            txtSub.setText(Utils.fromHtml(sbSub.toString()));

            StringBuilder sb = new StringBuilder();
            // For profile id 12, name Main and group Sales, the rows read "12 - <b>Main</b>" and
            // "Group <b>Sales</b><br/>".
            sb.append(ord.profileId);
            sb.append(" - <b>");
            sb.append(ord.NAME);
            sb.append("</b>");

            lblDesc.setText(Utils.fromHtml(sb.toString()));
            // setPadding takes pixels, so each side gets 10 px whatever the screen density.
            viewMain.setPadding(10, 10, 10, 10);
        } catch (Exception e) {
            e.fillInStackTrace();
        }
        return convertView;
    }

    public void setOnBtnClickListener(final EncryptedProfileItemAdapter.BtnClickListener listener) {
        this.onBtnClickListener = listener;
    }
}
