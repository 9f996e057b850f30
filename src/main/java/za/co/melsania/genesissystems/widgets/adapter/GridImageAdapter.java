/*
 * Supplies image_card tiles for a grid of BitmapDesc records, each pairing an in-memory Bitmap
 * with an HTML caption. The caption goes through the platform's Html.fromHtml. The bitmap is
 * handed to Glide, which scales it to a 200 by 200 pixel centre crop and writes nothing to its
 * disk cache. Glide binds each request to the thumbnail view, so a recycled tile's earlier request
 * for that view is replaced by the new one.
 */
package za.co.melsania.genesissystems.widgets.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;


import za.co.melsania.genesissystems.R;
import za.co.melsania.genesissystems.model.BitmapDesc;

public class GridImageAdapter extends BaseAdapter {
    private final Context mContext;
    private final List<BitmapDesc> feedItemList;

    public GridImageAdapter(
            Context mContext,
            List<BitmapDesc> feedItemList) {
        this.feedItemList = feedItemList;
        this.mContext = mContext;
    }

    @Override
    public int getCount() {
        return feedItemList.size();
    }

    @Override
    public BitmapDesc getItem(int location) {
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

            // image
            ImageView thumbnail = convertView.findViewById(R.id.thumbnail);

            // data item
            BitmapDesc item = getItem(position);
            // This adapter calls android.text.Html.fromHtml directly, unlike the grid adapters
            // that use the Utils wrapper.
            title.setText(Html.fromHtml(item.DESC));

            try {
                // Glide.with on the adapter's context ties the request to that context's
                // lifecycle.
                RequestManager req = Glide.with(mContext);
                Bitmap bm = item.DATA;
                RequestBuilder<Drawable> sud = req.load(bm);
                // NONE keeps the bitmap out of Glide's disk cache. The source already sits in
                // memory, so there is nothing to fetch again. Glide's memory cache is not affected
                // by this option.
                DiskCacheStrategy strategy = DiskCacheStrategy.NONE;
                RequestOptions myOptions = new RequestOptions().diskCacheStrategy(strategy);
                // Options built from NONE are applied before the size and the centre-crop step.
                sud = sud.apply(myOptions);
                // override fixes the decode target at 200 by 200 pixels, whatever the view's size.
                // centerCrop then fills that square. For example, a 400 by 300 bitmap is scaled to
                // about 267 by 200 and trimmed to 200 by 200.
                sud = sud.override(200, 200);
                sud = sud.centerCrop();
                sud.into(thumbnail);
            } catch (Exception e) {
                // A failed Glide call leaves the title in place and the thumbnail as it was.
                e.fillInStackTrace();
            }
        } catch (Exception e) {
            e.fillInStackTrace();
        }

        return convertView;
    }
}
