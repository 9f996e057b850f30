package za.co.melsania.genesissystems.widgets.adapter;

import android.app.Activity;
import android.hardware.usb.UsbDevice;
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
 * Spinner adapter for USB devices. A null entry is the empty choice and reads "None"; a device
 * shows its bold product name, or its device name when the product has none, then " - " and the
 * vendor:product ids.
 */
public class spUsbDevices extends ArrayAdapter<UsbDevice> {
    final LayoutInflater inflater;

    public spUsbDevices(Activity context, int resource, int textViewResourceId, List<UsbDevice> objects) {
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
            UsbDevice sp = getItem(position);
            StringBuilder sb = new StringBuilder();
            if (sp == null) {
                sb.append("<b>None</b>");
            } else {
                String name = sp.getProductName();
                sb.append("<b>").append(name == null || name.isEmpty() ? sp.getDeviceName() : name).append("</b> - ")
                        .append(sp.getVendorId()).append(":").append(sp.getProductId());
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
