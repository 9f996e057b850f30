/*
 * Spinner adapter that labels each SYSWH as its bold WH code, with a dash and WHNAME added when
 * the name is not empty. Both view methods inflate a new combo_item row and build the label the
 * same way. Drop-down rows hide the icon, and the closed view shows a checkbox image. If an
 * exception occurs while filling a row, the row is returned as it stood.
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
import za.co.melsania.genesissystems.model.SYSWH;

public class SpSysWHAdapter extends ArrayAdapter<SYSWH> {
    /**
     * Fetched from the activity in the constructor and reused by both view methods.
     */
    final LayoutInflater inflater;

    public SpSysWHAdapter(Activity context, int resource, int textViewResourceId, List<SYSWH> objects) {
        super(context, resource, textViewResourceId, objects);
        inflater = context.getLayoutInflater();
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // A fresh row per call, so convertView is ignored and no old text lingers.
        View view = inflater.inflate(R.layout.combo_item, null, true);

        try {
            SYSWH sp = getItem(position);

            StringBuilder sb = new StringBuilder();

            if (sp != null) {
                // WH "W1" with WHNAME "Main" gives <b>W1</b> - Main; an empty WHNAME gives
                // <b>W1</b> alone. WHNAME must be non-null, otherwise isEmpty throws and the catch
                // leaves the title unset.
                if (!sp.WHNAME.isEmpty()) {
                    sb.append("<b>").append(sp.WH).append("</b> - ").append(sp.WHNAME);
                } else {
                    sb.append("<b>").append(sp.WH).append("</b>");
                }
            } else {
                // A null item shows a bold UNTITLED placeholder.
                sb.append("<b>").append("UNTITLED").append("</b>");
            }

            TextView txtTitle = view.findViewById(R.id.txtTitle);
            txtTitle.setText(Utils.fromHtml(sb.toString()));

            ImageView imageView = view.findViewById(R.id.imageView);
            // Drop-down rows are text only.
            imageView.setVisibility(View.GONE);
        } catch (Exception ex) {
            ex.fillInStackTrace();
        }

        return view;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Same label logic as the drop-down; only the icon is set instead of hidden.
        View view = inflater.inflate(R.layout.combo_item, null, true);
        try {
            SYSWH sp = getItem(position);

            StringBuilder sb = new StringBuilder();

            if (sp != null) {
                if (!sp.WHNAME.isEmpty()) {
                    sb.append("<b>").append(sp.WH).append("</b> - ").append(sp.WHNAME);
                } else {
                    sb.append("<b>").append(sp.WH).append("</b>");
                }
            } else {
                sb.append("<b>").append("UNTITLED").append("</b>");
            }

            TextView txtTitle = view.findViewById(R.id.txtTitle);
            txtTitle.setText(Utils.fromHtml(sb.toString()));

            ImageView imageView = view.findViewById(R.id.imageView);
            // The closed spinner shows a checkbox icon beside the warehouse label.
            imageView.setImageDrawable(Utils.getDrawable(getContext(), R.drawable.checkbox_30));
        } catch (Exception ex) {
            ex.fillInStackTrace();
        }
        return view;
    }
}
