/*
 * Gives typed access to the select-blue-label-manu layout: a RelativeLayout root and thirteen
 * children found by id, among them a grid, a swipe-refresh container, a search field and several
 * page sections. inflate builds the view tree and hands its root to bind. bind checks each child
 * in a fixed order and, at the first missing one, logs its resource name and throws, so the
 * private constructor only ever receives non-null views. The main field is not looked up; it is
 * the root itself.
 */
package za.co.melsania.genesissystems.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import unnamed.ErrorLogger;
import unnamed.ViewFinder;

import za.co.melsania.genesissystems.R;
import za.co.melsania.genesissystems.widgets.NoImeEditText;

public final class ActivitySelectBlueLabelManuBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout EmptyForm;

  @NonNull
  public final ImageButton btnMenu;

  @NonNull
  public final NoImeEditText edtWords;

  @NonNull
  public final ImageView imgEmpty;

  @NonNull
  public final GridView lstEvents;

  /**
   * Same object as rootView and getRoot(); bind takes it by casting the root, so it can never be
   * the view reported as missing.
   */
  @NonNull
  public final RelativeLayout main;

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
  public final SwipeRefreshLayout swiperefresh;

  @NonNull
  public final TextView txtEmpty;

  @NonNull
  public final TextView txtFooter;

  private ActivitySelectBlueLabelManuBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout EmptyForm, @NonNull ImageButton btnMenu,
      @NonNull NoImeEditText edtWords, @NonNull ImageView imgEmpty, @NonNull GridView lstEvents,
      @NonNull RelativeLayout main, @NonNull LinearLayout pageActions,
      @NonNull RelativeLayout pageBottom, @NonNull LinearLayout pagePager,
      @NonNull RelativeLayout pageSearch, @NonNull LinearLayout pageTop,
      @NonNull SwipeRefreshLayout swiperefresh, @NonNull TextView txtEmpty,
      @NonNull TextView txtFooter) {
    this.rootView = rootView;
    this.EmptyForm = EmptyForm;
    this.btnMenu = btnMenu;
    this.edtWords = edtWords;
    this.imgEmpty = imgEmpty;
    this.lstEvents = lstEvents;
    this.main = main;
    this.pageActions = pageActions;
    this.pageBottom = pageBottom;
    this.pagePager = pagePager;
    this.pageSearch = pageSearch;
    this.pageTop = pageTop;
    this.swiperefresh = swiperefresh;
    this.txtEmpty = txtEmpty;
    this.txtFooter = txtFooter;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySelectBlueLabelManuBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, leaving the root detached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySelectBlueLabelManuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false here so the returned view is the layout root, not parent; bind needs the
    // root to find the children under it.
    View root = inflater.inflate(R.layout.activity_select_blue_label_manu, parent, false);
    // A true attachToParent requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in field order and stop at the first view that is not found. That view's resource
   * name is logged and an exception is thrown. rootView must be a RelativeLayout, or the casts
   * throw ClassCastException.
   */
  @NonNull
  public static ActivitySelectBlueLabelManuBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress; when a lookup returns null the break leaves it
    // pointing at that id, which the code after the block reports.
    int id;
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

      id = R.id.edtWords;
      NoImeEditText edtWords = (NoImeEditText) ViewFinder.find(id, rootView);
      if (edtWords == null) {
        break missingId;
      }

      id = R.id.imgEmpty;
      ImageView imgEmpty = (ImageView) ViewFinder.find(id, rootView);
      if (imgEmpty == null) {
        break missingId;
      }

      id = R.id.lstEvents;
      GridView lstEvents = (GridView) ViewFinder.find(id, rootView);
      if (lstEvents == null) {
        break missingId;
      }

      // The cast sits between the lookups, so if the root is not a RelativeLayout the
      // ClassCastException comes after the first five children were found but before pageActions
      // through txtFooter are checked.
      RelativeLayout main = (RelativeLayout) rootView;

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

      // Reached only when all thirteen lookups returned non-null. rootView is cast again here, so
      // the rootView and main fields hold the same RelativeLayout.
      return new ActivitySelectBlueLabelManuBinding((RelativeLayout) rootView, EmptyForm, btnMenu,
          edtWords, imgEmpty, lstEvents, main, pageActions, pageBottom, pagePager, pageSearch,
          pageTop, swiperefresh, txtEmpty, txtFooter);
    }
    // Runs only after a break. For example, if every view up to pageSearch is present but pageTop
    // is missing, id holds R.id.pageTop and the message ends with :id/pageTop.
    String missingId = rootView.getResources().getResourceName(id);
    ErrorLogger.log("Missing required view with ID: ".concat(missingId));
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
