/*
 * Binds the device-features settings layout to typed view references: a root LinearLayout, two
 * TextInputEditText fields, two Spinner views and fourteen Switch views. Both inflate overloads
 * build the tree from R.layout.layout_device_features and pass it to bind. bind looks up each
 * child by ID in a fixed order and, if all are found, passes them to the private constructor.
 * Callers that already hold an inflated root can call bind directly. The object only holds the
 * references and never reads or changes the views' state.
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

/**
 * The constructor is private, so instances come only from bind. Each public field is final and
 * already checked for null there, so callers can use the fields directly.
 */
public final class LayoutDeviceFeaturesBinding {
  /**
   * This is the view given to bind, cast to LinearLayout. It is reachable only through
   * getRootLayout and getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * bind looks up the two text fields and two spinners before any switch. When several views are
   * missing, one of these four is the one reported.
   */
  @NonNull
  public final TextInputEditText edtLCDheight;

  @NonNull
  public final TextInputEditText edtLCDwidth;

  @NonNull
  public final Spinner spEOD;

  @NonNull
  public final Spinner spSOD;

  /**
   * Each Switch field holds the view found under the R.id entry of the same name.
   */
  @NonNull
  public final Switch swtEODReport;

  @NonNull
  public final Switch swtEnableSecondaryScreen;

  @NonNull
  public final Switch swtKeepScreenOn;

  @NonNull
  public final Switch swtKeyboard;

  @NonNull
  public final Switch swtPlaySoundOnError;

  @NonNull
  public final Switch swtPlaySoundOnKeyPress;

  @NonNull
  public final Switch swtPlaySoundOnNewGRV;

  @NonNull
  public final Switch swtPlaySoundOnNewOrder;

  @NonNull
  public final Switch swtPlaySoundOnNewParkSales;

  @NonNull
  public final Switch swtPlaySoundOnSuccess;

  @NonNull
  public final Switch swtShowGridImages;

  @NonNull
  public final Switch swtUseGIFAnimationOnStatusProgress;

  @NonNull
  public final Switch swtUseStoreImage;

  @NonNull
  public final Switch swtVibrateOnKeyPress;

  /**
   * The constructor only stores its arguments and makes no lookups or checks. Its non-null
   * arguments are ensured by bind, its only caller.
   */
  private LayoutDeviceFeaturesBinding(@NonNull LinearLayout rootView,
      @NonNull TextInputEditText edtLCDheight, @NonNull TextInputEditText edtLCDwidth,
      @NonNull Spinner spEOD, @NonNull Spinner spSOD, @NonNull Switch swtEODReport,
      @NonNull Switch swtEnableSecondaryScreen, @NonNull Switch swtKeepScreenOn,
      @NonNull Switch swtKeyboard, @NonNull Switch swtPlaySoundOnError,
      @NonNull Switch swtPlaySoundOnKeyPress, @NonNull Switch swtPlaySoundOnNewGRV,
      @NonNull Switch swtPlaySoundOnNewOrder, @NonNull Switch swtPlaySoundOnNewParkSales,
      @NonNull Switch swtPlaySoundOnSuccess, @NonNull Switch swtShowGridImages,
      @NonNull Switch swtUseGIFAnimationOnStatusProgress, @NonNull Switch swtUseStoreImage,
      @NonNull Switch swtVibrateOnKeyPress) {
    this.rootView = rootView;
    this.edtLCDheight = edtLCDheight;
    this.edtLCDwidth = edtLCDwidth;
    this.spEOD = spEOD;
    this.spSOD = spSOD;
    this.swtEODReport = swtEODReport;
    this.swtEnableSecondaryScreen = swtEnableSecondaryScreen;
    this.swtKeepScreenOn = swtKeepScreenOn;
    this.swtKeyboard = swtKeyboard;
    this.swtPlaySoundOnError = swtPlaySoundOnError;
    this.swtPlaySoundOnKeyPress = swtPlaySoundOnKeyPress;
    this.swtPlaySoundOnNewGRV = swtPlaySoundOnNewGRV;
    this.swtPlaySoundOnNewOrder = swtPlaySoundOnNewOrder;
    this.swtPlaySoundOnNewParkSales = swtPlaySoundOnNewParkSales;
    this.swtPlaySoundOnSuccess = swtPlaySoundOnSuccess;
    this.swtShowGridImages = swtShowGridImages;
    this.swtUseGIFAnimationOnStatusProgress = swtUseGIFAnimationOnStatusProgress;
    this.swtUseStoreImage = swtUseStoreImage;
    this.swtVibrateOnKeyPress = swtVibrateOnKeyPress;
  }

  /**
   * Returns the same object as getRootLayout, typed as View for callers that need only a generic
   * root.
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
   * With no parent, the root gets no layout parameters from a container and is not attached
   * anywhere.
   */
  @NonNull
  public static LayoutDeviceFeaturesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDeviceFeaturesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout parameters for the root.
    // Attaching is always left to the next step.
    View root = inflater.inflate(R.layout.layout_device_features, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the attach. If a child is missing, the exception is thrown with the root
    // already added to the parent.
    return bind(root);
  }

  @NonNull
  public static LayoutDeviceFeaturesBinding bind(@NonNull View rootView) {
    // Every child view is required; the first missing one is reported by its resource name.
    int id;
    // Each failed lookup breaks out of this labeled block straight to the error path below. id is
    // assigned just before each lookup, so it holds the ID that failed.
    missingId: {
      id = R.id.edtLCDheight;
      // The cast expects a TextInputEditText under this ID. A view of another type raises
      // ClassCastException, not the missing-view error.
      TextInputEditText edtLCDheight = (TextInputEditText) ViewFinder.findChildViewById(id, rootView);
      if (edtLCDheight == null) {
        break missingId;
      }

      id = R.id.edtLCDwidth;
      TextInputEditText edtLCDwidth = (TextInputEditText) ViewFinder.findChildViewById(id, rootView);
      if (edtLCDwidth == null) {
        break missingId;
      }

      id = R.id.spEOD;
      Spinner spEOD = (Spinner) ViewFinder.findChildViewById(id, rootView);
      if (spEOD == null) {
        break missingId;
      }

      id = R.id.spSOD;
      Spinner spSOD = (Spinner) ViewFinder.findChildViewById(id, rootView);
      if (spSOD == null) {
        break missingId;
      }

      id = R.id.swtEODReport;
      Switch swtEODReport = (Switch) ViewFinder.findChildViewById(id, rootView);
      if (swtEODReport == null) {
        break missingId;
      }

      id = R.id.swtEnableSecondaryScreen;
      Switch swtEnableSecondaryScreen = (Switch) ViewFinder.findChildViewById(id, rootView);
      if (swtEnableSecondaryScreen == null) {
        break missingId;
      }

      id = R.id.swtKeepScreenOn;
      Switch swtKeepScreenOn = (Switch) ViewFinder.findChildViewById(id, rootView);
      if (swtKeepScreenOn == null) {
        break missingId;
      }

      id = R.id.swtKeyboard;
      Switch swtKeyboard = (Switch) ViewFinder.findChildViewById(id, rootView);
      if (swtKeyboard == null) {
        break missingId;
      }

      id = R.id.swtPlaySoundOnError;
      Switch swtPlaySoundOnError = (Switch) ViewFinder.findChildViewById(id, rootView);
      if (swtPlaySoundOnError == null) {
        break missingId;
      }

      id = R.id.swtPlaySoundOnKeyPress;
      Switch swtPlaySoundOnKeyPress = (Switch) ViewFinder.findChildViewById(id, rootView);
      if (swtPlaySoundOnKeyPress == null) {
        break missingId;
      }

      id = R.id.swtPlaySoundOnNewGRV;
      Switch swtPlaySoundOnNewGRV = (Switch) ViewFinder.findChildViewById(id, rootView);
      if (swtPlaySoundOnNewGRV == null) {
        break missingId;
      }

      id = R.id.swtPlaySoundOnNewOrder;
      Switch swtPlaySoundOnNewOrder = (Switch) ViewFinder.findChildViewById(id, rootView);
      if (swtPlaySoundOnNewOrder == null) {
        break missingId;
      }

      id = R.id.swtPlaySoundOnNewParkSales;
      Switch swtPlaySoundOnNewParkSales = (Switch) ViewFinder.findChildViewById(id, rootView);
      if (swtPlaySoundOnNewParkSales == null) {
        break missingId;
      }

      id = R.id.swtPlaySoundOnSuccess;
      Switch swtPlaySoundOnSuccess = (Switch) ViewFinder.findChildViewById(id, rootView);
      if (swtPlaySoundOnSuccess == null) {
        break missingId;
      }

      id = R.id.swtShowGridImages;
      Switch swtShowGridImages = (Switch) ViewFinder.findChildViewById(id, rootView);
      if (swtShowGridImages == null) {
        break missingId;
      }

      id = R.id.swtUseGIFAnimationOnStatusProgress;
      Switch swtUseGIFAnimationOnStatusProgress = (Switch) ViewFinder.findChildViewById(id, rootView);
      if (swtUseGIFAnimationOnStatusProgress == null) {
        break missingId;
      }

      id = R.id.swtUseStoreImage;
      Switch swtUseStoreImage = (Switch) ViewFinder.findChildViewById(id, rootView);
      if (swtUseStoreImage == null) {
        break missingId;
      }

      id = R.id.swtVibrateOnKeyPress;
      Switch swtVibrateOnKeyPress = (Switch) ViewFinder.findChildViewById(id, rootView);
      if (swtVibrateOnKeyPress == null) {
        break missingId;
      }

      // The cast of the root to LinearLayout raises ClassCastException when the layout's root is
      // another type, even if every child was found.
      return new LayoutDeviceFeaturesBinding((LinearLayout) rootView, edtLCDheight, edtLCDwidth,
          spEOD, spSOD, swtEODReport, swtEnableSecondaryScreen, swtKeepScreenOn, swtKeyboard,
          swtPlaySoundOnError, swtPlaySoundOnKeyPress, swtPlaySoundOnNewGRV, swtPlaySoundOnNewOrder,
          swtPlaySoundOnNewParkSales, swtPlaySoundOnSuccess, swtShowGridImages,
          swtUseGIFAnimationOnStatusProgress, swtUseStoreImage, swtVibrateOnKeyPress);
    }
    // Example: if spEOD and swtKeyboard are both missing, the checks stop at spEOD. Only spEOD's
    // resource name is logged and thrown.
    String missingId = rootView.getResources().getResourceName(id);
    // The message goes to ErrorLogger before the throw, so it is logged even when the caller
    // catches the exception.
    ErrorLogger.logError("Missing required view with ID: ".concat(missingId));
    // Callers receive an exception instead of a binding when any required view is missing.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
