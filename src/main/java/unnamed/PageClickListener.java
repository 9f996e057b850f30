package unnamed;

import android.view.View;

import za.co.melsania.genesisauthenticatornative.views.SelectAppActivity;
import za.co.melsania.genesissystems.views.ui.TillMastersFragment;

/**
 * Pager and header clicks. On SelectAppActivity kind 5 (power) closes the screen, kind 6 (the
 * logo) checks the connection again and every other kind is a page button whose tag is the page
 * to load. On TillMastersFragment kind 5 is the first page, 0 and 1 a page number, 2 the last
 * page, 3 the options menu and 4 the search field.
 */
public final class PageClickListener implements View.OnClickListener {
    public final Object target;
    public final byte kind;

    public PageClickListener(Object target, byte kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        if (target instanceof SelectAppActivity) {
            SelectAppActivity activity = (SelectAppActivity) target;
            if (kind == 5) {
                activity.activeActivity.finish();
            } else if (kind == 6) {
                activity.IniStatus();
            } else {
                activity.RefreshMethod((Integer) view.getTag(), false);
            }
            return;
        }
        TillMastersFragment fragment = (TillMastersFragment) target;
        switch (kind) {
            case 5:
                TillMastersFragment.onFirstPageClick(fragment, view);
                break;
            case 2:
                TillMastersFragment.onLastPageClick(fragment, view);
                break;
            case 3:
                TillMastersFragment.openPageOptions(fragment, view);
                break;
            case 4:
                TillMastersFragment.openSearchKeyboard(fragment, view);
                break;
            default:
                TillMastersFragment.onPageNumberClick(fragment, view);
                break;
        }
    }
}
