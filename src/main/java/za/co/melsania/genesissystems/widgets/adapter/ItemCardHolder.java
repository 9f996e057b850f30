package za.co.melsania.genesissystems.widgets.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import za.co.melsania.genesissystems.R;

/**
 * Holds the views of one item_card row: title, body and four action buttons. The buttons start
 * hidden; binding code shows the ones the row offers.
 */
public class ItemCardHolder extends RecyclerView.ViewHolder {
    public final TextView txtTitle;
    public final TextView txtBody;
    public final Button btn1;
    public final Button btn2;
    public final Button btn3;
    public final Button btn4;

    public ItemCardHolder(View view) {
        super(view);
        txtTitle = view.findViewById(R.id.txtTitle);
        txtBody = view.findViewById(R.id.txtBody);
        btn1 = view.findViewById(R.id.btn1);
        btn2 = view.findViewById(R.id.btn2);
        btn3 = view.findViewById(R.id.btn3);
        btn4 = view.findViewById(R.id.btn4);
        btn1.setVisibility(View.GONE);
        btn2.setVisibility(View.GONE);
        btn3.setVisibility(View.GONE);
        btn4.setVisibility(View.GONE);
    }
}
