/*
 * Gives typed, final references to six views of the fragment_profiles layout, including a
 * FloatingActionButton, a RecyclerView and a SwipeRefreshLayout. The inflate methods inflate that
 * layout and hand the root to bind, which checks each view in a fixed order and builds the binding
 * only when all six are present; otherwise the first missing id is logged and thrown.
 */
package za.co.melsania.genesissystems.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import unnamed.ErrorLogger;
import unnamed.ViewFinder;

import za.co.melsania.genesissystems.R;

public final class FragmentProfilesBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout EmptyForm;

  /**
   * FloatingActionButton comes from the Material Components library; the layout must use that
   * class for this id or the cast in bind fails.
   */
  @NonNull
  public final FloatingActionButton btnAdd;

  @NonNull
  public final RecyclerView lstEvents;

  @NonNull
  public final LinearLayout pageTop;

  @NonNull
  public final SwipeRefreshLayout swiperefresh;

  @NonNull
  public final TextView txtEmpty;

  /**
   * Private, so every instance comes from bind with all six views already found.
   */
  private FragmentProfilesBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout EmptyForm, @NonNull FloatingActionButton btnAdd,
      @NonNull RecyclerView lstEvents, @NonNull LinearLayout pageTop,
      @NonNull SwipeRefreshLayout swiperefresh, @NonNull TextView txtEmpty) {
    this.rootView = rootView;
    this.EmptyForm = EmptyForm;
    this.btnAdd = btnAdd;
    this.lstEvents = lstEvents;
    this.pageTop = pageTop;
    this.swiperefresh = swiperefresh;
    this.txtEmpty = txtEmpty;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProfilesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProfilesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach set to false so the returned view is the layout's own root; parent only
    // supplies layout parameters, and the addView below attaches when asked.
    View root = inflater.inflate(R.layout.fragment_profiles, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProfilesBinding bind(@NonNull View rootView) {
    // The first view that is not found ends the lookup and its id is reported.
    int id;
    // Each break jumps past the return to the error code, leaving id set to the missing view; for
    // example, a missing lstEvents reports the name of R.id.lstEvents, and pageTop, swiperefresh
    // and txtEmpty are never checked.
    missingId: {
      id = R.id.EmptyForm;
      RelativeLayout EmptyForm = (RelativeLayout) ViewFinder.find(id, rootView);
      if (EmptyForm == null) {
        break missingId;
      }

      id = R.id.btnAdd;
      FloatingActionButton btnAdd = (FloatingActionButton) ViewFinder.find(id, rootView);
      if (btnAdd == null) {
        break missingId;
      }

      id = R.id.lstEvents;
      RecyclerView lstEvents = (RecyclerView) ViewFinder.find(id, rootView);
      if (lstEvents == null) {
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

      // The root must be a RelativeLayout; another root class fails this cast even if all six
      // children exist.
      return new FragmentProfilesBinding((RelativeLayout) rootView, EmptyForm, btnAdd, lstEvents,
          pageTop, swiperefresh, txtEmpty);
    }
    String missingId = rootView.getResources().getResourceName(id);
    ErrorLogger.log("Missing required view with ID: " + missingId);
    throw new NullPointerException("Missing required view with ID: " + missingId);
  }
}
