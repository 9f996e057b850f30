/*
 * Gives typed access to the views of the fragment_code_masters layout through one object of final
 * fields, so callers need no lookups of their own. Control runs inflate, then bind, then the
 * private constructor. inflate builds the view tree from R.layout.fragment_code_masters. bind
 * fetches each of fifteen required children by its R.id through ViewFinder.find and casts it to
 * its widget type. A binding is built only when every lookup returned a view; the first one that
 * did not is logged and thrown as a NullPointerException naming that id.
 */
package za.co.melsania.genesissystems.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import unnamed.ErrorLogger;
import unnamed.ViewFinder;

import za.co.melsania.genesissystems.R;
import za.co.melsania.genesissystems.widgets.NoImeEditText;

public final class FragmentCodeMastersBinding {
  /**
   * Root of the bound tree, kept private and reachable only through getRoot; every child field was
   * found by a lookup that starts from this view.
   */
  private final RelativeLayout rootView;

  /**
   * Each public field holds the view returned for the R.id of the same name. bind creates an
   * instance only after all fifteen lookups succeed, so none of these fields is null on a
   * constructed binding.
   */
  public final RelativeLayout EmptyForm;

  public final ImageButton btnMenu;

  public final NoImeEditText edtWords;

  public final TextView lblType;

  public final RecyclerView lstEvents;

  public final LinearLayout pageActions;

  public final RelativeLayout pageBottom;

  public final LinearLayout pagePager;

  public final RelativeLayout pageSearch;

  public final LinearLayout pageTop;

  public final Spinner spTypes;

  public final SwipeRefreshLayout swiperefresh;

  public final TextView txtEmpty;

  public final TextView txtFooter;

  public final LinearLayout vwType;

  /**
   * Private, so bind is the only way to get an instance; it only stores views that bind has
   * already checked.
   */
  private FragmentCodeMastersBinding(RelativeLayout rootView,
      RelativeLayout EmptyForm, ImageButton btnMenu,
      NoImeEditText edtWords, TextView lblType, RecyclerView lstEvents,
      LinearLayout pageActions, RelativeLayout pageBottom,
      LinearLayout pagePager, RelativeLayout pageSearch,
      LinearLayout pageTop, Spinner spTypes,
      SwipeRefreshLayout swiperefresh, TextView txtEmpty,
      TextView txtFooter, LinearLayout vwType) {
    this.rootView = rootView;
    this.EmptyForm = EmptyForm;
    this.btnMenu = btnMenu;
    this.edtWords = edtWords;
    this.lblType = lblType;
    this.lstEvents = lstEvents;
    this.pageActions = pageActions;
    this.pageBottom = pageBottom;
    this.pagePager = pagePager;
    this.pageSearch = pageSearch;
    this.pageTop = pageTop;
    this.spTypes = spTypes;
    this.swiperefresh = swiperefresh;
    this.txtEmpty = txtEmpty;
    this.txtFooter = txtFooter;
    this.vwType = vwType;
  }

  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false, so the root is inflated without parent layout params and stays
   * detached until the caller adds it somewhere.
   */
  public static FragmentCodeMastersBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentCodeMastersBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater uses parent at most for layout params;
    // attaching is left to the explicit addView below. When attachToParent is true, parent must be
    // non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_code_masters, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so when a view is missing the root has already been added to
    // parent before the exception is thrown.
    return bind(root);
  }

  public static FragmentCodeMastersBinding bind(View rootView) {
    // id always holds the last id tried, so after a break it names the first missing view. For
    // example, if pageTop is absent, EmptyForm through pageSearch are found, id becomes
    // R.id.pageTop, the break fires, and spTypes through vwType are never looked up.
    int id;
    missingId: {
      id = R.id.EmptyForm;
      // The cast runs before the null check. A view that exists but has another class throws
      // ClassCastException here instead of taking the missing-view path, while a null result casts
      // fine and reaches the check.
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

      id = R.id.spTypes;
      Spinner spTypes = (Spinner) ViewFinder.find(id, rootView);
      if (spTypes == null) {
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

      // The root cast expects bind to be given this layout's RelativeLayout root; any other root
      // type throws ClassCastException even when every child was found.
      return new FragmentCodeMastersBinding((RelativeLayout) rootView, EmptyForm, btnMenu,
          edtWords, lblType, lstEvents, pageActions, pageBottom, pagePager, pageSearch, pageTop,
          spTypes, swiperefresh, txtEmpty, txtFooter, vwType);
    }
    // Reached only by a break. bind throws rather than returning null, so callers of bind and
    // inflate never get a null binding.
    ErrorLogger.log("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    // getResourceName turns the numeric id into its package:type/entry name, so the logged and
    // thrown messages name the view in readable form.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
