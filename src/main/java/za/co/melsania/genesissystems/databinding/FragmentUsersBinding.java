/*
 * Binds twelve required views of the layout fragment_users to final typed fields and hands back
 * the RelativeLayout root through getRoot. The inflate overloads create the view tree and pass it
 * to bind, which looks up each ID in a fixed order and calls the private constructor only if every
 * lookup succeeds. A failed lookup ends the search, and the method then throws with that view's
 * resource name.
 */
package za.co.melsania.genesissystems.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import unnamed.ErrorLogger;
import unnamed.ViewFinder;

import za.co.melsania.genesissystems.R;
import za.co.melsania.genesissystems.widgets.NoImeEditText;

public final class FragmentUsersBinding implements ViewBinding {
  /**
   * The view bind was given, after its cast to RelativeLayout; getRoot returns it, and all other
   * fields are found beneath it.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * These final fields are never null, because only bind constructs the binding, and it does so
   * after all twelve lookups have returned a view.
   */
  @NonNull
  public final RelativeLayout EmptyForm;

  @NonNull
  public final ImageButton btnMenu;

  @NonNull
  public final NoImeEditText edtWords;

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
  public final SwipeRefreshLayout swiperefresh;

  @NonNull
  public final TextView txtEmpty;

  @NonNull
  public final TextView txtFooter;

  /**
   * Private, so no caller can create a binding that skips the checks in bind.
   */
  private FragmentUsersBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout EmptyForm, @NonNull ImageButton btnMenu,
      @NonNull NoImeEditText edtWords, @NonNull RecyclerView lstEvents,
      @NonNull LinearLayout pageActions, @NonNull RelativeLayout pageBottom,
      @NonNull LinearLayout pagePager, @NonNull RelativeLayout pageSearch,
      @NonNull LinearLayout pageTop, @NonNull SwipeRefreshLayout swiperefresh,
      @NonNull TextView txtEmpty, @NonNull TextView txtFooter) {
    this.rootView = rootView;
    this.EmptyForm = EmptyForm;
    this.btnMenu = btnMenu;
    this.edtWords = edtWords;
    this.lstEvents = lstEvents;
    this.pageActions = pageActions;
    this.pageBottom = pageBottom;
    this.pagePager = pagePager;
    this.pageSearch = pageSearch;
    this.pageTop = pageTop;
    this.swiperefresh = swiperefresh;
    this.txtEmpty = txtEmpty;
    this.txtFooter = txtFooter;
  }

  /**
   * Returns RelativeLayout rather than View, so callers need no cast on the root.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Neither supplies a parent nor attaches; the caller places getRoot() in a container itself.
   */
  @NonNull
  public static FragmentUsersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUsersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the new root, not the parent, and bind
    // receives the right view; parent only supplies layout params.
    View root = inflater.inflate(R.layout.fragment_users, parent, false);
    // Passing true with a null parent fails at addView, so attachToParent needs a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks the same twelve IDs that FragmentUserShiftsBinding checks, minus its four filter
   * buttons, two period buttons, pageFilter, pagePeriod and txtPeriod.
   */
  @NonNull
  public static FragmentUsersBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view, with id set to that view's ID.
    int id;
    // EmptyForm is checked first, so a root missing it reports EmptyForm whatever the state of the
    // other eleven views.
    missingId: {
      id = R.id.EmptyForm;
      RelativeLayout EmptyForm = ViewFinder.findView(id, rootView);
      if (EmptyForm == null) {
        break missingId;
      }

      id = R.id.btnMenu;
      ImageButton btnMenu = ViewFinder.findView(id, rootView);
      if (btnMenu == null) {
        break missingId;
      }

      id = R.id.edtWords;
      NoImeEditText edtWords = ViewFinder.findView(id, rootView);
      if (edtWords == null) {
        break missingId;
      }

      id = R.id.lstEvents;
      RecyclerView lstEvents = ViewFinder.findView(id, rootView);
      if (lstEvents == null) {
        break missingId;
      }

      id = R.id.pageActions;
      LinearLayout pageActions = ViewFinder.findView(id, rootView);
      if (pageActions == null) {
        break missingId;
      }

      id = R.id.pageBottom;
      RelativeLayout pageBottom = ViewFinder.findView(id, rootView);
      if (pageBottom == null) {
        break missingId;
      }

      id = R.id.pagePager;
      LinearLayout pagePager = ViewFinder.findView(id, rootView);
      if (pagePager == null) {
        break missingId;
      }

      id = R.id.pageSearch;
      RelativeLayout pageSearch = ViewFinder.findView(id, rootView);
      if (pageSearch == null) {
        break missingId;
      }

      id = R.id.pageTop;
      LinearLayout pageTop = ViewFinder.findView(id, rootView);
      if (pageTop == null) {
        break missingId;
      }

      id = R.id.swiperefresh;
      SwipeRefreshLayout swiperefresh = ViewFinder.findView(id, rootView);
      if (swiperefresh == null) {
        break missingId;
      }

      id = R.id.txtEmpty;
      TextView txtEmpty = ViewFinder.findView(id, rootView);
      if (txtEmpty == null) {
        break missingId;
      }

      id = R.id.txtFooter;
      TextView txtFooter = ViewFinder.findView(id, rootView);
      if (txtFooter == null) {
        break missingId;
      }

      // The root is cast only after every child is found, so a root that is not a RelativeLayout
      // fails here with ClassCastException instead of the missing-view message.
      return new FragmentUsersBinding((RelativeLayout) rootView, EmptyForm, btnMenu, edtWords,
          lstEvents, pageActions, pageBottom, pagePager, pageSearch, pageTop, swiperefresh,
          txtEmpty, txtFooter);
    }
    // id still holds the ID whose lookup broke out of the block. The caller receives an exception.
    String missingId = rootView.getResources().getResourceName(id);
    // getResourceName gives the full package:type/entry name for id, and the same message goes
    // both to ErrorLogger.log and into the thrown exception.
    ErrorLogger.log("Missing required view with ID: ".concat(missingId));
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
