/*
 * Spinner adapter that labels each SysTender by its description, or by its bold TENDERTYPE code
 * when the description is empty. Both view methods inflate a new combo_item row and build the same
 * label. The drop-down hides the icon, and the closed view shows a device image. Exceptions while
 * filling a row are caught, and the row is still returned.
 */
package za.co.melsania.genesissystems.widgets.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import za.co.melsania.genesissystems.R;
import za.co.melsania.genesissystems.control.Utils;
import za.co.melsania.genesissystems.model.SysTender;

public class TenderTypesAdapter extends ArrayAdapter<SysTender> {
    /**
     * Taken from the activity once and used by both view methods.
     */
    final LayoutInflater inflater;

    public TenderTypesAdapter(Activity context, int resource, int textViewResourceId, List<SysTender> objects) {
        super(context, resource, textViewResourceId, objects);

        inflater = context.getLayoutInflater();
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // Each call inflates a new row instead of reusing convertView.
        View view = inflater.inflate(R.layout.combo_item, null, true);
        try {
            SysTender sp = getItem(position);

            StringBuilder sb = new StringBuilder();

            if (sp != null) {
                // A non-empty TENDERDESC such as "Cash" is shown as plain text. When it is empty,
                // a TENDERTYPE such as "CA" is shown as <b>CA</b>. TENDERDESC must be non-null for
                // isEmpty to run.
                if (!sp.TENDERDESC.isEmpty()) {
                    sb.append(sp.TENDERDESC);
                } else {
                    sb.append("<b>").append(sp.TENDERTYPE).append("</b>");
                }
            } else {
                // A null item shows a bold UNTITLED placeholder.
                sb.append("<b>").append("UNTITLED").append("</b>");
            }

            TextView txtTitle = view.findViewById(R.id.txtTitle);
            txtTitle.setText(Utils.fromHtml(sb.toString()));

            ImageView imageView = view.findViewById(R.id.imageView);
            // Drop-down rows show text only.
            imageView.setVisibility(View.GONE);
        } catch (Exception ex) {
            ex.fillInStackTrace();
        }
        return view;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Same label rules as getDropDownView; only the icon differs.
        View view = inflater.inflate(R.layout.combo_item, null, true);
        try {
            SysTender sp = getItem(position);

            StringBuilder sb = new StringBuilder();

            if (sp != null) {
                if (!sp.TENDERDESC.isEmpty()) {
                    sb.append(sp.TENDERDESC);
                } else {
                    sb.append("<b>").append(sp.TENDERTYPE).append("</b>");
                }
            } else {
                sb.append("<b>").append("UNTITLED").append("</b>");
            }

            TextView txtTitle = view.findViewById(R.id.txtTitle);
            txtTitle.setText(Utils.fromHtml(sb.toString()));

            ImageView imageView = view.findViewById(R.id.imageView);
            // The closed spinner shows a device icon next to the tender label.
            imageView.setImageDrawable(Utils.getDrawable(getContext(), R.drawable.device_32));
        } catch (Exception ex) {
            ex.fillInStackTrace();
        }
        return view;
    }
}
