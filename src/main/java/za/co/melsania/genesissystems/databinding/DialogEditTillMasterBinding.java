/*
 * Binds the dialog_edit_till_master layout: a button, a Switch, two NoImeEditText inputs, and the
 * root LinearLayout, which is also exposed as dback. Both inflate overloads end in bind. bind
 * looks up four children in a fixed order, casts each one, and builds the binding through the
 * private constructor. At the first absent view it logs that view's resource name and throws.
 */
package za.co.melsania.genesissystems.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import unnamed.ErrorLogger;
import unnamed.ViewFinder;

import za.co.melsania.genesissystems.R;
import za.co.melsania.genesissystems.widgets.NoImeEditText;

public final class DialogEditTillMasterBinding implements ViewBinding {
  /**
   * Same instance as dback, because bind passes the root view twice.
   */
  @NonNull private final LinearLayout rootView;

  @NonNull public final Button button;

  @NonNull public final LinearLayout dback;

  /**
   * Typed as the framework android.widget.Switch, so the layout must use that class or a subclass
   * for the cast in bind to succeed.
   */
  @NonNull public final Switch swtAdminTill;

  @NonNull public final NoImeEditText txtCode;

  @NonNull public final NoImeEditText txtDesc;

  /**
   * Private, so bind is the only source of instances, and it has already null-checked every view.
   */
  private DialogEditTillMasterBinding(@NonNull LinearLayout rootView, @NonNull Button button,
      @NonNull LinearLayout dback, @NonNull Switch swtAdminTill, @NonNull NoImeEditText txtCode,
      @NonNull NoImeEditText txtDesc) {
    this.rootView = rootView;
    this.button = button;
    this.dback = dback;
    this.swtAdminTill = swtAdminTill;
    this.txtCode = txtCode;
    this.txtDesc = txtDesc;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogEditTillMasterBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogEditTillMasterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, and the addView below does it instead. A parent, when
    // given, only supplies layout params, and attachToParent true needs one.
    View root = inflater.inflate(R.layout.dialog_edit_till_master, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DialogEditTillMasterBinding bind(@NonNull View rootView) {
    int id;
    // id is set before every lookup, so a break leaves it naming the first missing view. For
    // example, with swtAdminTill and txtDesc both absent, swtAdminTill is reported.
    missingId: {
      id = R.id.button;
      // A view of an incompatible class under this id throws ClassCastException here instead of
      // being reported as missing.
      Button button = (Button) ViewFinder.findChildViewById(id, rootView);
      if (button == null) {
        break missingId;
      }

      // dback is the root itself, so there is no lookup or id change and this step cannot break
      // out.
      LinearLayout dback = (LinearLayout) rootView;

      id = R.id.swtAdminTill;
      Switch swtAdminTill = (Switch) ViewFinder.findChildViewById(id, rootView);
      if (swtAdminTill == null) {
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

      // Only reached when all four lookups succeed, with the root used for both rootView and
      // dback.
      return new DialogEditTillMasterBinding((LinearLayout) rootView, button, dback, swtAdminTill,
          txtCode, txtDesc);
    }
    // Callers get a NullPointerException on any missing view.
    String missingId = rootView.getResources().getResourceName(id);
    // The message uses getResourceName on the failing id, giving its package:type/entry name
    // rather than a number.
    ErrorLogger.logError("Missing required view with ID: ".concat(missingId));
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
