package unnamed;

import android.view.View;

import za.co.melsania.genesissystems.views.UserParametersActivity;

/**
 * @param action:
 *         0 -> on params page #
 *         1 -> on params first page
 *         2 -> on params next page
 *         3 -> on search words click
 *         4 -> on access first page click
 *         5 -> on access prev page click
 *         6 -> on access last page click
 *         7 -> on access page # click
 *
 *         8 -> on back button click
 *         9 -> on params prev page
 */
public final class UserParametersClickListener
        implements View.OnClickListener {
    public final byte action;

    public final UserParametersActivity activity;

    public UserParametersClickListener(UserParametersActivity activity,
                                       byte action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        switch (action) {
            case 0:
                UserParametersActivity.onParamPageNumberClick(activity, view);
                break;
            case 1:
                UserParametersActivity.onParamFirstPageClick(activity, view);
                break;
            case 2:
                UserParametersActivity.onParamNextPageClick(activity, view);
                break;
            case 3:
                UserParametersActivity.onSearchWordsClick(activity, view);
                break;
            case 4:
                UserParametersActivity.onAccessFirstPageClick(activity, view);
                break;
            case 5:
                UserParametersActivity.onAccessPrevPageClick(activity, view);
                break;
            case 6:
                UserParametersActivity.onAccessLastPageClick(activity, view);
                break;
            case 7:
                UserParametersActivity.onAccessNumberPageClick(activity, view);
                break;
            case 8:
                UserParametersActivity.onBackClick(activity, view);
                break;
            default:
                UserParametersActivity.onParamPrevPageClick(activity, view);
        }
    }
}
