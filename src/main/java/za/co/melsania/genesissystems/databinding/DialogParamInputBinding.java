/*
 * Holds typed references to the views of the dialog_param_input layout, including a spinner and a
 * NoImeEditText inside a TextInputLayout. The inflate overloads create the layout without
 * attaching it, add it to a parent if asked, and then call bind on the root. bind looks up eight
 * ids one after another and stops at the first one that is absent. That id is logged via
 * ErrorLogger and thrown as a NullPointerException naming the resource. The LinearLayout root
 * fills both rootView and dback, so a caller can use either one.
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

public final class DialogParamInputBinding {
  /**
   * Also stored in dback; both fields refer to the one root view.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnAct1;

  @NonNull
  public final Button button;

  @NonNull
  public final LinearLayout dback;

  @NonNull
  public final TextView lblValue;

  @NonNull
  public final TextView message;

  @NonNull
  public final Spinner spValue;

  @NonNull
  public final NoImeEditText txtInput;

  @NonNull
  public final TextInputLayout vwInput;

  @NonNull
  public final LinearLayout vwValue;

  private DialogParamInputBinding(@NonNull LinearLayout rootView, @NonNull Button btnAct1,
      @NonNull Button button, @NonNull LinearLayout dback, @NonNull TextView lblValue,
      @NonNull TextView message, @NonNull Spinner spValue, @NonNull NoImeEditText txtInput,
      @NonNull TextInputLayout vwInput, @NonNull LinearLayout vwValue) {
    this.rootView = rootView;
    this.btnAct1 = btnAct1;
    this.button = button;
    this.dback = dback;
    this.lblValue = lblValue;
    this.message = message;
    this.spValue = spValue;
    this.txtInput = txtInput;
    this.vwInput = vwInput;
    this.vwValue = vwValue;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience overload: no parent and no attaching, so the caller decides where the returned
   * root goes.
   */
  public static DialogParamInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DialogParamInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded here; attaching happens through addView below, so bind
    // always receives the inflated root itself.
    View root = inflater.inflate(R.layout.dialog_param_input, parent, false);
    // A true flag needs a non-null parent, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DialogParamInputBinding bind(@NonNull View rootView) {
    // Views are looked up in order; the first missing one leaves the block with its id.
    int id;
    // Each lookup first stores its id in id, so a break leaves the failing id behind for the
    // message built after the block.
    missingId: {
      id = R.id.btnAct1;
      Button btnAct1 = ViewFinder.findView(id, rootView);
      if (btnAct1 == null) {
        break missingId;
      }

      id = R.id.button;
      Button button = ViewFinder.findView(id, rootView);
      if (button == null) {
        break missingId;
      }

      // The cast is not checked against an id, and it fails with ClassCastException if the root is
      // not a LinearLayout.
      LinearLayout dback = (LinearLayout) rootView;

      id = R.id.lblValue;
      TextView lblValue = ViewFinder.findView(id, rootView);
      if (lblValue == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = ViewFinder.findView(id, rootView);
      if (message == null) {
        break missingId;
      }

      id = R.id.spValue;
      Spinner spValue = ViewFinder.findView(id, rootView);
      if (spValue == null) {
        break missingId;
      }

      id = R.id.txtInput;
      NoImeEditText txtInput = ViewFinder.findView(id, rootView);
      if (txtInput == null) {
        break missingId;
      }

      id = R.id.vwInput;
      TextInputLayout vwInput = ViewFinder.findView(id, rootView);
      if (vwInput == null) {
        break missingId;
      }

      id = R.id.vwValue;
      LinearLayout vwValue = ViewFinder.findView(id, rootView);
      if (vwValue == null) {
        break missingId;
      }

      // All eight lookups have succeeded at this point, so no field of the new binding is null.
      return new DialogParamInputBinding((LinearLayout) rootView, btnAct1, button, dback, lblValue,
          message, spValue, txtInput, vwInput, vwValue);
    }
    // Example: if spValue is missing but the earlier lookups succeed, id equals R.id.spValue, and
    // getResourceName turns it into the name shown in the message.
    String missingId = rootView.getResources().getResourceName(id);
    ErrorLogger.log("Missing required view with ID: ".concat(missingId));
    // An exception, not null, signals a missing view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
