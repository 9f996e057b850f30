/*
 * Binds the views of the dialog_result_image layout, an image preview with three rotate buttons,
 * recapture and save buttons, and a NoImeEditText description, to typed final fields. The inflate
 * overloads build the layout and pass its root to bind, which resolves nine ids in turn. The first
 * id with no view is logged through ErrorLogger and thrown as a NullPointerException with its
 * resource name. Unlike the other dialog holders, this one has no dback field, so the root is cast
 * only when the binding is constructed.
 */
package za.co.melsania.genesissystems.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import unnamed.ErrorLogger;
import unnamed.ViewFinder;

import za.co.melsania.genesissystems.R;
import za.co.melsania.genesissystems.widgets.NoImeEditText;

public final class DialogResultImageBinding {
  /**
   * The inflated root, reachable only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Field name kept with a capital S, matching R.id.StatusForm.
   */
  @NonNull
  public final RelativeLayout StatusForm;

  @NonNull
  public final RelativeLayout bTop;

  @NonNull
  public final Button btn180;

  @NonNull
  public final Button btn270;

  @NonNull
  public final Button btn90;

  @NonNull
  public final Button btnRecapture;

  @NonNull
  public final Button btnSave;

  @NonNull
  public final NoImeEditText edtDesc;

  @NonNull
  public final ImageView imgFile;

  private DialogResultImageBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout StatusForm, @NonNull RelativeLayout bTop, @NonNull Button btn180,
      @NonNull Button btn270, @NonNull Button btn90, @NonNull Button btnRecapture,
      @NonNull Button btnSave, @NonNull NoImeEditText edtDesc, @NonNull ImageView imgFile) {
    this.rootView = rootView;
    this.StatusForm = StatusForm;
    this.bTop = bTop;
    this.btn180 = btn180;
    this.btn270 = btn270;
    this.btn90 = btn90;
    this.btnRecapture = btnRecapture;
    this.btnSave = btnSave;
    this.edtDesc = edtDesc;
    this.imgFile = imgFile;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Null parent and false: the caller gets a detached root.
   */
  public static DialogResultImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DialogResultImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that bind can run on the root itself; attaching is left to the
    // addView below.
    View root = inflater.inflate(R.layout.dialog_result_image, parent, false);
    // Requires a non-null parent whenever attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DialogResultImageBinding bind(@NonNull View rootView) {
    // Views are looked up in order; the first missing one leaves the block with its id.
    int id;
    // Declaring id before the labelled block keeps the failing id in scope for the error path
    // after it.
    missingId: {
      id = R.id.StatusForm;
      RelativeLayout StatusForm = ViewFinder.findView(id, rootView);
      if (StatusForm == null) {
        break missingId;
      }

      id = R.id.bTop;
      RelativeLayout bTop = ViewFinder.findView(id, rootView);
      if (bTop == null) {
        break missingId;
      }

      id = R.id.btn180;
      Button btn180 = ViewFinder.findView(id, rootView);
      if (btn180 == null) {
        break missingId;
      }

      id = R.id.btn270;
      Button btn270 = ViewFinder.findView(id, rootView);
      if (btn270 == null) {
        break missingId;
      }

      id = R.id.btn90;
      Button btn90 = ViewFinder.findView(id, rootView);
      if (btn90 == null) {
        break missingId;
      }

      id = R.id.btnRecapture;
      Button btnRecapture = ViewFinder.findView(id, rootView);
      if (btnRecapture == null) {
        break missingId;
      }

      id = R.id.btnSave;
      Button btnSave = ViewFinder.findView(id, rootView);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.edtDesc;
      NoImeEditText edtDesc = ViewFinder.findView(id, rootView);
      if (edtDesc == null) {
        break missingId;
      }

      id = R.id.imgFile;
      ImageView imgFile = ViewFinder.findView(id, rootView);
      if (imgFile == null) {
        break missingId;
      }

      // The only cast of the root happens here, after all nine lookups; a root that is not a
      // LinearLayout throws ClassCastException at this point.
      return new DialogResultImageBinding((LinearLayout) rootView, StatusForm, bTop, btn180, btn270,
          btn90, btnRecapture, btnSave, edtDesc, imgFile);
    }
    // Example: if every view exists except imgFile, the ninth check breaks with id equal to
    // R.id.imgFile, and its resource name is both logged and thrown.
    String missingId = rootView.getResources().getResourceName(id);
    ErrorLogger.log("Missing required view with ID: ".concat(missingId));
    // NullPointerException on a missing view, never a null binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
