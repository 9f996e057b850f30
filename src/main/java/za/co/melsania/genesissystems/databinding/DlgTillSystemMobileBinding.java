/*
 * Binds the dlg_till_system_mobile layout to typed fields: a LinearLayout root, the btnAutoClose
 * button, an image, six labels and two message views. inflate creates the view tree without
 * attaching it through the inflater, then passes the root to bind. bind fetches each child by ID
 * in sequence, stops at the first missing one and builds the instance only on full success. dback
 * is assigned from the root, so it and rootView are one object.
 */
package za.co.melsania.genesissystems.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import unnamed.ErrorLogger;
import unnamed.ViewFinder;

import za.co.melsania.genesissystems.R;

public final class DlgTillSystemMobileBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnAutoClose;

  /**
   * Same object as rootView, since bind takes it from the root rather than looking it up.
   */
  @NonNull
  public final LinearLayout dback;

  @NonNull
  public final ImageView imgMain;

  @NonNull
  public final TextView lblCashUpNo;

  @NonNull
  public final TextView lblCashier;

  @NonNull
  public final TextView lblDateLastOpened;

  @NonNull
  public final TextView lblTillNo;

  @NonNull
  public final TextView lblTimeLastOpened;

  @NonNull
  public final TextView message;

  @NonNull
  public final TextView messageInfo;

  private DlgTillSystemMobileBinding(@NonNull LinearLayout rootView, @NonNull Button btnAutoClose,
      @NonNull LinearLayout dback, @NonNull ImageView imgMain, @NonNull TextView lblCashUpNo,
      @NonNull TextView lblCashier, @NonNull TextView lblDateLastOpened,
      @NonNull TextView lblTillNo, @NonNull TextView lblTimeLastOpened, @NonNull TextView message,
      @NonNull TextView messageInfo) {
    this.rootView = rootView;
    this.btnAutoClose = btnAutoClose;
    this.dback = dback;
    this.imgMain = imgMain;
    this.lblCashUpNo = lblCashUpNo;
    this.lblCashier = lblCashier;
    this.lblDateLastOpened = lblDateLastOpened;
    this.lblTillNo = lblTillNo;
    this.lblTimeLastOpened = lblTimeLastOpened;
    this.message = message;
    this.messageInfo = messageInfo;
  }

  @NonNull
  public View getRoot() {
    // Delegates, so getRoot and getRootLayout can never return different objects.
    return getRootLayout();
  }

  @NonNull
  public LinearLayout getRootLayout() {
    return rootView;
  }

  @NonNull
  public static DlgTillSystemMobileBinding inflate(@NonNull LayoutInflater inflater) {
    // Gives a detached root with no parent layout params, which the caller places itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DlgTillSystemMobileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attaching here makes inflate return the layout's own root; parent, if given, still
    // supplies layout params.
    View root = inflater.inflate(R.layout.dlg_till_system_mobile, parent, false);
    if (attachToParent) {
      // A null parent is allowed only when attachToParent is false; otherwise this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DlgTillSystemMobileBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its resource name.
    int id;
    // Each break leaves this block with id set to the view just looked for, and the code after the
    // block names it.
    missingId: {
      id = R.id.btnAutoClose;
      Button btnAutoClose = (Button) ViewFinder.findChildViewById(id, rootView);
      if (btnAutoClose == null) {
        break missingId;
      }

      // If the root is not a LinearLayout, ClassCastException is thrown here rather than a
      // missing-view error.
      LinearLayout dback = (LinearLayout) rootView;

      id = R.id.imgMain;
      ImageView imgMain = (ImageView) ViewFinder.findChildViewById(id, rootView);
      if (imgMain == null) {
        break missingId;
      }

      id = R.id.lblCashUpNo;
      TextView lblCashUpNo = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (lblCashUpNo == null) {
        break missingId;
      }

      id = R.id.lblCashier;
      TextView lblCashier = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (lblCashier == null) {
        break missingId;
      }

      id = R.id.lblDateLastOpened;
      TextView lblDateLastOpened = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (lblDateLastOpened == null) {
        break missingId;
      }

      id = R.id.lblTillNo;
      TextView lblTillNo = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (lblTillNo == null) {
        break missingId;
      }

      id = R.id.lblTimeLastOpened;
      TextView lblTimeLastOpened = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (lblTimeLastOpened == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (message == null) {
        break missingId;
      }

      id = R.id.messageInfo;
      TextView messageInfo = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (messageInfo == null) {
        break missingId;
      }

      // Only reached once all eight lookups returned a view.
      return new DlgTillSystemMobileBinding((LinearLayout) rootView, btnAutoClose, dback, imgMain,
          lblCashUpNo, lblCashier, lblDateLastOpened, lblTillNo, lblTimeLastOpened, message,
          messageInfo);
    }
    // A missing view's resource name is logged, then NullPointerException is thrown.
    String missingId = rootView.getResources().getResourceName(id);
    ErrorLogger.log("Missing required view with ID: ".concat(missingId));
    // If lblCashier and lblTillNo were both absent, lblCashier is checked first, so only its
    // resource name appears.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
