/*
 * Exposes seven views of fragment_u_i_settings, among them four Buttons and a FlexboxLayout, as
 * typed public fields. The inflate overloads inflate the layout and call bind, which resolves each
 * id and builds the binding through the private constructor. At the first missing view, bind logs
 * and throws instead. The layout root has to be a RelativeLayout.
 */
package za.co.melsania.genesissystems.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.flexbox.FlexboxLayout;

import unnamed.ErrorLogger;
import unnamed.ViewFinder;

import za.co.melsania.genesissystems.R;

public final class FragmentUISettingsBinding implements ViewBinding {
  /**
   * The view given to bind, cast to RelativeLayout rather than looked up.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Set once in the constructor from a lookup that bind already checked for null, like the other
   * public fields.
   */
  @NonNull
  public final Button btnOkBehavior;

  @NonNull
  public final Button btnOkDevice;

  @NonNull
  public final Button btnOkParam;

  @NonNull
  public final Button btnReset;

  @NonNull
  public final LinearLayout pageTop;

  @NonNull
  public final FlexboxLayout row1;

  @NonNull
  public final LinearLayout vwAppPermissions;

  private FragmentUISettingsBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btnOkBehavior, @NonNull Button btnOkDevice, @NonNull Button btnOkParam,
      @NonNull Button btnReset, @NonNull LinearLayout pageTop, @NonNull FlexboxLayout row1,
      @NonNull LinearLayout vwAppPermissions) {
    this.rootView = rootView;
    this.btnOkBehavior = btnOkBehavior;
    this.btnOkDevice = btnOkDevice;
    this.btnOkParam = btnOkParam;
    this.btnReset = btnReset;
    this.pageTop = pageTop;
    this.row1 = row1;
    this.vwAppPermissions = vwAppPermissions;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUISettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root gets no LayoutParams from a ViewGroup and stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUISettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the return value the inflated root rather than parent; parent is
    // only used for LayoutParams.
    View root = inflater.inflate(R.layout.fragment_u_i_settings, parent, false);
    // Needs a non-null parent when the flag is true, or addView throws NullPointerException; the
    // view stays attached if bind then fails.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds the seven required views in order. The first one not found is logged by resource name,
   * and NullPointerException is thrown instead of a binding being returned.
   */
  public static FragmentUISettingsBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break it holds the id whose view was missing.
    int id;
    missingId: {
      // The resource id is btnOk_Behavior while the field is btnOkBehavior; the field name drops
      // the underscore, and btnOk_Device below works the same way.
      id = R.id.btnOk_Behavior;
      Button btnOkBehavior = (Button) ViewFinder.find(id, rootView);
      if (btnOkBehavior == null) {
        break missingId;
      }

      id = R.id.btnOk_Device;
      Button btnOkDevice = (Button) ViewFinder.find(id, rootView);
      if (btnOkDevice == null) {
        break missingId;
      }

      id = R.id.btnOkParam;
      Button btnOkParam = (Button) ViewFinder.find(id, rootView);
      if (btnOkParam == null) {
        break missingId;
      }

      id = R.id.btnReset;
      Button btnReset = (Button) ViewFinder.find(id, rootView);
      if (btnReset == null) {
        break missingId;
      }

      id = R.id.pageTop;
      LinearLayout pageTop = (LinearLayout) ViewFinder.find(id, rootView);
      if (pageTop == null) {
        break missingId;
      }

      id = R.id.row1;
      FlexboxLayout row1 = (FlexboxLayout) ViewFinder.find(id, rootView);
      if (row1 == null) {
        break missingId;
      }

      id = R.id.vwAppPermissions;
      LinearLayout vwAppPermissions = (LinearLayout) ViewFinder.find(id, rootView);
      if (vwAppPermissions == null) {
        break missingId;
      }

      // Reached once all seven views exist; a root that is not a RelativeLayout fails this cast
      // with ClassCastException.
      return new FragmentUISettingsBinding((RelativeLayout) rootView, btnOkBehavior, btnOkDevice,
          btnOkParam, btnReset, pageTop, row1, vwAppPermissions);
    }
    // Example: if row1 is missing, id is R.id.row1 here, and its package-qualified resource name
    // appears in both the log line and the exception.
    String missingId = rootView.getResources().getResourceName(id);
    ErrorLogger.error("Missing required view with ID: ".concat(missingId));
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
