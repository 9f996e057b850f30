/*
 * Holds the views of one news card in a RecyclerView and fixes the card's width at 300 dp,
 * converted to pixels by Utils.dpToPx. The views are looked up once in the constructor, so binding
 * code can set them directly through the public fields.
 */
package za.co.melsania.genesissystems.widgets.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import za.co.melsania.genesissystems.R;
import za.co.melsania.genesissystems.control.Utils;

public class GridNewsCardHolder extends RecyclerView.ViewHolder {
    public final ImageView btnAct;
    public final TextView newsTitle;
    public final TextView newsAuthor;
    public final TextView newsDTO;
    public final TextView newsCategory;
    public final ImageView newsImage;
    public final TextView newsDescription;

    public GridNewsCardHolder(View view) {
        super(view);
        int width = Utils.dpToPx(itemView.getContext(), 300);
        // Layout params exist only if the card was inflated against a parent; otherwise lp is null
        // and the next line throws. Setting them back applies the new width.
        ViewGroup.LayoutParams lp = itemView.getLayoutParams();
        lp.width = width;
        itemView.setLayoutParams(lp);

        // Views are looked up after the resize; the width change does not affect which views are
        // found.
        btnAct = view.findViewById(R.id.btnAct);
        newsTitle = view.findViewById(R.id.newsTitle);
        newsAuthor = view.findViewById(R.id.newsAuthor);
        newsDTO = view.findViewById(R.id.newsDTO);
        newsCategory = view.findViewById(R.id.newsCategory);
        newsImage = view.findViewById(R.id.newsImage);
        newsDescription = view.findViewById(R.id.newsDescription);
    }
}
