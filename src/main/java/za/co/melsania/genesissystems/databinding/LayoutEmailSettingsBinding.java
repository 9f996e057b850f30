/*
 * Binds the email (SMTP) settings layout to typed references: a root LinearLayout, five
 * TextInputEditText fields, their five TextInputLayout containers and one Switch. The inflate
 * overloads create the tree from R.layout.layout_email_settings and pass it to bind. bind looks up
 * all eleven children in a fixed order: edit fields first, then the switch, then the containers.
 * The constructor runs only if every lookup succeeds. The object holds the references and no other
 * state.
 */
package za.co.melsania.genesissystems.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import unnamed.ErrorLogger;
import unnamed.ViewFinder;

import za.co.melsania.genesissystems.R;

/**
 * The constructor is private, so bind is the only way to get an instance. Each field is final and
 * has been checked for null before it is stored.
 */
public final class LayoutEmailSettingsBinding {
  /**
   * rootView is the root passed to bind, cast to LinearLayout. It is exposed through getRootLayout
   * and getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The edt fields are the text inputs. Each vw field is a separate TextInputLayout reference with
   * its own ID, and bind requires both.
   */
  @NonNull
  public final TextInputEditText edtSMTPHost;

  @NonNull
  public final TextInputEditText edtSMTPPort;

  @NonNull
  public final TextInputEditText edtSMTPPwd;

  @NonNull
  public final TextInputEditText edtSMTPSendingEmail;

  @NonNull
  public final TextInputEditText edtSMTPUser;

  @NonNull
  public final Switch swtActivateEmail;

  /**
   * The TextInputLayout references come last in the lookup order. A missing container is reported
   * only when every edit field and the switch were found.
   */
  @NonNull
  public final TextInputLayout vwSMTPHost;

  @NonNull
  public final TextInputLayout vwSMTPPort;

  @NonNull
  public final TextInputLayout vwSMTPPwd;

  @NonNull
  public final TextInputLayout vwSMTPSendingEmail;

  @NonNull
  public final TextInputLayout vwSMTPUser;

  /**
   * The constructor assigns each argument to its field with no lookups or checks. bind supplies
   * all twelve non-null references.
   */
  private LayoutEmailSettingsBinding(@NonNull LinearLayout rootView,
      @NonNull TextInputEditText edtSMTPHost, @NonNull TextInputEditText edtSMTPPort,
      @NonNull TextInputEditText edtSMTPPwd, @NonNull TextInputEditText edtSMTPSendingEmail,
      @NonNull TextInputEditText edtSMTPUser, @NonNull Switch swtActivateEmail,
      @NonNull TextInputLayout vwSMTPHost, @NonNull TextInputLayout vwSMTPPort,
      @NonNull TextInputLayout vwSMTPPwd, @NonNull TextInputLayout vwSMTPSendingEmail,
      @NonNull TextInputLayout vwSMTPUser) {
    this.rootView = rootView;
    this.edtSMTPHost = edtSMTPHost;
    this.edtSMTPPort = edtSMTPPort;
    this.edtSMTPPwd = edtSMTPPwd;
    this.edtSMTPSendingEmail = edtSMTPSendingEmail;
    this.edtSMTPUser = edtSMTPUser;
    this.swtActivateEmail = swtActivateEmail;
    this.vwSMTPHost = vwSMTPHost;
    this.vwSMTPPort = vwSMTPPort;
    this.vwSMTPPwd = vwSMTPPwd;
    this.vwSMTPSendingEmail = vwSMTPSendingEmail;
    this.vwSMTPUser = vwSMTPUser;
  }

  @NonNull
  public View getRoot() {
    return getRootLayout();
  }

  @NonNull
  public LinearLayout getRootLayout() {
    return rootView;
  }

  @NonNull
  public static LayoutEmailSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root is created detached and without layout parameters from any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutEmailSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never delegated to the inflater here. The parent is used only for the root's
    // layout parameters, and adding is done separately below.
    View root = inflater.inflate(R.layout.layout_email_settings, parent, false);
    // A true attachToParent requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutEmailSettingsBinding bind(@NonNull View rootView) {
    // Every child view is required; the first missing one is reported by its resource name.
    int id;
    // Each lookup first stores its ID in id. A break carries that value out of the labeled block
    // to the error path.
    missingId: {
      id = R.id.edtSMTPHost;
      // The cast expects a TextInputEditText under this ID. A view of a different type raises
      // ClassCastException instead of the missing-view error.
      TextInputEditText edtSMTPHost = (TextInputEditText) ViewFinder.findChildViewById(id, rootView);
      if (edtSMTPHost == null) {
        break missingId;
      }

      id = R.id.edtSMTPPort;
      TextInputEditText edtSMTPPort = (TextInputEditText) ViewFinder.findChildViewById(id, rootView);
      if (edtSMTPPort == null) {
        break missingId;
      }

      id = R.id.edtSMTPPwd;
      TextInputEditText edtSMTPPwd = (TextInputEditText) ViewFinder.findChildViewById(id, rootView);
      if (edtSMTPPwd == null) {
        break missingId;
      }

      id = R.id.edtSMTPSendingEmail;
      TextInputEditText edtSMTPSendingEmail = (TextInputEditText) ViewFinder.findChildViewById(id, rootView);
      if (edtSMTPSendingEmail == null) {
        break missingId;
      }

      id = R.id.edtSMTPUser;
      TextInputEditText edtSMTPUser = (TextInputEditText) ViewFinder.findChildViewById(id, rootView);
      if (edtSMTPUser == null) {
        break missingId;
      }

      id = R.id.swtActivateEmail;
      Switch swtActivateEmail = (Switch) ViewFinder.findChildViewById(id, rootView);
      if (swtActivateEmail == null) {
        break missingId;
      }

      id = R.id.vwSMTPHost;
      TextInputLayout vwSMTPHost = (TextInputLayout) ViewFinder.findChildViewById(id, rootView);
      if (vwSMTPHost == null) {
        break missingId;
      }

      id = R.id.vwSMTPPort;
      TextInputLayout vwSMTPPort = (TextInputLayout) ViewFinder.findChildViewById(id, rootView);
      if (vwSMTPPort == null) {
        break missingId;
      }

      id = R.id.vwSMTPPwd;
      TextInputLayout vwSMTPPwd = (TextInputLayout) ViewFinder.findChildViewById(id, rootView);
      if (vwSMTPPwd == null) {
        break missingId;
      }

      id = R.id.vwSMTPSendingEmail;
      TextInputLayout vwSMTPSendingEmail = (TextInputLayout) ViewFinder.findChildViewById(id, rootView);
      if (vwSMTPSendingEmail == null) {
        break missingId;
      }

      id = R.id.vwSMTPUser;
      TextInputLayout vwSMTPUser = (TextInputLayout) ViewFinder.findChildViewById(id, rootView);
      if (vwSMTPUser == null) {
        break missingId;
      }

      // The root cast raises ClassCastException if the layout's root is not a LinearLayout, even
      // after every child was found.
      return new LayoutEmailSettingsBinding((LinearLayout) rootView, edtSMTPHost, edtSMTPPort,
          edtSMTPPwd, edtSMTPSendingEmail, edtSMTPUser, swtActivateEmail, vwSMTPHost, vwSMTPPort,
          vwSMTPPwd, vwSMTPSendingEmail, vwSMTPUser);
    }
    // Example: if edtSMTPPort and its container vwSMTPPort are both missing, the checks stop at
    // edtSMTPPort. Only edtSMTPPort's resource name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    ErrorLogger.logError("Missing required view with ID: ".concat(missingId));
    // Only the first missing ID is logged, and an exception is thrown in place of a binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
