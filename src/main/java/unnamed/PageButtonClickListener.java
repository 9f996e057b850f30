package unnamed;

import android.view.View;

import za.co.melsania.genesissystems.views.selects.SelectBlueTransTypeActivity;

/**
 * SelectBlueTransTypeActivity's buttons: kind 0 first page, 1 menu, 2 search field, 3 power,
 * 4 an earlier page, 5 a later page, 6 last page.
 */
public final class PageButtonClickListener implements View.OnClickListener {
    public final byte kind;
    public final SelectBlueTransTypeActivity activity;

    public PageButtonClickListener(SelectBlueTransTypeActivity activity, byte kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                SelectBlueTransTypeActivity.onFirstPageClick(this.activity, view);
                return;
            case 1:
                SelectBlueTransTypeActivity.onMenuClick(this.activity, view);
                return;
            case 2:
                SelectBlueTransTypeActivity.onSearchClick(this.activity, view);
                return;
            case 3:
                SelectBlueTransTypeActivity.onPowerClick(this.activity, view);
                return;
            case 4:
                SelectBlueTransTypeActivity.onPreviousPageClick(this.activity, view);
                return;
            case 5:
                SelectBlueTransTypeActivity.onPageNumberClick(this.activity, view);
                return;
            default:
                SelectBlueTransTypeActivity.onLastPageClick(this.activity, view);
                return;
        }
    }
}
