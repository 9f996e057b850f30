/*
 * Lists SysSalesRep records as one button per row from the selectable_item layout, labelled with
 * each rep's RepName through Utils.fromHtml. Tapping a button passes the button view and its row
 * position to the ManipulateListener. The listener is read only when a tap happens, so
 * setOnManipulateListener must be called before the first tap. A recycled row view is reused when
 * one is supplied.
 */
package za.co.melsania.genesissystems.widgets.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;

import java.util.List;

import za.co.melsania.genesissystems.R;
import za.co.melsania.genesissystems.control.Utils;
import za.co.melsania.genesissystems.model.SysSalesRep;

public class ListSysSalesRepSelectAdapter extends BaseAdapter {
    private final Context context;
    /**
     * Held without copying, so the count and items follow the caller's list.
     */
    private final List<SysSalesRep> MyList;
    private ListSysSalesRepSelectAdapter.ManipulateListener onManipulateListener;

    public ListSysSalesRepSelectAdapter(Context ctx, List<SysSalesRep> myList) {
        context = ctx;
        MyList = myList;
    }

    public interface ManipulateListener {
        void OnClickListener(View view, int position);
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

            if (null == convertView) {
                LayoutInflater applicationLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = applicationLayoutInflater.inflate(R.layout.selectable_item, null);
            }

            Button btnSelect = convertView.findViewById(R.id.button_selectable_item);
            // The cast holds because getItem returns entries of the SysSalesRep list.
            SysSalesRep ord = (SysSalesRep) getItem(position);

            String strVal = ord.RepName;
            btnSelect.setText(Utils.fromHtml(strVal));

            // Capturing position in the lambda means each bind of a recycled button re-targets it
            // at the current row. The listener receives only the index, and getItem resolves it to
            // the rep.
            btnSelect.setOnClickListener(v -> onManipulateListener.OnClickListener(v, position));
        } catch (Exception e) {
            e.fillInStackTrace();
        }
        return convertView;
    }

    public void setOnManipulateListener(final ManipulateListener listener) {
        this.onManipulateListener = listener;
    }
}
