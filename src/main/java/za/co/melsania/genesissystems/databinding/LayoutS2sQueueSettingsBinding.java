/*
 * Binds the views of the layout_s2s_queue_settings layout into one object of typed, final fields.
 * Callers either inflate the layout through inflate, which hands the new root to bind, or pass an
 * existing root straight to bind. bind looks up the ten child views in a fixed order and builds
 * the object only when every lookup is non-null. The first missing view stops the chain and is
 * logged and raised as NullPointerException.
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

import unnamed.ErrorLogger;
import unnamed.ViewFinder;

import za.co.melsania.genesissystems.R;

public final class LayoutS2sQueueSettingsBinding {
  /**
   * Held privately, so callers reach it through getRoot or getRootLayout, which both return this
   * same object.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Only bind calls the private constructor, and it does so after null-checking every lookup, so
   * none of the ten child fields is null in a built binding.
   */
  @NonNull
  public final TextInputEditText edtS2SDeviceTimeout;

  @NonNull
  public final TextInputEditText edtS2SExpiryTime;

  @NonNull
  public final Spinner spS2SQueue;

  @NonNull
  public final Switch swtActivateIntentPay;

  @NonNull
  public final Switch swtActivateQRPay;

  @NonNull
  public final Switch swtActivateReconPay;

  @NonNull
  public final Switch swtActivateShop2Shop;

  @NonNull
  public final Switch swtActivateTap2PayPay;

  @NonNull
  public final Switch swtPrintOnCardDevice;

  @NonNull
  public final Switch swtShowTips;

  private LayoutS2sQueueSettingsBinding(@NonNull LinearLayout rootView,
      @NonNull TextInputEditText edtS2SDeviceTimeout, @NonNull TextInputEditText edtS2SExpiryTime,
      @NonNull Spinner spS2SQueue, @NonNull Switch swtActivateIntentPay,
      @NonNull Switch swtActivateQRPay, @NonNull Switch swtActivateReconPay,
      @NonNull Switch swtActivateShop2Shop, @NonNull Switch swtActivateTap2PayPay,
      @NonNull Switch swtPrintOnCardDevice, @NonNull Switch swtShowTips) {
    this.rootView = rootView;
    this.edtS2SDeviceTimeout = edtS2SDeviceTimeout;
    this.edtS2SExpiryTime = edtS2SExpiryTime;
    this.spS2SQueue = spS2SQueue;
    this.swtActivateIntentPay = swtActivateIntentPay;
    this.swtActivateQRPay = swtActivateQRPay;
    this.swtActivateReconPay = swtActivateReconPay;
    this.swtActivateShop2Shop = swtActivateShop2Shop;
    this.swtActivateTap2PayPay = swtActivateTap2PayPay;
    this.swtPrintOnCardDevice = swtPrintOnCardDevice;
    this.swtShowTips = swtShowTips;
  }

  /**
   * Returns the root typed as View by delegating to getRootLayout, so both accessors give the
   * identical instance.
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
   * Passes no parent, so the root gets no layout params from a container and is not attached
   * anywhere.
   */
  @NonNull
  public static LayoutS2sQueueSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutS2sQueueSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false stops the inflater from attaching, and the parent only supplies layout params.
    // Attaching is done by hand below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_s2s_queue_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutS2sQueueSettingsBinding bind(@NonNull View rootView) {
    // Declared outside the labelled block so that it still holds the id of the failed lookup after
    // a break.
    int id;
    missingId: {
      // Lookups stop at the first null, so only the first missing view is reported. For example,
      // with edtS2SDeviceTimeout found but edtS2SExpiryTime absent, id is R.id.edtS2SExpiryTime
      // when the block is left.
      id = R.id.edtS2SDeviceTimeout;
      TextInputEditText edtS2SDeviceTimeout = (TextInputEditText) ViewFinder.find(id, rootView);
      if (edtS2SDeviceTimeout == null) {
        break missingId;
      }

      id = R.id.edtS2SExpiryTime;
      TextInputEditText edtS2SExpiryTime = (TextInputEditText) ViewFinder.find(id, rootView);
      if (edtS2SExpiryTime == null) {
        break missingId;
      }

      id = R.id.spS2SQueue;
      Spinner spS2SQueue = (Spinner) ViewFinder.find(id, rootView);
      if (spS2SQueue == null) {
        break missingId;
      }

      id = R.id.swtActivateIntentPay;
      Switch swtActivateIntentPay = (Switch) ViewFinder.find(id, rootView);
      if (swtActivateIntentPay == null) {
        break missingId;
      }

      id = R.id.swtActivateQRPay;
      Switch swtActivateQRPay = (Switch) ViewFinder.find(id, rootView);
      if (swtActivateQRPay == null) {
        break missingId;
      }

      id = R.id.swtActivateReconPay;
      Switch swtActivateReconPay = (Switch) ViewFinder.find(id, rootView);
      if (swtActivateReconPay == null) {
        break missingId;
      }

      id = R.id.swtActivateShop2Shop;
      Switch swtActivateShop2Shop = (Switch) ViewFinder.find(id, rootView);
      if (swtActivateShop2Shop == null) {
        break missingId;
      }

      id = R.id.swtActivateTap2PayPay;
      Switch swtActivateTap2PayPay = (Switch) ViewFinder.find(id, rootView);
      if (swtActivateTap2PayPay == null) {
        break missingId;
      }

      id = R.id.swtPrintOnCardDevice;
      Switch swtPrintOnCardDevice = (Switch) ViewFinder.find(id, rootView);
      if (swtPrintOnCardDevice == null) {
        break missingId;
      }

      id = R.id.swtShowTips;
      Switch swtShowTips = (Switch) ViewFinder.find(id, rootView);
      if (swtShowTips == null) {
        break missingId;
      }

      // The cast requires the root itself to be a LinearLayout. Any other root class fails here
      // with ClassCastException rather than with the missing-view message.
      return new LayoutS2sQueueSettingsBinding((LinearLayout) rootView, edtS2SDeviceTimeout,
          edtS2SExpiryTime, spS2SQueue, swtActivateIntentPay, swtActivateQRPay, swtActivateReconPay,
          swtActivateShop2Shop, swtActivateTap2PayPay, swtPrintOnCardDevice, swtShowTips);
    }
    // Reached only through a break. The missing id is logged by resource name and the caller
    // receives an exception naming it.
    String missingId = rootView.getResources().getResourceName(id);
    ErrorLogger.log("Missing required view with ID: ".concat(missingId));
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
