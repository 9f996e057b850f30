package unnamed;

import android.view.View;

/**
 * Kind 3: a click on a row of a ChoiceAdapter selects that row.
 */
public final class ItemClickAdapterListener implements View.OnClickListener {
    public final Object adapter;
    public final int position;
    public final byte kind;

    public ItemClickAdapterListener(Object adapter, int position, byte kind) {
        this.adapter = adapter;
        this.position = position;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        if (adapter instanceof ChoiceAdapter) {
            ChoiceAdapter choices = (ChoiceAdapter) adapter;
            choices.selectedPosition = position;
            choices.notifyDataSetChanged();
        } else if (adapter instanceof DeviceAndAppAdapter) {
            // Kind 5: an app card of the select-app screen picks that app.
            ((SelectAppClickListener) ((DeviceAndAppAdapter) adapter).tag).select(position);
        }
    }
}
