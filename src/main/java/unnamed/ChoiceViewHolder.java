package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A row of a choice list: its label and the check shown on the selected row.
 */
public final class ChoiceViewHolder extends RecyclerView.ViewHolder {
    public final TextView label;
    public final View indicator;

    public ChoiceViewHolder(View itemView) {
        super(itemView);
        this.label = itemView.findViewById(androidx.media3.ui.R.id.exo_text);
        this.indicator = itemView.findViewById(androidx.media3.ui.R.id.exo_check);
    }
}
