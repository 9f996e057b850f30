package za.co.melsania.genesissystems.widgets.adapter;

import android.app.Activity;
import android.bluetooth.BluetoothDevice;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import za.co.melsania.genesissystems.R;
import za.co.melsania.genesissystems.control.Utils;

/**
 * Spinner adapter for paired Bluetooth devices. A null entry is the empty choice and reads "None";
 * a device shows its bold name, then " - " and its address. Without the connect permission the
 * name cannot be read and the address alone is shown.
 */
public class spBTDevices extends ArrayAdapter<BluetoothDevice> {
    final LayoutInflater inflater;

    public spBTDevices(Activity context, int resource, int textViewResourceId, List<BluetoothDevice> objects) {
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
            BluetoothDevice sp = getItem(position);
            StringBuilder sb = new StringBuilder();
            if (sp == null) {
                sb.append("<b>None</b>");
            } else {
                String name = null;
                try {
                    name = sp.getName();
                } catch (SecurityException ignored) {
                }
                if (name != null && !name.isEmpty()) {
                    sb.append("<b>").append(name).append("</b> - ");
                }
                sb.append(sp.getAddress());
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
