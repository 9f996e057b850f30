/*
 * Binds the general settings layout. inflate builds the view tree from
 * R.layout.layout_general_settings and passes it to bind. bind looks up three text inputs, two
 * spinners and two switches by ID and stores them in final public fields beside the root
 * LinearLayout. A binding is only returned once all seven views are found; otherwise bind logs the
 * first missing ID and throws NullPointerException.
 */
package za.co.melsania.genesissystems.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;

import com.google.android.material.textfield.TextInputEditText;

import unnamed.ErrorLogger;
import unnamed.ViewFinder;

import za.co.melsania.genesissystems.R;

public final class LayoutGeneralSettingsBinding {
  /**
   * Exposed only through getRoot. bind casts the passed view to LinearLayout, so a root of any
   * other type fails there with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextInputEditText edtDEFgenChatSupplier;

  @NonNull
  public final TextInputEditText edtDeviceRecordAge;

  @NonNull
  public final TextInputEditText edtTimeZone;

  @NonNull
  public final Spinner spPrimaryOTPMethod;

  @NonNull
  public final Spinner spServerRelation;

  @NonNull
  public final SwitchCompat swtOneSupplierOrdering;

  @NonNull
  public final SwitchCompat swtStandaloneTillCashUp;

  /**
   * Private, so every instance comes from bind after each view has been checked to be non-null.
   */
  private LayoutGeneralSettingsBinding(@NonNull LinearLayout rootView,
      @NonNull TextInputEditText edtDEFgenChatSupplier,
      @NonNull TextInputEditText edtDeviceRecordAge, @NonNull TextInputEditText edtTimeZone,
      @NonNull Spinner spPrimaryOTPMethod, @NonNull Spinner spServerRelation,
      @NonNull SwitchCompat swtOneSupplierOrdering,
      @NonNull SwitchCompat swtStandaloneTillCashUp) {
    this.rootView = rootView;
    this.edtDEFgenChatSupplier = edtDEFgenChatSupplier;
    this.edtDeviceRecordAge = edtDeviceRecordAge;
    this.edtTimeZone = edtTimeZone;
    this.spPrimaryOTPMethod = spPrimaryOTPMethod;
    this.spServerRelation = spServerRelation;
    this.swtOneSupplierOrdering = swtOneSupplierOrdering;
    this.swtStandaloneTillCashUp = swtStandaloneTillCashUp;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutGeneralSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root gets no parent layout params and stays detached
    // for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutGeneralSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed even when attaching, so the inflater uses parent only for layout params and
    // the addView below does the attaching. When attachToParent is true, parent must be non-null,
    // since addView is called on it.
    View root = inflater.inflate(R.layout.layout_general_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutGeneralSettingsBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first one missing is reported.
    int id;
    missingId: {
      // id is assigned before each lookup, so when a break leaves the block it still holds the ID
      // of the view that was not found.
      id = R.id.edtDEFgenChatSupplier;
      TextInputEditText edtDEFgenChatSupplier = (TextInputEditText)ViewFinder.find(id, rootView);
      if (edtDEFgenChatSupplier == null) {
        break missingId;
      }

      id = R.id.edtDeviceRecordAge;
      TextInputEditText edtDeviceRecordAge = (TextInputEditText)ViewFinder.find(id, rootView);
      if (edtDeviceRecordAge == null) {
        break missingId;
      }

      id = R.id.edtTimeZone;
      TextInputEditText edtTimeZone = (TextInputEditText)ViewFinder.find(id, rootView);
      if (edtTimeZone == null) {
        break missingId;
      }

      id = R.id.spPrimaryOTPMethod;
      Spinner spPrimaryOTPMethod = (Spinner)ViewFinder.find(id, rootView);
      if (spPrimaryOTPMethod == null) {
        break missingId;
      }

      id = R.id.spServerRelation;
      Spinner spServerRelation = (Spinner)ViewFinder.find(id, rootView);
      if (spServerRelation == null) {
        break missingId;
      }

      id = R.id.swtOneSupplierOrdering;
      SwitchCompat swtOneSupplierOrdering = (SwitchCompat)ViewFinder.find(id, rootView);
      if (swtOneSupplierOrdering == null) {
        break missingId;
      }

      id = R.id.swtStandaloneTillCashUp;
      SwitchCompat swtStandaloneTillCashUp = (SwitchCompat)ViewFinder.find(id, rootView);
      if (swtStandaloneTillCashUp == null) {
        break missingId;
      }

      return new LayoutGeneralSettingsBinding((LinearLayout) rootView, edtDEFgenChatSupplier,
          edtDeviceRecordAge, edtTimeZone, spPrimaryOTPMethod, spServerRelation,
          swtOneSupplierOrdering, swtStandaloneTillCashUp);
    }
    // getResourceName turns the int ID into package:type/name form. If edtTimeZone and
    // spServerRelation were both absent, only edtTimeZone would be named, because lookups stop at
    // the first miss.
    String missingId = rootView.getResources().getResourceName(id);
    ErrorLogger.log("Missing required view with ID: ".concat(missingId));
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
