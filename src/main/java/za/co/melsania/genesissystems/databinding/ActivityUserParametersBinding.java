/*
 * Provides final, typed references to the views of the user parameters layout. inflate builds the
 * tree from the layout resource and passes it to bind, or a caller binds a tree it already holds.
 * bind fetches thirteen views by id in a fixed order, including the spModule spinner, the lblType
 * label and the vwType container. It constructs the instance only after the last of them, vwType,
 * is found. Here pageSearch is a LinearLayout, so the layout must declare it with that type for
 * the cast to succeed.
 */
package za.co.melsania.genesissystems.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import za.co.melsania.genesissystems.widgets.NoImeEditText;

/**
 * Each field is final and assigned once, so the view references never change after bind returns.
 */
public final class ActivityUserParametersBinding {
  @NonNull
  public final RelativeLayout EmptyForm;

  @NonNull
  public final NoImeEditText edtWords;

  @NonNull
  public final TextView lblType;

  @NonNull
  public final RecyclerView lstEvents;

  @NonNull
  public final RelativeLayout pageBottom;

  @NonNull
  public final LinearLayout pagePager;

  @NonNull
  public final LinearLayout pageSearch;

  @NonNull
  public final LinearLayout pageTop;

  @NonNull
  public final Spinner spModule;

  @NonNull
  public final SwipeRefreshLayout swiperefresh;

  @NonNull
  public final TextView txtEmpty;

  @NonNull
  public final TextView txtFooter;

  @NonNull
  public final LinearLayout vwType;

  /**
   * Private, and called only from bind once all thirteen lookups have returned non-null views.
   */
  private ActivityUserParametersBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout EmptyForm, @NonNull NoImeEditText edtWords,
      @NonNull TextView lblType, @NonNull RecyclerView lstEvents,
      @NonNull RelativeLayout pageBottom, @NonNull LinearLayout pagePager,
      @NonNull LinearLayout pageSearch, @NonNull LinearLayout pageTop, @NonNull Spinner spModule,
      @NonNull SwipeRefreshLayout swiperefresh, @NonNull TextView txtEmpty,
      @NonNull TextView txtFooter, @NonNull LinearLayout vwType) {
    this.rootView = rootView;
    this.EmptyForm = EmptyForm;
    this.edtWords = edtWords;
    this.lblType = lblType;
    this.lstEvents = lstEvents;
    this.pageBottom = pageBottom;
    this.pagePager = pagePager;
    this.pageSearch = pageSearch;
    this.pageTop = pageTop;
    this.spModule = spModule;
    this.swiperefresh = swiperefresh;
    this.txtEmpty = txtEmpty;
    this.txtFooter = txtFooter;
    this.vwType = vwType;
  }

  /**
   * Returns the same object as getRootLayout, widened to View.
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
   * The root of the bound tree, cast to RelativeLayout by bind; only the two root getters expose
   * it.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Uses a null parent and no attaching, so the caller must add the returned root to a container
   * itself.
   */
  @NonNull
  public static ActivityUserParametersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Attaching is always done separately: the inflater only receives parent for the root's layout
   * parameters, and addView adds the root when attachToParent is true. That path needs a non-null
   * parent.
   */
  @NonNull
  public static ActivityUserParametersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_user_parameters, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a RelativeLayout, and each found view must match its field's type; otherwise
   * the casts throw ClassCastException instead of reaching the missing-view report.
   */
  @NonNull
  public static ActivityUserParametersBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // For example, if only vwType is absent, all twelve earlier lookups succeed, id ends as
    // R.id.vwType, and the constructor is never reached. If several views are missing, only the
    // first in this order is named.
    missingId: {
      id = R.id.EmptyForm;
      RelativeLayout EmptyForm = (RelativeLayout) ViewFinder.find(id, rootView);
      if (EmptyForm == null) {
        break missingId;
      }

      id = R.id.edtWords;
      NoImeEditText edtWords = (NoImeEditText) ViewFinder.find(id, rootView);
      if (edtWords == null) {
        break missingId;
      }

      id = R.id.lblType;
      TextView lblType = (TextView) ViewFinder.find(id, rootView);
      if (lblType == null) {
        break missingId;
      }

      id = R.id.lstEvents;
      RecyclerView lstEvents = (RecyclerView) ViewFinder.find(id, rootView);
      if (lstEvents == null) {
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
      LinearLayout pageSearch = (LinearLayout) ViewFinder.find(id, rootView);
      if (pageSearch == null) {
        break missingId;
      }

      id = R.id.pageTop;
      LinearLayout pageTop = (LinearLayout) ViewFinder.find(id, rootView);
      if (pageTop == null) {
        break missingId;
      }

      id = R.id.spModule;
      Spinner spModule = (Spinner) ViewFinder.find(id, rootView);
      if (spModule == null) {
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

      id = R.id.vwType;
      LinearLayout vwType = (LinearLayout) ViewFinder.find(id, rootView);
      if (vwType == null) {
        break missingId;
      }

      return new ActivityUserParametersBinding((RelativeLayout) rootView, EmptyForm, edtWords,
          lblType, lstEvents, pageBottom, pagePager, pageSearch, pageTop, spModule, swiperefresh,
          txtEmpty, txtFooter, vwType);
    }
    // getResourceName converts the numeric id to its full resource name, so both the log line and
    // the exception text identify the view by name.
    String missingId = rootView.getResources().getResourceName(id);
    ErrorLogger.log("Missing required view with ID: ".concat(missingId));
    // A missing required view is reported to the caller by an exception that carries its name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
