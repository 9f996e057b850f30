/*
 * Gives typed, final references to the views of the password layout: a Button, an ImageView, three
 * NoImeEditText inputs and three TextViews under a RelativeLayout root. Instances come only from
 * bind, called either directly on an existing view tree or through inflate, which first builds
 * R.layout.activity_password. bind looks every view up by ID in a fixed order and either returns a
 * fully filled binding or logs and throws, so no instance holds a null view. The root is exposed
 * twice, through getRoot and through the public main field.
 */
package za.co.melsania.genesissystems.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import unnamed.ErrorLogger;
import unnamed.ViewFinder;

import za.co.melsania.genesissystems.R;
import za.co.melsania.genesissystems.widgets.NoImeEditText;

public final class ActivityPasswordBinding {
  /**
   * Same object as main, since bind passes the root for both.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnOk;

  @NonNull
  public final ImageView btnPower;

  @NonNull
  public final NoImeEditText edtConfirm;

  @NonNull
  public final NoImeEditText edtPWD;

  @NonNull
  public final NoImeEditText edtUserCode;

  @NonNull
  public final TextView lblSubTitle;

  @NonNull
  public final RelativeLayout main;

  @NonNull
  public final TextView txtHeader;

  @NonNull
  public final TextView vwNetworkStatus;

  /**
   * Only bind calls this, and only after every lookup has returned non-null.
   */
  private ActivityPasswordBinding(@NonNull RelativeLayout rootView, @NonNull Button btnOk,
      @NonNull ImageView btnPower, @NonNull NoImeEditText edtConfirm,
      @NonNull NoImeEditText edtPWD, @NonNull NoImeEditText edtUserCode,
      @NonNull TextView lblSubTitle, @NonNull RelativeLayout main, @NonNull TextView txtHeader,
      @NonNull TextView vwNetworkStatus) {
    this.rootView = rootView;
    this.btnOk = btnOk;
    this.btnPower = btnPower;
    this.edtConfirm = edtConfirm;
    this.edtPWD = edtPWD;
    this.edtUserCode = edtUserCode;
    this.lblSubTitle = lblSubTitle;
    this.main = main;
    this.txtHeader = txtHeader;
    this.vwNetworkStatus = vwNetworkStatus;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root gets no layout params from one and is left unattached.
   */
  public static ActivityPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build the root's layout params from it without
    // adding it, so attaching is left to the step below.
    View root = inflater.inflate(R.layout.activity_password, parent, false);
    // A true flag needs a non-null parent, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * On a missing view this logs the resource name of the first missing ID and throws
   * NullPointerException, which the inflate methods pass straight on.
   */
  public static ActivityPasswordBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first view that was not found.
    int id;
    missingId: {
      id = R.id.btnOk;
      // Casting a null result succeeds, so a missing view still reaches the null check; a found
      // view of another class fails here with ClassCastException.
      Button btnOk = (Button) ViewFinder.findRequiredView(id, rootView);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.btnPower;
      ImageView btnPower = (ImageView) ViewFinder.findRequiredView(id, rootView);
      if (btnPower == null) {
        break missingId;
      }

      id = R.id.edtConfirm;
      NoImeEditText edtConfirm = (NoImeEditText) ViewFinder.findRequiredView(id, rootView);
      if (edtConfirm == null) {
        break missingId;
      }

      id = R.id.edtPWD;
      NoImeEditText edtPWD = (NoImeEditText) ViewFinder.findRequiredView(id, rootView);
      if (edtPWD == null) {
        break missingId;
      }

      id = R.id.edtUserCode;
      NoImeEditText edtUserCode = (NoImeEditText) ViewFinder.findRequiredView(id, rootView);
      if (edtUserCode == null) {
        break missingId;
      }

      id = R.id.lblSubTitle;
      TextView lblSubTitle = (TextView) ViewFinder.findRequiredView(id, rootView);
      if (lblSubTitle == null) {
        break missingId;
      }

      // main is the root itself, not a looked-up child, so id is left unchanged here; a root that
      // is not a RelativeLayout throws ClassCastException at this cast.
      RelativeLayout main = (RelativeLayout) rootView;

      id = R.id.txtHeader;
      TextView txtHeader = (TextView) ViewFinder.findRequiredView(id, rootView);
      if (txtHeader == null) {
        break missingId;
      }

      id = R.id.vwNetworkStatus;
      TextView vwNetworkStatus = (TextView) ViewFinder.findRequiredView(id, rootView);
      if (vwNetworkStatus == null) {
        break missingId;
      }

      return new ActivityPasswordBinding((RelativeLayout) rootView, btnOk, btnPower, edtConfirm,
          edtPWD, edtUserCode, lblSubTitle, main, txtHeader, vwNetworkStatus);
    }
    // Example: with btnOk through edtUserCode found and lblSubTitle missing, id is
    // R.id.lblSubTitle here, and the message ends with that resource's full name in
    // package:id/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    ErrorLogger.log("Missing required view with ID: ".concat(missingId));
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
