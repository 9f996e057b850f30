/*
 * Binds the dialog_edit_sales_rep layout: a button, two NoImeEditText fields for code and name,
 * and the root LinearLayout, which is also exposed as dback. Both inflate overloads feed bind,
 * which looks up the three children in order and casts them. If all three are found, bind returns
 * a binding. Otherwise it stops at the first absent view, logs its resource name and throws.
 */
package za.co.melsania.genesissystems.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import unnamed.ErrorLogger;
import unnamed.ViewFinder;

import za.co.melsania.genesissystems.R;
import za.co.melsania.genesissystems.widgets.NoImeEditText;

public final class DialogEditSalesRepBinding implements ViewBinding {
  /**
   * Holds the same object as dback, since bind passes the root for both.
   */
  @NonNull private final LinearLayout rootView;

  @NonNull public final Button button;

  @NonNull public final LinearLayout dback;

  @NonNull public final NoImeEditText txtCode;

  @NonNull public final NoImeEditText txtName;

  /**
   * Private, so bind is the only caller, and every argument has been null-checked first.
   */
  private DialogEditSalesRepBinding(@NonNull LinearLayout rootView, @NonNull Button button,
      @NonNull LinearLayout dback, @NonNull NoImeEditText txtCode, @NonNull NoImeEditText txtName) {
    this.rootView = rootView;
    this.button = button;
    this.dback = dback;
    this.txtCode = txtCode;
    this.txtName = txtName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogEditSalesRepBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogEditSalesRepBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view; the parent, if any, only supplies layout params.
    // attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.dialog_edit_sales_rep, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DialogEditSalesRepBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup assigns id before searching, so on a break id names the first missing view. With
    // button and txtName both absent, button is the one reported.
    missingId: {
      id = R.id.button;
      Button button = (Button) ViewFinder.findChildViewById(id, rootView);
      if (button == null) {
        break missingId;
      }

      // The root is reused as dback without a lookup, so this step cannot break. A root that is
      // not a LinearLayout throws ClassCastException.
      LinearLayout dback = (LinearLayout) rootView;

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

      return new DialogEditSalesRepBinding((LinearLayout) rootView, button, dback, txtCode, txtName);
    }
    // Failure is logged and reported by a NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    // Uses the resource name of the id that failed, as left in id by the last assignment before
    // the break.
    ErrorLogger.logError("Missing required view with ID: ".concat(missingId));
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
