/*
 * Supplies image_card tiles for a grid of BlueLabelVoucher records, reusing a recycled view when
 * one is given. Each tile shows the voucher NAME through Utils.fromHtml. Its picture comes from
 * Utils.getBrandDrawable, keyed by the voucher's MANUFACTURER rather than any code of its own.
 * Four network names keep their own key, and anything else falls back to BLUELABEL. Title and
 * image are bound in separate try blocks, so an image failure still leaves the title shown.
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
import za.co.melsania.genesissystems.model.BlueLabelVoucher;

public class GridBlueLabelVoucherAdapter extends BaseAdapter {
    private final Context mContext;
    private final List<BlueLabelVoucher> feedItemList;

    public GridBlueLabelVoucherAdapter(
            Context mContext,
            List<BlueLabelVoucher> feedItemList) {
        this.feedItemList = feedItemList;
        this.mContext = mContext;
    }

    @Override
    public int getCount() {
        return feedItemList.size();
    }

    @Override
    public BlueLabelVoucher getItem(int location) {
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
            BlueLabelVoucher item = getItem(position);
            // The title is bound first, so a failure in the image step still leaves it shown.
            title.setText(Utils.fromHtml(item.NAME));

            // image
            try {
                ImageView thumbnail = convertView.findViewById(R.id.thumbnail);

                // A null MANUFACTURER throws at the first comparison, inside the inner try, and no
                // picture is set.
                String desc = item.MANUFACTURER;
                // The comparison ignores case, but the value keeps its spelling. For example,
                // "Vodacom" is passed on unchanged, while any manufacturer outside the four listed
                // becomes BLUELABEL.
                if (!desc.equalsIgnoreCase("MTN") &&
                        !desc.equalsIgnoreCase("VODACOM") &&
                        !desc.equalsIgnoreCase("CELLC") &&
                        !desc.equalsIgnoreCase("TELKOM")
                ) {
                    desc = "BLUELABEL";
                }
                thumbnail.setImageDrawable(Utils.getBrandDrawable(mContext, desc));
            } catch (Exception e) {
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
