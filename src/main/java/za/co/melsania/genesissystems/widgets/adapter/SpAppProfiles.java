/*
 * Adapts a list of app profiles to a spinner, rendering each profile as an HTML label built from
 * its code, name and database name. getView draws the closed spinner with a database icon.
 * getDropDownView draws the same label in the open list with the icon hidden. Both methods inflate
 * a new combo_item view on each call instead of reusing convertView.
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
import za.co.melsania.genesissystems.model.AppProfile;

public class SpAppProfiles extends ArrayAdapter<AppProfile> {
    /**
     * Taken from the activity at construction and used for every row view.
     */
    final LayoutInflater flater;
    public SpAppProfiles(Activity context, int resource, int textViewResourceId, List<AppProfile> objects) {
        super(context, resource, textViewResourceId, objects);
        flater = context.getLayoutInflater();
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // With a null root, the inflated view is not attached and gets no parent layout params;
        // the true flag has no effect without a root.
        View view =flater.inflate(R.layout.combo_item, null, true);

        try {
            AppProfile Cl = getItem(position);
            final StringBuilder sb = new StringBuilder();
            if (null != Cl) {
                // Label rule: with no S2SCODE, the name in bold plus the database name, or just
                // the database name; with an S2SCODE, the code in bold plus the name, or just the
                // code. For example, no code, name Main and database ACC give <b>Main</b> - ACC.
                if (Cl.S2SCODE == null || Cl.S2SCODE.isEmpty()) {
                    if (Cl.Name == null || Cl.Name.isEmpty()) {
                        sb.append(Cl.Primary_DB_NAME);
                    } else {
                        sb.append("<b>").append(Cl.Name).append("</b> - ").append(Cl.Primary_DB_NAME);
                    }
                } else {
                    if (Cl.Name != null && !Cl.Name.isEmpty()) {
                        sb.append("<b>").append(Cl.S2SCODE).append("</b> - ").append(Cl.Name);
                    } else {
                        sb.append(Cl.S2SCODE);
                    }
                }
            } else {
                // A null item still produces a row, labelled UNTITLED in bold.
                sb.append("<b>UNTITLED</b>");
            }
            TextView title = (TextView) view.findViewById(R.id.txtTitle);

            title.setText(Utils.fromHtml(sb.toString()));
            ImageView ivDistr = (ImageView) view.findViewById(R.id.imageView);
            // The open list hides the icon; only the closed spinner shows it.
            ivDistr.setVisibility(View.GONE);
        } catch (Exception E) {
            // Any failure is swallowed, and the row is returned with whatever was set before it.
            E.fillInStackTrace();
        }
        return view;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflated the same way as the drop-down row, a fresh view on each call.
        View view =flater.inflate(R.layout.combo_item, null, true);
        try {
            AppProfile Cl = getItem(position);
            final StringBuilder sb = new StringBuilder();
            if (null != Cl) {
                // Same label rule as getDropDownView; the two copies have to change together so
                // the closed and open spinner agree.
                if (Cl.S2SCODE == null || Cl.S2SCODE.isEmpty()) {
                    if (Cl.Name == null || Cl.Name.isEmpty()) {
                        sb.append(Cl.Primary_DB_NAME);
                    } else {
                        sb.append("<b>").append(Cl.Name).append("</b> - ").append(Cl.Primary_DB_NAME);
                    }
                } else {
                    if (Cl.Name != null && !Cl.Name.isEmpty()) {
                        sb.append("<b>").append(Cl.S2SCODE).append("</b> - ").append(Cl.Name);
                    } else {
                        sb.append(Cl.S2SCODE);
                    }
                }
            } else {
                sb.append("<b>UNTITLED</b>");
            }
            TextView title = (TextView) view.findViewById(R.id.txtTitle);

            title.setText(Utils.fromHtml(sb.toString()));

            ImageView ivDistr = (ImageView) view.findViewById(R.id.imageView);
            // The closed spinner shows the database icon beside the label.
            ivDistr.setImageDrawable(Utils.getDrawable(getContext(), R.drawable.database_40));
        } catch (Exception E) {
            // A failure here leaves the row with whatever was set before it, and the view is still
            // returned.
            E.fillInStackTrace();
        }

        return view;
    }
}
