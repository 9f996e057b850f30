/*
 * Receives one page of till records from an RxJava stream and rebuilds the till history screen
 * from it. It sets the footer text, a row of page buttons and a fresh list adapter on the owning
 * TillHistoryActivity. Each instance is bound to the page number it was created for, and every
 * clickable button it builds stores a page number in its tag. Taps come back through the static
 * entry points, which read that tag and hand it to TillHistoryActivity.refreshPage.
 */
package za.co.melsania.genesissystems.views;

import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import java.util.List;

import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.core.Observer;

import za.co.melsania.genesissystems.R;
import za.co.melsania.genesissystems.control.Utils;
import za.co.melsania.genesissystems.model.POSTillMaster;
import za.co.melsania.genesissystems.widgets.CoreActivity;
import za.co.melsania.genesissystems.widgets.adapter.RecyclerTillMasterAdapter;

class PaginationObserver
    implements Observer<List<POSTillMaster>> {

  /**
   * Requested page, counted from 1. It decides which neighbour buttons are built, while the footer
   * text comes from the database's own PAGE_NUM.
   */
  final int page;
  final TillHistoryActivity owner;

  public PaginationObserver(final TillHistoryActivity _owner, final int fresh) {
    page = fresh;
    owner = _owner;
  }

  @Override
  public void onNext(final List<POSTillMaster> myPOSTillMaster) {
    // The busy indicator is hidden first, so it goes away whether the page renders or the catch
    // block runs.
    owner.dlg.StatusView(false, "");

    try {
      final CoreActivity c = (CoreActivity) owner.curActivity;
      // A TOTAL_PAGES of zero or less means the result is not paged. The else branch then shows
      // only a record count and no buttons.
      if (owner.myDB.TOTAL_PAGES > 0) {
        //PAGE COUNTER
        owner.txtFooter.setText(
            Utils.fromHtml("<b>" + owner.myDB.PAGE_NUM + "/" + owner.myDB.TOTAL_PAGES + "</b>")
        );
        // Old buttons are removed before new ones are added, so loading page after page never
        // stacks buttons.
        TillHistoryActivity.getVwPager(owner).removeAllViews();

        final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        );
        layoutParams.setMargins(5, 5, 5, 5);

        //SHOW PAGE BUTTONS
        if (owner.myDB.TOTAL_PAGES > 0 && owner.myDB.TOTAL_PAGES != 1) {

          // Stays true only when page is 1 or less. In that case no first-page or previous-page
          // button comes before the current page.
          boolean isFirstPage = true;

          // Buttons are built only when there is more than one page and the requested page is in
          // range. For example, page 7 of 5 leaves the pager empty.
          if (page <= owner.myDB.TOTAL_PAGES) {

            if (page > 1) {
              isFirstPage = false;
              Button myButton = new Button(c);
              myButton.setLayoutParams(layoutParams);
              // Tag 1 sends a tap on this button to the first page.
              myButton.setTag(1);
              myButton.setText("<<");
              myButton.setHint("First Page");
              myButton.setOnClickListener(new TillHistoryClickListener(this, (byte)0));
              TillHistoryActivity.getVwPager(owner).addView(myButton);

              // This loop runs exactly once, with jw = page - 1, and adds the single previous-page
              // button. jw > 0 always holds here because page > 1.
              for (int jw = (page - 1); jw < page; jw++) {
                if (jw > 0) {
                  myButton = new Button(c);
                  myButton.setLayoutParams(layoutParams);
                  myButton.setTag(jw);
                  myButton.setText(String.valueOf(jw));
                  myButton.setHint("Page " + jw);
                  myButton.setOnClickListener(new TillHistoryClickListener(this, (byte)1));
                  TillHistoryActivity.getVwPager(owner).addView(myButton);
                }
              }

            }
            Button myButton;

            // The current page gets the accent style and no click listener, so tapping it does
            // nothing. The first-page, last-page and middle branches build the same button.
            if (isFirstPage) {
              //First Page
              myButton = new Button(new ContextThemeWrapper(c, R.style.buttonAccent), null, R.style.buttonAccent);
              myButton.setLayoutParams(layoutParams);
              myButton.setTag(page);
              myButton.setText(String.valueOf(page));
              myButton.setHint("Page " + page);
              TillHistoryActivity.getVwPager(owner).addView(myButton);
            } else {
              if (page == owner.myDB.TOTAL_PAGES) {
                //Last Page
                myButton = new Button(new ContextThemeWrapper(c, R.style.buttonAccent), null, R.style.buttonAccent);
                myButton.setLayoutParams(layoutParams);
                myButton.setTag(page);
                myButton.setText(String.valueOf(page));
                myButton.setHint("Page " + page);
                TillHistoryActivity.getVwPager(owner).addView(myButton);
              } else {
                //On a Page
                myButton = new Button(new ContextThemeWrapper(c, R.style.buttonAccent), null, R.style.buttonAccent);
                myButton.setLayoutParams(layoutParams);
                myButton.setTag(page);
                myButton.setText(String.valueOf(page));
                myButton.setHint("Page " + page);
                TillHistoryActivity.getVwPager(owner).addView(myButton);
              }
            }

            // Runs once, for f = page + 1, and adds the next-page button only when that page
            // exists.
            for (int f = (page + 1); f < (page + 2); f++) {
              if (f <= owner.myDB.TOTAL_PAGES) {
                myButton = new Button(c);
                myButton.setLayoutParams(layoutParams);
                myButton.setTag(f);
                myButton.setText(String.valueOf(f));
                myButton.setHint("Page " + f);
                myButton.setOnClickListener(new TillHistoryClickListener(this, (byte)2));
                TillHistoryActivity.getVwPager(owner).addView(myButton);
              }
            }

            // Worked example: page 3 of 5 gives <<, 2, 3 (accent), 4 and >> tagged 5. Page 1 of 5
            // gives 1, 2 and >>. Page 5 of 5 gives <<, 4 and 5 with no >>.
            if (page < owner.myDB.TOTAL_PAGES) {
              Button myButton1 = new Button(c);
              myButton1.setLayoutParams(layoutParams);
              myButton1.setTag(owner.myDB.TOTAL_PAGES);
              myButton1.setText(">>");
              myButton1.setHint("Last Page");
              myButton1.setOnClickListener(new TillHistoryClickListener(this, (byte)3));
              TillHistoryActivity.getVwPager(owner).addView(myButton1);
            }
          }

        }
      } else {
        //REFRESH THE PAGER FOOTER
        owner.txtFooter.setText(Utils.fromHtml("Records <b>" + myPOSTillMaster.size() + "</b>"));

        //REMOVE THE PAGINATION BUTTONS
        TillHistoryActivity.getVwPager(owner).removeAllViews();
      }

      // A new adapter is built for every page and stored on the activity before it is attached, so
      // the row listener below lands on the adapter now showing.
      TillHistoryActivity.setObjAdapter(owner, new RecyclerTillMasterAdapter(true, true, myPOSTillMaster));
      TillHistoryActivity.getListDoc(owner).setAdapter(TillHistoryActivity.getObjAdapter(owner));

      TillHistoryActivity.getObjAdapter(owner).setOnClickListener(new TillRowClickListener(this));
      // An empty list switches the screen to its no-records state.
      TillHistoryActivity.showRecords(owner, !myPOSTillMaster.isEmpty());
    } catch (Exception ex) {
      // Any failure while building the page hides the list and reports the exception message.
      TillHistoryActivity.showRecords(owner, false);
      owner.dlg.StatusView(false, "");
      owner.dlg.ErrorDialog(ex.getMessage());
    }
  }

  @Override
  public void onError(final Throwable e) {
    // Stream errors only hide the busy indicator and show the message, so the pager and list keep
    // what they last showed.
    owner.dlg.StatusView(false, "");
    owner.dlg.ErrorDialog(e.getMessage());
  }

  @Override
  public void onSubscribe(final Disposable d) {
  }

  @Override
  public void onComplete() {
  }

  /**
   * Static entry that forwards the tapped view to the instance handler. The four tap handlers
   * behave alike, each taking the target page from the view's tag.
   */
  public static void onPageButtonTap(final PaginationObserver pageObserver,
                                      final View myView) {
    pageObserver.pageButtonTapped(myView);
  }

  /**
   * The tag is the Integer page number set when the button was built. The cast unboxes it, so a
   * view without an Integer tag would throw here.
   */
  private void pageButtonTapped(final View myView) {
    //DISPLAY PAGE
    final int newPage = (int) myView.getTag();
    TillHistoryActivity.refreshPage(owner, newPage);
  }

  public static void onNeighbourPageTap(final PaginationObserver pageObserver,
                                         final View myView) {
    pageObserver.neighbourPageTapped(myView);
  }

  private void neighbourPageTapped(final View myView) {
    final int newPage = (int) myView.getTag();
    TillHistoryActivity.refreshPage(owner, newPage);
  }

  public static void onLastPageTap(final PaginationObserver pageObserver,
                                    final View myView) {
    pageObserver.lastPageTapped(myView);
  }

  private void lastPageTapped(final View myView) {
    final int newPage = (int) myView.getTag();
    TillHistoryActivity.refreshPage(owner, newPage);
  }

  public static void onFirstPageTap(final PaginationObserver pageObserver,
                                     final View myView) {
    pageObserver.firstPageTapped(myView);
  }

  private void firstPageTapped(final View myView) {
    final int newPage = (int) myView.getTag();
    TillHistoryActivity.refreshPage(owner, newPage);
  }

}
