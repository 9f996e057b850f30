/*
 * Gives typed access to the nine required views of the fragment_displays layout. inflate builds
 * the tree from R.layout.fragment_displays and hands its root to bind. bind looks up each child by
 * R.id in a fixed order, casts it, and builds the binding only if every lookup returned a view;
 * otherwise it logs and throws for the first id that came back null.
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

public final class FragmentDisplaysBinding {
  /**
   * Private root, returned by getRoot; all lookups in bind start from it.
   */
  private final RelativeLayout rootView;

  /**
   * Every public field is the view found for the R.id of the same name, and none is null once an
   * instance exists, because bind stops at the first missing one.
   */
  public final RelativeLayout EmptyForm;

  public final ImageButton btnMenu;

  public final RecyclerView lstEvents;

  public final LinearLayout pageActions;

  public final RelativeLayout pageSearch;

  public final LinearLayout pageTop;

  public final Spinner spType;

  public final SwipeRefreshLayout swiperefresh;

  public final TextView txtEmpty;

  /**
   * Private, so instances come only from bind, after all nine views have been checked.
   */
  private FragmentDisplaysBinding(RelativeLayout rootView,
      RelativeLayout EmptyForm, ImageButton btnMenu,
      RecyclerView lstEvents, LinearLayout pageActions,
      RelativeLayout pageSearch, LinearLayout pageTop, Spinner spType,
      SwipeRefreshLayout swiperefresh, TextView txtEmpty) {
    this.rootView = rootView;
    this.EmptyForm = EmptyForm;
    this.btnMenu = btnMenu;
    this.lstEvents = lstEvents;
    this.pageActions = pageActions;
    this.pageSearch = pageSearch;
    this.pageTop = pageTop;
    this.spType = spType;
    this.swiperefresh = swiperefresh;
    this.txtEmpty = txtEmpty;
  }

  public RelativeLayout getRoot() {
    return rootView;
  }

  public static FragmentDisplaysBinding inflate(LayoutInflater inflater) {
    // A null parent and false leave the inflated root without a parent; the caller attaches it.
    return inflate(inflater, null, false);
  }

  public static FragmentDisplaysBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach; when attachToParent is true the root is added below
    // with addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_displays, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentDisplaysBinding bind(View rootView) {
    // Updated before each lookup, so after a break id is the first missing view. For example, if
    // spType is absent, seven views are found, id is R.id.spType, and swiperefresh and txtEmpty
    // are skipped.
    int id;
    missingId: {
      id = R.id.EmptyForm;
      // A view of the wrong class fails this cast with ClassCastException before the null check is
      // reached.
      RelativeLayout EmptyForm = (RelativeLayout) ViewFinder.find(id, rootView);
      if (EmptyForm == null) {
        break missingId;
      }

      id = R.id.btnMenu;
      ImageButton btnMenu = (ImageButton) ViewFinder.find(id, rootView);
      if (btnMenu == null) {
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

      // Casting the root requires a RelativeLayout root, or ClassCastException is thrown after all
      // lookups passed.
      return new FragmentDisplaysBinding((RelativeLayout) rootView, EmptyForm, btnMenu, lstEvents,
          pageActions, pageSearch, pageTop, spType, swiperefresh, txtEmpty);
    }
    // Missing views give an exception, not null; callers never get a null binding.
    ErrorLogger.log("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    // The same resource name as in the log call is built again for the exception message.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
