/*
 * Binds the views of the layout fragment_user_shifts to typed, final fields so callers can reach
 * them without looking them up. Control runs from either inflate overload into bind, and bind
 * calls the private constructor only after all twenty-one required views have been found under the
 * root. If any lookup returns null, bind stops at that view, reports its resource name and throws
 * instead of returning. A binding therefore either holds every view or is never created, and
 * getRoot hands back the root so the caller can display it.
 */
package za.co.melsania.genesissystems.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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

public final class FragmentUserShiftsBinding implements ViewBinding {
  /**
   * The same object that bind received, held as a RelativeLayout after the cast in bind; every
   * other field refers to a view found under it.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Each public view field is final and non-null for the binding's whole life, because the
   * constructor runs only after every lookup in bind has returned a view, so code reading these
   * fields needs no null checks.
   */
  @NonNull
  public final RelativeLayout EmptyForm;

  @NonNull
  public final Button btnFilterAll;

  @NonNull
  public final Button btnFilterDay;

  @NonNull
  public final Button btnFilterMonth;

  @NonNull
  public final Button btnFilterWeek;

  @NonNull
  public final ImageButton btnMenu;

  @NonNull
  public final Button btnPeriodNext;

  @NonNull
  public final Button btnPeriodPrev;

  @NonNull
  public final NoImeEditText edtWords;

  @NonNull
  public final RecyclerView lstEvents;

  @NonNull
  public final LinearLayout pageActions;

  @NonNull
  public final RelativeLayout pageBottom;

  @NonNull
  public final LinearLayout pageFilter;

  @NonNull
  public final LinearLayout pagePager;

  @NonNull
  public final RelativeLayout pagePeriod;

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

  @NonNull
  public final TextView txtPeriod;

  /**
   * Private, so bind is the only way to create a binding; the arguments arrive in the order bind
   * looks the views up and are stored unchanged.
   */
  private FragmentUserShiftsBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout EmptyForm, @NonNull Button btnFilterAll,
      @NonNull Button btnFilterDay, @NonNull Button btnFilterMonth, @NonNull Button btnFilterWeek,
      @NonNull ImageButton btnMenu, @NonNull Button btnPeriodNext, @NonNull Button btnPeriodPrev,
      @NonNull NoImeEditText edtWords, @NonNull RecyclerView lstEvents,
      @NonNull LinearLayout pageActions, @NonNull RelativeLayout pageBottom,
      @NonNull LinearLayout pageFilter, @NonNull LinearLayout pagePager,
      @NonNull RelativeLayout pagePeriod, @NonNull RelativeLayout pageSearch,
      @NonNull LinearLayout pageTop, @NonNull SwipeRefreshLayout swiperefresh,
      @NonNull TextView txtEmpty, @NonNull TextView txtFooter, @NonNull TextView txtPeriod) {
    this.rootView = rootView;
    this.EmptyForm = EmptyForm;
    this.btnFilterAll = btnFilterAll;
    this.btnFilterDay = btnFilterDay;
    this.btnFilterMonth = btnFilterMonth;
    this.btnFilterWeek = btnFilterWeek;
    this.btnMenu = btnMenu;
    this.btnPeriodNext = btnPeriodNext;
    this.btnPeriodPrev = btnPeriodPrev;
    this.edtWords = edtWords;
    this.lstEvents = lstEvents;
    this.pageActions = pageActions;
    this.pageBottom = pageBottom;
    this.pageFilter = pageFilter;
    this.pagePager = pagePager;
    this.pagePeriod = pagePeriod;
    this.pageSearch = pageSearch;
    this.pageTop = pageTop;
    this.swiperefresh = swiperefresh;
    this.txtEmpty = txtEmpty;
    this.txtFooter = txtFooter;
    this.txtPeriod = txtPeriod;
  }

  /**
   * Narrows the View return of ViewBinding to RelativeLayout, so callers can use that root's own
   * methods without casting.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent and never attaches, so the caller must add getRoot() to a container itself;
   * without a parent, LayoutInflater cannot build layout params for the root from its XML layout
   * attributes.
   */
  @NonNull
  public static FragmentUserShiftsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUserShiftsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only so the inflater can build the root's layout params. With
    // attachToRoot false, inflate returns the new root rather than the parent, which is the view
    // bind must receive.
    View root = inflater.inflate(R.layout.fragment_user_shifts, parent, false);
    // attachToParent may only be true when parent is non-null, because addView is called on parent
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view whose hierarchy holds the required IDs, whether it came from inflate or was
   * inflated elsewhere; nothing here checks which layout the view came from.
   */
  @NonNull
  public static FragmentUserShiftsBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view, with id set to that view's ID.
    int id;
    // Lookups run in the listed order, so if both btnFilterDay and txtPeriod are absent, id is
    // R.id.btnFilterDay at the break and only that view is reported; txtPeriod is reported on a
    // later run once btnFilterDay exists.
    missingId: {
      id = R.id.EmptyForm;
      RelativeLayout EmptyForm = ViewFinder.findView(id, rootView);
      if (EmptyForm == null) {
        break missingId;
      }

      id = R.id.btnFilterAll;
      Button btnFilterAll = ViewFinder.findView(id, rootView);
      if (btnFilterAll == null) {
        break missingId;
      }

      id = R.id.btnFilterDay;
      Button btnFilterDay = ViewFinder.findView(id, rootView);
      if (btnFilterDay == null) {
        break missingId;
      }

      id = R.id.btnFilterMonth;
      Button btnFilterMonth = ViewFinder.findView(id, rootView);
      if (btnFilterMonth == null) {
        break missingId;
      }

      id = R.id.btnFilterWeek;
      Button btnFilterWeek = ViewFinder.findView(id, rootView);
      if (btnFilterWeek == null) {
        break missingId;
      }

      id = R.id.btnMenu;
      ImageButton btnMenu = ViewFinder.findView(id, rootView);
      if (btnMenu == null) {
        break missingId;
      }

      id = R.id.btnPeriodNext;
      Button btnPeriodNext = ViewFinder.findView(id, rootView);
      if (btnPeriodNext == null) {
        break missingId;
      }

      id = R.id.btnPeriodPrev;
      Button btnPeriodPrev = ViewFinder.findView(id, rootView);
      if (btnPeriodPrev == null) {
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

      id = R.id.pageFilter;
      LinearLayout pageFilter = ViewFinder.findView(id, rootView);
      if (pageFilter == null) {
        break missingId;
      }

      id = R.id.pagePager;
      LinearLayout pagePager = ViewFinder.findView(id, rootView);
      if (pagePager == null) {
        break missingId;
      }

      id = R.id.pagePeriod;
      RelativeLayout pagePeriod = ViewFinder.findView(id, rootView);
      if (pagePeriod == null) {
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

      id = R.id.txtPeriod;
      TextView txtPeriod = ViewFinder.findView(id, rootView);
      if (txtPeriod == null) {
        break missingId;
      }

      // The cast comes after all twenty-one lookups, so a root that is not a RelativeLayout fails
      // here with ClassCastException even when every child is present, rather than with the
      // missing-view message.
      return new FragmentUserShiftsBinding((RelativeLayout) rootView, EmptyForm, btnFilterAll,
          btnFilterDay, btnFilterMonth, btnFilterWeek, btnMenu, btnPeriodNext, btnPeriodPrev,
          edtWords, lstEvents, pageActions, pageBottom, pageFilter, pagePager, pagePeriod,
          pageSearch, pageTop, swiperefresh, txtEmpty, txtFooter, txtPeriod);
    }
    // Reached only through a break, so id names the first view not found. The caller then gets
    // a NullPointerException instead of a binding.
    String missingId = rootView.getResources().getResourceName(id);
    // getResourceName turns the int id into its package:type/entry name, so the log and the
    // exception carry a readable name; the local missingId shares its name with the block label,
    // which Java allows because labels and variables live in separate namespaces.
    ErrorLogger.log("Missing required view with ID: ".concat(missingId));
    // Because bind never returns null, a caller gets either a complete binding or this exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
