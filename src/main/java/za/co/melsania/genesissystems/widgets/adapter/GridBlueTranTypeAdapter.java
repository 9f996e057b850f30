/*
 * Supplies image_card tiles for a grid of BlueLabelTransType records, reusing a recycled view when
 * one is given. Each tile shows the type's NAME through Utils.fromHtml and a picture from
 * Utils.getBrandDrawable keyed by the type's CODE. The manufacturer and voucher grids keep four
 * named brands and send everything else to BLUELABEL. Here, only two codes are redirected, and
 * every other code goes through as is. When the image step fails, the catch clears the thumbnail.
 */
package za.co.melsania.genesissystems.widgets.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import za.co.melsania.genesissystems.R;
import za.co.melsania.genesissystems.control.Utils;
import za.co.melsania.genesissystems.model.BlueLabelTransType;

public class GridBlueTranTypeAdapter extends BaseAdapter {
    private final Context mContext;
    private final List<BlueLabelTransType> feedItemList;

    public GridBlueTranTypeAdapter(
            Context mContext,
            List<BlueLabelTransType> feedItemList) {
        this.feedItemList = feedItemList;
        this.mContext = mContext;
    }

    @Override
    public int getCount() {
        return feedItemList.size();
    }

    @Override
    public BlueLabelTransType getItem(int location) {
        // Reads straight from the caller's list, which is held without copying.
        return feedItemList.get(location);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        try {
            if (convertView == null) {
                LayoutInflater applicationLayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = applicationLayoutInflater.inflate(R.layout.image_card, null);
            }

            // title
            TextView title = convertView.findViewById(R.id.title);

            // data item
            BlueLabelTransType item = getItem(position);
            // The title is bound first, so a failure in the image step still leaves it shown.
            title.setText(Utils.fromHtml(item.NAME));

            // image
            try {
                // Looked up inside the inner try, so a failure here is handled by the catch that
                // clears the thumbnail.
                ImageView thumbnail = convertView.findViewById(R.id.thumbnail);

                String desc = item.CODE;
                // VOUCHER and ELECTRICITY, in any case, use the BLUELABEL image. Every other code
                // is passed to getBrandDrawable unchanged, so each code needs a matching brand
                // drawable. A null CODE throws and leaves the thumbnail empty.
                if (desc.equalsIgnoreCase("VOUCHER") ||
                        item.CODE.equalsIgnoreCase("ELECTRICITY")) {
                    desc = "BLUELABEL";
                }
                // If getBrandDrawable throws, the catch below sets the thumbnail to null, so a
                // recycled tile does not keep the previous type's image.
                thumbnail.setImageDrawable(Utils.getBrandDrawable(mContext, desc));
            } catch (Exception e) {
                ((ImageView) convertView.findViewById(R.id.thumbnail)).setImageDrawable(null);
                e.fillInStackTrace();
            }
        } catch (Exception e) {
            // Catches failures outside the image step; the view is returned in whatever state it
            // reached.
            e.fillInStackTrace();
        }

        return convertView;
    }
}
