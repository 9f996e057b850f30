/*
 * Shows configured peripheral devices as cards: an icon picked by device type, an HTML description
 * whose extra lines depend on the connection type, and the device code as the name. Besides
 * binding, the adapter edits its list in place through add, remove, restore and swap, each
 * followed by the matching RecyclerView notify call so rows animate; swapItems also reports the
 * move to the listener. Click handlers look up the holder's adapter position when tapped, so they
 * report the current index after these edits without a rebind.
 */
package za.co.melsania.genesissystems.widgets.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Collections;
import java.util.List;

import za.co.melsania.genesissystems.R;
import za.co.melsania.genesissystems.control.Utils;
import za.co.melsania.genesissystems.model.DevPeripheral;

public class RecyclerPrintDeviceAdapter extends RecyclerView.Adapter<RecyclerPrintDeviceAdapter.CustomViewHolder> {
    /**
     * The same list object the caller passed in; the mutators change it directly, so it must be
     * non-null and modifiable, or add and remove throw.
     */
    private final List<DevPeripheral> feedItemList ;
    private ClickListener clickListener;

    public RecyclerPrintDeviceAdapter(List<DevPeripheral> feedItemList) {
        this.feedItemList = feedItemList;
    }

    public void setOnClickListener(ClickListener clickListener){
        this.clickListener = clickListener;
    }

    @Override
    public int getItemCount() {
        return (null != this.feedItemList ? this.feedItemList.size() : 0);
    }

    @Override
    public CustomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.profile_card_device, null);
        return new CustomViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final CustomViewHolder customViewHolder, int i) {
        try {
            DevPeripheral feedItem = this.feedItemList.get(i);
            StringBuilder stringBuilder = new StringBuilder();
            // Icon and name are cleared before anything else so a recycled holder does not keep
            // the previous device's icon or code when this item is null or has an unrecognised
            // type.
            customViewHolder.imgType.setImageDrawable(null);
            customViewHolder.lblName.setText("");

            // A null entry still gets an empty body, a cleared account label, a cleared name label
            // and click handlers.
            if(feedItem != null) {

                if(feedItem.DEVICE_TYPE != null && !feedItem.DEVICE_TYPE.isEmpty()){
                    // Type matching ignores case. An unrecognised type shows its raw value and
                    // sets no icon, so the icon stays cleared.
                    switch (feedItem.DEVICE_TYPE.toUpperCase()) {
                        case "PRINTER":
                            stringBuilder.append("Type: <b>Printer</b><br/>");

                            customViewHolder.imgType.setImageDrawable(Utils.getDrawable(customViewHolder.itemView.getContext(),
                                    R.drawable.printer_accent));
                            break;
                        case "LCD":
                            stringBuilder.append("Type: <b>LCD Pole Device</b><br/>");

                            customViewHolder.imgType.setImageDrawable(Utils.getDrawable(customViewHolder.itemView.getContext(),
                                    R.drawable.display_64));
                            break;
                        case "SCALE":
                            stringBuilder.append("Type: <b>Scale Device</b><br/>");

                            customViewHolder.imgType.setImageDrawable(Utils.getDrawable(customViewHolder.itemView.getContext(),
                                    R.drawable.weigh_inventory_64));
                            break;
                        default:
                            stringBuilder.append("Type: <b>")
                                    .append(feedItem.DEVICE_TYPE)
                                    .append("</b><br/>");
                            break;
                    }
                }


                // Connection type is matched ignoring case as well, so "net" shows Network; an
                // unknown value is shown as it is.
                if(feedItem.COM_TYPE != null && !feedItem.COM_TYPE.isEmpty()){
                    switch (feedItem.COM_TYPE.toUpperCase()) {
                        case "BT":
                            stringBuilder.append("COM: <b>Bluetooth</b><br/>");
                            break;
                        case "USB":
                            stringBuilder.append("COM: <b>USB</b><br/>");
                            break;
                        case "NET":
                            stringBuilder.append("COM: <b>Network</b><br/>");
                            break;
                        case "SERIAL":
                            stringBuilder.append("COM: <b>Serial</b><br/>");
                            break;
                        case "SUNMI":
                            stringBuilder.append("COM: <b>Sunmi Internal Device</b><br/>");
                            break;
                        default:
                            stringBuilder.append("COM: <b>")
                                    .append(feedItem.COM_TYPE)
                                    .append("</b><br/>");
                    }
                }


                if( feedItem.DEVICE_NAME != null && !feedItem.DEVICE_NAME.isEmpty()) {
                    stringBuilder.append("Name: <b>")
                            .append(feedItem.DEVICE_NAME)
                            .append("</b><br/>");
                }

                // Address lines depend on the connection type: NET adds host and port, BT adds the
                // MAC id, USB adds product and vendor ids, and SERIAL, SUNMI or unknown types add
                // none. For example COM_TYPE "usb" with product id 0 and vendor id 5 adds only the
                // Vendor ID line.
                if(feedItem.COM_TYPE != null && feedItem.COM_TYPE.equalsIgnoreCase("NET")){
                    if (feedItem.DEVICE_HOST != null && !feedItem.DEVICE_HOST.isEmpty()) {
                        stringBuilder.append("Host: <b>")
                                .append(feedItem.DEVICE_HOST)
                                .append("</b><br/>");
                    }

                    if (feedItem.DEVICE_PORT != null && !feedItem.DEVICE_PORT.isEmpty()) {
                        stringBuilder.append("Port: <b>")
                                .append(feedItem.DEVICE_PORT)
                                .append("</b><br/>");
                    }
                }

                if(feedItem.COM_TYPE != null && feedItem.COM_TYPE.equalsIgnoreCase("BT")){
                    if (feedItem.DEVICE_MACID != null && !feedItem.DEVICE_MACID.isEmpty()) {
                        stringBuilder.append("Mac ID: <b>")
                                .append(feedItem.DEVICE_MACID)
                                .append("</b><br/>");
                    }
                }

                if(feedItem.COM_TYPE != null && feedItem.COM_TYPE.equalsIgnoreCase("USB")){
                    // Ids of zero or below count as unset and are left out.
                    if (feedItem.DEVICE_PRODUCT_ID> 0 ) {
                        stringBuilder.append("Product ID: <b>")
                                .append(feedItem.DEVICE_PRODUCT_ID)
                                .append("</b><br/>");
                    }

                    if (feedItem.DEVICE_VENDOR_ID > 0) {
                        stringBuilder.append("Vendor ID: <b>")
                                .append(feedItem.DEVICE_VENDOR_ID)
                                .append("</b><br/>");
                    }
                }

                // The code is concatenated into the markup, so a null DEVICE_CODE shows the text
                // null.
                customViewHolder.lblName.setText( Utils.fromHtml("<strong>" + feedItem.DEVICE_CODE + "</strong>"));
            }

            // Set even when the builder is empty, so a recycled row never keeps the previous
            // device's description.
            customViewHolder.textDesc.setText(Utils.fromHtml(stringBuilder.toString()));
            // The account label carries nothing for devices and is blanked on each bind.
            customViewHolder.lblAcc.setText( Utils.fromHtml("")) ;


            // Handlers read the holder's current adapter position when tapped, and clickListener
            // must already be set when a row is tapped.
            customViewHolder.itemView.setOnClickListener((v1) -> {
                clickListener.onItemClick(v1, customViewHolder.getAdapterPosition());
            });

            customViewHolder.btnDelete.setOnClickListener((v1) -> {
                clickListener.onDeleteClick(v1, customViewHolder.getAdapterPosition());
            });

            customViewHolder.btnEdit.setOnClickListener((v1) -> {
                clickListener.onEditClick(v1, customViewHolder.getAdapterPosition());
            });

            customViewHolder.btnCopy.setOnClickListener((v1) -> {
                clickListener.onDuplicateClick(v1, customViewHolder.getAdapterPosition());
            });

        }catch (Exception e){
            e.fillInStackTrace();
        }

    }

    /**
     * Appends at the end and notifies that index, e.g. a list of 3 becomes 4 and index 3 is
     * reported as inserted.
     */
    public void addItem( DevPeripheral feedItem) {
        feedItemList.add(feedItem);
        notifyItemInserted(feedItemList.size() - 1);
    }

    /**
     * Removes the row, then marks the rows from position onward as changed so their content is
     * rebound after the shift. E.g. removing position 1 from 5 items notifies removal at 1 and a
     * change starting at 1 over 4 items.
     */
    public void removeItem(int position) {
        feedItemList.remove(position);
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, feedItemList.size());
    }

    /**
     * Puts the item back at position, shifting later entries down; position must lie between 0 and
     * the current size, or List.add throws IndexOutOfBoundsException. Passing the index removeItem
     * used returns the item to its old slot.
     */
    public void restoreItem(DevPeripheral item, int position) {
        feedItemList.add(position, item);
        notifyItemInserted(position);
    }

    /**
     * Out-of-range positions throw from List.get.
     */
    public DevPeripheral getItem(int position) {
        return feedItemList.get(position);
    }

    /**
     * Exchanges the two entries, e.g. [A, B, C] with 1 and 2 becomes [A, C, B], then notifies the
     * move and tells the listener; the listener must be set here too or the call throws.
     */
    public void swapItems(int firstPosition, int secondPosition){
        Collections.swap(feedItemList, firstPosition,secondPosition);
        notifyItemMoved(firstPosition,secondPosition);
        clickListener.onMovedItem(firstPosition,secondPosition);
    }

    /**
     * onMovedItem is called from swapItems, not from a tap; the other four come from handlers set
     * in onBindViewHolder.
     */
    public interface ClickListener {
        void onItemClick(View v, int position);
        void onEditClick(View v, int position);
        void onDeleteClick(View v, int position);
        void onDuplicateClick(View v, int position);
        void onMovedItem(int prev, int newPos);
    }


    /**
     * Holds the card's views found once at creation; all fields are final, so a holder always
     * points at the same views.
     */
    public static class CustomViewHolder extends RecyclerView.ViewHolder {
        protected final TextView textDesc;
        protected final TextView lblName;
        protected final TextView lblAcc;
        protected final ImageView imgType;
        protected final Button btnDelete;
        protected final Button btnEdit;
        protected final Button btnCopy;
        protected final View myView;

        public CustomViewHolder(View view) {
                super(view);

                this.myView = view.findViewById(R.id.myView);

                this.textDesc = view.findViewById(R.id.description);
                this.lblName = view.findViewById(R.id.lblName);
                this.lblAcc = view.findViewById(R.id.lblAcc);
                this.btnDelete = view.findViewById(R.id.btnDelete);
                this.btnEdit = view.findViewById(R.id.btnEdit);
                this.btnCopy = view.findViewById(R.id.btnCopy);
                this.imgType = view.findViewById(R.id.img);

            }
    }

}
