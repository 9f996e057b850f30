/*
 * Binds the GenChat settings layout to typed references: a root LinearLayout, five
 * TextInputEditText fields and one Switch. The inflate overloads build the tree from
 * R.layout.layout_genchat_settings and pass it to bind. bind looks up the six children by ID in a
 * fixed order and creates the object only when all six are present. The object keeps no state
 * beyond these references.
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
 * The constructor is private, so bind is the only way to create an instance. Each public field is
 * final and non-null from then on.
 */
public final class LayoutGenchatSettingsBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextInputEditText edtGenChatCO;

  @NonNull
  public final TextInputEditText edtGenChatToken;

  @NonNull
  public final TextInputEditText edtGenChatURL;

  @NonNull
  public final TextInputEditText edtGenChatUser;

  @NonNull
  public final TextInputEditText edtGenChatVersion;

  @NonNull
  public final Switch swtActivateGenChat;

  /**
   * The constructor only assigns the references. The null checks are done beforehand in bind.
   */
  private LayoutGenchatSettingsBinding(@NonNull LinearLayout rootView,
      @NonNull TextInputEditText edtGenChatCO, @NonNull TextInputEditText edtGenChatToken,
      @NonNull TextInputEditText edtGenChatURL, @NonNull TextInputEditText edtGenChatUser,
      @NonNull TextInputEditText edtGenChatVersion, @NonNull Switch swtActivateGenChat) {
    this.rootView = rootView;
    this.edtGenChatCO = edtGenChatCO;
    this.edtGenChatToken = edtGenChatToken;
    this.edtGenChatURL = edtGenChatURL;
    this.edtGenChatUser = edtGenChatUser;
    this.edtGenChatVersion = edtGenChatVersion;
    this.swtActivateGenChat = swtActivateGenChat;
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
  public static LayoutGenchatSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is not attached and gets no layout parameters from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutGenchatSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches. The parent, if any, only provides layout parameters, and the
    // root is added to it separately when requested.
    View root = inflater.inflate(R.layout.layout_genchat_settings, parent, false);
    // attachToParent set to true needs a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutGenchatSettingsBinding bind(@NonNull View rootView) {
    // Every child view is required; the first missing one is reported by its resource name.
    int id;
    // id is reassigned before each lookup. When a lookup breaks out of this block, id still names
    // the view that was not found.
    missingId: {
      id = R.id.edtGenChatCO;
      TextInputEditText edtGenChatCO = (TextInputEditText) ViewFinder.findChildViewById(id, rootView);
      if (edtGenChatCO == null) {
        break missingId;
      }

      id = R.id.edtGenChatToken;
      TextInputEditText edtGenChatToken = (TextInputEditText) ViewFinder.findChildViewById(id, rootView);
      if (edtGenChatToken == null) {
        break missingId;
      }

      id = R.id.edtGenChatURL;
      TextInputEditText edtGenChatURL = (TextInputEditText) ViewFinder.findChildViewById(id, rootView);
      if (edtGenChatURL == null) {
        break missingId;
      }

      id = R.id.edtGenChatUser;
      TextInputEditText edtGenChatUser = (TextInputEditText) ViewFinder.findChildViewById(id, rootView);
      if (edtGenChatUser == null) {
        break missingId;
      }

      id = R.id.edtGenChatVersion;
      TextInputEditText edtGenChatVersion = (TextInputEditText) ViewFinder.findChildViewById(id, rootView);
      if (edtGenChatVersion == null) {
        break missingId;
      }

      id = R.id.swtActivateGenChat;
      Switch swtActivateGenChat = (Switch) ViewFinder.findChildViewById(id, rootView);
      if (swtActivateGenChat == null) {
        break missingId;
      }

      // The cast to LinearLayout raises ClassCastException if the layout's root is a different
      // view type.
      return new LayoutGenchatSettingsBinding((LinearLayout) rootView, edtGenChatCO,
          edtGenChatToken, edtGenChatURL, edtGenChatUser, edtGenChatVersion, swtActivateGenChat);
    }
    // Example: if edtGenChatToken and swtActivateGenChat are both missing, the checks stop at the
    // token field, and only its resource name is used.
    String missingId = rootView.getResources().getResourceName(id);
    ErrorLogger.logError("Missing required view with ID: ".concat(missingId));
    // NullPointerException is thrown in place of a binding when any view is missing.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
