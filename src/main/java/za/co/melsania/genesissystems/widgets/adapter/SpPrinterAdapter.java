/*
 * Adapts a list of device peripherals to a spinner, labelling each with its name in bold or, when
 * it has no name, with its code. A device with an empty code is drawn in red, and so is a null
 * item, which is shown as UNTITLED. getView shows a printer icon in the closed spinner, while
 * getDropDownView hides the icon in the open list. Both inflate a new combo_item view on each
 * call.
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
import za.co.melsania.genesissystems.model.DevPeripheral;

public class SpPrinterAdapter extends ArrayAdapter<DevPeripheral> {
    /**
     * Taken from the activity at construction and used for every row view.
     */
    final LayoutInflater flater;
    public SpPrinterAdapter(Activity context, int resource, int textViewResourceId, List<DevPeripheral> objects) {
        super(context, resource, textViewResourceId, objects);
        flater = context.getLayoutInflater();
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        View view =flater.inflate(R.layout.combo_item, null, true);
        try {
            DevPeripheral Cl = getItem(position);
            final StringBuilder sb = new StringBuilder();

            if (null != Cl) {

                // The red font opens before the label and closes after it, so the whole label is
                // red when the code is empty; DEVICE_CODE and DEVICE_NAME are read without null
                // checks, so a null there throws into the catch below and the row comes back with
                // no title text.
                if (Cl.DEVICE_CODE.isEmpty()) {
                    sb.append("<font color='#ff0000'>");
                }
                // The name is used before the code; with both empty, the label is an empty red
                // span.
                if (!Cl.DEVICE_NAME.isEmpty()) {
                    sb.append("<b>").append(Cl.DEVICE_NAME).append("</b>");
                } else {
                    sb.append(Cl.DEVICE_CODE);
                }
                if (Cl.DEVICE_CODE.isEmpty()) {
                    sb.append("</font>");
                }
            } else {
                sb.append("<font color='#ff0000'><b>UNTITLED</b></font>");
            }

            ((TextView) view.findViewById(R.id.txtTitle)).setText(Utils.fromHtml(sb.toString()));
            ImageView ivWh = (ImageView) view.findViewById(R.id.imageView);
            // The open list hides the icon; only the closed spinner shows it.
            ivWh.setVisibility(View.GONE);
        } catch (Exception E) {
            E.fillInStackTrace();
        }
        return view;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view =flater.inflate(R.layout.combo_item, null, true);
        try {

            DevPeripheral Cl = getItem(position);
            final StringBuilder sb = new StringBuilder();


            if (null != Cl) {

                // Same colouring and label rule as getDropDownView, kept the same so both spinner
                // states match.
                if (Cl.DEVICE_CODE.isEmpty()) {
                    sb.append("<font color='#ff0000'>");
                }
                if (!Cl.DEVICE_NAME.isEmpty()) {
                    sb.append("<b>").append(Cl.DEVICE_NAME).append("</b>");
                } else {
                    sb.append(Cl.DEVICE_CODE);
                }
                if (Cl.DEVICE_CODE.isEmpty()) {
                    sb.append("</font>");
                }
            } else {
                sb.append("<font color='#ff0000'><b>UNTITLED</b></font>");
            }

            ((TextView) view.findViewById(R.id.txtTitle)).setText(Utils.fromHtml(sb.toString()));
            ImageView ivWh = (ImageView) view.findViewById(R.id.imageView);
            // The closed spinner shows the printer icon beside the label.
            ivWh.setImageDrawable(Utils.getDrawable(getContext(), R.drawable.print_48));
        } catch (Exception E) {
            // Any failure is swallowed, and the row is returned with whatever was set before it.
            E.fillInStackTrace();
        }
        return view;
    }
}
