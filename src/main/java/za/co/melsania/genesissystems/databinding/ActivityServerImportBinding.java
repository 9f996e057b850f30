/*
 * Inflates or binds the server import screen and hands back typed references to its thirteen child
 * views plus the ConstraintLayout root. inflate builds the view tree from
 * R.layout.activity_server_import, optionally attaches it to a parent, then goes through bind,
 * which looks up each view by ID in a fixed order. Either every lookup succeeds and one immutable
 * holder is returned, or the first missing ID is logged through ErrorLogger and thrown as a
 * NullPointerException. Callers therefore never receive a partly filled binding.
 */
package za.co.melsania.genesissystems.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import unnamed.ErrorLogger;
import unnamed.ViewFinder;

import za.co.melsania.genesissystems.R;

public final class ActivityServerImportBinding {
  /**
   * Private and exposed only through getRoot and getRootLayout; it is the same view that was
   * passed to bind, narrowed by a cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnPower;

  @NonNull
  public final FloatingActionButton btnRefresh;

  @NonNull
  public final CardView cardContent;

  @NonNull
  public final View headerBackground;

  @NonNull
  public final TextView lblInfo;

  @NonNull
  public final TextView lblSubTitle;

  @NonNull
  public final TextView txtHeader;

  @NonNull
  public final TextView vwAccess;

  @NonNull
  public final TextView vwAccounts;

  @NonNull
  public final TextView vwCompany;

  @NonNull
  public final TextView vwOthers;

  @NonNull
  public final TextView vwStocks;

  @NonNull
  public final TextView vwUsers;

  /**
   * Private, so an instance can only come from inflate or bind, and bind checks every argument
   * against null before calling this.
   */
  private ActivityServerImportBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView btnPower, @NonNull FloatingActionButton btnRefresh,
      @NonNull CardView cardContent, @NonNull View headerBackground, @NonNull TextView lblInfo,
      @NonNull TextView lblSubTitle, @NonNull TextView txtHeader, @NonNull TextView vwAccess,
      @NonNull TextView vwAccounts, @NonNull TextView vwCompany, @NonNull TextView vwOthers,
      @NonNull TextView vwStocks, @NonNull TextView vwUsers) {
    this.rootView = rootView;
    this.btnPower = btnPower;
    this.btnRefresh = btnRefresh;
    this.cardContent = cardContent;
    this.headerBackground = headerBackground;
    this.lblInfo = lblInfo;
    this.lblSubTitle = lblSubTitle;
    this.txtHeader = txtHeader;
    this.vwAccess = vwAccess;
    this.vwAccounts = vwAccounts;
    this.vwCompany = vwCompany;
    this.vwOthers = vwOthers;
    this.vwStocks = vwStocks;
    this.vwUsers = vwUsers;
  }

  /**
   * Returns the root as a plain View for callers that need no layout-specific API; getRootLayout
   * gives the same object typed as ConstraintLayout.
   */
  @NonNull
  public View getRoot() {
    return getRootLayout();
  }

  @NonNull
  public ConstraintLayout getRootLayout() {
    return rootView;
  }

  /**
   * Passes a null parent and false, so the tree comes back detached and the caller must add the
   * root to a window or container itself.
   */
  @NonNull
  public static ActivityServerImportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityServerImportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false still lets a non-null parent supply layout params for the
    // root, while the add is done by hand below. When attachToParent is true the parent must be
    // non-null, because addView is called on it.
    View root = inflater.inflate(R.layout.activity_server_import, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Both inflate overloads end here, so a layout that lacks any required ID fails in the same
    // way as a direct bind call.
    return bind(root);
  }

  @NonNull
  public static ActivityServerImportBinding bind(@NonNull View rootView) {
    // Assigned before each lookup, so after a break it still names the first view that was not
    // found.
    int id;
    // The labeled block works as a forward jump: any break skips the constructor call and falls
    // through to the error path after the block.
    missingId: {
      // Lookups run in this order, which is the order of reporting: if btnPower and btnRefresh
      // were both missing, only btnPower's ID would appear in the message.
      id = R.id.btnPower;
      ImageView btnPower = ViewFinder.find(id, rootView);
      if (btnPower == null) {
        break missingId;
      }

      id = R.id.btnRefresh;
      FloatingActionButton btnRefresh = ViewFinder.find(id, rootView);
      if (btnRefresh == null) {
        break missingId;
      }

      id = R.id.cardContent;
      CardView cardContent = ViewFinder.find(id, rootView);
      if (cardContent == null) {
        break missingId;
      }

      id = R.id.headerBackground;
      View headerBackground = ViewFinder.find(id, rootView);
      if (headerBackground == null) {
        break missingId;
      }

      id = R.id.lblInfo;
      TextView lblInfo = ViewFinder.find(id, rootView);
      if (lblInfo == null) {
        break missingId;
      }

      id = R.id.lblSubTitle;
      TextView lblSubTitle = ViewFinder.find(id, rootView);
      if (lblSubTitle == null) {
        break missingId;
      }

      id = R.id.txtHeader;
      TextView txtHeader = ViewFinder.find(id, rootView);
      if (txtHeader == null) {
        break missingId;
      }

      id = R.id.vwAccess;
      TextView vwAccess = ViewFinder.find(id, rootView);
      if (vwAccess == null) {
        break missingId;
      }

      id = R.id.vwAccounts;
      TextView vwAccounts = ViewFinder.find(id, rootView);
      if (vwAccounts == null) {
        break missingId;
      }

      id = R.id.vwCompany;
      TextView vwCompany = ViewFinder.find(id, rootView);
      if (vwCompany == null) {
        break missingId;
      }

      id = R.id.vwOthers;
      TextView vwOthers = ViewFinder.find(id, rootView);
      if (vwOthers == null) {
        break missingId;
      }

      id = R.id.vwStocks;
      TextView vwStocks = ViewFinder.find(id, rootView);
      if (vwStocks == null) {
        break missingId;
      }

      id = R.id.vwUsers;
      TextView vwUsers = ViewFinder.find(id, rootView);
      if (vwUsers == null) {
        break missingId;
      }

      // The cast assumes the root handed to bind is a ConstraintLayout; any other root type raises
      // ClassCastException here, and only after all thirteen lookups have passed.
      return new ActivityServerImportBinding((ConstraintLayout) rootView, btnPower, btnRefresh,
          cardContent, headerBackground, lblInfo, lblSubTitle, txtHeader, vwAccess, vwAccounts,
          vwCompany, vwOthers, vwStocks, vwUsers);
    }
    // getResourceName turns the numeric ID into its package:type/entry form, so a missing lblInfo
    // gives a message ending in id/lblInfo. The same text is logged and then thrown.
    String missingMessage = "Missing required view with ID: ".concat(rootView.getResources().getResourceName(id));
    ErrorLogger.log(missingMessage);
    throw new NullPointerException(missingMessage);
  }
}
