/*
 * Wraps the view tree of R.layout.layout_yoyo_settings, a LinearLayout holding eleven
 * TextInputEditText fields and one Switch, in an object whose public final fields point straight
 * at those children. Both inflate overloads build the tree from the layout and hand its root to
 * bind. bind looks up the twelve children one after another and constructs the binding only once
 * every lookup succeeds. After that, callers use the fields directly, and the object holds no
 * other state.
 */
package za.co.melsania.genesissystems.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputEditText;

import unnamed.ErrorLogger;
import unnamed.ViewFinder;

import za.co.melsania.genesissystems.R;

public final class LayoutYoyoSettingsBinding implements ViewBinding {
  /**
   * The layout's top view, returned by getRoot; it is typed as LinearLayout because bind casts the
   * root to that before calling the constructor.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextInputEditText edtYOYOAPIKEY;

  @NonNull
  public final TextInputEditText edtYOYOApiID;

  @NonNull
  public final TextInputEditText edtYOYOApiPassword;

  @NonNull
  public final TextInputEditText edtYOYOApiURL;

  @NonNull
  public final TextInputEditText edtYOYOApiVersion;

  @NonNull
  public final TextInputEditText edtYOYOCONSUMERID;

  @NonNull
  public final TextInputEditText edtYOYOEarnGatewayURL;

  @NonNull
  public final TextInputEditText edtYOYOName;

  @NonNull
  public final TextInputEditText edtYOYOStoreID;

  @NonNull
  public final TextInputEditText edtYOYOVOUCHERURL;

  @NonNull
  public final TextInputEditText edtYOYOWalletURL;

  @NonNull
  public final Switch swtActivateYOYO;

  private LayoutYoyoSettingsBinding(@NonNull LinearLayout rootView,
      @NonNull TextInputEditText edtYOYOAPIKEY, @NonNull TextInputEditText edtYOYOApiID,
      @NonNull TextInputEditText edtYOYOApiPassword, @NonNull TextInputEditText edtYOYOApiURL,
      @NonNull TextInputEditText edtYOYOApiVersion, @NonNull TextInputEditText edtYOYOCONSUMERID,
      @NonNull TextInputEditText edtYOYOEarnGatewayURL, @NonNull TextInputEditText edtYOYOName,
      @NonNull TextInputEditText edtYOYOStoreID, @NonNull TextInputEditText edtYOYOVOUCHERURL,
      @NonNull TextInputEditText edtYOYOWalletURL, @NonNull Switch swtActivateYOYO) {
    this.rootView = rootView;
    this.edtYOYOAPIKEY = edtYOYOAPIKEY;
    this.edtYOYOApiID = edtYOYOApiID;
    this.edtYOYOApiPassword = edtYOYOApiPassword;
    this.edtYOYOApiURL = edtYOYOApiURL;
    this.edtYOYOApiVersion = edtYOYOApiVersion;
    this.edtYOYOCONSUMERID = edtYOYOCONSUMERID;
    this.edtYOYOEarnGatewayURL = edtYOYOEarnGatewayURL;
    this.edtYOYOName = edtYOYOName;
    this.edtYOYOStoreID = edtYOYOStoreID;
    this.edtYOYOVOUCHERURL = edtYOYOVOUCHERURL;
    this.edtYOYOWalletURL = edtYOYOWalletURL;
    this.swtActivateYOYO = swtActivateYOYO;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so no container supplies layout params and nothing is attached; the
   * same as the three-argument form with null and false.
   */
  public static LayoutYoyoSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static LayoutYoyoSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while always using false lets the inflater create layout params suited to
    // parent without adding the view yet; attaching is done by hand below so bind receives the
    // same root either way.
    View root = inflater.inflate(R.layout.layout_yoyo_settings, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException, after reporting, when any required child is absent. The root
   * must be a LinearLayout or the cast on return throws.
   */
  public static LayoutYoyoSettingsBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after any break, it still holds the ID whose
    // lookup failed.
    int id;
    // Each break missingId jumps past the return to the reporting code; checks run in field order,
    // so only the first absent child is named.
    missingId: {
      id = R.id.edtYOYOAPIKEY;
      TextInputEditText edtYOYOAPIKEY = (TextInputEditText) ViewFinder.findChildViewById(id, rootView);
      if (edtYOYOAPIKEY == null) {
        break missingId;
      }

      id = R.id.edtYOYOApiID;
      TextInputEditText edtYOYOApiID = (TextInputEditText) ViewFinder.findChildViewById(id, rootView);
      if (edtYOYOApiID == null) {
        break missingId;
      }

      id = R.id.edtYOYOApiPassword;
      TextInputEditText edtYOYOApiPassword = (TextInputEditText) ViewFinder.findChildViewById(id, rootView);
      if (edtYOYOApiPassword == null) {
        break missingId;
      }

      id = R.id.edtYOYOApiURL;
      TextInputEditText edtYOYOApiURL = (TextInputEditText) ViewFinder.findChildViewById(id, rootView);
      if (edtYOYOApiURL == null) {
        break missingId;
      }

      id = R.id.edtYOYOApiVersion;
      TextInputEditText edtYOYOApiVersion = (TextInputEditText) ViewFinder.findChildViewById(id, rootView);
      if (edtYOYOApiVersion == null) {
        break missingId;
      }

      id = R.id.edtYOYOCONSUMERID;
      TextInputEditText edtYOYOCONSUMERID = (TextInputEditText) ViewFinder.findChildViewById(id, rootView);
      if (edtYOYOCONSUMERID == null) {
        break missingId;
      }

      id = R.id.edtYOYOEarnGatewayURL;
      TextInputEditText edtYOYOEarnGatewayURL = (TextInputEditText) ViewFinder.findChildViewById(id, rootView);
      if (edtYOYOEarnGatewayURL == null) {
        break missingId;
      }

      id = R.id.edtYOYOName;
      TextInputEditText edtYOYOName = (TextInputEditText) ViewFinder.findChildViewById(id, rootView);
      if (edtYOYOName == null) {
        break missingId;
      }

      id = R.id.edtYOYOStoreID;
      TextInputEditText edtYOYOStoreID = (TextInputEditText) ViewFinder.findChildViewById(id, rootView);
      if (edtYOYOStoreID == null) {
        break missingId;
      }

      id = R.id.edtYOYOVOUCHERURL;
      TextInputEditText edtYOYOVOUCHERURL = (TextInputEditText) ViewFinder.findChildViewById(id, rootView);
      if (edtYOYOVOUCHERURL == null) {
        break missingId;
      }

      id = R.id.edtYOYOWalletURL;
      TextInputEditText edtYOYOWalletURL = (TextInputEditText) ViewFinder.findChildViewById(id, rootView);
      if (edtYOYOWalletURL == null) {
        break missingId;
      }

      id = R.id.swtActivateYOYO;
      Switch swtActivateYOYO = (Switch) ViewFinder.findChildViewById(id, rootView);
      if (swtActivateYOYO == null) {
        break missingId;
      }

      // Reached only when all twelve lookups returned views; because each lookup is cast, a child
      // with a matching ID but another widget type throws ClassCastException before this point.
      return new LayoutYoyoSettingsBinding((LinearLayout) rootView, edtYOYOAPIKEY, edtYOYOApiID,
          edtYOYOApiPassword, edtYOYOApiURL, edtYOYOApiVersion, edtYOYOCONSUMERID,
          edtYOYOEarnGatewayURL, edtYOYOName, edtYOYOStoreID, edtYOYOVOUCHERURL, edtYOYOWalletURL,
          swtActivateYOYO);
    }
    // getResourceName turns the numeric ID into its package:type/entry name; if edtYOYOApiID is
    // absent, for example, id still equals R.id.edtYOYOApiID here and that name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    // The report call is made before the throw, so it happens even if a caller catches the
    // exception.
    ErrorLogger.report("Missing required view with ID: ".concat(missingId));
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
