/*
 * Binds the views of dialog_send_message: a button, the message TextView, the NoImeEditText fields
 * txtTo, txtSubject and txtMessage, and the TextInputLayout views vwTo, vwSubject and vwInput.
 * inflate creates the layout and calls bind. bind resolves the views in the order the fields are
 * declared and stops at the first one absent, reporting it to ErrorLogger and throwing
 * NullPointerException. dback is not a separate child but the root cast to LinearLayout, so
 * anything done to dback applies to the whole dialog.
 */
package za.co.melsania.genesissystems.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;

import unnamed.ErrorLogger;
import unnamed.ViewFinder;

import za.co.melsania.genesissystems.R;
import za.co.melsania.genesissystems.widgets.NoImeEditText;

@SuppressWarnings("all")
public final class DialogSendMessageBinding {
  private final LinearLayout rootView;

  public final Button button;

  public final LinearLayout dback;

  public final TextView message;

  public final NoImeEditText txtMessage;

  public final NoImeEditText txtSubject;

  public final NoImeEditText txtTo;

  public final TextInputLayout vwInput;

  public final TextInputLayout vwSubject;

  public final TextInputLayout vwTo;

  private DialogSendMessageBinding(LinearLayout rootView, Button button,
      LinearLayout dback, TextView message, NoImeEditText txtMessage,
      NoImeEditText txtSubject, NoImeEditText txtTo,
      TextInputLayout vwInput, TextInputLayout vwSubject,
      TextInputLayout vwTo) {
    this.rootView = rootView;
    this.button = button;
    this.dback = dback;
    this.message = message;
    this.txtMessage = txtMessage;
    this.txtSubject = txtSubject;
    this.txtTo = txtTo;
    this.vwInput = vwInput;
    this.vwSubject = vwSubject;
    this.vwTo = vwTo;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static DialogSendMessageBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DialogSendMessageBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_send_message, parent, false);
    // A true flag with a null parent fails at addView; the no-parent overload passes false and
    // never reaches it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DialogSendMessageBinding bind(View rootView) {
    // id tracks the lookup being tried, so after a break it names the missing view. If button,
    // message and txtMessage resolve but txtSubject does not, the report and the exception name
    // txtSubject, and txtTo, vwInput, vwSubject and vwTo are never looked up.
    int id;
    missingId: {
      id = R.id.button;
      Button button = (Button) ViewFinder.findChildViewById(id, rootView);
      if (button == null) {
        break missingId;
      }

      // dback needs no lookup because it is the root. This cast comes right after the button
      // lookup, so a root of the wrong type throws ClassCastException even when later views are
      // also missing.
      LinearLayout dback = (LinearLayout) rootView;

      id = R.id.message;
      TextView message = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (message == null) {
        break missingId;
      }

      id = R.id.txtMessage;
      NoImeEditText txtMessage = (NoImeEditText) ViewFinder.findChildViewById(id, rootView);
      if (txtMessage == null) {
        break missingId;
      }

      id = R.id.txtSubject;
      NoImeEditText txtSubject = (NoImeEditText) ViewFinder.findChildViewById(id, rootView);
      if (txtSubject == null) {
        break missingId;
      }

      id = R.id.txtTo;
      NoImeEditText txtTo = (NoImeEditText) ViewFinder.findChildViewById(id, rootView);
      if (txtTo == null) {
        break missingId;
      }

      id = R.id.vwInput;
      TextInputLayout vwInput = (TextInputLayout) ViewFinder.findChildViewById(id, rootView);
      if (vwInput == null) {
        break missingId;
      }

      id = R.id.vwSubject;
      TextInputLayout vwSubject = (TextInputLayout) ViewFinder.findChildViewById(id, rootView);
      if (vwSubject == null) {
        break missingId;
      }

      id = R.id.vwTo;
      TextInputLayout vwTo = (TextInputLayout) ViewFinder.findChildViewById(id, rootView);
      if (vwTo == null) {
        break missingId;
      }

      // Each looked-up view is non-null here, since every lookup above breaks out on null.
      return new DialogSendMessageBinding((LinearLayout) rootView, button, dback, message,
          txtMessage, txtSubject, txtTo, vwInput, vwSubject, vwTo);
    }
    // Resolves the numeric id to its resource name for the report; an exception is then thrown.
    String missingId = rootView.getResources().getResourceName(id);
    ErrorLogger.report("Missing required view with ID: ".concat(missingId));
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
