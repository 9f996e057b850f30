/*
 * Exposes the nine views of fragment_triggers, including the spStatus Spinner, as typed public
 * fields. inflate builds the tree and calls bind, which resolves each view id under the root and
 * builds the binding through the private constructor. At the first view that is missing, bind logs
 * and throws instead. The root itself must be a RelativeLayout.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import unnamed.ErrorLogger;
import unnamed.ViewFinder;

import za.co.melsania.genesissystems.R;

public final class FragmentTriggersBinding implements ViewBinding {
  /**
   * The view given to bind, cast to RelativeLayout rather than found by id.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Each public field holds a non-null view resolved in bind and is never reassigned.
   */
  @NonNull
  public final RelativeLayout EmptyForm;

  @NonNull
  public final ImageButton btnMenu;

  @NonNull
  public final RecyclerView lstEvents;

  @NonNull
  public final LinearLayout pageActions;

  @NonNull
  public final RelativeLayout pageSearch;

  @NonNull
  public final LinearLayout pageTop;

  @NonNull
  public final Spinner spStatus;

  @NonNull
  public final SwipeRefreshLayout swiperefresh;

  @NonNull
  public final TextView txtEmpty;

  private FragmentTriggersBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout EmptyForm, @NonNull ImageButton btnMenu,
      @NonNull RecyclerView lstEvents, @NonNull LinearLayout pageActions,
      @NonNull RelativeLayout pageSearch, @NonNull LinearLayout pageTop, @NonNull Spinner spStatus,
      @NonNull SwipeRefreshLayout swiperefresh, @NonNull TextView txtEmpty) {
    this.rootView = rootView;
    this.EmptyForm = EmptyForm;
    this.btnMenu = btnMenu;
    this.lstEvents = lstEvents;
    this.pageActions = pageActions;
    this.pageSearch = pageSearch;
    this.pageTop = pageTop;
    this.spStatus = spStatus;
    this.swiperefresh = swiperefresh;
    this.txtEmpty = txtEmpty;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTriggersBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is inflated without a parent, so no parent LayoutParams are applied and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTriggersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflated root as the return value instead of parent; parent only
    // shapes the root's LayoutParams.
    View root = inflater.inflate(R.layout.fragment_triggers, parent, false);
    // parent has to be non-null when attachToParent is true, or addView throws
    // NullPointerException; a later bind failure leaves the view attached.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds the nine required views in order and gives up at the first one not found. It logs which
   * one and throws NullPointerException.
   */
  public static FragmentTriggersBinding bind(@NonNull View rootView) {
    // Assigned before each lookup, so on a break it still names the view that was not found.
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

      id = R.id.spStatus;
      // A non-null view under this id that is not a Spinner fails the cast with ClassCastException
      // rather than reaching the missing-view path.
      Spinner spStatus = (Spinner) ViewFinder.find(id, rootView);
      if (spStatus == null) {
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

      // All nine views were found by this point; the rootView cast throws ClassCastException if
      // the layout root is not a RelativeLayout.
      return new FragmentTriggersBinding((RelativeLayout) rootView, EmptyForm, btnMenu, lstEvents,
          pageActions, pageSearch, pageTop, spStatus, swiperefresh, txtEmpty);
    }
    // Example: if only txtEmpty is absent, id is R.id.txtEmpty here, and its package-qualified
    // name goes into both the log entry and the exception.
    String missingId = rootView.getResources().getResourceName(id);
    ErrorLogger.error("Missing required view with ID: ".concat(missingId));
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
