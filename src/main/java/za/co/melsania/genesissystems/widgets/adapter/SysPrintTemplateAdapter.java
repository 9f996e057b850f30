/*
 * Spinner adapter that shows each SysPrintTemplate as its bold CODE, a dash and its DESCRIPTION,
 * in a newly inflated combo_item row. The drop-down rows and the closed view share this label.
 * They differ only in the icon: it is hidden in the list and shown as a statement image in the
 * closed view. Errors while filling a row are caught, and the row is returned as built so far.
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
import za.co.melsania.genesissystems.model.SysPrintTemplate;

public class SysPrintTemplateAdapter extends ArrayAdapter<SysPrintTemplate> {
    /**
     * Set from the activity in the constructor and used by both view methods.
     */
    final LayoutInflater inflater;

    public SysPrintTemplateAdapter(Activity context, int resource, int textViewResourceId, List<SysPrintTemplate> objects) {
        super(context, resource, textViewResourceId, objects);
        inflater = context.getLayoutInflater();
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // A new row per call; convertView is not reused.
        View view = inflater.inflate(R.layout.combo_item, null, true);
        try {
            SysPrintTemplate sp = getItem(position);

            StringBuilder sb = new StringBuilder();

            if (sp != null) {
                // The description is always appended without an emptiness check, so CODE "INV"
                // with an empty DESCRIPTION gives <b>INV</b> - with a trailing dash.
                sb.append("<b>").append(sp.CODE).append("</b> - ").append(sp.DESCRIPTION);
            } else {
                // A null item shows a bold UNTITLED placeholder.
                sb.append("<b>").append("UNTITLED").append("</b>");
            }

            TextView txtTitle = view.findViewById(R.id.txtTitle);
            txtTitle.setText(Utils.fromHtml(sb.toString()));

            ImageView imageView = view.findViewById(R.id.imageView);
            // Drop-down rows carry no icon.
            imageView.setVisibility(View.GONE);
        } catch (Exception ex) {
            ex.fillInStackTrace();
        }
        return view;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Builds the same CODE - DESCRIPTION label as the drop-down.
        View view = inflater.inflate(R.layout.combo_item, null, true);
        try {
            SysPrintTemplate sp = getItem(position);

            StringBuilder sb = new StringBuilder();

            if (sp != null) {
                sb.append("<b>").append(sp.CODE).append("</b> - ").append(sp.DESCRIPTION);
            } else {
                sb.append("<b>").append("UNTITLED").append("</b>");
            }

            TextView txtTitle = view.findViewById(R.id.txtTitle);
            txtTitle.setText(Utils.fromHtml(sb.toString()));

            ImageView imageView = view.findViewById(R.id.imageView);
            // The closed spinner shows a statement icon next to the template label.
            imageView.setImageDrawable(Utils.getDrawable(getContext(), R.drawable.statement_32));
        } catch (Exception ex) {
            ex.fillInStackTrace();
        }
        return view;
    }
}
