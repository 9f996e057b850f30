/*
 * Binds BlueLabelCategory records to a spinner-style widget, drawing both the closed selection and
 * the drop-down rows from the combo_item layout. Each row shows the category description passed
 * through Utils.fromHtml. When the slot holds null, the row shows a bold UNTITLED placeholder
 * instead. The two view methods differ only in the icon: drop-down rows hide it, while the
 * selected view shows the bluelabel_64 drawable. Binding errors are logged under the class name,
 * and the partly filled row is still returned.
 */
package za.co.melsania.genesissystems.widgets.adapter;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import za.co.melsania.genesissystems.R;
import za.co.melsania.genesissystems.control.Utils;
import za.co.melsania.genesissystems.model.BlueLabelCategory;

/**
 * A custom comboBox binder
 */
public class BlueLabelCategoryAdapter extends ArrayAdapter<BlueLabelCategory> {

    /**
     * Taken from the activity once in the constructor and used to inflate every row.
     */
    final LayoutInflater flater;

    public BlueLabelCategoryAdapter(
            Activity a,
            int textViewResourceId,
            int mResource,
            List<BlueLabelCategory> list) {
        // Both resource ids go straight to ArrayAdapter. The inflater comes from the activity,
        // which is why the constructor takes an Activity.
        super(a, textViewResourceId, mResource, list);
        flater = a.getLayoutInflater();
    }

    @Override
    public View getDropDownView(int position, View cnvtView, ViewGroup prnt) {
        final View view = flater.inflate(R.layout.combo_item, null, true);
        try {
            BlueLabelCategory item = getItem(position);
            TextView lblTitle = view.findViewById(R.id.txtTitle);
            StringBuilder sb = new StringBuilder();
            if (item != null) {
                sb.append(item.CATEGORY_DESC);
            } else {
                // A null item yields this literal markup, so the row reads UNTITLED in bold once
                // fromHtml renders it.
                sb.append("<b>UNTITLED</b>");
            }
            lblTitle.setText(Utils.fromHtml(sb.toString()));
            ImageView img = view.findViewById(R.id.imageView);
            // GONE hides the icon and frees its space, so drop-down rows show text only.
            img.setVisibility(View.GONE);
        } catch (Exception e) {
            Log.e("BlueLabelCategoryAdapter", "Failed to bind drop-down row " + position, e);
        }
        return view;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final View view = flater.inflate(R.layout.combo_item, null, true);
        try {
            BlueLabelCategory item = getItem(position);
            TextView lblTitle = view.findViewById(R.id.txtTitle);
            StringBuilder sb = new StringBuilder();
            if (item != null) {
                sb.append(item.CATEGORY_DESC);
            } else {
                sb.append("<b>UNTITLED</b>");
            }
            lblTitle.setText(Utils.fromHtml(sb.toString()));
            ImageView img = view.findViewById(R.id.imageView);
            // The closed spinner shows the same title with the brand icon beside it.
            img.setImageDrawable(Utils.getDrawable(getContext(), R.drawable.bluelabel_64));
        } catch (Exception e) {
            Log.e("BlueLabelCategoryAdapter", "Failed to bind row " + position, e);
        }
        return view;
    }
}
