/*
 * Spinner adapter that shows each SysRabbitMQMaster as a single HTML title in a combo_item row.
 * The closed view and the drop-down rows build the same label. They prefer DESCRIPTION, then NAME,
 * then CODE, and differ only in the icon: drop-down rows hide it, while the closed view shows a
 * database image. Every call inflates a new row. If an exception occurs while filling it, the row
 * is returned as it stood at that point.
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
import za.co.melsania.genesissystems.model.SysRabbitMQMaster;

public class SpRabbitQUEUEProfiles extends ArrayAdapter<SysRabbitMQMaster> {
    /**
     * Taken from the activity once in the constructor and shared by both view methods.
     */
    final LayoutInflater inflater;

    public SpRabbitQUEUEProfiles(Activity context, int resource, int textViewResourceId, List<SysRabbitMQMaster> objects) {
        super(context, resource, textViewResourceId, objects);
        inflater = context.getLayoutInflater();
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on each call instead of using convertView, so nothing from an
        // earlier item carries over.
        View view = inflater.inflate(R.layout.combo_item, null, true);

        try {
            SysRabbitMQMaster sp = getItem(position);

            StringBuilder sb = new StringBuilder();

            // A null item gets a bold UNTITLED placeholder instead of a label.
            if (sp != null) {
                // Fallback order: DESCRIPTION "Main" gives <b>Main</b>; an empty description with
                // NAME "q1" gives <b>q1</b>; both empty gives CODE without bold. DESCRIPTION and
                // NAME must be non-null, or isEmpty throws and the catch leaves the title unset.
                if (!sp.DESCRIPTION.isEmpty()) {
                    sb.append("<b>").append(sp.DESCRIPTION).append("</b>");
                } else if (!sp.NAME.isEmpty()) {
                    sb.append("<b>").append(sp.NAME).append("</b>");
                } else {
                    sb.append(sp.CODE);
                }
            } else {
                sb.append("<b>").append("UNTITLED").append("</b>");
            }

            TextView txtTitle = view.findViewById(R.id.txtTitle);
            // Utils.fromHtml turns the bold tags into styled text, so the markup is not shown
            // literally.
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
        // Same label rules as getDropDownView; only the icon handling below differs.
        View view = inflater.inflate(R.layout.combo_item, null, true);

        try {
            SysRabbitMQMaster sp = getItem(position);

            StringBuilder sb = new StringBuilder();

            if (sp != null) {
                if (!sp.DESCRIPTION.isEmpty()) {
                    sb.append("<b>").append(sp.DESCRIPTION).append("</b>");
                } else if (!sp.NAME.isEmpty()) {
                    sb.append("<b>").append(sp.NAME).append("</b>");
                } else {
                    sb.append(sp.CODE);
                }
            } else {
                sb.append("<b>").append("UNTITLED").append("</b>");
            }

            TextView txtTitle = view.findViewById(R.id.txtTitle);
            txtTitle.setText(Utils.fromHtml(sb.toString()));

            ImageView imageView = view.findViewById(R.id.imageView);
            // The collapsed spinner shows a database icon next to the chosen label.
            imageView.setImageDrawable(Utils.getDrawable(getContext(), R.drawable.database_40));
        } catch (Exception ex) {
            ex.fillInStackTrace();
        }

        return view;
    }
}
