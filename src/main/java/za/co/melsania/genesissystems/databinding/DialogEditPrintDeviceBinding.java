/*
 * Binds the dialog_edit_print_device layout to typed final fields: a save button, the root as
 * dback, text fields, spinners and their vw* container views. Both inflate overloads go through
 * bind, which makes eighteen child lookups in a fixed order, casts each result, and stops at the
 * first one that is absent. If all lookups succeed, the private constructor stores them. If one
 * fails, its resource name is logged and thrown. Field types come from the casts in bind, not from
 * the prefixes: most edt* fields are Spinners.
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

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import unnamed.ErrorLogger;
import unnamed.ViewFinder;

import za.co.melsania.genesissystems.R;
import za.co.melsania.genesissystems.widgets.NoImeEditText;

public final class DialogEditPrintDeviceBinding implements ViewBinding {
  /**
   * Same object as dback, because bind passes the root view in both positions.
   */
  @NonNull private final LinearLayout rootView;

  @NonNull public final Button button;

  @NonNull public final LinearLayout dback;

  /**
   * Despite the edt prefix, this is a Spinner, as are edtSerial, edtSerialBaudrate and edtUSB.
   * Only edtDeviceIP and edtDevicePort are TextInputEditText.
   */
  @NonNull public final Spinner edtBT;

  @NonNull public final TextInputEditText edtDeviceIP;

  @NonNull public final TextInputEditText edtDevicePort;

  @NonNull public final Spinner edtSerial;

  @NonNull public final Spinner edtSerialBaudrate;

  @NonNull public final Spinner edtUSB;

  /**
   * spComTypes and spDeviceTypes are Spinners, like the four edt* spinners above. They are set
   * once here and never reassigned.
   */
  @NonNull public final Spinner spComTypes;

  @NonNull public final Spinner spDeviceTypes;

  /**
   * NoImeEditText is the app's own widget class from the widgets package. The cast in bind needs
   * the layout to declare this class or a subclass for txtCode, txtName and txtSEQ.
   */
  @NonNull public final NoImeEditText txtCode;

  @NonNull public final NoImeEditText txtName;

  @NonNull public final NoImeEditText txtSEQ;

  @NonNull public final LinearLayout vwBT;

  /**
   * vwDeviceIP and vwDevicePort are typed TextInputLayout, while vwBT, vwSerial, vwSerialBaudrate
   * and vwUSB are LinearLayouts. Changing the widget in the layout means changing both the field
   * type and the cast in bind.
   */
  @NonNull public final TextInputLayout vwDeviceIP;

  @NonNull public final TextInputLayout vwDevicePort;

  @NonNull public final LinearLayout vwSerial;

  @NonNull public final LinearLayout vwSerialBaudrate;

  @NonNull public final LinearLayout vwUSB;

  /**
   * Private, so bind is the only path to an instance. bind has already non-null-checked every view
   * passed in, and the fields keep those exact references.
   */
  private DialogEditPrintDeviceBinding(@NonNull LinearLayout rootView, @NonNull Button button,
      @NonNull LinearLayout dback, @NonNull Spinner edtBT,
      @NonNull TextInputEditText edtDeviceIP, @NonNull TextInputEditText edtDevicePort,
      @NonNull Spinner edtSerial, @NonNull Spinner edtSerialBaudrate, @NonNull Spinner edtUSB,
      @NonNull Spinner spComTypes, @NonNull Spinner spDeviceTypes, @NonNull NoImeEditText txtCode,
      @NonNull NoImeEditText txtName, @NonNull NoImeEditText txtSEQ, @NonNull LinearLayout vwBT,
      @NonNull TextInputLayout vwDeviceIP, @NonNull TextInputLayout vwDevicePort,
      @NonNull LinearLayout vwSerial, @NonNull LinearLayout vwSerialBaudrate,
      @NonNull LinearLayout vwUSB) {
    this.rootView = rootView;
    this.button = button;
    this.dback = dback;
    this.edtBT = edtBT;
    this.edtDeviceIP = edtDeviceIP;
    this.edtDevicePort = edtDevicePort;
    this.edtSerial = edtSerial;
    this.edtSerialBaudrate = edtSerialBaudrate;
    this.edtUSB = edtUSB;
    this.spComTypes = spComTypes;
    this.spDeviceTypes = spDeviceTypes;
    this.txtCode = txtCode;
    this.txtName = txtName;
    this.txtSEQ = txtSEQ;
    this.vwBT = vwBT;
    this.vwDeviceIP = vwDeviceIP;
    this.vwDevicePort = vwDevicePort;
    this.vwSerial = vwSerial;
    this.vwSerialBaudrate = vwSerialBaudrate;
    this.vwUSB = vwUSB;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogEditPrintDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent, so the inflated root gets no layout params
    // from a container and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogEditPrintDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. A non-null parent only shapes the layout params, and the
    // explicit addView below does the attaching, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_edit_print_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DialogEditPrintDeviceBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block stands in for a chain of early exits. Every lookup writes id first, so on
    // a break the code after the block reads the id that failed. With txtName and vwUSB both
    // absent, txtName is reported because it comes first.
    missingId: {
      id = R.id.button;
      // Each cast assumes the layout gives the view a compatible class. A view found with the
      // wrong type throws ClassCastException here instead of taking the missing-view path.
      Button button = (Button) ViewFinder.findChildViewById(id, rootView);
      if (button == null) {
        break missingId;
      }

      // There is no lookup and no id update because dback is the root itself, so this line cannot
      // trigger the missing-view path.
      LinearLayout dback = (LinearLayout) rootView;

      id = R.id.edtBT;
      Spinner edtBT = (Spinner) ViewFinder.findChildViewById(id, rootView);
      if (edtBT == null) {
        break missingId;
      }

      id = R.id.edtDeviceIP;
      TextInputEditText edtDeviceIP = (TextInputEditText) ViewFinder.findChildViewById(id, rootView);
      if (edtDeviceIP == null) {
        break missingId;
      }

      id = R.id.edtDevicePort;
      TextInputEditText edtDevicePort = (TextInputEditText) ViewFinder.findChildViewById(id, rootView);
      if (edtDevicePort == null) {
        break missingId;
      }

      id = R.id.edtSerial;
      Spinner edtSerial = (Spinner) ViewFinder.findChildViewById(id, rootView);
      if (edtSerial == null) {
        break missingId;
      }

      id = R.id.edtSerialBaudrate;
      Spinner edtSerialBaudrate = (Spinner) ViewFinder.findChildViewById(id, rootView);
      if (edtSerialBaudrate == null) {
        break missingId;
      }

      id = R.id.edtUSB;
      Spinner edtUSB = (Spinner) ViewFinder.findChildViewById(id, rootView);
      if (edtUSB == null) {
        break missingId;
      }

      id = R.id.spComTypes;
      Spinner spComTypes = (Spinner) ViewFinder.findChildViewById(id, rootView);
      if (spComTypes == null) {
        break missingId;
      }

      id = R.id.spDeviceTypes;
      Spinner spDeviceTypes = (Spinner) ViewFinder.findChildViewById(id, rootView);
      if (spDeviceTypes == null) {
        break missingId;
      }

      id = R.id.txtCode;
      NoImeEditText txtCode = (NoImeEditText) ViewFinder.findChildViewById(id, rootView);
      if (txtCode == null) {
        break missingId;
      }

      id = R.id.txtName;
      NoImeEditText txtName = (NoImeEditText) ViewFinder.findChildViewById(id, rootView);
      if (txtName == null) {
        break missingId;
      }

      id = R.id.txtSEQ;
      NoImeEditText txtSEQ = (NoImeEditText) ViewFinder.findChildViewById(id, rootView);
      if (txtSEQ == null) {
        break missingId;
      }

      id = R.id.vwBT;
      LinearLayout vwBT = (LinearLayout) ViewFinder.findChildViewById(id, rootView);
      if (vwBT == null) {
        break missingId;
      }

      id = R.id.vwDeviceIP;
      TextInputLayout vwDeviceIP = (TextInputLayout) ViewFinder.findChildViewById(id, rootView);
      if (vwDeviceIP == null) {
        break missingId;
      }

      id = R.id.vwDevicePort;
      TextInputLayout vwDevicePort = (TextInputLayout) ViewFinder.findChildViewById(id, rootView);
      if (vwDevicePort == null) {
        break missingId;
      }

      id = R.id.vwSerial;
      LinearLayout vwSerial = (LinearLayout) ViewFinder.findChildViewById(id, rootView);
      if (vwSerial == null) {
        break missingId;
      }

      id = R.id.vwSerialBaudrate;
      LinearLayout vwSerialBaudrate = (LinearLayout) ViewFinder.findChildViewById(id, rootView);
      if (vwSerialBaudrate == null) {
        break missingId;
      }

      id = R.id.vwUSB;
      LinearLayout vwUSB = (LinearLayout) ViewFinder.findChildViewById(id, rootView);
      if (vwUSB == null) {
        break missingId;
      }

      // Reached only when all eighteen lookups found a view. The root goes in twice, once as
      // rootView and once as dback.
      return new DialogEditPrintDeviceBinding((LinearLayout) rootView, button, dback, edtBT,
          edtDeviceIP, edtDevicePort, edtSerial, edtSerialBaudrate, edtUSB, spComTypes,
          spDeviceTypes, txtCode, txtName, txtSEQ, vwBT, vwDeviceIP, vwDevicePort, vwSerial,
          vwSerialBaudrate, vwUSB);
    }
    // The id still holds the value of the failed lookup, and getResourceName turns it into a
    // readable package:type/entry name for both messages.
    String missingId = rootView.getResources().getResourceName(id);
    ErrorLogger.logError("Missing required view with ID: ".concat(missingId));
    // A missing view yields an exception, not null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
