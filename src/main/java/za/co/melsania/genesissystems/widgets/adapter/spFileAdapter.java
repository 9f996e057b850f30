package za.co.melsania.genesissystems.widgets.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.util.List;

import za.co.melsania.genesissystems.R;
import za.co.melsania.genesissystems.control.Utils;

/**
 * Spinner adapter for serial port device files. The label is the bold file name, then " - " and
 * the full path.
 */
public class spFileAdapter extends ArrayAdapter<File> {
    final LayoutInflater inflater;

    public spFileAdapter(Activity context, int resource, int textViewResourceId, List<File> objects) {
        super(context, resource, textViewResourceId, objects);
        inflater = context.getLayoutInflater();
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return row(position, true);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return row(position, false);
    }

    /**
     * Drop-down rows hide the icon; the closed spinner shows the checkbox icon.
     */
    private View row(int position, boolean dropDown) {
        View view = inflater.inflate(R.layout.combo_item, null, true);
        try {
            File sp = getItem(position);
            StringBuilder sb = new StringBuilder();
            if (sp == null) {
                sb.append("<b>UNTITLED</b>");
            } else if (sp.getPath() == null || sp.getPath().isEmpty()) {
                sb.append("<b>").append(sp.getName()).append("</b>");
            } else {
                sb.append("<b>").append(sp.getName()).append("</b> - ").append(sp.getPath());
            }
            ((TextView) view.findViewById(R.id.txtTitle)).setText(Utils.fromHtml(sb.toString()));
            ImageView imageView = view.findViewById(R.id.imageView);
            if (dropDown) {
                imageView.setVisibility(View.GONE);
            } else {
                imageView.setImageDrawable(Utils.getDrawable(getContext(), R.drawable.checkbox_30));
            }
        } catch (Exception ex) {
            ex.fillInStackTrace();
        }
        return view;
    }
}
