/*
 * Wraps the layout_scale_parameters layout, exposing its two text inputs and two spinners as final
 * fields. inflate creates the view tree and passes its root to bind. bind looks up the four
 * children in field order and constructs the binding only if all of them are found. A missing
 * child ends the lookup and is logged by resource name and thrown as NullPointerException.
 */
package za.co.melsania.genesissystems.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.textfield.TextInputEditText;

import unnamed.ErrorLogger;
import unnamed.ViewFinder;

import za.co.melsania.genesissystems.R;

public final class LayoutScaleParametersBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextInputEditText edtReadTimeout;

  @NonNull
  public final TextInputEditText edtScaleTare;

  @NonNull
  public final Spinner spScaleFormat;

  @NonNull
  public final Spinner spScaleWeight;

  private LayoutScaleParametersBinding(@NonNull LinearLayout rootView,
      @NonNull TextInputEditText edtReadTimeout, @NonNull TextInputEditText edtScaleTare,
      @NonNull Spinner spScaleFormat, @NonNull Spinner spScaleWeight) {
    this.rootView = rootView;
    this.edtReadTimeout = edtReadTimeout;
    this.edtScaleTare = edtScaleTare;
    this.spScaleFormat = spScaleFormat;
    this.spScaleWeight = spScaleWeight;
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
  public static LayoutScaleParametersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutScaleParametersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching, though the optional parent still supplies layout
    // params. The addView below does the attaching, and it needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_scale_parameters, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutScaleParametersBinding bind(@NonNull View rootView) {
    int id;
    // Leaving this labelled block by break skips the return, so the code after it runs only on
    // failure. id holds the lookup that failed, for example R.id.spScaleFormat when both text
    // fields exist but that spinner does not.
    missingId: {
      id = R.id.edtReadTimeout;
      TextInputEditText edtReadTimeout = (TextInputEditText) ViewFinder.find(id, rootView);
      if (edtReadTimeout == null) {
        break missingId;
      }

      id = R.id.edtScaleTare;
      TextInputEditText edtScaleTare = (TextInputEditText) ViewFinder.find(id, rootView);
      if (edtScaleTare == null) {
        break missingId;
      }

      id = R.id.spScaleFormat;
      Spinner spScaleFormat = (Spinner) ViewFinder.find(id, rootView);
      if (spScaleFormat == null) {
        break missingId;
      }

      id = R.id.spScaleWeight;
      Spinner spScaleWeight = (Spinner) ViewFinder.find(id, rootView);
      if (spScaleWeight == null) {
        break missingId;
      }

      // Reached only when all four lookups are non-null. The cast still requires the root to be a
      // LinearLayout.
      return new LayoutScaleParametersBinding((LinearLayout) rootView, edtReadTimeout,
          edtScaleTare, spScaleFormat, spScaleWeight);
    }
    // Only reached by break. The missing id is logged and NullPointerException is thrown.
    String missingId = rootView.getResources().getResourceName(id);
    ErrorLogger.log("Missing required view with ID: ".concat(missingId));
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
