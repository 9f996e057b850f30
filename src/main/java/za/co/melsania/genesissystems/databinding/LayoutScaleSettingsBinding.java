/*
 * Binds the layout_scale_settings layout: four spinners, a text view and three LinearLayout
 * containers, all held as final public fields beside the private root. Construction goes through
 * bind, either directly or after inflate creates the tree. bind looks up the eight children in a
 * fixed order and returns a binding only when every one is found. The first missing child stops
 * the sequence and produces a logged NullPointerException naming its resource.
 */
package za.co.melsania.genesissystems.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import unnamed.ErrorLogger;
import unnamed.ViewFinder;

import za.co.melsania.genesissystems.R;

public final class LayoutScaleSettingsBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This field and the next two are Spinners. Each field's type must match the cast used for it in
   * bind, or bind fails with ClassCastException.
   */
  @NonNull
  public final Spinner edtSerialBaudrate;

  @NonNull
  public final Spinner edtSerialScales;

  @NonNull
  public final Spinner edtUSBScales;

  @NonNull
  public final TextView message;

  @NonNull
  public final Spinner spScaleTypes;

  /**
   * The three vw fields are LinearLayout children looked up by their own ids, distinct from the
   * root that getRootLayout returns.
   */
  @NonNull
  public final LinearLayout vwSerialBaudrate;

  @NonNull
  public final LinearLayout vwSerialScales;

  @NonNull
  public final LinearLayout vwUSBScales;

  private LayoutScaleSettingsBinding(@NonNull LinearLayout rootView,
      @NonNull Spinner edtSerialBaudrate, @NonNull Spinner edtSerialScales,
      @NonNull Spinner edtUSBScales, @NonNull TextView message, @NonNull Spinner spScaleTypes,
      @NonNull LinearLayout vwSerialBaudrate, @NonNull LinearLayout vwSerialScales,
      @NonNull LinearLayout vwUSBScales) {
    this.rootView = rootView;
    this.edtSerialBaudrate = edtSerialBaudrate;
    this.edtSerialScales = edtSerialScales;
    this.edtUSBScales = edtUSBScales;
    this.message = message;
    this.spScaleTypes = spScaleTypes;
    this.vwSerialBaudrate = vwSerialBaudrate;
    this.vwSerialScales = vwSerialScales;
    this.vwUSBScales = vwUSBScales;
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
  public static LayoutScaleSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutScaleSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching while letting the parent supply layout params.
    // addView below attaches only when asked, and then needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_scale_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutScaleSettingsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each lookup overwrites id before it runs, so after a break id names the child that failed.
      // With edtSerialBaudrate present but edtSerialScales absent, the exception names
      // edtSerialScales and no later lookup happens.
      id = R.id.edtSerialBaudrate;
      Spinner edtSerialBaudrate = (Spinner) ViewFinder.find(id, rootView);
      if (edtSerialBaudrate == null) {
        break missingId;
      }

      id = R.id.edtSerialScales;
      Spinner edtSerialScales = (Spinner) ViewFinder.find(id, rootView);
      if (edtSerialScales == null) {
        break missingId;
      }

      id = R.id.edtUSBScales;
      Spinner edtUSBScales = (Spinner) ViewFinder.find(id, rootView);
      if (edtUSBScales == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = (TextView) ViewFinder.find(id, rootView);
      if (message == null) {
        break missingId;
      }

      id = R.id.spScaleTypes;
      Spinner spScaleTypes = (Spinner) ViewFinder.find(id, rootView);
      if (spScaleTypes == null) {
        break missingId;
      }

      id = R.id.vwSerialBaudrate;
      LinearLayout vwSerialBaudrate = (LinearLayout) ViewFinder.find(id, rootView);
      if (vwSerialBaudrate == null) {
        break missingId;
      }

      id = R.id.vwSerialScales;
      LinearLayout vwSerialScales = (LinearLayout) ViewFinder.find(id, rootView);
      if (vwSerialScales == null) {
        break missingId;
      }

      id = R.id.vwUSBScales;
      LinearLayout vwUSBScales = (LinearLayout) ViewFinder.find(id, rootView);
      if (vwUSBScales == null) {
        break missingId;
      }

      return new LayoutScaleSettingsBinding((LinearLayout) rootView, edtSerialBaudrate,
          edtSerialScales, edtUSBScales, message, spScaleTypes, vwSerialBaudrate, vwSerialScales,
          vwUSBScales);
    }
    // Runs only after a break. getResourceName turns the integer id into its resource name, and
    // both the log entry and the NullPointerException message carry that name.
    String missingId = rootView.getResources().getResourceName(id);
    ErrorLogger.log("Missing required view with ID: ".concat(missingId));
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
