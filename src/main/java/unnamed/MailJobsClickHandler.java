/*
 * Click listener that forwards button presses to static handlers on MailJobsActivity, with the
 * byte passed at construction choosing the handler. Codes 0 through 4 all go to the page handler,
 * 5 goes to search and any other value goes to clear.
 */
package unnamed;

import android.view.View;

import za.co.melsania.genesissystems.views.MailJobsActivity;

public final /* synthetic */ class MailJobsClickHandler implements View.OnClickListener {
    public final byte action;
    public final MailJobsActivity activity;

    public /* synthetic */ MailJobsClickHandler(MailJobsActivity activity, byte action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // The action byte is not passed on, so the page handler can tell codes 0 to 4 apart only
        // through the view or the activity's state.
        switch (action) {
            case 0:
                MailJobsActivity.onPageClick(activity, view);
                break;
            case 1:
                MailJobsActivity.onPageClick(activity, view);
                break;
            case 2:
                MailJobsActivity.onPageClick(activity, view);
                break;
            case 3:
                MailJobsActivity.onPageClick(activity, view);
                break;
            case 4:
                MailJobsActivity.onPageClick(activity, view);
                break;
            case 5:
                MailJobsActivity.onSearchClick(activity, view);
                break;
            default:
                MailJobsActivity.onClearClick(activity, view);
                break;
        }
    }
}
