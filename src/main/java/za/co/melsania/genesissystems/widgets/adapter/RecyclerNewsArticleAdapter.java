/*
 * Shows a list of news articles as news_card rows through GridNewsCardHolder, turning the HTML in
 * each article's fields into styled text. Taps are handed to the ClickListener given to
 * setOnClickListener, which must be set before any row is touched, because the handlers call it
 * without a check. The constructor keeps the caller's list itself, and addItem, removeItem and
 * restoreItem change that list and then send matching RecyclerView notifications. Binding runs
 * inside a catch-all, so a row whose data throws keeps whatever was set before the failure.
 */
package za.co.melsania.genesissystems.widgets.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.List;

import za.co.melsania.genesissystems.R;
import za.co.melsania.genesissystems.control.Utils;
import za.co.melsania.genesissystems.model.NewsArticles;

public class RecyclerNewsArticleAdapter extends RecyclerView.Adapter<GridNewsCardHolder> {
    private final List<NewsArticles> feedItemList;
    private ClickListener clickListener;
    /**
     * Appends to the end and notifies the new last index: on a 3-item list, the item lands at
     * index 3 once the size is 4.
     */
    public void addItem(NewsArticles newsArticles) {
        feedItemList.add(newsArticles);notifyItemInserted(feedItemList.size() - 1);
    }
    /**
     * The handlers capture the position at bind time, so the rows after a removal are marked
     * changed as well and rebind with their shifted index.
     */
    public void removeItem(int position) {
        feedItemList.remove(position);notifyItemRemoved(position);notifyItemRangeChanged(position, feedItemList.size());
    }
    /**
     * Rebinds from the insert point to the end: inserting at 2 into a list that then holds 5 items
     * refreshes 3 rows.
     */
    public void restoreItem(NewsArticles item, int position) {
        feedItemList.add(position,item);notifyItemInserted(position);notifyItemRangeChanged(position, feedItemList.size() - position);
    }

    /**
     * onItemClick comes from the title, description and image, onViewClick from the action button
     * along with the article itself, and onItemLongClick from a long press on the whole row.
     */
    public interface ClickListener {
        void onItemClick(View view, int position);

        void onViewClick(View view, NewsArticles newsArticles);
        void onItemLongClick(View view, int position);


    }

    public RecyclerNewsArticleAdapter(List<NewsArticles> feedItemList) {
        this.feedItemList = feedItemList;
    }

    @Override
    public int getItemCount() {
        // A null list shows zero rows instead of throwing.
        return (this.feedItemList != null) ? this.feedItemList.size() : 0;
    }

    @Override
    public void onBindViewHolder(GridNewsCardHolder customViewHolder, final int i) {
        NewsArticles feedItem;
        String time_ago;

        try {
            feedItem = this.feedItemList.get(i);
            customViewHolder.newsTitle.setText(Utils.fromHtml(feedItem.TITLE));
            customViewHolder.newsDescription.setText(Utils.fromHtml(feedItem.SUMMARY));
            customViewHolder.newsCategory.setText(Utils.fromHtml(feedItem.CATEGORY));
            customViewHolder.newsAuthor.setText(Utils.fromHtml("By <strong>" +feedItem.AUTHOR+"</strong>"));
            // CREATED_DTO is read in this year/month/day, 24-hour format before Utils turns it
            // into a relative age.
            time_ago = Utils.getTimeAgo(feedItem.CREATED_DTO,"yyyy/MM/dd HH:mm:ss");
            customViewHolder.newsDTO.setText(Utils.fromHtml("&#x23F2; "+time_ago));
            // Returning false leaves the long press unconsumed.
            customViewHolder.itemView.setOnLongClickListener(v -> {
                clickListener.onItemLongClick(v, i);
                return false;
            });

            // Every listener captures i, the position at bind time, not the holder's current
            // position.
            customViewHolder.newsTitle.setOnClickListener(v -> clickListener.onItemClick(v,i));
            customViewHolder.newsDescription.setOnClickListener(v ->clickListener.onItemClick(v,i));
            customViewHolder.newsImage.setOnClickListener(v -> clickListener.onItemClick(v, i));

            // Visibility is set in both branches because holders are recycled; otherwise a hidden
            // button would stay hidden for the next article bound to the holder.
            if (feedItem.ACTION.isEmpty()){
                customViewHolder.btnAct.setVisibility(View.GONE);
            }else {
                customViewHolder.btnAct.setVisibility(View.VISIBLE);
            }
            if (feedItem.CATEGORY.isEmpty()){
                customViewHolder.newsCategory.setVisibility(View.GONE);
            }else {
                customViewHolder.newsCategory.setVisibility(View.VISIBLE);
            }
            // Passes the article object rather than its position, so the receiver needs no lookup
            // in the list.
            customViewHolder.btnAct.setOnClickListener(v -> clickListener.onViewClick(v, feedItem));

            try {
                // Only rows with a thumbnail URL start a load. Glide replaces the holder's earlier
                // load; a row without a thumbnail cancels it and shows no image.
                if (!feedItem.THUMBNAIL_URL.isEmpty()) {
                    loadThumbnail(customViewHolder, feedItem);
                } else {
                    Glide.with(customViewHolder.itemView.getContext()).clear(customViewHolder.newsImage);
                    customViewHolder.newsImage.setImageDrawable(null);
                }
            } catch (Exception ex) {
                ex.fillInStackTrace();
            }

        } catch (Exception e) {
            e.fillInStackTrace();
        }
    }
    /**
     * Runs on the main thread, as Glide starts its loads there.
     */
    private static void loadThumbnail(GridNewsCardHolder customViewHolder,NewsArticles feedItem) {
        try {
            Utils.DisplayImage(customViewHolder.itemView.getContext(),feedItem.THUMBNAIL_URL, customViewHolder.newsImage);
        } catch (Exception e) {
            e.fillInStackTrace();
        }
    }

    @Override
    public GridNewsCardHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Inflating against the parent with attachToRoot false gives the card the RecyclerView's
        // layout params without adding it to the parent here.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.news_card, viewGroup, false);
        return new GridNewsCardHolder(view);
    }

    /**
     * Replaces any earlier listener; rows already bound call the new one, because the lambdas read
     * the field when tapped.
     */
    public void setOnClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }
}
