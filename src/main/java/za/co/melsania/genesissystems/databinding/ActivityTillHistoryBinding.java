/*
 * Holds typed references to the views of the till history layout, so callers can reach them
 * without repeated lookups. Either inflate method builds the view tree from the layout resource
 * and passes it to bind, or a caller hands an existing tree straight to bind. bind looks up
 * fourteen views by id in a fixed order and reuses the root itself as main. It builds the instance
 * only when every lookup succeeds. Every field is final and set once by the private constructor,
 * so an instance never holds a null view.
 */
package za.co.melsania.genesissystems.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import unnamed.ErrorLogger;
import unnamed.ViewFinder;

import za.co.melsania.genesissystems.R;
import za.co.melsania.genesissystems.widgets.NoImeEditText;

public final class ActivityTillHistoryBinding {
  @NonNull
  public final RelativeLayout EmptyForm;

  @NonNull
  public final ImageButton btnMenu;

  @NonNull
  public final ImageView btnPower;

  @NonNull
  public final NoImeEditText edtWords;

  @NonNull
  public final ImageView imgEmpty;

  @NonNull
  public final RecyclerView lstEvents;

  /**
   * Refers to the same object as rootView: bind fills it by casting the root, not by looking up an
   * id.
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
  public final SwipeRefreshLayout swiperefresh;

  @NonNull
  public final TextView txtEmpty;

  @NonNull
  public final TextView txtFooter;

  @NonNull
  public final TextView txtHeader;

  /**
   * Private, so instances come only from bind, which has already confirmed that each argument is
   * non-null before calling here.
   */
  private ActivityTillHistoryBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout EmptyForm, @NonNull ImageButton btnMenu, @NonNull ImageView btnPower,
      @NonNull NoImeEditText edtWords, @NonNull ImageView imgEmpty,
      @NonNull RecyclerView lstEvents, @NonNull RelativeLayout main,
      @NonNull LinearLayout pageActions, @NonNull RelativeLayout pageBottom,
      @NonNull LinearLayout pagePager, @NonNull RelativeLayout pageSearch,
      @NonNull SwipeRefreshLayout swiperefresh, @NonNull TextView txtEmpty,
      @NonNull TextView txtFooter, @NonNull TextView txtHeader) {
    this.rootView = rootView;
    this.EmptyForm = EmptyForm;
    this.btnMenu = btnMenu;
    this.btnPower = btnPower;
    this.edtWords = edtWords;
    this.imgEmpty = imgEmpty;
    this.lstEvents = lstEvents;
    this.main = main;
    this.pageActions = pageActions;
    this.pageBottom = pageBottom;
    this.pagePager = pagePager;
    this.pageSearch = pageSearch;
    this.swiperefresh = swiperefresh;
    this.txtEmpty = txtEmpty;
    this.txtFooter = txtFooter;
    this.txtHeader = txtHeader;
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
   * The root of the bound tree, returned by both getRoot and getRootLayout and also passed in as
   * main.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Inflates with no parent, so the root takes no layout parameters from a container and is not
   * attached anywhere.
   */
  @NonNull
  public static ActivityTillHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater always gets false for attaching, so parent only supplies layout parameters for
   * the root; when attachToParent is true, addView attaches it afterwards, before binding. With
   * attachToParent true, parent must be non-null, because addView is called on it.
   */
  @NonNull
  public static ActivityTillHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_till_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any tree, not only one from inflate. The root must be a RelativeLayout, since it is
   * cast for both rootView and main. Each found view must also match its field's type, or the cast
   * throws ClassCastException.
   */
  @NonNull
  public static ActivityTillHistoryBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // For example, if edtWords is absent, the three lookups before it have succeeded and id holds
    // R.id.edtWords at the break. The views after it are never searched, so when several are
    // missing only the first in this order is reported.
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

      // This step has no lookup and cannot fail; the root doubles as main, so the layout needs no
      // separate id for it.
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

      return new ActivityTillHistoryBinding((RelativeLayout) rootView, EmptyForm, btnMenu,
          btnPower, edtWords, imgEmpty, lstEvents, main, pageActions, pageBottom, pagePager,
          pageSearch, swiperefresh, txtEmpty, txtFooter, txtHeader);
    }
    // getResourceName turns the numeric id into its full resource name, so the log line and the
    // exception text name the view rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    ErrorLogger.log("Missing required view with ID: ".concat(missingId));
    // A layout without a required view gives the caller an exception instead of null. The missing
    // view's name appears in the log and in the exception's message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
