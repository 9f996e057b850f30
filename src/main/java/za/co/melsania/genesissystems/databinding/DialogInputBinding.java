/*
 * Binds the dialog_input layout: two Buttons, a TextView, a NoImeEditText and a TextInputLayout
 * under a LinearLayout root. The inflate overloads create the views and call bind, which finds the
 * five children by ID in turn and then calls the private constructor. If a child is missing, bind
 * logs its resource name through ErrorLogger and throws NullPointerException, so no partly filled
 * binding is returned.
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

import com.google.android.material.textfield.TextInputLayout;

import unnamed.ErrorLogger;
import unnamed.ViewFinder;

import za.co.melsania.genesissystems.R;
import za.co.melsania.genesissystems.widgets.NoImeEditText;

public final class DialogInputBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnAct1;

  @NonNull
  public final Button button;

  /**
   * The root view, which bind passes for both rootView and this field.
   */
  @NonNull
  public final LinearLayout dback;

  @NonNull
  public final TextView message;

  /**
   * Cast to the app's NoImeEditText, so the view under R.id.txtInput must be that class or a
   * subclass.
   */
  @NonNull
  public final NoImeEditText txtInput;

  @NonNull
  public final TextInputLayout vwInput;

  /**
   * Private, and reachable only from bind.
   */
  private DialogInputBinding(@NonNull LinearLayout rootView, @NonNull Button btnAct1,
      @NonNull Button button, @NonNull LinearLayout dback, @NonNull TextView message,
      @NonNull NoImeEditText txtInput, @NonNull TextInputLayout vwInput) {
    this.rootView = rootView;
    this.btnAct1 = btnAct1;
    this.button = button;
    this.dback = dback;
    this.message = message;
    this.txtInput = txtInput;
    this.vwInput = vwInput;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogInputBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, leaving the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the result of inflate as the layout root for bind. The parent is
    // used only for layout params.
    View root = inflater.inflate(R.layout.dialog_input, parent, false);
    if (attachToParent) {
      // A non-null parent is needed when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogInputBinding bind(@NonNull View rootView) {
    // After a break this names the missing view. For example, it holds R.id.txtInput if btnAct1,
    // button and message exist but txtInput does not.
    int id;
    // Any null lookup leaves the block, logs once and throws. The remaining IDs are not
    // checked.
    missingId: {
      id = R.id.btnAct1;
      Button btnAct1 = (Button) ViewFinder.findChildViewById(id, rootView);
      if (btnAct1 == null) {
        break missingId;
      }

      id = R.id.button;
      Button button = (Button) ViewFinder.findChildViewById(id, rootView);
      if (button == null) {
        break missingId;
      }

      // This is not a lookup, so id is unchanged. A root that is not a LinearLayout throws
      // ClassCastException.
      LinearLayout dback = (LinearLayout) rootView;

      id = R.id.message;
      TextView message = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (message == null) {
        break missingId;
      }

      id = R.id.txtInput;
      NoImeEditText txtInput = (NoImeEditText) ViewFinder.findChildViewById(id, rootView);
      if (txtInput == null) {
        break missingId;
      }

      id = R.id.vwInput;
      TextInputLayout vwInput = (TextInputLayout) ViewFinder.findChildViewById(id, rootView);
      if (vwInput == null) {
        break missingId;
      }

      return new DialogInputBinding((LinearLayout) rootView, btnAct1, button, dback, message,
          txtInput, vwInput);
    }
    // The full resource name is used in both the log and the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    ErrorLogger.log("Missing required view with ID: ".concat(missingId));
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
