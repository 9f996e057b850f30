/*
 * Wraps the dialog_edit_map_pin layout so callers reach its views through typed fields instead of
 * repeated lookups. Both inflate overloads end in bind, which finds each required child by id,
 * casts it, and builds the binding through the private constructor. bind can also be called on a
 * view that is already inflated. The root must be a LinearLayout, and it also serves as dback, so
 * getRoot() and dback return the same object.
 */
package za.co.melsania.genesissystems.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import unnamed.ErrorLogger;
import unnamed.ViewFinder;

import za.co.melsania.genesissystems.R;

public final class DialogEditMapPinBinding implements ViewBinding {
  /**
   * Same instance as dback, because bind passes the root view for both.
   */
  @NonNull private final LinearLayout rootView;

  @NonNull public final Button btn2;

  @NonNull public final Button btnNewDebtor;

  @NonNull public final Button button;

  @NonNull public final LinearLayout dback;

  @NonNull public final TextView lblMessage;

  /**
   * Private, so bind is the only way to build an instance, and bind has already null-checked every
   * argument.
   */
  private DialogEditMapPinBinding(@NonNull LinearLayout rootView, @NonNull Button btn2,
      @NonNull Button btnNewDebtor, @NonNull Button button, @NonNull LinearLayout dback,
      @NonNull TextView lblMessage) {
    this.rootView = rootView;
    this.btn2 = btn2;
    this.btnNewDebtor = btnNewDebtor;
    this.button = button;
    this.dback = dback;
    this.lblMessage = lblMessage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogEditMapPinBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogEditMapPinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false stops the inflater from attaching the view, so a given parent only supplies
    // layout params. The attach happens by hand below, which means attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.dialog_edit_map_pin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DialogEditMapPinBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, so a break leaves id naming the first missing view in
    // this order. For example, with btn2 and lblMessage both absent, btn2 is the one reported.
    missingId: {
      id = R.id.btn2;
      Button btn2 = (Button) ViewFinder.findChildViewById(id, rootView);
      if (btn2 == null) {
        break missingId;
      }

      id = R.id.btnNewDebtor;
      Button btnNewDebtor = (Button) ViewFinder.findChildViewById(id, rootView);
      if (btnNewDebtor == null) {
        break missingId;
      }

      id = R.id.button;
      Button button = (Button) ViewFinder.findChildViewById(id, rootView);
      if (button == null) {
        break missingId;
      }

      // No lookup happens here because the root itself is dback, so this step never breaks out; a
      // root that is not a LinearLayout throws ClassCastException instead.
      LinearLayout dback = (LinearLayout) rootView;

      id = R.id.lblMessage;
      TextView lblMessage = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (lblMessage == null) {
        break missingId;
      }

      return new DialogEditMapPinBinding((LinearLayout) rootView, btn2, btnNewDebtor, button, dback,
          lblMessage);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the log names the
    // view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    ErrorLogger.logError("Missing required view with ID: ".concat(missingId));
    // Callers get an exception rather than null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
