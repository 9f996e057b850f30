/*
 * Binds the DisplayDeck settings layout to typed references: a root LinearLayout, four
 * TextInputEditText fields and two Switch views. The inflate overloads create the tree from
 * R.layout.layout_displaydeck_settings and pass it to bind. bind finds each child by ID in
 * declaration order and builds the object only when all six exist. The object holds references
 * only and keeps no other state.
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

import unnamed.ErrorLogger;
import unnamed.ViewFinder;

import za.co.melsania.genesissystems.R;

/**
 * Instances come only from bind, because the constructor is private. Each public field is final
 * and non-null once an instance exists.
 */
public final class LayoutDisplaydeckSettingsBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextInputEditText edtDisplayDeckBackground;

  @NonNull
  public final TextInputEditText edtDisplayDeckEmail;

  @NonNull
  public final TextInputEditText edtDisplayDeckPassword;

  @NonNull
  public final TextInputEditText edtDisplayDeckURL;

  @NonNull
  public final Switch swtActivateDisplayDeck;

  @NonNull
  public final Switch swtAutoSelectBackground;

  /**
   * The constructor stores the references as given and does no checks of its own. bind must have
   * found every view first.
   */
  private LayoutDisplaydeckSettingsBinding(@NonNull LinearLayout rootView,
      @NonNull TextInputEditText edtDisplayDeckBackground,
      @NonNull TextInputEditText edtDisplayDeckEmail,
      @NonNull TextInputEditText edtDisplayDeckPassword,
      @NonNull TextInputEditText edtDisplayDeckURL, @NonNull Switch swtActivateDisplayDeck,
      @NonNull Switch swtAutoSelectBackground) {
    this.rootView = rootView;
    this.edtDisplayDeckBackground = edtDisplayDeckBackground;
    this.edtDisplayDeckEmail = edtDisplayDeckEmail;
    this.edtDisplayDeckPassword = edtDisplayDeckPassword;
    this.edtDisplayDeckURL = edtDisplayDeckURL;
    this.swtActivateDisplayDeck = swtActivateDisplayDeck;
    this.swtAutoSelectBackground = swtAutoSelectBackground;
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
  public static LayoutDisplaydeckSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is neither attached nor given layout parameters from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDisplaydeckSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so the parent only shapes the root's layout
    // parameters. Attaching happens in the next step.
    View root = inflater.inflate(R.layout.layout_displaydeck_settings, parent, false);
    // When attachToParent is true, parent must not be null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDisplaydeckSettingsBinding bind(@NonNull View rootView) {
    // Every child view is required; the first missing one is reported by its resource name.
    int id;
    // Before each lookup, id is set to the ID being looked up. A break therefore carries the
    // failing ID to getResourceName below.
    missingId: {
      id = R.id.edtDisplayDeckBackground;
      TextInputEditText edtDisplayDeckBackground = (TextInputEditText) ViewFinder.findChildViewById(id, rootView);
      if (edtDisplayDeckBackground == null) {
        break missingId;
      }

      id = R.id.edtDisplayDeckEmail;
      TextInputEditText edtDisplayDeckEmail = (TextInputEditText) ViewFinder.findChildViewById(id, rootView);
      if (edtDisplayDeckEmail == null) {
        break missingId;
      }

      id = R.id.edtDisplayDeckPassword;
      TextInputEditText edtDisplayDeckPassword = (TextInputEditText) ViewFinder.findChildViewById(id, rootView);
      if (edtDisplayDeckPassword == null) {
        break missingId;
      }

      id = R.id.edtDisplayDeckURL;
      TextInputEditText edtDisplayDeckURL = (TextInputEditText) ViewFinder.findChildViewById(id, rootView);
      if (edtDisplayDeckURL == null) {
        break missingId;
      }

      id = R.id.swtActivateDisplayDeck;
      Switch swtActivateDisplayDeck = (Switch) ViewFinder.findChildViewById(id, rootView);
      if (swtActivateDisplayDeck == null) {
        break missingId;
      }

      id = R.id.swtAutoSelectBackground;
      Switch swtAutoSelectBackground = (Switch) ViewFinder.findChildViewById(id, rootView);
      if (swtAutoSelectBackground == null) {
        break missingId;
      }

      // Casting the root to LinearLayout raises ClassCastException when the inflated root is
      // another view type.
      return new LayoutDisplaydeckSettingsBinding((LinearLayout) rootView,
          edtDisplayDeckBackground, edtDisplayDeckEmail, edtDisplayDeckPassword, edtDisplayDeckURL,
          swtActivateDisplayDeck, swtAutoSelectBackground);
    }
    // Example: with edtDisplayDeckEmail and swtAutoSelectBackground both absent, the checks stop
    // at the email field, and only that field's name appears.
    String missingId = rootView.getResources().getResourceName(id);
    ErrorLogger.logError("Missing required view with ID: ".concat(missingId));
    // Callers get an exception, not a binding, when any view is missing.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
