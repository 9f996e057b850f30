/*
 * Shows address records as selectable cards in the shared card layout. Binding builds a phone
 * block and an address block from the record's non-empty fields and joins them with a blank line.
 * It titles the card with the description and leaves the right-hand text empty. Taps reach the
 * listener set through setOnClickListner, together with the position captured when the card was
 * bound.
 */
package za.co.melsania.genesissystems.widgets.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import za.co.melsania.genesissystems.R;
import za.co.melsania.genesissystems.control.Utils;
import za.co.melsania.genesissystems.model.DEBMstAddresses;

public class RecyclerDEBMstAddressesSelAdapter extends RecyclerView.Adapter<SelectCardGridHolder> {
    private final List<DEBMstAddresses> feedItemList;
    private ClickListener clickListener;

    public RecyclerDEBMstAddressesSelAdapter(List<DEBMstAddresses> feedItemList) {
        this.feedItemList = feedItemList;
    }


    @Override
    public int getItemCount() {
        return (null != feedItemList ? feedItemList.size() : 0);
    }



    @Override
    public void onBindViewHolder(final SelectCardGridHolder customViewHolder, final int i) {
            try {
                DEBMstAddresses item = feedItemList.get(i);
                // Phone numbers are shown as a separate block above the address details
                String edtTitle = "";
                String edtBody = "";
                // Only non-empty numbers add a line. With neither number, edtTitle stays empty and
                // no separator is added below.
                if (!item.Telephone.isEmpty()) edtTitle += "Telephone: <b>" + item.Telephone + "</b><br>";
                if (!item.Cellphone.isEmpty()) edtTitle += "Cell: <b>" + item.Cellphone + "</b><br>";
                if (!item.FirstName.isEmpty()) edtBody += "FirstName: <b>" + item.FirstName + "</b><br>";
                if (!item.Surname.isEmpty()) edtBody += "Surname: <b>" + item.Surname + "</b><br>";
                if (!item.Address1.isEmpty()) edtBody += "Address1: <b>" + item.Address1 + "</b><br>";
                if (!item.Address2.isEmpty()) edtBody += "Address2: <b>" + item.Address2 + "</b><br>";
                if (!item.Address3.isEmpty()) edtBody += "Address3: <b>" + item.Address3 + "</b><br>";
                if (!item.Address4.isEmpty()) edtBody += "Address4: <b>" + item.Address4 + "</b><br>";
                if (!item.PostCode.isEmpty()) edtBody += "Post Code: <b>" + item.PostCode + "</b><br>";
                if (!item.Latitude.isEmpty()) edtBody += "Latitude: <b>" + item.Latitude + "</b><br>";
                if (!item.Longitude.isEmpty()) edtBody += "Longitude: <b>" + item.Longitude + "</b><br>";
                // The distance is always shown, formatted by Utils.formatWeight, and it ends the
                // body without a trailing break.
                edtBody += "Distance: <b>" + Utils.formatWeight(item.TravelDistance) + "</b>";

                // A blank line separates the two blocks only when a phone line exists. With only a
                // telephone, the text is the telephone line, a blank line, and then the address
                // fields.
                customViewHolder.edtBody.setText(Utils.fromHtml((!edtTitle.isEmpty() ? edtTitle + "<br>" : "") + edtBody));
                customViewHolder.edtTitle.setText(Utils.fromHtml("<b>" + item.Description + "<b>"));
                // Cleared so the right-hand column shows nothing.
                customViewHolder.txtBodyRight.setText(Utils.fromHtml(""));
                // The position is captured at bind time, not looked up when the tap happens.
                customViewHolder.itemView.setOnClickListener(view -> handleItemClick(i, view));

            } catch (Exception ex) {
                ex.fillInStackTrace();
            }
    }

    @Override
    public SelectCardGridHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.select_card_grid,
                null);
        // The view was inflated without a parent, so width and height are set here instead.
        view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        return new SelectCardGridHolder(view);
    }


    private void handleItemClick(int i, View view) {
        // setOnClickListner must be called before a tap, since the listener is used without a
        // check.
        clickListener.onItemClick(view, i);
    }

    public void setOnClickListner(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface ClickListener {
        void onItemClick(View view, int i);
    }
}
