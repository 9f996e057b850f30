/*
 * Binds the dialog_edit_system_display layout: two buttons, two Spinners for orientation and type,
 * two NoImeEditText fields, and the root LinearLayout, also exposed as dback. Each inflate
 * overload inflates the layout and hands the root to bind. bind looks up six children in a fixed
 * order, casts each one, and either builds the binding through the private constructor or stops at
 * the first absent view. That view's resource name is then logged and thrown.
 */
package za.co.melsania.genesissystems.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import unnamed.ErrorLogger;
import unnamed.ViewFinder;

import za.co.melsania.genesissystems.R;
import za.co.melsania.genesissystems.widgets.NoImeEditText;

public final class DialogEditSystemDisplayBinding implements ViewBinding {
  /**
   * Same instance as dback, because bind passes the root view twice.
   */
  @NonNull private final LinearLayout rootView;

  /**
   * btnMe and button are separate Buttons, each found by its own id in bind.
   */
  @NonNull public final Button btnMe;

  @NonNull public final Button button;

  @NonNull public final LinearLayout dback;

  @NonNull public final Spinner spOrientation;

  @NonNull public final Spinner spType;

  @NonNull public final NoImeEditText txtCode;

  @NonNull public final NoImeEditText txtDesc;

  /**
   * Private, so every instance comes from bind with all views already checked for null.
   */
  private DialogEditSystemDisplayBinding(@NonNull LinearLayout rootView, @NonNull Button btnMe,
      @NonNull Button button, @NonNull LinearLayout dback, @NonNull Spinner spOrientation,
      @NonNull Spinner spType, @NonNull NoImeEditText txtCode, @NonNull NoImeEditText txtDesc) {
    this.rootView = rootView;
    this.btnMe = btnMe;
    this.button = button;
    this.dback = dback;
    this.spOrientation = spOrientation;
    this.spType = spType;
    this.txtCode = txtCode;
    this.txtDesc = txtDesc;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogEditSystemDisplayBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogEditSystemDisplayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, and any attaching is done by the addView below. A non-null parent
    // only shapes the layout params, and attachToParent true needs one.
    View root = inflater.inflate(R.layout.dialog_edit_system_display, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DialogEditSystemDisplayBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so the code after the block sees the id that failed.
    // For example, with spType and txtDesc both missing, spType is reported because it is checked
    // first.
    missingId: {
      id = R.id.btnMe;
      // A view found under this id but not of a Button class throws ClassCastException here rather
      // than going through the missing-view path.
      Button btnMe = (Button) ViewFinder.findChildViewById(id, rootView);
      if (btnMe == null) {
        break missingId;
      }

      id = R.id.button;
      Button button = (Button) ViewFinder.findChildViewById(id, rootView);
      if (button == null) {
        break missingId;
      }

      // No lookup is made because dback is the root itself, so this step leaves id unchanged and
      // cannot break.
      LinearLayout dback = (LinearLayout) rootView;

      id = R.id.spOrientation;
      Spinner spOrientation = (Spinner) ViewFinder.findChildViewById(id, rootView);
      if (spOrientation == null) {
        break missingId;
      }

      id = R.id.spType;
      Spinner spType = (Spinner) ViewFinder.findChildViewById(id, rootView);
      if (spType == null) {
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

      // Only reached once all six lookups succeed, with the root passed as both rootView and
      // dback.
      return new DialogEditSystemDisplayBinding((LinearLayout) rootView, btnMe, button, dback,
          spOrientation, spType, txtCode, txtDesc);
    }
    // Only one missing id is ever logged, and the method throws instead of returning null.
    String missingId = rootView.getResources().getResourceName(id);
    // getResourceName turns the numeric id into a package:type/entry name so the message
    // identifies the view.
    ErrorLogger.logError("Missing required view with ID: ".concat(missingId));
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
