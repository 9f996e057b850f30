/*
 * Binds the activity_mlkitactivity layout, whose ConstraintLayout root holds a
 * CameraSourcePreview, a GraphicOverlay, a caption TextView, a LinearLayout and a ToggleButton.
 * Both inflate variants end in bind. bind resolves the five children by ID and returns a holder
 * with final fields, or logs and throws on the first missing view. Only rootView, read through
 * getRoot, stores the root.
 */
package za.co.melsania.genesissystems.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import unnamed.ErrorLogger;
import unnamed.ViewFinder;

import za.co.melsania.genesissystems.R;
import za.co.melsania.genesissystems.widgets.mlkit.vision.CameraSourcePreview;
import za.co.melsania.genesissystems.widgets.mlkit.vision.GraphicOverlay;

public final class ActivityMlkitactivityBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView caption;

  @NonNull
  public final LinearLayout control;

  @NonNull
  public final ToggleButton facingSwitch;

  @NonNull
  public final GraphicOverlay graphicOverlay;

  @NonNull
  public final CameraSourcePreview previewView;

  private ActivityMlkitactivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView caption, @NonNull LinearLayout control, @NonNull ToggleButton facingSwitch,
      @NonNull GraphicOverlay graphicOverlay, @NonNull CameraSourcePreview previewView) {
    this.rootView = rootView;
    this.caption = caption;
    this.control = control;
    this.facingSwitch = facingSwitch;
    this.graphicOverlay = graphicOverlay;
    this.previewView = previewView;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMlkitactivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMlkitactivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent only for layout params; false keeps the layout root as the returned view, and
    // a true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_mlkitactivity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityMlkitactivityBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its ID for the error report.
    int id;
    missingId: {
      id = R.id.caption;
      TextView caption = ((TextView) ViewFinder.findView(id, rootView));
      if (caption == null) {
        break missingId;
      }

      id = R.id.control;
      LinearLayout control = ((LinearLayout) ViewFinder.findView(id, rootView));
      if (control == null) {
        break missingId;
      }

      // From here the IDs are snake_case while the fields are camelCase: facingSwitch is
      // R.id.facing_switch, graphicOverlay is R.id.graphic_overlay and previewView is
      // R.id.preview_view.
      id = R.id.facing_switch;
      ToggleButton facingSwitch = ((ToggleButton) ViewFinder.findView(id, rootView));
      if (facingSwitch == null) {
        break missingId;
      }

      id = R.id.graphic_overlay;
      GraphicOverlay graphicOverlay = ((GraphicOverlay) ViewFinder.findView(id, rootView));
      if (graphicOverlay == null) {
        break missingId;
      }

      id = R.id.preview_view;
      CameraSourcePreview previewView = ((CameraSourcePreview) ViewFinder.findView(id, rootView));
      if (previewView == null) {
        break missingId;
      }

      // The root is cast only here, after all five lookups pass, so a root that is not a
      // ConstraintLayout throws ClassCastException instead of the missing-view error.
      return new ActivityMlkitactivityBinding((ConstraintLayout) rootView, caption, control,
          facingSwitch, graphicOverlay, previewView);
    }
    // The message carries the full resource name in package:id/entry form, for example ending in
    // id/graphic_overlay, and is built separately for the log and the exception.
    ErrorLogger.log("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
