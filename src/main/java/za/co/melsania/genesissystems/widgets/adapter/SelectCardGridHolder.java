/*
 * Holds the three text views of a card, looked up once by id when the holder is created, so
 * binding code can set their text without searching the view again.
 */
package za.co.melsania.genesissystems.widgets.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import za.co.melsania.genesissystems.R;

public class SelectCardGridHolder extends RecyclerView.ViewHolder {
    public TextView edtTitle;
    public TextView edtBody;
    public TextView txtBodyRight;
    public SelectCardGridHolder(View view) {
        super(view);

        edtTitle  = (TextView) view.findViewById(R.id.txtTitle);
        edtBody   = (TextView) view.findViewById(R.id.txtBody);
        txtBodyRight = (TextView) view.findViewById(R.id.txtBodyRight);

    }
}
