/*
 * Collects final, typed references to the views of the till stats layout. inflate creates the tree
 * from the layout resource and hands it to bind; a caller may also pass a tree it already has
 * straight to bind. bind looks up fifteen views by id in a fixed order, among them pageReport,
 * pageTop, pageTrans and the spType spinner. It builds the instance only when none are missing.
 * The root is reached through getRoot and getRootLayout, not through a view field of its own.
 */
package za.co.melsania.genesissystems.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import unnamed.ErrorLogger;
import unnamed.ViewFinder;

import za.co.melsania.genesissystems.R;

/**
 * Immutable: each field is final and is set once by the constructor that bind calls.
 */
public final class ActivityTillStatsBinding {
  @NonNull
  public final RelativeLayout EmptyForm;

  @NonNull
  public final ImageButton btnMenu;

  @NonNull
  public final ImageView imgEmpty;

  @NonNull
  public final RecyclerView lstEvents;

  @NonNull
  public final LinearLayout pageActions;

  @NonNull
  public final RelativeLayout pageBottom;

  @NonNull
  public final LinearLayout pagePager;

  @NonNull
  public final RelativeLayout pageReport;

  @NonNull
  public final RelativeLayout pageSearch;

  @NonNull
  public final LinearLayout pageTop;

  @NonNull
  public final RelativeLayout pageTrans;

  @NonNull
  public final Spinner spType;

  @NonNull
  public final SwipeRefreshLayout swiperefresh;

  @NonNull
  public final TextView txtEmpty;

  @NonNull
  public final TextView txtFooter;

  /**
   * Private, so the only way to obtain an instance is through bind or one of the inflate methods,
   * and bind has already proved each argument non-null.
   */
  private ActivityTillStatsBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout EmptyForm, @NonNull ImageButton btnMenu,
      @NonNull ImageView imgEmpty, @NonNull RecyclerView lstEvents,
      @NonNull LinearLayout pageActions, @NonNull RelativeLayout pageBottom,
      @NonNull LinearLayout pagePager, @NonNull RelativeLayout pageReport,
      @NonNull RelativeLayout pageSearch, @NonNull LinearLayout pageTop,
      @NonNull RelativeLayout pageTrans, @NonNull Spinner spType,
      @NonNull SwipeRefreshLayout swiperefresh, @NonNull TextView txtEmpty,
      @NonNull TextView txtFooter) {
    this.rootView = rootView;
    this.EmptyForm = EmptyForm;
    this.btnMenu = btnMenu;
    this.imgEmpty = imgEmpty;
    this.lstEvents = lstEvents;
    this.pageActions = pageActions;
    this.pageBottom = pageBottom;
    this.pagePager = pagePager;
    this.pageReport = pageReport;
    this.pageSearch = pageSearch;
    this.pageTop = pageTop;
    this.pageTrans = pageTrans;
    this.spType = spType;
    this.swiperefresh = swiperefresh;
    this.txtEmpty = txtEmpty;
    this.txtFooter = txtFooter;
  }

  /**
   * Returns the same object as getRootLayout, typed as View.
   */
  @NonNull
  public View getRoot() {
    return getRootLayout();
  }

  @NonNull
  public RelativeLayout getRootLayout() {
    return rootView;
  }

  /**
   * The root of the tree passed to bind, stored after a cast to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Delegates with a null parent and no attaching, so the root ends up detached and without
   * container layout parameters.
   */
  @NonNull
  public static ActivityTillStatsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Attaching is never left to the inflater: parent only provides the root's layout parameters,
   * and addView attaches the root when attachToParent is true. In that case parent must be
   * non-null, or addView fails. Binding then runs on the inflated tree in either case.
   */
  @NonNull
  public static ActivityTillStatsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_till_stats, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a RelativeLayout because of the cast in the constructor call. A found view
   * whose type differs from its field makes the cast throw ClassCastException.
   */
  @NonNull
  public static ActivityTillStatsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Because id is assigned before each lookup, a break leaves it naming the failed view. For
    // example, if pageReport is absent, seven lookups have succeeded and id holds R.id.pageReport.
    // The remaining seven views are not searched, so only the first missing view in this order is
    // reported.
    missingId: {
      id = R.id.EmptyForm;
      RelativeLayout EmptyForm = (RelativeLayout) ViewFinder.find(id, rootView);
      if (EmptyForm == null) {
        break missingId;
      }

      id = R.id.btnMenu;
      ImageButton btnMenu = (ImageButton) ViewFinder.find(id, rootView);
      if (btnMenu == null) {
        break missingId;
      }

      id = R.id.imgEmpty;
      ImageView imgEmpty = (ImageView) ViewFinder.find(id, rootView);
      if (imgEmpty == null) {
        break missingId;
      }

      id = R.id.lstEvents;
      RecyclerView lstEvents = (RecyclerView) ViewFinder.find(id, rootView);
      if (lstEvents == null) {
        break missingId;
      }

      id = R.id.pageActions;
      LinearLayout pageActions = (LinearLayout) ViewFinder.find(id, rootView);
      if (pageActions == null) {
        break missingId;
      }

      id = R.id.pageBottom;
      RelativeLayout pageBottom = (RelativeLayout) ViewFinder.find(id, rootView);
      if (pageBottom == null) {
        break missingId;
      }

      id = R.id.pagePager;
      LinearLayout pagePager = (LinearLayout) ViewFinder.find(id, rootView);
      if (pagePager == null) {
        break missingId;
      }

      // pageReport is looked up here, between pagePager and pageSearch; a layout without it stops
      // binding at this point.
      id = R.id.pageReport;
      RelativeLayout pageReport = (RelativeLayout) ViewFinder.find(id, rootView);
      if (pageReport == null) {
        break missingId;
      }

      id = R.id.pageSearch;
      RelativeLayout pageSearch = (RelativeLayout) ViewFinder.find(id, rootView);
      if (pageSearch == null) {
        break missingId;
      }

      id = R.id.pageTop;
      LinearLayout pageTop = (LinearLayout) ViewFinder.find(id, rootView);
      if (pageTop == null) {
        break missingId;
      }

      id = R.id.pageTrans;
      RelativeLayout pageTrans = (RelativeLayout) ViewFinder.find(id, rootView);
      if (pageTrans == null) {
        break missingId;
      }

      id = R.id.spType;
      Spinner spType = (Spinner) ViewFinder.find(id, rootView);
      if (spType == null) {
        break missingId;
      }

      id = R.id.swiperefresh;
      SwipeRefreshLayout swiperefresh = (SwipeRefreshLayout) ViewFinder.find(id, rootView);
      if (swiperefresh == null) {
        break missingId;
      }

      id = R.id.txtEmpty;
      TextView txtEmpty = (TextView) ViewFinder.find(id, rootView);
      if (txtEmpty == null) {
        break missingId;
      }

      id = R.id.txtFooter;
      TextView txtFooter = (TextView) ViewFinder.find(id, rootView);
      if (txtFooter == null) {
        break missingId;
      }

      return new ActivityTillStatsBinding((RelativeLayout) rootView, EmptyForm, btnMenu, imgEmpty,
          lstEvents, pageActions, pageBottom, pagePager, pageReport, pageSearch, pageTop, pageTrans,
          spType, swiperefresh, txtEmpty, txtFooter);
    }
    // getResourceName resolves the numeric id to its full resource name, which is then used in
    // both the log text and the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    ErrorLogger.log("Missing required view with ID: ".concat(missingId));
    // The caller receives an exception, not null, when a required view is absent. The missing id
    // appears in the log and in the exception message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
