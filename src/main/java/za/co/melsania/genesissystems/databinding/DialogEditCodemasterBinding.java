/*
 * Inflates or wraps the dialog_edit_codemaster layout and returns its views as one holder with
 * final fields. Both inflate overloads create the view tree and end in bind. bind resolves each
 * child by its R.id, casts it to the expected widget class, and on the first absent one logs and
 * throws. A successful call always yields a new instance over the tree it was given, with every
 * field set.
 */
package za.co.melsania.genesissystems.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import unnamed.ErrorLogger;
import unnamed.ViewFinder;

import za.co.melsania.genesissystems.R;
import za.co.melsania.genesissystems.widgets.NoImeEditText;

public final class DialogEditCodemasterBinding {
  private final LinearLayout rootView;

  public final Button button;

  /**
   * This is the same object as rootView. bind casts the root itself to LinearLayout and passes it
   * for both parameters, so getRoot() and dback are interchangeable.
   */
  public final LinearLayout dback;

  public final TextView lblType;

  public final Spinner spTypes;

  public final NoImeEditText txtCode;

  public final NoImeEditText txtDesc;

  public final NoImeEditText txtUserFld1;

  public final NoImeEditText txtUserFld2;

  public final NoImeEditText txtUserFld3;

  public final LinearLayout vwType;

  private DialogEditCodemasterBinding(LinearLayout rootView, Button button,
      LinearLayout dback, TextView lblType, Spinner spTypes,
      NoImeEditText txtCode, NoImeEditText txtDesc,
      NoImeEditText txtUserFld1, NoImeEditText txtUserFld2,
      NoImeEditText txtUserFld3, LinearLayout vwType) {
    this.rootView = rootView;
    this.button = button;
    this.dback = dback;
    this.lblType = lblType;
    this.spTypes = spTypes;
    this.txtCode = txtCode;
    this.txtDesc = txtDesc;
    this.txtUserFld1 = txtUserFld1;
    this.txtUserFld2 = txtUserFld2;
    this.txtUserFld3 = txtUserFld3;
    this.vwType = vwType;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static DialogEditCodemasterBinding inflate(LayoutInflater inflater) {
    // With a null parent and no attach, the inflated root gets no layout params from a container,
    // and the caller must add it to a view hierarchy itself.
    return inflate(inflater, null, false);
  }

  public static DialogEditCodemasterBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, so inflate returns the layout root rather than the parent. A
    // true attachToParent needs a non-null parent, or the addView call below throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.dialog_edit_codemaster, parent, false);
    if (attachToParent) {
      // The view is added before bind runs, so if bind throws, the parent already holds the
      // incomplete tree.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException when a required view is absent. If a view under
   * an expected id has another class, the cast throws ClassCastException instead.
   */
  public static DialogEditCodemasterBinding bind(View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.button;
      Button button = (Button) ViewFinder.find(id, rootView);
      if (button == null) {
        break missingId;
      }

      // The root is cast only after the button lookup succeeds. A root that is not a LinearLayout
      // therefore fails here with ClassCastException, but a missing button is reported first as a
      // missing view.
      LinearLayout dback = (LinearLayout) rootView;

      id = R.id.lblType;
      TextView lblType = (TextView) ViewFinder.find(id, rootView);
      if (lblType == null) {
        break missingId;
      }

      id = R.id.spTypes;
      Spinner spTypes = (Spinner) ViewFinder.find(id, rootView);
      if (spTypes == null) {
        break missingId;
      }

      id = R.id.txtCode;
      NoImeEditText txtCode = (NoImeEditText) ViewFinder.find(id, rootView);
      if (txtCode == null) {
        break missingId;
      }

      id = R.id.txtDesc;
      NoImeEditText txtDesc = (NoImeEditText) ViewFinder.find(id, rootView);
      if (txtDesc == null) {
        break missingId;
      }

      id = R.id.txtUserFld1;
      NoImeEditText txtUserFld1 = (NoImeEditText) ViewFinder.find(id, rootView);
      if (txtUserFld1 == null) {
        break missingId;
      }

      id = R.id.txtUserFld2;
      NoImeEditText txtUserFld2 = (NoImeEditText) ViewFinder.find(id, rootView);
      if (txtUserFld2 == null) {
        break missingId;
      }

      id = R.id.txtUserFld3;
      NoImeEditText txtUserFld3 = (NoImeEditText) ViewFinder.find(id, rootView);
      if (txtUserFld3 == null) {
        break missingId;
      }

      id = R.id.vwType;
      LinearLayout vwType = (LinearLayout) ViewFinder.find(id, rootView);
      if (vwType == null) {
        break missingId;
      }

      return new DialogEditCodemasterBinding(dback, button, dback, lblType,
          spTypes, txtCode, txtDesc, txtUserFld1, txtUserFld2, txtUserFld3, vwType);
    }
    // This point is reached only through break, and id still holds the id that failed. For
    // example, if txtDesc is absent, id is R.id.txtDesc and the message names it, while button,
    // lblType, spTypes and txtCode are discarded.
    ErrorLogger.log("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
