/*
 * Spinner adapter that shows each SysBranch as its bold Branch code, a dash and BRName, inside a
 * freshly inflated combo_item row. The drop-down rows and the closed view use the same label. They
 * differ only in the icon, which is hidden in the list and shown as a checkbox in the closed view.
 * Errors while filling a row are caught, and the row is still returned.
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
import za.co.melsania.genesissystems.model.SysBranch;

public class SpSysBranch extends ArrayAdapter<SysBranch> {
    /**
     * Set once from the activity and used for every row inflation.
     */
    final LayoutInflater inflater;

    public SpSysBranch(Activity context, int resource, int textViewResourceId, List<SysBranch> objects) {
        super(context, resource, textViewResourceId, objects);
        inflater = context.getLayoutInflater();
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // No view recycling: each call inflates its own row.
        View view = inflater.inflate(R.layout.combo_item, null, true);
        try {
            SysBranch sp = getItem(position);

            StringBuilder sb = new StringBuilder();

            if (sp != null) {
                // No emptiness check here, so Branch "01" with an empty BRName still yields
                // <b>01</b> - with a trailing dash. A null BRName is appended by StringBuilder as
                // the text null.
                sb.append("<b>").append(sp.Branch).append("</b> - ").append(sp.BRName);
            } else {
                // A null item shows a bold UNTITLED placeholder.
                sb.append("<b>").append("UNTITLED").append("</b>");
            }

            TextView txtTitle = view.findViewById(R.id.txtTitle);
            txtTitle.setText(Utils.fromHtml(sb.toString()));

            ImageView imageView = view.findViewById(R.id.imageView);
            // Drop-down entries show no image.
            imageView.setVisibility(View.GONE);
        } catch (Exception ex) {
            ex.fillInStackTrace();
        }

        return view;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Builds the same label as the drop-down row and adds an icon.
        View view = inflater.inflate(R.layout.combo_item, null, true);
        try {
            SysBranch sp = getItem(position);
            StringBuilder sb = new StringBuilder();

            if (sp != null) {
                sb.append("<b>").append(sp.Branch).append("</b> - ").append(sp.BRName);
            } else {
                sb.append("<b>").append("UNTITLED").append("</b>");
            }

            TextView txtTitle = view.findViewById(R.id.txtTitle);
            txtTitle.setText(Utils.fromHtml(sb.toString()));

            ImageView imageView = view.findViewById(R.id.imageView);
            // The closed spinner shows a checkbox icon next to the branch label.
            imageView.setImageDrawable(Utils.getDrawable(getContext(), R.drawable.checkbox_30));
        } catch (Exception ex) {
            ex.fillInStackTrace();
        }

        return view;
    }

}
