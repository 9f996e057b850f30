/*
 * Binds the filter-value dialog layout to typed fields and checks that every required child exists
 * before building the object. The layout holds a button, a message label, a type spinner, five
 * numbered parameter fields, a value field, and the TextInputLayout containers named vwInput and
 * vwParam1 to vwParam5. The inflate overloads produce the tree from R.layout.dlg_edit_filter_value
 * and hand its root to bind. bind does all the lookups in a fixed order and calls the private
 * constructor only when every one succeeds. The root LinearLayout is exposed as dback and also
 * kept as rootView.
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

import com.google.android.material.textfield.TextInputLayout;

import unnamed.ErrorLogger;
import unnamed.ViewFinder;

import za.co.melsania.genesissystems.R;
import za.co.melsania.genesissystems.widgets.NoImeEditText;

/**
 * Instances hold only references to views owned by the inflated tree. Nothing here changes them
 * after construction, and each field is final.
 */
public final class DlgEditFilterValueBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button button;

  @NonNull
  public final LinearLayout dback;

  @NonNull
  public final TextView message;

  @NonNull
  public final Spinner spType;

  @NonNull
  public final NoImeEditText txtParam1;

  @NonNull
  public final NoImeEditText txtParam2;

  @NonNull
  public final NoImeEditText txtParam3;

  @NonNull
  public final NoImeEditText txtParam4;

  @NonNull
  public final NoImeEditText txtParam5;

  @NonNull
  public final NoImeEditText txtValue;

  @NonNull
  public final TextInputLayout vwInput;

  @NonNull
  public final TextInputLayout vwParam1;

  @NonNull
  public final TextInputLayout vwParam2;

  @NonNull
  public final TextInputLayout vwParam3;

  @NonNull
  public final TextInputLayout vwParam4;

  @NonNull
  public final TextInputLayout vwParam5;

  /**
   * Private, so bind is the only caller, and it passes only views that passed its null checks.
   */
  private DlgEditFilterValueBinding(@NonNull LinearLayout rootView, @NonNull Button button,
      @NonNull LinearLayout dback, @NonNull TextView message, @NonNull Spinner spType,
      @NonNull NoImeEditText txtParam1, @NonNull NoImeEditText txtParam2,
      @NonNull NoImeEditText txtParam3, @NonNull NoImeEditText txtParam4,
      @NonNull NoImeEditText txtParam5, @NonNull NoImeEditText txtValue,
      @NonNull TextInputLayout vwInput, @NonNull TextInputLayout vwParam1,
      @NonNull TextInputLayout vwParam2, @NonNull TextInputLayout vwParam3,
      @NonNull TextInputLayout vwParam4, @NonNull TextInputLayout vwParam5) {
    this.rootView = rootView;
    this.button = button;
    this.dback = dback;
    this.message = message;
    this.spType = spType;
    this.txtParam1 = txtParam1;
    this.txtParam2 = txtParam2;
    this.txtParam3 = txtParam3;
    this.txtParam4 = txtParam4;
    this.txtParam5 = txtParam5;
    this.txtValue = txtValue;
    this.vwInput = vwInput;
    this.vwParam1 = vwParam1;
    this.vwParam2 = vwParam2;
    this.vwParam3 = vwParam3;
    this.vwParam4 = vwParam4;
    this.vwParam5 = vwParam5;
  }

  @NonNull
  public View getRoot() {
    // Returns the same object as getRootLayout, widened to View.
    return getRootLayout();
  }

  @NonNull
  public LinearLayout getRootLayout() {
    return rootView;
  }

  public static DlgEditFilterValueBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attachment. The caller places getRoot into a
    // container later.
    return inflate(inflater, null, false);
  }

  public static DlgEditFilterValueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout parameters here because attachToRoot is false. Attaching
    // happens on the next line and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dlg_edit_filter_value, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException after logging if any of the sixteen child IDs is not found.
   */
  public static DlgEditFilterValueBinding bind(@NonNull View rootView) {
    // Each lookup writes its ID here first, so when a break leaves the labelled block, id names
    // the view that was null.
    int id;
    missingId: {
      id = R.id.button;
      Button button = (Button) ViewFinder.findChildViewById(id, rootView);
      if (button == null) {
        break missingId;
      }

      // The root is used as dback with no lookup. It is cast only once button is found, so a
      // missing button reaches the logged error first.
      LinearLayout dback = (LinearLayout) rootView;

      id = R.id.message;
      TextView message = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (message == null) {
        break missingId;
      }

      id = R.id.spType;
      Spinner spType = (Spinner) ViewFinder.findChildViewById(id, rootView);
      if (spType == null) {
        break missingId;
      }

      id = R.id.txtParam1;
      // Each NoImeEditText cast needs the view with that ID to be exactly that type or a subclass.
      // Otherwise ClassCastException is thrown before any null check.
      NoImeEditText txtParam1 = (NoImeEditText) ViewFinder.findChildViewById(id, rootView);
      if (txtParam1 == null) {
        break missingId;
      }

      id = R.id.txtParam2;
      NoImeEditText txtParam2 = (NoImeEditText) ViewFinder.findChildViewById(id, rootView);
      if (txtParam2 == null) {
        break missingId;
      }

      id = R.id.txtParam3;
      NoImeEditText txtParam3 = (NoImeEditText) ViewFinder.findChildViewById(id, rootView);
      if (txtParam3 == null) {
        break missingId;
      }

      id = R.id.txtParam4;
      NoImeEditText txtParam4 = (NoImeEditText) ViewFinder.findChildViewById(id, rootView);
      if (txtParam4 == null) {
        break missingId;
      }

      id = R.id.txtParam5;
      NoImeEditText txtParam5 = (NoImeEditText) ViewFinder.findChildViewById(id, rootView);
      if (txtParam5 == null) {
        break missingId;
      }

      id = R.id.txtValue;
      // txtValue is checked after all five parameter fields, so if one of them is missing,
      // txtValue is never looked up.
      NoImeEditText txtValue = (NoImeEditText) ViewFinder.findChildViewById(id, rootView);
      if (txtValue == null) {
        break missingId;
      }

      id = R.id.vwInput;
      // The TextInputLayout lookups follow the text fields. A missing one is reported only when
      // every earlier lookup has succeeded.
      TextInputLayout vwInput = (TextInputLayout) ViewFinder.findChildViewById(id, rootView);
      if (vwInput == null) {
        break missingId;
      }

      id = R.id.vwParam1;
      TextInputLayout vwParam1 = (TextInputLayout) ViewFinder.findChildViewById(id, rootView);
      if (vwParam1 == null) {
        break missingId;
      }

      id = R.id.vwParam2;
      TextInputLayout vwParam2 = (TextInputLayout) ViewFinder.findChildViewById(id, rootView);
      if (vwParam2 == null) {
        break missingId;
      }

      id = R.id.vwParam3;
      TextInputLayout vwParam3 = (TextInputLayout) ViewFinder.findChildViewById(id, rootView);
      if (vwParam3 == null) {
        break missingId;
      }

      id = R.id.vwParam4;
      TextInputLayout vwParam4 = (TextInputLayout) ViewFinder.findChildViewById(id, rootView);
      if (vwParam4 == null) {
        break missingId;
      }

      id = R.id.vwParam5;
      TextInputLayout vwParam5 = (TextInputLayout) ViewFinder.findChildViewById(id, rootView);
      if (vwParam5 == null) {
        break missingId;
      }

      // Many arguments share a type, five of them NoImeEditText and six TextInputLayout, so
      // swapping two in this call would still compile but bind the wrong views. The order must
      // match the constructor's parameters.
      return new DlgEditFilterValueBinding((LinearLayout) rootView, button, dback, message, spType,
          txtParam1, txtParam2, txtParam3, txtParam4, txtParam5, txtValue, vwInput, vwParam1,
          vwParam2, vwParam3, vwParam4, vwParam5);
    }
    // Example: if txtParam3 is null, the break leaves id at R.id.txtParam3. Its resource name is
    // logged and then thrown in a NullPointerException, and nothing after txtParam3 is looked up.
    String missingId = rootView.getResources().getResourceName(id);
    ErrorLogger.log("Missing required view with ID: ".concat(missingId));
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
