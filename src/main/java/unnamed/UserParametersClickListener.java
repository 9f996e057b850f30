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
                (activity).onParamPageNumberClick(view);
                break;
            case 1:
                (activity).onParamFirstPageClick(view);
                break;
            case 2:
                (activity).onParamNextPageClick(view);
                break;
            case 3:
                (activity).onSearchWordsClick(view);
                break;
            case 4:
                (activity).onAccessFirstPageClick(view);
                break;
            case 5:
                (activity).onAccessPrevPageClick(view);
                break;
            case 6:
                (activity).onAccessLastPageClick(view);
                break;
            case 7:
                (activity).onAccessNumberPageClick(view);
                break;
            case 8:
                (activity).onBackClick(view);
                break;
            default:
                (activity).onParamPrevPageClick(view);
        }
    }
}
