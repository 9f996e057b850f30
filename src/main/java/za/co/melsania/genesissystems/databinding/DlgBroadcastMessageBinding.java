/*
 * Binds the broadcast-message dialog layout to typed fields: a button, a message label, a target
 * spinner, a text field and the two containers around them. The inflate overloads create the tree
 * from R.layout.dlg_broadcast_message and pass its root to bind. bind looks up each child by ID in
 * a fixed order, stops at the first one that is null, and otherwise calls the private constructor.
 * The root LinearLayout serves as both the private rootView and the public dback.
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

public final class DlgBroadcastMessageBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button button;

  @NonNull
  public final LinearLayout dback;

  @NonNull
  public final TextView message;

  @NonNull
  public final Spinner spTarget;

  /**
   * Typed as the project's NoImeEditText, not a plain EditText, so callers can use whatever that
   * subclass adds.
   */
  @NonNull
  public final NoImeEditText txtMessage;

  @NonNull
  public final TextInputLayout vwMessage;

  @NonNull
  public final LinearLayout vwTarget;

  private DlgBroadcastMessageBinding(@NonNull LinearLayout rootView, @NonNull Button button,
      @NonNull LinearLayout dback, @NonNull TextView message, @NonNull Spinner spTarget,
      @NonNull NoImeEditText txtMessage, @NonNull TextInputLayout vwMessage,
      @NonNull LinearLayout vwTarget) {
    this.rootView = rootView;
    this.button = button;
    this.dback = dback;
    this.message = message;
    this.spTarget = spTarget;
    this.txtMessage = txtMessage;
    this.vwMessage = vwMessage;
    this.vwTarget = vwTarget;
  }

  @NonNull
  public View getRoot() {
    return getRootLayout();
  }

  @NonNull
  public LinearLayout getRootLayout() {
    return rootView;
  }

  public static DlgBroadcastMessageBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no parent-derived layout parameters and is left
    // unattached.
    return inflate(inflater, null, false);
  }

  public static DlgBroadcastMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and adding the view afterwards means bind always receives
    // the layout's own root, not the parent. A true attachToParent with a null parent fails on
    // addView.
    View root = inflater.inflate(R.layout.dlg_broadcast_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DlgBroadcastMessageBinding bind(@NonNull View rootView) {
    // Set before every lookup. The labelled block is left by break with id still naming the failed
    // lookup.
    int id;
    missingId: {
      id = R.id.button;
      Button button = (Button) ViewFinder.findChildViewById(id, rootView);
      if (button == null) {
        break missingId;
      }

      // The root doubles as dback. If the button lookup fails first, bind throws before this
      // cast runs.
      LinearLayout dback = (LinearLayout) rootView;

      id = R.id.message;
      TextView message = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (message == null) {
        break missingId;
      }

      id = R.id.spTarget;
      Spinner spTarget = (Spinner) ViewFinder.findChildViewById(id, rootView);
      if (spTarget == null) {
        break missingId;
      }

      id = R.id.txtMessage;
      // The cast needs the view with this ID to be a NoImeEditText. A view of another type makes
      // bind throw ClassCastException, not the logged NullPointerException.
      NoImeEditText txtMessage = (NoImeEditText) ViewFinder.findChildViewById(id, rootView);
      if (txtMessage == null) {
        break missingId;
      }

      id = R.id.vwMessage;
      // TextInputLayout comes from the Material Components library. The same type rule as the
      // casts above applies.
      TextInputLayout vwMessage = (TextInputLayout) ViewFinder.findChildViewById(id, rootView);
      if (vwMessage == null) {
        break missingId;
      }

      id = R.id.vwTarget;
      LinearLayout vwTarget = (LinearLayout) ViewFinder.findChildViewById(id, rootView);
      if (vwTarget == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order. Both the root and dback are the same
      // view.
      return new DlgBroadcastMessageBinding((LinearLayout) rootView, button, dback, message,
          spTarget, txtMessage, vwMessage, vwTarget);
    }
    // Failure is reported through the log and an exception, not a null return.
    String missingId = rootView.getResources().getResourceName(id);
    // The message text is built twice, once for the log and once for the exception, so the two
    // carry the same resource name.
    ErrorLogger.log("Missing required view with ID: ".concat(missingId));
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
