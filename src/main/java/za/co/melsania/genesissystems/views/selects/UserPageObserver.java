/*
 * Takes one page of SysUser rows from SelectUserActivity.refreshPage on the main thread. It
 * rebuilds the pager buttons in vwPager from the requested page and the page counters on myDB,
 * then installs a new RecyclerUsersAdapter with a UserPickListener. Each pager button stores its
 * target page in its tag, and a click calls SelectUserActivity.loadPage, which starts a new search
 * with a new observer. Both a failure while building the views and an error from the search hide
 * the status view, show the empty view and report the message.
 */
package za.co.melsania.genesissystems.views.selects;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.List;

import za.co.melsania.genesissystems.R;
import za.co.melsania.genesissystems.control.Utils;
import za.co.melsania.genesissystems.model.SysUser;
import za.co.melsania.genesissystems.widgets.adapter.RecyclerUsersAdapter;

class UserPageObserver implements Observer<List<SysUser>> {

    /**
     * This is the page that was requested, and it drives which buttons are built; the footer uses
     * myDB.PAGE_NUM instead.
     */
    final int page;

    final SelectUserActivity activity;

    public UserPageObserver(SelectUserActivity activity, int page) {
        this.page = page;
        this.activity = activity;
    }

    @Override
    public void onSubscribe(@NonNull Disposable d) {}

    /*------------------------------------------------------------*/

    @Override
    public void onNext(@NonNull List<SysUser> result) {
        // Stop Status ...
        activity.dlg.StatusView(false, "");
        try {
            // Reset List ...
            if(activity.myDB.TOTAL_PAGES > 0){
                // The footer shows the current page over the total, for example "3/5". Both
                // numbers come from the database object, not from result.
                activity.txtFooter.setText(Utils.fromHtml(
                        "<b>" + activity.myDB.PAGE_NUM +
                                "/" + activity.myDB.TOTAL_PAGES + "</b>"));
                /*---------------------------------------------------------- >>> Create Pager <<< ---------------------------------------------------------- */
                int PAGE_RANGE_SIZE = 2;
                // Old buttons are cleared so that each load starts the pager from nothing.
                activity.vwPager.removeAllViews();
                LinearLayout.LayoutParams page_params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                // Margins are set in pixels.
                page_params.setMargins(5, 5, 5, 5);
                // Show Pager ...
                if (activity.myDB.TOTAL_PAGES > 0 && activity.myDB.TOTAL_PAGES != 1 && page <= activity.myDB.TOTAL_PAGES) {
                    // With a range of 2, values is 1, so one earlier page is shown. For page 3 of
                    // 5 the row becomes "<<", 2, 3, 4, ">>".
                    int values = PAGE_RANGE_SIZE/2;
                    int p_from = page-values;
                    if(page > 1){
                        Button btnFirstPage = new Button(activity.curActivity);
                        btnFirstPage.setLayoutParams(page_params);
                        // The tag stores the target page as an Integer, which the click handlers
                        // unbox.
                        btnFirstPage.setTag(1);
                        btnFirstPage.setText("<<");
                        btnFirstPage.setHint("First Page");
                        btnFirstPage.setOnClickListener(this::handleFirstPageClick);
                        activity.vwPager.addView(btnFirstPage);
                        /*-----------------------*/
                        for (int I = p_from; I < page; I++) {
                            // This keeps the numbering at 1 or above; with the current range,
                            // p_from is at least 1 whenever page is above 1.
                            if(I > 0){
                                Button btnNearPage = new Button(activity.curActivity);
                                btnNearPage.setLayoutParams(page_params);
                                btnNearPage.setTag(I);
                                btnNearPage.setText(String.valueOf(I));
                                btnNearPage.setHint("Page " + I);
                                btnNearPage.setOnClickListener(this::handlePreviousPageClick);
                                activity.vwPager.addView(btnNearPage);
                            }
                        }
                        /*-----------------------*/
                        if(page == activity.myDB.TOTAL_PAGES){
                            // The active page button gets no click listener, so it cannot reload
                            // itself.
                            Button btnActivePage = new Button(activity.curActivity);
                            btnActivePage.setLayoutParams(page_params);
                            btnActivePage.setTag(page);
                            btnActivePage.setText(String.valueOf(page));
                            btnActivePage.setHint("Page " + page);
                            activity.vwPager.addView(btnActivePage);
                        } else {
                            Button btnActivePage = new Button(activity.curActivity);
                            btnActivePage.setLayoutParams(page_params);
                            btnActivePage.setTag(page);
                            btnActivePage.setText(String.valueOf(page));
                            btnActivePage.setHint("Page " + page);
                            activity.vwPager.addView(btnActivePage);
                        }
                    } else {
                        Button btnActivePage = new Button(activity.curActivity);
                        btnActivePage.setLayoutParams(page_params);
                        // Only on page 1 does the active button get the button_normal background.
                        btnActivePage.setBackground(activity.getDrawable(R.drawable.button_normal));
                        btnActivePage.setTag(page);
                        btnActivePage.setText(String.valueOf(page));
                        btnActivePage.setHint("Page " + page);
                        /*---------------------------------------------------------*/
                        activity.vwPager.addView(btnActivePage);
                    }
                    /*-----------------------------------------------------------*/
                    for (int I = page+1; I < (page+PAGE_RANGE_SIZE); I++) {
                        // Stops numbering past the last page. On page 5 of 5, for example, no next
                        // buttons are added.
                        if(I <= activity.myDB.TOTAL_PAGES){
                            Button btnNearPage = new Button(activity.curActivity);
                            btnNearPage.setLayoutParams(page_params);
                            btnNearPage.setTag(I);
                            btnNearPage.setText(String.valueOf(I));
                            btnNearPage.setHint("Page " + I);
                            btnNearPage.setOnClickListener(this::handleNextPageClick);
                            /*---------------------------------------------------------*/
                            activity.vwPager.addView(btnNearPage);
                        }
                    }
                    /*---------------------------------------------------------*/
                    if(page < activity.myDB.TOTAL_PAGES) {
                        // ">>" is added only before the last page, and it jumps to TOTAL_PAGES.
                        Button btnLastPage = new Button(activity.curActivity);
                        btnLastPage.setLayoutParams(page_params);
                        btnLastPage.setTag(activity.myDB.TOTAL_PAGES);
                        btnLastPage.setText(">>");
                        btnLastPage.setHint("Last Page");
                        btnLastPage.setOnClickListener(this::handleLastPageClick);
                        /*---------------------------------------------------------*/
                        activity.vwPager.addView(btnLastPage);
                    }
                }
            } else {		// Reset Pager ...
                // With no page count, the footer shows the row count instead, for example "Records
                // 0", and the pager is emptied.
                activity.txtFooter.setText(Utils.fromHtml(
                        "Records <b>" + result.size() + "</b>"));
                activity.vwPager.removeAllViews();
            }
            /*---------------------------------------------------------- >>> Load Users List <<< ---------------------------------------------------------- */
        	SelectUserActivity.setObjAdapter(activity, new RecyclerUsersAdapter(false, result));
            // A new adapter is built for every page, replacing the one shown before.
            activity.listDoc.setAdapter(SelectUserActivity.getObjAdapter(activity));
            /*------------------------------------------------------------------------*/
            SelectUserActivity.getObjAdapter(activity).setOnClickListener(new UserPickListener(this, result));
            /*------------------------------------------------------ >>> List UI Selected Records <<< ----------------------------------------------------------------*/
            SelectUserActivity.showRecords(activity, !result.isEmpty());
            /*----------------------------------*/
        } catch (Exception ex){
            // Any failure while building the views leaves the empty view showing and reports the
            // message.
            SelectUserActivity.showRecords(activity, false);
            activity.dlg.StatusView(false, "");
            activity.dlg.ErrorDialog(ex.getMessage());
        }
    }
    @Override
    public void onComplete()
    {  /*UNUSED*/	}
    @Override
    public void onError(@NonNull Throwable e) {
        // A failed search hides the status view that refreshPage showed and shows the error.
        SelectUserActivity.showRecords(activity, false);
        activity.dlg.StatusView(false, "");
        activity.dlg.ErrorDialog(e.getMessage());
    }

    void handleFirstPageClick(View v){
        // The cast unboxes the Integer tag set when the button was built. The other three handlers
        // do the same.
        int PageNumber = (int) v.getTag();
        SelectUserActivity.loadPage(activity, PageNumber);
    }

    void handlePreviousPageClick(View v){
        int PageNumber = (int) v.getTag();
        SelectUserActivity.loadPage(activity, PageNumber);
    }

    void handleLastPageClick(View v){
        int PageNumber = (int) v.getTag();
        SelectUserActivity.loadPage(activity, PageNumber);
    }

    void handleNextPageClick(View v){
        int PageNumber = (int) v.getTag();
        SelectUserActivity.loadPage(activity, PageNumber);
    }

}
