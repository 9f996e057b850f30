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
        switch (action) {
            case 0:
                MailJobsActivity.onPaginationPreviousClick(activity, view);
                break;
            case 1:
                MailJobsActivity.onPaginationFirstClick(activity, view);
                break;
            case 2:
                MailJobsActivity.onPaginationLastClick(activity, view);
                break;
            case 3:
                MailJobsActivity.onPaginationPageClick(activity, view);
                break;
            case 4:
                MailJobsActivity.onPaginationNavClick(activity, view);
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
