/*
 * Gives typed access to the fragment_parameters layout through fifteen final fields with the same
 * names, types and lookup order as the code masters binding. inflate builds the tree from
 * R.layout.fragment_parameters and passes the root to bind. bind looks up each required child by
 * R.id through ViewFinder.find, casts it, and creates the binding through the private constructor
 * only if every lookup returned a view. At the first missing view, bind logs and throws a
 * NullPointerException that names its resource id.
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

public final class FragmentParametersBinding {
  /**
   * Private root of the bound tree, exposed only through getRoot; bind's lookups all start from
   * it.
   */
  private final RelativeLayout rootView;

  /**
   * Each public field holds the view returned for the R.id of the same name. bind constructs only
   * after all fifteen lookups succeed, so no field is null on an instance.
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
   * Private, leaving bind as the only factory; it stores the checked views unchanged.
   */
  private FragmentParametersBinding(RelativeLayout rootView,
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
   * Inflates with no parent and no attaching, so the root carries no parent layout params until
   * the caller places it.
   */
  public static FragmentParametersBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentParametersBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the inflater never attaches; attaching is done by addView
    // below, which requires a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_parameters, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding follows any addView, so a failed bind leaves the root already inside parent.
    return bind(root);
  }

  public static FragmentParametersBinding bind(View rootView) {
    // Holds the last id tried, so after a break it is the first missing one. For example, if
    // lstEvents is absent, four lookups succeed, id is R.id.lstEvents, and the ten lookups after
    // it never run.
    int id;
    missingId: {
      id = R.id.EmptyForm;
      // The cast comes before the null check; a view found with the wrong class throws
      // ClassCastException instead of reaching the missing-view message.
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

      // The root cast requires that bind receive a RelativeLayout; any other root throws
      // ClassCastException even after every child lookup succeeds.
      return new FragmentParametersBinding((RelativeLayout) rootView, EmptyForm, btnMenu,
          edtWords, lblType, lstEvents, pageActions, pageBottom, pagePager, pageSearch, pageTop,
          spTypes, swiperefresh, txtEmpty, txtFooter, vwType);
    }
    // Only reached by a break. NullPointerException is thrown, so no caller of bind or inflate
    // gets null.
    ErrorLogger.log("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    // getResourceName renders the int id as its package:type/entry name for the message, matching
    // the logged text.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
