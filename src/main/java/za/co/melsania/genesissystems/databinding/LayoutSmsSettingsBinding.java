/*
 * Binds the layout_sms_settings layout to an object with seven text inputs, one spinner, one
 * switch and seven TextInputLayout fields, plus the private LinearLayout root. inflate builds the
 * tree and hands its root to bind, and bind may also be called on a root inflated elsewhere. bind
 * resolves the sixteen children in field order and calls the private constructor only after all
 * sixteen lookups are non-null, so none of the child fields is ever null. If any child is missing,
 * the chain stops there and the failure is logged and thrown as NullPointerException.
 */
package za.co.melsania.genesissystems.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import unnamed.ErrorLogger;
import unnamed.ViewFinder;

import za.co.melsania.genesissystems.R;

public final class LayoutSmsSettingsBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The seven edt fields are TextInputEditText views. The seven vw fields further down are
   * TextInputLayout views found by their own ids and held as separate objects.
   */
  @NonNull
  public final TextInputEditText edtChannelMobileID;

  @NonNull
  public final TextInputEditText edtChannelMobileSecret;

  @NonNull
  public final TextInputEditText edtChannelMobileURL;

  @NonNull
  public final TextInputEditText edtSMSApi;

  @NonNull
  public final TextInputEditText edtSMSPassword;

  @NonNull
  public final TextInputEditText edtSMSURL;

  @NonNull
  public final TextInputEditText edtSMSUsercode;

  @NonNull
  public final Spinner spSMSProvider;

  @NonNull
  public final Switch swtActivateSMS;

  @NonNull
  public final TextInputLayout vwChannelMobileID;

  @NonNull
  public final TextInputLayout vwChannelMobileSecret;

  @NonNull
  public final TextInputLayout vwChannelMobileURL;

  @NonNull
  public final TextInputLayout vwSMSApi;

  @NonNull
  public final TextInputLayout vwSMSPassword;

  @NonNull
  public final TextInputLayout vwSMSURL;

  @NonNull
  public final TextInputLayout vwSMSUsercode;

  private LayoutSmsSettingsBinding(@NonNull LinearLayout rootView,
      @NonNull TextInputEditText edtChannelMobileID,
      @NonNull TextInputEditText edtChannelMobileSecret,
      @NonNull TextInputEditText edtChannelMobileURL, @NonNull TextInputEditText edtSMSApi,
      @NonNull TextInputEditText edtSMSPassword, @NonNull TextInputEditText edtSMSURL,
      @NonNull TextInputEditText edtSMSUsercode, @NonNull Spinner spSMSProvider,
      @NonNull Switch swtActivateSMS, @NonNull TextInputLayout vwChannelMobileID,
      @NonNull TextInputLayout vwChannelMobileSecret, @NonNull TextInputLayout vwChannelMobileURL,
      @NonNull TextInputLayout vwSMSApi, @NonNull TextInputLayout vwSMSPassword,
      @NonNull TextInputLayout vwSMSURL, @NonNull TextInputLayout vwSMSUsercode) {
    this.rootView = rootView;
    this.edtChannelMobileID = edtChannelMobileID;
    this.edtChannelMobileSecret = edtChannelMobileSecret;
    this.edtChannelMobileURL = edtChannelMobileURL;
    this.edtSMSApi = edtSMSApi;
    this.edtSMSPassword = edtSMSPassword;
    this.edtSMSURL = edtSMSURL;
    this.edtSMSUsercode = edtSMSUsercode;
    this.spSMSProvider = spSMSProvider;
    this.swtActivateSMS = swtActivateSMS;
    this.vwChannelMobileID = vwChannelMobileID;
    this.vwChannelMobileSecret = vwChannelMobileSecret;
    this.vwChannelMobileURL = vwChannelMobileURL;
    this.vwSMSApi = vwSMSApi;
    this.vwSMSPassword = vwSMSPassword;
    this.vwSMSURL = vwSMSURL;
    this.vwSMSUsercode = vwSMSUsercode;
  }

  /**
   * Both accessors return the same root. getRoot only widens its type to View.
   */
  @NonNull
  public View getRoot() {
    return getRootLayout();
  }

  @NonNull
  public LinearLayout getRootLayout() {
    return rootView;
  }

  /**
   * Same as inflate with a null parent and no attaching, so the root is created without container
   * layout params.
   */
  @NonNull
  public static LayoutSmsSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSmsSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is always false. Attaching is done by addView below, and only when
    // attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_sms_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSmsSettingsBinding bind(@NonNull View rootView) {
    // Declared outside the labelled block so that the value from the last attempted lookup
    // survives a break and can be reported.
    int id;
    missingId: {
      // Order matters for reporting because lookups stop at the first null. If both edtSMSApi and
      // vwSMSApi were absent, only edtSMSApi, the earlier one, would be named.
      id = R.id.edtChannelMobileID;
      TextInputEditText edtChannelMobileID = (TextInputEditText) ViewFinder.find(id, rootView);
      if (edtChannelMobileID == null) {
        break missingId;
      }

      id = R.id.edtChannelMobileSecret;
      TextInputEditText edtChannelMobileSecret = (TextInputEditText) ViewFinder.find(id, rootView);
      if (edtChannelMobileSecret == null) {
        break missingId;
      }

      id = R.id.edtChannelMobileURL;
      TextInputEditText edtChannelMobileURL = (TextInputEditText) ViewFinder.find(id, rootView);
      if (edtChannelMobileURL == null) {
        break missingId;
      }

      id = R.id.edtSMSApi;
      TextInputEditText edtSMSApi = (TextInputEditText) ViewFinder.find(id, rootView);
      if (edtSMSApi == null) {
        break missingId;
      }

      id = R.id.edtSMSPassword;
      TextInputEditText edtSMSPassword = (TextInputEditText) ViewFinder.find(id, rootView);
      if (edtSMSPassword == null) {
        break missingId;
      }

      id = R.id.edtSMSURL;
      TextInputEditText edtSMSURL = (TextInputEditText) ViewFinder.find(id, rootView);
      if (edtSMSURL == null) {
        break missingId;
      }

      id = R.id.edtSMSUsercode;
      TextInputEditText edtSMSUsercode = (TextInputEditText) ViewFinder.find(id, rootView);
      if (edtSMSUsercode == null) {
        break missingId;
      }

      id = R.id.spSMSProvider;
      Spinner spSMSProvider = (Spinner) ViewFinder.find(id, rootView);
      if (spSMSProvider == null) {
        break missingId;
      }

      id = R.id.swtActivateSMS;
      Switch swtActivateSMS = (Switch) ViewFinder.find(id, rootView);
      if (swtActivateSMS == null) {
        break missingId;
      }

      // The vw lookups come after the seven edit texts, the spinner and the switch. A missing vw
      // view is therefore reported only when those nine earlier views are all present.
      id = R.id.vwChannelMobileID;
      TextInputLayout vwChannelMobileID = (TextInputLayout) ViewFinder.find(id, rootView);
      if (vwChannelMobileID == null) {
        break missingId;
      }

      id = R.id.vwChannelMobileSecret;
      TextInputLayout vwChannelMobileSecret = (TextInputLayout) ViewFinder.find(id, rootView);
      if (vwChannelMobileSecret == null) {
        break missingId;
      }

      id = R.id.vwChannelMobileURL;
      TextInputLayout vwChannelMobileURL = (TextInputLayout) ViewFinder.find(id, rootView);
      if (vwChannelMobileURL == null) {
        break missingId;
      }

      id = R.id.vwSMSApi;
      TextInputLayout vwSMSApi = (TextInputLayout) ViewFinder.find(id, rootView);
      if (vwSMSApi == null) {
        break missingId;
      }

      id = R.id.vwSMSPassword;
      TextInputLayout vwSMSPassword = (TextInputLayout) ViewFinder.find(id, rootView);
      if (vwSMSPassword == null) {
        break missingId;
      }

      id = R.id.vwSMSURL;
      TextInputLayout vwSMSURL = (TextInputLayout) ViewFinder.find(id, rootView);
      if (vwSMSURL == null) {
        break missingId;
      }

      id = R.id.vwSMSUsercode;
      TextInputLayout vwSMSUsercode = (TextInputLayout) ViewFinder.find(id, rootView);
      if (vwSMSUsercode == null) {
        break missingId;
      }

      // The cast needs the root passed to bind to be a LinearLayout. A different root class fails
      // here with ClassCastException even after all sixteen lookups succeed.
      return new LayoutSmsSettingsBinding((LinearLayout) rootView, edtChannelMobileID,
          edtChannelMobileSecret, edtChannelMobileURL, edtSMSApi, edtSMSPassword, edtSMSURL,
          edtSMSUsercode, spSMSProvider, swtActivateSMS, vwChannelMobileID, vwChannelMobileSecret,
          vwChannelMobileURL, vwSMSApi, vwSMSPassword, vwSMSURL, vwSMSUsercode);
    }
    // Reached only via break. getResourceName turns the numeric id into its resource name for the
    // log, and the caller receives NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    ErrorLogger.log("Missing required view with ID: ".concat(missingId));
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
