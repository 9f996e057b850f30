/*
 * RecyclerView adapter for a single-choice list shown by a PlayerControlView. It keeps labels,
 * parallel float values and the selected row index. Binding shows the selection indicator on one
 * row only and sets a click listener that carries the row's position.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.media3.ui.PlayerControlView;
import androidx.recyclerview.widget.RecyclerView;

public final class ChoiceAdapter extends RecyclerView.Adapter {
	public final String[] items;

	public final PlayerControlView host;

	public final float[] values;

	/**
	 * Index of the row drawn as selected. It is compared with each bound position, so a value
	 * outside the list range marks no row.
	 */
	public int selectedPosition;

	@Override
	public final int getItemCount() {
		return this.items.length;
	}

	@Override
	public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
		ChoiceViewHolder holder = (ChoiceViewHolder) viewHolder;
		// The guard skips the label when the position is past the labels array, so that row keeps
		// whatever text its holder had before.
		if (position < this.items.length) {
			holder.label.setText(this.items[position]);
		}
		if (position == this.selectedPosition) {
			holder.itemView.setSelected(true);
			holder.indicator.setVisibility(0);
		} else {
			holder.itemView.setSelected(false);
			// 4 is INVISIBLE rather than GONE, so unselected rows keep the indicator's space and
			// the labels stay aligned.
			holder.indicator.setVisibility(4);
		}
		// The listener captures the position at bind time, so a row must be rebound if it moves.
		holder.itemView.setOnClickListener(new ItemClickAdapterListener(this, position, (byte) 3));
	}

	@Override
	public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
		// Passing false to inflate leaves attaching the row to RecyclerView.
		return new ChoiceViewHolder(LayoutInflater.from(this.host.getContext()).inflate(2131558599, viewGroup, false));
	}

	public ChoiceAdapter(PlayerControlView callback, String[] items, float[] values) {
		super();
		this.host = callback;
		this.items = items;
		this.values = values;
	}
}
