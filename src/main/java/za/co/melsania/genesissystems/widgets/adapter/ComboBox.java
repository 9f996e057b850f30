/*
 * Binds ComboItem records to a spinner-style widget, inflating the combo_item layout for both the
 * selected view and each drop-down row. Each row's title is set from item.title through
 * Utils.fromHtml. A null item makes Objects.requireNonNull throw. The catch absorbs that, so the
 * row comes back with its title unset.
 */
package za.co.melsania.genesissystems.widgets.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;
import java.util.Objects;

import za.co.melsania.genesissystems.R;
import za.co.melsania.genesissystems.control.Utils;
import za.co.melsania.genesissystems.model.ComboItem;

/**
 * A custom comboBox binder
 */
public class ComboBox extends ArrayAdapter<ComboItem> {

    /**
     * Taken from the activity once and used for every row either method builds.
     */
    final LayoutInflater flater;

    public ComboBox(
            Activity a,
            int textViewResourceId,
            int mResource,
            List<ComboItem> list) {
        super(a, textViewResourceId, mResource, list);
        flater = a.getLayoutInflater();
    }

    @Override
    public View getDropDownView(int position, View cnvtView, ViewGroup prnt) {
        final View view = flater.inflate(R.layout.combo_item, null, true);
        try {
            ComboItem item = Objects.requireNonNull(getItem(position));
            TextView lblTitle = view.findViewById(R.id.txtTitle);
            // Any exception from the lookup or setText lands in the catch below, and the view is
            // returned regardless.
            lblTitle.setText(Utils.fromHtml(item.title));
        } catch (Exception e) {
            e.fillInStackTrace();
        }
        return view;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Binds the same way as the drop-down rows, so the closed spinner shows the selected title
        // in the identical layout.
        final View view = flater.inflate(R.layout.combo_item, null, true);
        try {
            ComboItem item = Objects.requireNonNull(getItem(position));
            TextView lblTitle = view.findViewById(R.id.txtTitle);
            lblTitle.setText(Utils.fromHtml(item.title));
        } catch (Exception e) {
            e.fillInStackTrace();
        }
        return view;
    }
}
