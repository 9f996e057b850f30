/*
 * Binds the dialog_edit_tender_type layout: a button, Spinners for code and form, three
 * NoImeEditText inputs, and the root LinearLayout, which is also exposed as dback. Both inflate
 * overloads end in bind. bind looks up six children in order, casts each one, and builds the
 * binding through the private constructor. The first absent view stops the process: its resource
 * name is logged and thrown. The field types follow the casts in bind.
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

public final class DialogEditTenderTypeBinding implements ViewBinding {
  /**
   * Same object as dback, since bind supplies the root for both.
   */
  @NonNull private final LinearLayout rootView;

  @NonNull public final Button button;

  @NonNull public final LinearLayout dback;

  /**
   * Despite the sp prefix, the tender code is picked from a Spinner here, not typed into a text
   * field. The matching cast is in bind.
   */
  @NonNull public final Spinner spCode;

  @NonNull public final Spinner spForm;

  @NonNull public final NoImeEditText txtDesc;

  /**
   * txtDesc, txtDisplaySeq and txtGLAccount are all the app's NoImeEditText type. The layout must
   * declare that class or a subclass for the casts to hold.
   */
  @NonNull public final NoImeEditText txtDisplaySeq;

  @NonNull public final NoImeEditText txtGLAccount;

  /**
   * Private, so only bind builds instances, and only after every view has been found.
   */
  private DialogEditTenderTypeBinding(@NonNull LinearLayout rootView, @NonNull Button button,
      @NonNull LinearLayout dback, @NonNull Spinner spCode, @NonNull Spinner spForm,
      @NonNull NoImeEditText txtDesc, @NonNull NoImeEditText txtDisplaySeq,
      @NonNull NoImeEditText txtGLAccount) {
    this.rootView = rootView;
    this.button = button;
    this.dback = dback;
    this.spCode = spCode;
    this.spForm = spForm;
    this.txtDesc = txtDesc;
    this.txtDisplaySeq = txtDisplaySeq;
    this.txtGLAccount = txtGLAccount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogEditTenderTypeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so no container layout params apply and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogEditTenderTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false means the inflater never attaches the view, and the parent, if given, only
    // shapes layout params. The manual addView makes attachToParent true depend on a non-null
    // parent.
    View root = inflater.inflate(R.layout.dialog_edit_tender_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DialogEditTenderTypeBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before the lookup, so after a break id holds the first failure in
    // this order. For example, with spForm and txtGLAccount both missing, spForm is reported.
    missingId: {
      id = R.id.button;
      // A view of the wrong class under this id throws ClassCastException rather than taking the
      // missing-view path.
      Button button = (Button) ViewFinder.findChildViewById(id, rootView);
      if (button == null) {
        break missingId;
      }

      // The root is reused as dback without a lookup, so id stays the same and this step never
      // breaks.
      LinearLayout dback = (LinearLayout) rootView;

      id = R.id.spCode;
      Spinner spCode = (Spinner) ViewFinder.findChildViewById(id, rootView);
      if (spCode == null) {
        break missingId;
      }

      id = R.id.spForm;
      Spinner spForm = (Spinner) ViewFinder.findChildViewById(id, rootView);
      if (spForm == null) {
        break missingId;
      }

      id = R.id.txtDesc;
      NoImeEditText txtDesc = (NoImeEditText) ViewFinder.findChildViewById(id, rootView);
      if (txtDesc == null) {
        break missingId;
      }

      id = R.id.txtDisplaySeq;
      NoImeEditText txtDisplaySeq = (NoImeEditText) ViewFinder.findChildViewById(id, rootView);
      if (txtDisplaySeq == null) {
        break missingId;
      }

      id = R.id.txtGLAccount;
      NoImeEditText txtGLAccount = (NoImeEditText) ViewFinder.findChildViewById(id, rootView);
      if (txtGLAccount == null) {
        break missingId;
      }

      // Reached only when all six lookups return views, and the root fills both the rootView and
      // dback positions.
      return new DialogEditTenderTypeBinding((LinearLayout) rootView, button, dback, spCode, spForm,
          txtDesc, txtDisplaySeq, txtGLAccount);
    }
    // A missing view leads to a log entry and an exception rather than a null result.
    String missingId = rootView.getResources().getResourceName(id);
    // getResourceName turns the id left by the failing step into a readable package:type/entry
    // name.
    ErrorLogger.logError("Missing required view with ID: ".concat(missingId));
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
