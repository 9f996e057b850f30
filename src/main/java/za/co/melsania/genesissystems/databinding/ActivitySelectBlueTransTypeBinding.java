/*
 * Gives typed access to the select-blue-trans-type layout: a RelativeLayout root and thirteen
 * children found by id, including a GridView, a SwipeRefreshLayout, a NoImeEditText and several
 * page sections. Its inflate overloads inflate the layout and pass the root to bind. bind checks
 * the children in a fixed order and throws at the first missing one. It calls the private
 * constructor only when all of them are present, and it takes the main field from the root itself.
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

public final class ActivitySelectBlueTransTypeBinding {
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
   * Set from a cast of the root in bind, so it is the same object that getRoot() returns and
   * cannot be the missing view.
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

  private ActivitySelectBlueTransTypeBinding(@NonNull RelativeLayout rootView,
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
  public static ActivitySelectBlueTransTypeBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root comes back detached and without container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySelectBlueTransTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated with attach false even when attachToParent is true, so that the
    // returned view is the layout root that bind expects rather than parent.
    View root = inflater.inflate(R.layout.activity_select_blue_trans_type, parent, false);
    // attachToParent true with a null parent makes addView throw NullPointerException, so callers
    // asking to attach must supply a container.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Views are looked up in field order, and the first absent one is logged and ends the bind with
   * an exception. rootView must be a RelativeLayout, or the casts throw ClassCastException.
   */
  @NonNull
  public static ActivitySelectBlueTransTypeBinding bind(@NonNull View rootView) {
    // Set before each lookup and not reset, so after a break it names the first id that came back
    // null.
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

      // Casting here means a root that is not a RelativeLayout fails with ClassCastException after
      // lstEvents is found and before pageActions is looked up.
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

      // Only reached after all thirteen checks pass. The root is cast again, so rootView and main
      // are one RelativeLayout.
      return new ActivitySelectBlueTransTypeBinding((RelativeLayout) rootView, EmptyForm, btnMenu,
          edtWords, imgEmpty, lstEvents, main, pageActions, pageBottom, pagePager, pageSearch,
          pageTop, swiperefresh, txtEmpty, txtFooter);
    }
    // Runs after a break. If, say, txtEmpty is absent, every earlier id was found, id equals
    // R.id.txtEmpty and the logged and thrown text ends with :id/txtEmpty.
    String missingId = rootView.getResources().getResourceName(id);
    ErrorLogger.log("Missing required view with ID: ".concat(missingId));
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
