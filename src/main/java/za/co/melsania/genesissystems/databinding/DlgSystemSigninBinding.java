/*
 * Binds the dlg_system_signin layout: a LinearLayout root with a logo image, a notes label, two
 * buttons, and two NoImeEditText fields, each alongside a TextInputLayout. Either inflate overload
 * inflates the layout and hands the root to bind. bind resolves eight child IDs in field order and
 * builds the binding only after each lookup has returned a view. The first missing ID is logged by
 * resource name and thrown as a NullPointerException.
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
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputLayout;

import unnamed.ErrorLogger;
import unnamed.ViewFinder;

import za.co.melsania.genesissystems.R;
import za.co.melsania.genesissystems.widgets.NoImeEditText;

public final class DlgSystemSigninBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnGenAuth;

  @NonNull
  public final Button button;

  @NonNull
  public final LinearLayout dback;

  @NonNull
  public final ImageView imgLogo;

  @NonNull
  public final TextView lblNotes;

  /**
   * Declared as NoImeEditText, so the view under R.id.txtCode must be that widget type; any other
   * type fails the cast in bind with a ClassCastException.
   */
  @NonNull
  public final NoImeEditText txtCode;

  @NonNull
  public final NoImeEditText txtPassword;

  @NonNull
  public final TextInputLayout vwCode;

  @NonNull
  public final TextInputLayout vwPassword;

  /**
   * btnGenAuth comes before button, and both are of type Button. Swapping the two arguments in
   * bind would still compile but would tie each field to the other view.
   */
  private DlgSystemSigninBinding(@NonNull LinearLayout rootView, @NonNull Button btnGenAuth,
      @NonNull Button button, @NonNull LinearLayout dback, @NonNull ImageView imgLogo,
      @NonNull TextView lblNotes, @NonNull NoImeEditText txtCode, @NonNull NoImeEditText txtPassword,
      @NonNull TextInputLayout vwCode, @NonNull TextInputLayout vwPassword) {
    this.rootView = rootView;
    this.btnGenAuth = btnGenAuth;
    this.button = button;
    this.dback = dback;
    this.imgLogo = imgLogo;
    this.lblNotes = lblNotes;
    this.txtCode = txtCode;
    this.txtPassword = txtPassword;
    this.vwCode = vwCode;
    this.vwPassword = vwPassword;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DlgSystemSigninBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The view is inflated unattached and added by addView only when attachToParent is true. A null
   * parent is therefore valid only when attachToParent is false.
   */
  @NonNull
  public static DlgSystemSigninBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dlg_system_signin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DlgSystemSigninBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block so its ID can be reported.
    int id;
    missingId: {
      id = R.id.btnGenAuth;
      Button btnGenAuth = (Button) ViewFinder.find(id, rootView);
      if (btnGenAuth == null) {
        break missingId;
      }

      id = R.id.button;
      Button button = (Button) ViewFinder.find(id, rootView);
      if (button == null) {
        break missingId;
      }

      // dback is the root itself, so both it and the rootView field refer to one LinearLayout.
      LinearLayout dback = (LinearLayout) rootView;

      id = R.id.imgLogo;
      ImageView imgLogo = (ImageView) ViewFinder.find(id, rootView);
      if (imgLogo == null) {
        break missingId;
      }

      id = R.id.lblNotes;
      TextView lblNotes = (TextView) ViewFinder.find(id, rootView);
      if (lblNotes == null) {
        break missingId;
      }

      // The text fields and the TextInputLayouts are looked up independently; bind does not check
      // that each field sits inside a particular layout.
      id = R.id.txtCode;
      NoImeEditText txtCode = (NoImeEditText) ViewFinder.find(id, rootView);
      if (txtCode == null) {
        break missingId;
      }

      id = R.id.txtPassword;
      NoImeEditText txtPassword = (NoImeEditText) ViewFinder.find(id, rootView);
      if (txtPassword == null) {
        break missingId;
      }

      id = R.id.vwCode;
      TextInputLayout vwCode = (TextInputLayout) ViewFinder.find(id, rootView);
      if (vwCode == null) {
        break missingId;
      }

      id = R.id.vwPassword;
      TextInputLayout vwPassword = (TextInputLayout) ViewFinder.find(id, rootView);
      if (vwPassword == null) {
        break missingId;
      }

      return new DlgSystemSigninBinding((LinearLayout) rootView, btnGenAuth, button, dback, imgLogo,
          lblNotes, txtCode, txtPassword, vwCode, vwPassword);
    }
    // Reached only through a break, with id holding the last ID assigned before the failed lookup.
    // For example, if every view up to txtPassword was found, id is R.id.vwCode.
    ErrorLogger.logError("Missing required view with ID: "+rootView.getResources().getResourceName(id));
    throw new NullPointerException("Missing required view with ID: "+rootView.getResources().getResourceName(id));
  }
}
