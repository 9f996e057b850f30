/*
 * Binds the dialog_edit_template layout to typed fields: two buttons, two Spinners, five
 * NoImeEditText inputs, one TextView and the root LinearLayout, which is also exposed as dback.
 * Both inflate overloads end in bind. bind checks ten child ids in a fixed order, casts each view
 * it finds, and passes them to the private constructor. It stops at the first absent view, logs
 * that view's resource name and throws. The vwCMSize field is read from the layout id vwCM_size,
 * so the field name and the id differ.
 */
package za.co.melsania.genesissystems.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import unnamed.ErrorLogger;
import unnamed.ViewFinder;

import za.co.melsania.genesissystems.R;
import za.co.melsania.genesissystems.widgets.NoImeEditText;

public final class DialogEditTemplateBinding implements ViewBinding {
  /**
   * Same object as dback, because bind uses the root view for both.
   */
  @NonNull private final LinearLayout rootView;

  @NonNull public final Button button;

  @NonNull public final Button buttonPreview;

  @NonNull public final LinearLayout dback;

  /**
   * A Spinner, found in bind under the id spDENSITY.
   */
  @NonNull public final Spinner spDENSITY;

  @NonNull public final Spinner spType;

  /**
   * txtBody, txtCMX, txtCMY, txtCode and txtDesc all share the app's NoImeEditText type. The cast
   * in bind requires that class or a subclass in the layout.
   */
  @NonNull public final NoImeEditText txtBody;

  @NonNull public final NoImeEditText txtCMX;

  @NonNull public final NoImeEditText txtCMY;

  @NonNull public final NoImeEditText txtCode;

  @NonNull public final NoImeEditText txtDesc;

  /**
   * A plain TextView, bound from the layout id vwCM_size rather than an id matching the field
   * name. Renaming either one means editing the lookup in bind.
   */
  @NonNull public final TextView vwCMSize;

  /**
   * Private, so only bind creates instances, after null-checking every view it passes in.
   */
  private DialogEditTemplateBinding(@NonNull LinearLayout rootView, @NonNull Button button,
      @NonNull Button buttonPreview, @NonNull LinearLayout dback, @NonNull Spinner spDENSITY,
      @NonNull Spinner spType, @NonNull NoImeEditText txtBody, @NonNull NoImeEditText txtCMX,
      @NonNull NoImeEditText txtCMY, @NonNull NoImeEditText txtCode, @NonNull NoImeEditText txtDesc,
      @NonNull TextView vwCMSize) {
    this.rootView = rootView;
    this.button = button;
    this.buttonPreview = buttonPreview;
    this.dback = dback;
    this.spDENSITY = spDENSITY;
    this.spType = spType;
    this.txtBody = txtBody;
    this.txtCMX = txtCMX;
    this.txtCMY = txtCMY;
    this.txtCode = txtCode;
    this.txtDesc = txtDesc;
    this.vwCMSize = vwCMSize;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogEditTemplateBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, so the root gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogEditTemplateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view here, and a non-null parent only supplies layout
    // params. The addView below does the attaching, so attachToParent true requires a parent.
    View root = inflater.inflate(R.layout.dialog_edit_template, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DialogEditTemplateBinding bind(@NonNull View rootView) {
    int id;
    // Writing id before each lookup means a break leaves id naming the first missing view. For
    // example, if both txtCMX and vwCM_size are absent, txtCMX is reported because it is checked
    // earlier.
    missingId: {
      id = R.id.button;
      // A view found with an incompatible class throws ClassCastException here instead of being
      // reported as missing.
      Button button = (Button) ViewFinder.findChildViewById(id, rootView);
      if (button == null) {
        break missingId;
      }

      id = R.id.buttonPreview;
      Button buttonPreview = (Button) ViewFinder.findChildViewById(id, rootView);
      if (buttonPreview == null) {
        break missingId;
      }

      // No lookup and no id change, because dback is the root cast to LinearLayout, so this step
      // cannot break.
      LinearLayout dback = (LinearLayout) rootView;

      id = R.id.spDENSITY;
      Spinner spDENSITY = (Spinner) ViewFinder.findChildViewById(id, rootView);
      if (spDENSITY == null) {
        break missingId;
      }

      id = R.id.spType;
      Spinner spType = (Spinner) ViewFinder.findChildViewById(id, rootView);
      if (spType == null) {
        break missingId;
      }

      id = R.id.txtBody;
      NoImeEditText txtBody = (NoImeEditText) ViewFinder.findChildViewById(id, rootView);
      if (txtBody == null) {
        break missingId;
      }

      id = R.id.txtCMX;
      NoImeEditText txtCMX = (NoImeEditText) ViewFinder.findChildViewById(id, rootView);
      if (txtCMX == null) {
        break missingId;
      }

      id = R.id.txtCMY;
      NoImeEditText txtCMY = (NoImeEditText) ViewFinder.findChildViewById(id, rootView);
      if (txtCMY == null) {
        break missingId;
      }

      id = R.id.txtCode;
      NoImeEditText txtCode = (NoImeEditText) ViewFinder.findChildViewById(id, rootView);
      if (txtCode == null) {
        break missingId;
      }

      id = R.id.txtDesc;
      NoImeEditText txtDesc = (NoImeEditText) ViewFinder.findChildViewById(id, rootView);
      if (txtDesc == null) {
        break missingId;
      }

      // This is the last check, and it uses the underscore id vwCM_size for the vwCMSize field.
      id = R.id.vwCM_size;
      TextView vwCMSize = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (vwCMSize == null) {
        break missingId;
      }

      // Only reached after all ten lookups succeed, and the root fills both the rootView and dback
      // slots.
      return new DialogEditTemplateBinding((LinearLayout) rootView, button, buttonPreview, dback,
          spDENSITY, spType, txtBody, txtCMX, txtCMY, txtCode, txtDesc, vwCMSize);
    }
    // The failure is logged by resource name and signalled by throwing NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    // The name comes from the id left by the failing step, turned into package:type/entry form by
    // getResourceName.
    ErrorLogger.logError("Missing required view with ID: ".concat(missingId));
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
