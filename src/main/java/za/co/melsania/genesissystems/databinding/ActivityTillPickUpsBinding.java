/*
 * Gives final, typed references to the views of the till pick-ups layout. inflate builds the tree
 * from the layout resource and passes it to bind, or a caller binds an existing tree directly.
 * bind looks up all fourteen views by id in a fixed order, including the spType spinner and the
 * pageTop and pageTrans containers, and calls the private constructor only after every lookup has
 * returned a view. Unlike a binding that exposes its root as a named view, this one reaches the
 * root only through getRoot and getRootLayout.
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
 * Immutable once built: every field is final and is assigned exactly once in the constructor.
 */
public final class ActivityTillPickUpsBinding {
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
   * Reachable only from bind, which has already checked that each argument is non-null before
   * calling here.
   */
  private ActivityTillPickUpsBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout EmptyForm, @NonNull ImageButton btnMenu,
      @NonNull ImageView imgEmpty, @NonNull RecyclerView lstEvents,
      @NonNull LinearLayout pageActions, @NonNull RelativeLayout pageBottom,
      @NonNull LinearLayout pagePager, @NonNull RelativeLayout pageSearch,
      @NonNull LinearLayout pageTop, @NonNull RelativeLayout pageTrans,
      @NonNull Spinner spType, @NonNull SwipeRefreshLayout swiperefresh,
      @NonNull TextView txtEmpty, @NonNull TextView txtFooter) {
    this.rootView = rootView;
    this.EmptyForm = EmptyForm;
    this.btnMenu = btnMenu;
    this.imgEmpty = imgEmpty;
    this.lstEvents = lstEvents;
    this.pageActions = pageActions;
    this.pageBottom = pageBottom;
    this.pagePager = pagePager;
    this.pageSearch = pageSearch;
    this.pageTop = pageTop;
    this.pageTrans = pageTrans;
    this.spType = spType;
    this.swiperefresh = swiperefresh;
    this.txtEmpty = txtEmpty;
    this.txtFooter = txtFooter;
  }

  /**
   * Returns the same object as getRootLayout, typed as a plain View.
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
   * The tree's root, which bind casts to RelativeLayout; no public view field points to it.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Passes a null parent, so the root is neither attached nor given layout parameters from a
   * container.
   */
  @NonNull
  public static ActivityTillPickUpsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is never asked to attach, so parent only shapes the root's layout parameters.
   * When attachToParent is true, addView attaches the root before bind runs. In that case parent
   * must not be null, or the addView call fails.
   */
  @NonNull
  public static ActivityTillPickUpsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_till_pick_ups, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Needs a root that is a RelativeLayout, because of the cast passed to the constructor. Each
   * found view must match its declared type, or the cast throws ClassCastException.
   */
  @NonNull
  public static ActivityTillPickUpsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // For example, with spType absent, the ten lookups before it have succeeded and id equals
    // R.id.spType when the block is left. swiperefresh, txtEmpty and txtFooter are never looked
    // up, so only the first missing view in this order is reported.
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

      return new ActivityTillPickUpsBinding((RelativeLayout) rootView, EmptyForm, btnMenu, imgEmpty,
          lstEvents, pageActions, pageBottom, pagePager, pageSearch, pageTop, pageTrans, spType,
          swiperefresh, txtEmpty, txtFooter);
    }
    // getResourceName maps the numeric id to its full resource name, so the log and the exception
    // show which view was absent.
    String missingId = rootView.getResources().getResourceName(id);
    ErrorLogger.log("Missing required view with ID: ".concat(missingId));
    // When a required view is absent, the caller gets an exception rather than null. The view's
    // name goes to the log and into the exception's message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
