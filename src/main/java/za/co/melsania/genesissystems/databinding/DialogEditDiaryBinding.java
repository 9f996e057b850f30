/*
 * Inflates or wraps the dialog_edit_diary layout and exposes its widgets, including a
 * FlexboxLayout row, through one holder. The inflate overloads produce the tree and hand it to
 * bind. bind resolves each child by id in a fixed order, casts each to its widget class, and logs
 * then throws on the first one not found. On success the private constructor receives the root
 * twice, as rootView and as dback, plus every found child.
 */
package za.co.melsania.genesissystems.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Switch;

import com.google.android.flexbox.FlexboxLayout;

import unnamed.ErrorLogger;
import unnamed.ViewFinder;

import za.co.melsania.genesissystems.R;
import za.co.melsania.genesissystems.widgets.NoImeEditText;

public final class DialogEditDiaryBinding {
  private final LinearLayout rootView;

  public final Button button;

  /**
   * This is the layout root itself, not a child, because bind casts rootView and passes it for
   * both this field and rootView.
   */
  public final LinearLayout dback;

  /**
   * row1 is a FlexboxLayout from the Google flexbox library. Like every other child, bind requires
   * it, so it is never null on a returned instance.
   */
  public final FlexboxLayout row1;

  public final Spinner spModule;

  public final Switch swtPrivate;

  public final NoImeEditText txtAccount;

  public final NoImeEditText txtDueDate;

  public final NoImeEditText txtNotepad;

  public final NoImeEditText txtTitle;

  public final NoImeEditText txtUsercode;

  public final LinearLayout vwModule;

  private DialogEditDiaryBinding(LinearLayout rootView, Button button,
      LinearLayout dback, FlexboxLayout row1, Spinner spModule,
      Switch swtPrivate, NoImeEditText txtAccount,
      NoImeEditText txtDueDate, NoImeEditText txtNotepad,
      NoImeEditText txtTitle, NoImeEditText txtUsercode,
      LinearLayout vwModule) {
    this.rootView = rootView;
    this.button = button;
    this.dback = dback;
    this.row1 = row1;
    this.spModule = spModule;
    this.swtPrivate = swtPrivate;
    this.txtAccount = txtAccount;
    this.txtDueDate = txtDueDate;
    this.txtNotepad = txtNotepad;
    this.txtTitle = txtTitle;
    this.txtUsercode = txtUsercode;
    this.vwModule = vwModule;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static DialogEditDiaryBinding inflate(LayoutInflater inflater) {
    // Passing no parent means the root gets no container layout params and is left unattached for
    // the caller to place.
    return inflate(inflater, null, false);
  }

  public static DialogEditDiaryBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Attach is false here, so the returned View is the layout root. A true attachToParent with a
    // null parent makes addView throw NullPointerException.
    View root = inflater.inflate(R.layout.dialog_edit_diary, parent, false);
    if (attachToParent) {
      // The add precedes bind, so a bind failure leaves the incomplete tree attached to parent.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException after logging when any required view is missing.
   */
  public static DialogEditDiaryBinding bind(View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.button;
      Button button = (Button) ViewFinder.find(id, rootView);
      if (button == null) {
        break missingId;
      }

      // The cast comes after the button lookup. With a missing button the missing-view error wins;
      // otherwise a root that is not a LinearLayout throws ClassCastException here.
      LinearLayout dback = (LinearLayout) rootView;

      id = R.id.row1;
      FlexboxLayout row1 = (FlexboxLayout) ViewFinder.find(id, rootView);
      if (row1 == null) {
        break missingId;
      }

      id = R.id.spModule;
      Spinner spModule = (Spinner) ViewFinder.find(id, rootView);
      if (spModule == null) {
        break missingId;
      }

      id = R.id.swtPrivate;
      Switch swtPrivate = (Switch) ViewFinder.find(id, rootView);
      if (swtPrivate == null) {
        break missingId;
      }

      id = R.id.txtAccount;
      NoImeEditText txtAccount = (NoImeEditText) ViewFinder.find(id, rootView);
      if (txtAccount == null) {
        break missingId;
      }

      id = R.id.txtDueDate;
      NoImeEditText txtDueDate = (NoImeEditText) ViewFinder.find(id, rootView);
      if (txtDueDate == null) {
        break missingId;
      }

      id = R.id.txtNotepad;
      NoImeEditText txtNotepad = (NoImeEditText) ViewFinder.find(id, rootView);
      if (txtNotepad == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      NoImeEditText txtTitle = (NoImeEditText) ViewFinder.find(id, rootView);
      if (txtTitle == null) {
        break missingId;
      }

      id = R.id.txtUsercode;
      NoImeEditText txtUsercode = (NoImeEditText) ViewFinder.find(id, rootView);
      if (txtUsercode == null) {
        break missingId;
      }

      id = R.id.vwModule;
      LinearLayout vwModule = (LinearLayout) ViewFinder.find(id, rootView);
      if (vwModule == null) {
        break missingId;
      }

      // dback fills both the first and third parameters. Five adjacent parameters share the
      // NoImeEditText class, so swapping any two still compiles but binds the wrong views.
      return new DialogEditDiaryBinding(dback, button, dback, row1, spModule,
          swtPrivate, txtAccount, txtDueDate, txtNotepad, txtTitle, txtUsercode, vwModule);
    }
    // id holds the last id tried. If txtTitle is absent, the log and exception name R.id.txtTitle,
    // and the eight views found before it are discarded.
    ErrorLogger.log("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
