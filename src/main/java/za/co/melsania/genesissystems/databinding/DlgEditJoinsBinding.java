/*
 * Binds the joins-editing dialog layout to typed fields: a button, a message label, a type
 * spinner, two NoImeEditText fields and a TextInputLayout. The inflate overloads create the tree
 * from R.layout.dlg_edit_joins and pass its root to bind. bind can also wrap a tree that was
 * inflated elsewhere. Only a bind that finds every child reaches the private constructor. The root
 * LinearLayout is both rootView and the public dback.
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

public final class DlgEditJoinsBinding {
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
  public final NoImeEditText txtOn;

  @NonNull
  public final NoImeEditText txtPrefix;

  @NonNull
  public final TextInputLayout vwInput;

  /**
   * Private constructor. Instances come only from bind, which passes only non-null views.
   */
  private DlgEditJoinsBinding(@NonNull LinearLayout rootView, @NonNull Button button,
      @NonNull LinearLayout dback, @NonNull TextView message, @NonNull Spinner spType,
      @NonNull NoImeEditText txtOn, @NonNull NoImeEditText txtPrefix,
      @NonNull TextInputLayout vwInput) {
    this.rootView = rootView;
    this.button = button;
    this.dback = dback;
    this.message = message;
    this.spType = spType;
    this.txtOn = txtOn;
    this.txtPrefix = txtPrefix;
    this.vwInput = vwInput;
  }

  @NonNull
  public View getRoot() {
    return getRootLayout();
  }

  @NonNull
  public LinearLayout getRootLayout() {
    return rootView;
  }

  public static DlgEditJoinsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment. The caller adds getRoot to a container itself.
    return inflate(inflater, null, false);
  }

  public static DlgEditJoinsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout root that bind expects. Adding
    // it to the parent is done by hand and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dlg_edit_joins, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each required child in a fixed order and throws, after logging, at the first
   * one not found.
   */
  public static DlgEditJoinsBinding bind(@NonNull View rootView) {
    // Holds the ID of the current lookup, so the code after the labelled block can name the one
    // that failed.
    int id;
    missingId: {
      id = R.id.button;
      Button button = (Button) ViewFinder.findChildViewById(id, rootView);
      if (button == null) {
        break missingId;
      }

      // The root itself is dback. If button is missing, bind throws before this cast runs.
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

      id = R.id.txtOn;
      // txtOn and txtPrefix must both be NoImeEditText views. A different view type under these
      // IDs throws ClassCastException instead of the logged error.
      NoImeEditText txtOn = (NoImeEditText) ViewFinder.findChildViewById(id, rootView);
      if (txtOn == null) {
        break missingId;
      }

      id = R.id.txtPrefix;
      NoImeEditText txtPrefix = (NoImeEditText) ViewFinder.findChildViewById(id, rootView);
      if (txtPrefix == null) {
        break missingId;
      }

      id = R.id.vwInput;
      // vwInput is the last lookup. If it is missing, every earlier child has already been found.
      TextInputLayout vwInput = (TextInputLayout) ViewFinder.findChildViewById(id, rootView);
      if (vwInput == null) {
        break missingId;
      }

      // Both the root and dback refer to the same view.
      return new DlgEditJoinsBinding((LinearLayout) rootView, button, dback, message, spType, txtOn,
          txtPrefix, vwInput);
    }
    // Example: with txtOn present and txtPrefix null, id is R.id.txtPrefix here. That resource
    // name is logged and then thrown, and vwInput is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    ErrorLogger.log("Missing required view with ID: ".concat(missingId));
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
