/*
 * Routes a click to an AutoReportsActivity. One listener class serves two buttons, and the byte
 * given at construction picks which activity method runs.
 */
package unnamed;

import android.view.View;

import za.co.melsania.genesissystems.views.AutoReportsActivity;

public final /* synthetic */ class AutoReportsClickHandler implements View.OnClickListener {
    public final byte action;
    public final AutoReportsActivity activity;

    public /* synthetic */ AutoReportsClickHandler(AutoReportsActivity activity, byte action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Action 0 goes to onPowerClick. Every other byte value falls to the page-options handler,
        // so an unlisted code still does something.
        switch (action) {
            case 0:
                (activity).onPowerClick(view);
                break;
            default:
                AutoReportsActivity.invokeShowPageOptions(activity, view);
                break;
        }
    }

}
