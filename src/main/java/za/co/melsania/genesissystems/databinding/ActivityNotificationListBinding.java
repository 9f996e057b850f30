/*
 * Binds the activity_notification_list layout to typed references for its event list, search box,
 * paging and empty-state views, and a floating action menu with a clear button. inflate produces
 * the tree and hands its root to bind. bind checks fourteen children in a fixed order and
 * constructs the binding only once all of them are present. The main field is the root itself
 * rather than a looked-up child. Any missing child is logged and raised as a NullPointerException
 * carrying the resource name.
 */
package za.co.melsania.genesissystems.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;

import unnamed.ErrorLogger;
import unnamed.ViewFinder;

import za.co.melsania.genesissystems.R;
import za.co.melsania.genesissystems.widgets.NoImeEditText;

public final class ActivityNotificationListBinding implements ViewBinding {
  /**
   * Holds the same object as main; getRoot returns it.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Each public field is set once in the constructor from a view bind has already checked, so none
   * of them is null in a built binding.
   */
  @NonNull
  public final RelativeLayout EmptyForm;

  @NonNull
  public final ImageView btnPower;

  @NonNull
  public final NoImeEditText edtWords;

  @NonNull
  public final ImageView imgEmpty;

  @NonNull
  public final RecyclerView lstEvents;

  /**
   * This is not a separate child: bind fills it from the cast root, so it is identical to
   * getRoot().
   */
  @NonNull
  public final RelativeLayout main;

  @NonNull
  public final RelativeLayout pageBottom;

  @NonNull
  public final LinearLayout pagePager;

  @NonNull
  public final LinearLayout pageSearch;

  /**
   * bind resolves subClear before vwActions, passing rootView and not the menu, so this lookup
   * does not depend on vwActions having been found.
   */
  @NonNull
  public final FloatingActionButton subClear;

  @NonNull
  public final SwipeRefreshLayout swiperefresh;

  @NonNull
  public final TextView txtEmpty;

  @NonNull
  public final TextView txtFooter;

  @NonNull
  public final TextView txtHeader;

  @NonNull
  public final FloatingActionMenu vwActions;

  /**
   * Private so that bind is the only way to create an instance; the arguments are stored in field
   * order.
   */
  private ActivityNotificationListBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout EmptyForm, @NonNull ImageView btnPower, @NonNull NoImeEditText edtWords,
      @NonNull ImageView imgEmpty, @NonNull RecyclerView lstEvents, @NonNull RelativeLayout main,
      @NonNull RelativeLayout pageBottom, @NonNull LinearLayout pagePager,
      @NonNull LinearLayout pageSearch, @NonNull FloatingActionButton subClear,
      @NonNull SwipeRefreshLayout swiperefresh, @NonNull TextView txtEmpty,
      @NonNull TextView txtFooter, @NonNull TextView txtHeader,
      @NonNull FloatingActionMenu vwActions) {
    this.rootView = rootView;
    this.EmptyForm = EmptyForm;
    this.btnPower = btnPower;
    this.edtWords = edtWords;
    this.imgEmpty = imgEmpty;
    this.lstEvents = lstEvents;
    this.main = main;
    this.pageBottom = pageBottom;
    this.pagePager = pagePager;
    this.pageSearch = pageSearch;
    this.subClear = subClear;
    this.swiperefresh = swiperefresh;
    this.txtEmpty = txtEmpty;
    this.txtFooter = txtFooter;
    this.txtHeader = txtHeader;
    this.vwActions = vwActions;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNotificationListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNotificationListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater returns the inflated root rather than parent, and
    // parent still supplies layout params; bind needs that root.
    View root = inflater.inflate(R.layout.activity_notification_list, parent, false);
    // A true attachToParent requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Logs and throws when any of the fourteen looked-up children is missing. A view of the
   * wrong class under an ID throws ClassCastException at its cast rather than being reported.
   */
  @NonNull
  public static ActivityNotificationListBinding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; the first one missing is reported.
    int id;
    // A break exits this block to the error path with id holding the failed lookup. For example,
    // if the first thirteen views are found but vwActions is not, id equals R.id.vwActions.
    missingId: {
      id = R.id.EmptyForm;
      RelativeLayout EmptyForm = (RelativeLayout) ViewFinder.find(id, rootView);
      if (EmptyForm == null) {
        break missingId;
      }

      id = R.id.btnPower;
      ImageView btnPower = (ImageView) ViewFinder.find(id, rootView);
      if (btnPower == null) {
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
      RecyclerView lstEvents = (RecyclerView) ViewFinder.find(id, rootView);
      if (lstEvents == null) {
        break missingId;
      }

      // The "main" view is the root layout itself.
      RelativeLayout main = (RelativeLayout) rootView;

      // This lookup runs only after the root cast for main has succeeded; a root of any other
      // class throws ClassCastException before pageBottom is checked.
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

      id = R.id.subClear;
      FloatingActionButton subClear = (FloatingActionButton) ViewFinder.find(id, rootView);
      if (subClear == null) {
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

      id = R.id.txtHeader;
      TextView txtHeader = (TextView) ViewFinder.find(id, rootView);
      if (txtHeader == null) {
        break missingId;
      }

      id = R.id.vwActions;
      FloatingActionMenu vwActions = (FloatingActionMenu) ViewFinder.find(id, rootView);
      if (vwActions == null) {
        break missingId;
      }

      // The root has already been cast for main, so this cast cannot fail at this point.
      return new ActivityNotificationListBinding((RelativeLayout) rootView, EmptyForm, btnPower,
          edtWords, imgEmpty, lstEvents, main, pageBottom, pagePager, pageSearch, subClear,
          swiperefresh, txtEmpty, txtFooter, txtHeader, vwActions);
    }
    // Gives the full resource name, e.g. "za.co.melsania.genesissystems:id/subClear", for the
    // log message.
    String missingId = rootView.getResources().getResourceName(id);
    // ErrorLogger.log is called before the throw, so it runs even when a caller catches the
    // exception.
    ErrorLogger.log("Missing required view with ID: ".concat(missingId));
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
