/*
 * Spinner adapter that labels each SysSalesRep by its code, followed by its name when there is
 * one. Both view methods build the same bold-code label in a freshly inflated combo_item row. The
 * drop-down hides the icon, and the closed view shows a checkbox image. If an exception occurs
 * while filling a row, the row is returned as built so far.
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
import za.co.melsania.genesissystems.model.SysSalesRep;

public class SpSaleRepsAdapter extends ArrayAdapter<SysSalesRep> {
    /**
     * Obtained from the activity in the constructor; both view methods inflate rows with it.
     */
    final LayoutInflater inflater;

    public SpSaleRepsAdapter(Activity context, int resource, int textViewResourceId, List<SysSalesRep> objects) {
        super(context, resource, textViewResourceId, objects);

        inflater = context.getLayoutInflater();
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // Inflated fresh each time; convertView is not consulted.
        View view = inflater.inflate(R.layout.combo_item, null, true);

        try {
            SysSalesRep sp = getItem(position);

            StringBuilder sb = new StringBuilder();

            if (sp != null) {
                // RepCode "R01" with RepName "North" gives <b>R01</b> - North; an empty RepName
                // gives just <b>R01</b>. RepName must be non-null for isEmpty to run.
                if (!sp.RepName.isEmpty()) {
                    sb.append("<b>").append(sp.RepCode).append("</b> - ").append(sp.RepName);
                } else {
                    sb.append("<b>").append(sp.RepCode).append("</b>");
                }
            } else {
                // A null item at this position shows a bold UNTITLED placeholder.
                sb.append("<b>").append("UNTITLED").append("</b>");
            }

            TextView txtTitle = view.findViewById(R.id.txtTitle);
            txtTitle.setText(Utils.fromHtml(sb.toString()));

            ImageView imageView = view.findViewById(R.id.imageView);
            // The drop-down list shows labels without icons.
            imageView.setVisibility(View.GONE);
        } catch (Exception ex) {
            ex.fillInStackTrace();
        }

        return view;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Mirrors getDropDownView except that the icon is kept and set.
        View view = inflater.inflate(R.layout.combo_item, null, true);

        try {
            SysSalesRep sp = getItem(position);

            StringBuilder sb = new StringBuilder();

            if (sp != null) {
                // Same code-plus-name rule as the drop-down, so the closed spinner matches the
                // chosen row.
                if (!sp.RepName.isEmpty()) {
                    sb.append("<b>").append(sp.RepCode).append("</b> - ").append(sp.RepName);
                } else {
                    sb.append("<b>").append(sp.RepCode).append("</b>");
                }
            } else {
                sb.append("<b>").append("UNTITLED").append("</b>");
            }

            TextView txtTitle = view.findViewById(R.id.txtTitle);
            txtTitle.setText(Utils.fromHtml(sb.toString()));

            ImageView imageView = view.findViewById(R.id.imageView);
            // The closed spinner shows a checkbox icon beside the rep label.
            imageView.setImageDrawable(Utils.getDrawable(getContext(), R.drawable.checkbox_30));
        } catch (Exception ex) {
            ex.fillInStackTrace();
        }

        return view;
    }
}
