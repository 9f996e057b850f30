/*
 * Gives typed access to the select-blue-label-voucher layout: a RelativeLayout root and fifteen
 * children found by id. These are the same children as the menu layout's binding plus a Spinner
 * (spCat) and a LinearLayout (vwBranch). inflate builds the view tree and passes its root to bind.
 * bind checks each id in a fixed order, logs and throws at the first one that is missing, and
 * otherwise builds the binding through the private constructor. The main field is the root itself
 * rather than a looked-up child.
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
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import unnamed.ErrorLogger;
import unnamed.ViewFinder;

import za.co.melsania.genesissystems.R;
import za.co.melsania.genesissystems.widgets.NoImeEditText;

public final class ActivitySelectBlueLabelVoucherBinding {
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
   * Refers to the same RelativeLayout as rootView; it comes from a cast in bind, not from a
   * lookup, so it is never reported as missing.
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
  public final Spinner spCat;

  @NonNull
  public final SwipeRefreshLayout swiperefresh;

  @NonNull
  public final TextView txtEmpty;

  @NonNull
  public final TextView txtFooter;

  @NonNull
  public final LinearLayout vwBranch;

  /**
   * Private; bind calls it only after all fifteen lookups have returned views, so no field is ever
   * null.
   */
  private ActivitySelectBlueLabelVoucherBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout EmptyForm, @NonNull ImageButton btnMenu,
      @NonNull NoImeEditText edtWords, @NonNull ImageView imgEmpty, @NonNull GridView lstEvents,
      @NonNull RelativeLayout main, @NonNull LinearLayout pageActions,
      @NonNull RelativeLayout pageBottom, @NonNull LinearLayout pagePager,
      @NonNull RelativeLayout pageSearch, @NonNull LinearLayout pageTop, @NonNull Spinner spCat,
      @NonNull SwipeRefreshLayout swiperefresh, @NonNull TextView txtEmpty,
      @NonNull TextView txtFooter, @NonNull LinearLayout vwBranch) {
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
    this.spCat = spCat;
    this.swiperefresh = swiperefresh;
    this.txtEmpty = txtEmpty;
    this.txtFooter = txtFooter;
    this.vwBranch = vwBranch;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySelectBlueLabelVoucherBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is returned detached and without container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySelectBlueLabelVoucherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false keeps the returned view as the layout root; passing true would
    // return parent, and bind would then search parent instead of the layout.
    View root = inflater.inflate(R.layout.activity_select_blue_label_voucher, parent, false);
    // With attachToParent true, parent must be non-null or addView throws NullPointerException.
    // The root is added after inflation, so the attached view and the one bound are the same.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The first child missing in lookup order is logged by resource name and bind throws. Later
   * children are not checked. The root must be a RelativeLayout, or the casts throw
   * ClassCastException.
   */
  @NonNull
  public static ActivitySelectBlueLabelVoucherBinding bind(@NonNull View rootView) {
    // Lives outside the labeled block so the value set just before a failed lookup survives the
    // break and names the missing view.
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

      // The root is cast in the middle of the lookups. A root that is not a RelativeLayout
      // therefore throws ClassCastException after lstEvents is found and before pageActions is
      // checked.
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

      // spCat and vwBranch go through the same required check as the other children. A layout
      // without either view makes bind() throw.
      id = R.id.spCat;
      Spinner spCat = (Spinner) ViewFinder.find(id, rootView);
      if (spCat == null) {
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

      // vwBranch is checked last. A layout missing only vwBranch passes fourteen lookups and still
      // throws, with a message ending in :id/vwBranch.
      id = R.id.vwBranch;
      LinearLayout vwBranch = (LinearLayout) ViewFinder.find(id, rootView);
      if (vwBranch == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The second cast of rootView means the rootView
      // and main fields refer to one object.
      return new ActivitySelectBlueLabelVoucherBinding((RelativeLayout) rootView, EmptyForm, btnMenu,
          edtWords, imgEmpty, lstEvents, main, pageActions, pageBottom, pagePager, pageSearch,
          pageTop, spCat, swiperefresh, txtEmpty, txtFooter, vwBranch);
    }
    // Only reached through a break. getResourceName gives the package:id/entry form of the failing
    // id, and the same text is logged and then used as the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    ErrorLogger.log("Missing required view with ID: ".concat(missingId));
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
