/*
 * Caches the views of one profile card for a RecyclerView adapter. It starts every card with its
 * delete, edit and DB buttons hidden, so the binding code decides which actions a card offers.
 */
package za.co.melsania.genesissystems.widgets.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import za.co.melsania.genesissystems.R;

public class ProfileCardHolder extends RecyclerView.ViewHolder {
    public final View myView;
    public final Button btnDelete;
    public final Button btnEdit;
    public final Button btnDB;
    public final TextView textDesc;
    public final TextView lblName;
    public final TextView lblAcc;

    public ProfileCardHolder(View view) {
        super(view);

        myView = view.findViewById(R.id.myView);

        textDesc = view.findViewById(R.id.description);

        lblName = view.findViewById(R.id.lblName);
        lblAcc = view.findViewById(R.id.lblAcc);

        btnDelete = view.findViewById(R.id.btnDelete);
        btnEdit = view.findViewById(R.id.btnEdit);
        btnDB = view.findViewById(R.id.btnDB);
        // GONE removes the buttons from the layout as well as hiding them. Any button that binding
        // code needs must be set visible again, and a recycled holder keeps whatever visibility
        // its last binding left.
        btnDelete.setVisibility(View.GONE);
        btnEdit.setVisibility(View.GONE);
        btnDB.setVisibility(View.GONE);
    }
}
