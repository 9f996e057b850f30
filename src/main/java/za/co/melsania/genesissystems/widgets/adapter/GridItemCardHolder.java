package za.co.melsania.genesissystems.widgets.adapter;

import android.view.View;
import android.widget.Button;

import za.co.melsania.genesissystems.R;

/**
 * An item_card holder with the fifth action button as well. Like the others it starts hidden.
 */
public class GridItemCardHolder extends ItemCardHolder {
    public final Button btn5;

    public GridItemCardHolder(View view) {
        super(view);
        btn5 = view.findViewById(R.id.btn5);
        btn5.setVisibility(View.GONE);
    }
}
