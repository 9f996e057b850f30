/*
 * Wraps the fragment_scanner_settings layout: inflate builds the view tree and hands its root to
 * bind, which looks up fifteen required children, among them buttons, text fields with their
 * enclosing input layouts, a spinner and five switches. It stores them with the root in an
 * immutable holder. Callers read the children from the public fields and the root from getRoot.
 * Because the constructor runs only after every lookup succeeds, a returned instance never holds a
 * null field, and a layout missing any child yields an exception instead of a partial binding.
 */
package za.co.melsania.genesissystems.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import unnamed.ErrorLogger;
import unnamed.ViewFinder;

import za.co.melsania.genesissystems.R;

/**
 * Holds the views of fragment_scanner_settings. All fields are non-null because instances come
 * only from bind, which throws when any lookup fails.
 */
public final class FragmentScannerSettingsBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnOkScanner;

  @NonNull
  public final Button btnReset;

  @NonNull
  public final TextInputEditText edtFocusDelay;

  @NonNull
  public final TextInputEditText edtFormats;

  @NonNull
  public final TextInputEditText edtScannerCaption;

  @NonNull
  public final LinearLayout pageTop;

  @NonNull
  public final FlexboxLayout row1;

  @NonNull
  public final Spinner spScannerType;

  @NonNull
  public final Switch swtContinuousScan;

  @NonNull
  public final Switch swtScannerFlash;

  @NonNull
  public final Switch swtScannerOrientationLocked;

  @NonNull
  public final Switch swtScannerSound;

  @NonNull
  public final Switch swtUseTerminalScanner;

  @NonNull
  public final TextInputLayout vwFocusDelay;

  @NonNull
  public final TextInputLayout vwFormats;

  @NonNull
  public final TextInputLayout vwScannerCaption;

  private FragmentScannerSettingsBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btnOkScanner, @NonNull Button btnReset,
      @NonNull TextInputEditText edtFocusDelay, @NonNull TextInputEditText edtFormats,
      @NonNull TextInputEditText edtScannerCaption, @NonNull LinearLayout pageTop,
      @NonNull FlexboxLayout row1, @NonNull Spinner spScannerType,
      @NonNull Switch swtContinuousScan, @NonNull Switch swtScannerFlash,
      @NonNull Switch swtScannerOrientationLocked, @NonNull Switch swtScannerSound,
      @NonNull Switch swtUseTerminalScanner, @NonNull TextInputLayout vwFocusDelay,
      @NonNull TextInputLayout vwFormats, @NonNull TextInputLayout vwScannerCaption) {
    this.rootView = rootView;
    this.btnOkScanner = btnOkScanner;
    this.btnReset = btnReset;
    this.edtFocusDelay = edtFocusDelay;
    this.edtFormats = edtFormats;
    this.edtScannerCaption = edtScannerCaption;
    this.pageTop = pageTop;
    this.row1 = row1;
    this.spScannerType = spScannerType;
    this.swtContinuousScan = swtContinuousScan;
    this.swtScannerFlash = swtScannerFlash;
    this.swtScannerOrientationLocked = swtScannerOrientationLocked;
    this.swtScannerSound = swtScannerSound;
    this.swtUseTerminalScanner = swtUseTerminalScanner;
    this.vwFocusDelay = vwFocusDelay;
    this.vwFormats = vwFormats;
    this.vwScannerCaption = vwScannerCaption;
  }

  @NonNull
  public RelativeLayout getRoot() {
    // Returns the same view bind received, cast to RelativeLayout, never the parent passed to
    // inflate.
    return rootView;
  }

  @NonNull
  public static FragmentScannerSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching, so the root has no
    // container-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentScannerSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false even when attaching, because attaching through inflate
    // would return the parent instead of the layout root; the parent still supplies layout params.
    // If attachToParent is true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.fragment_scanner_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentScannerSettingsBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first one missing is reported by its resource name.
    int id;
    // Lookups run in a fixed order and stop at the first failure, so only one missing child is
    // reported even if several are absent. The id variable is set before each lookup, so after a
    // break it holds the id that failed.
    missingId: {
      // The resource name here is btnOk_Scanner, not btnOkScanner, so an error for this button
      // reports that underscored name.
      id = R.id.btnOk_Scanner;
      Button btnOkScanner = (Button) ViewFinder.find(id, rootView);
      if (btnOkScanner == null) {
        break missingId;
      }

      id = R.id.btnReset;
      Button btnReset = (Button) ViewFinder.find(id, rootView);
      if (btnReset == null) {
        break missingId;
      }

      // The edit texts are checked before their enclosing vw input layouts; if both edtFormats and
      // vwFormats are missing, the error names edtFormats.
      id = R.id.edtFocusDelay;
      TextInputEditText edtFocusDelay = (TextInputEditText) ViewFinder.find(id, rootView);
      if (edtFocusDelay == null) {
        break missingId;
      }

      id = R.id.edtFormats;
      TextInputEditText edtFormats = (TextInputEditText) ViewFinder.find(id, rootView);
      if (edtFormats == null) {
        break missingId;
      }

      id = R.id.edtScannerCaption;
      TextInputEditText edtScannerCaption = (TextInputEditText) ViewFinder.find(id, rootView);
      if (edtScannerCaption == null) {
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

      id = R.id.spScannerType;
      Spinner spScannerType = (Spinner) ViewFinder.find(id, rootView);
      if (spScannerType == null) {
        break missingId;
      }

      id = R.id.swtContinuousScan;
      Switch swtContinuousScan = (Switch) ViewFinder.find(id, rootView);
      if (swtContinuousScan == null) {
        break missingId;
      }

      id = R.id.swtScannerFlash;
      Switch swtScannerFlash = (Switch) ViewFinder.find(id, rootView);
      if (swtScannerFlash == null) {
        break missingId;
      }

      id = R.id.swtScannerOrientationLocked;
      Switch swtScannerOrientationLocked = (Switch) ViewFinder.find(id, rootView);
      if (swtScannerOrientationLocked == null) {
        break missingId;
      }

      id = R.id.swtScannerSound;
      Switch swtScannerSound = (Switch) ViewFinder.find(id, rootView);
      if (swtScannerSound == null) {
        break missingId;
      }

      id = R.id.swtUseTerminalScanner;
      Switch swtUseTerminalScanner = (Switch) ViewFinder.find(id, rootView);
      if (swtUseTerminalScanner == null) {
        break missingId;
      }

      // The three vw input layouts come last, so they are reported only after every other child
      // has been found.
      id = R.id.vwFocusDelay;
      TextInputLayout vwFocusDelay = (TextInputLayout) ViewFinder.find(id, rootView);
      if (vwFocusDelay == null) {
        break missingId;
      }

      id = R.id.vwFormats;
      TextInputLayout vwFormats = (TextInputLayout) ViewFinder.find(id, rootView);
      if (vwFormats == null) {
        break missingId;
      }

      id = R.id.vwScannerCaption;
      TextInputLayout vwScannerCaption = (TextInputLayout) ViewFinder.find(id, rootView);
      if (vwScannerCaption == null) {
        break missingId;
      }

      // rootView must itself be a RelativeLayout, or this cast throws ClassCastException instead
      // of the missing-view error. Each child was already cast when found, so a view of the wrong
      // type under a right id also fails earlier with ClassCastException.
      return new FragmentScannerSettingsBinding((RelativeLayout) rootView, btnOkScanner, btnReset,
          edtFocusDelay, edtFormats, edtScannerCaption, pageTop, row1, spScannerType,
          swtContinuousScan, swtScannerFlash, swtScannerOrientationLocked, swtScannerSound,
          swtUseTerminalScanner, vwFocusDelay, vwFormats, vwScannerCaption);
    }
    // Reached only by a break. The id resolves through rootView's resources to a
    // package:type/entry name, and the same message is passed to ErrorLogger.log and then thrown
    // as a NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    ErrorLogger.log("Missing required view with ID: ".concat(missingId));
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
