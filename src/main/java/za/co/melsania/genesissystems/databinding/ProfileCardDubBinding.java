/*
 * Gives typed access to the children of the profile_card_dub layout, whose root is a CardView.
 * inflate builds the view tree without attaching it, adds the root to parent when asked, and hands
 * the root to bind. bind fetches nine children by id through ViewFinder.find in field order, then
 * passes them and the root to the private constructor. A lookup that returns null stops the
 * lookups, and its resource name is logged and thrown as a NullPointerException, so a returned
 * binding has every field non-null.
 */
package za.co.melsania.genesissystems.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import unnamed.ErrorLogger;
import unnamed.ViewFinder;

import za.co.melsania.genesissystems.R;

public final class ProfileCardDubBinding {

  private final CardView rootView;

  public final Button btnCopy;

  public final Button btnDB;

  public final Button btnDelete;

  public final Button btnEdit;

  public final TextView description;

  public final TextView lblAcc;

  public final TextView lblName;

  public final LinearLayout myView;

  public final LinearLayout vwLines;

  private ProfileCardDubBinding(CardView rootView, Button btnCopy, Button btnDB, Button btnDelete,
      Button btnEdit, TextView description, TextView lblAcc, TextView lblName,
      LinearLayout myView, LinearLayout vwLines) {
    this.rootView = rootView;
    this.btnCopy = btnCopy;
    this.btnDB = btnDB;
    this.btnDelete = btnDelete;
    this.btnEdit = btnEdit;
    this.description = description;
    this.lblAcc = lblAcc;
    this.lblName = lblName;
    this.myView = myView;
    this.vwLines = vwLines;
  }

  /**
   * Throws NullPointerException when a child is missing. The
   * root is cast to CardView only after every lookup succeeds.
   */
  public static ProfileCardDubBinding bind(View view) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // Success returns from inside the block, so the code after it runs only after a break. The
    // label and the later local String share the name missingId without clashing, because Java
    // keeps labels in a separate namespace.
    missingId: {
      id = R.id.btnCopy;
      // If find returns a view that is not a Button, the cast throws ClassCastException before the
      // null check, so a wrong widget type fails differently from an absent one.
      Button btnCopy = (Button) ViewFinder.find(id, view);
      if (btnCopy == null) {
        break missingId;
      }

      id = R.id.btnDB;
      Button btnDB = (Button) ViewFinder.find(id, view);
      if (btnDB == null) {
        break missingId;
      }

      id = R.id.btnDelete;
      Button btnDelete = (Button) ViewFinder.find(id, view);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.btnEdit;
      Button btnEdit = (Button) ViewFinder.find(id, view);
      if (btnEdit == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = (TextView) ViewFinder.find(id, view);
      if (description == null) {
        break missingId;
      }

      id = R.id.lblAcc;
      TextView lblAcc = (TextView) ViewFinder.find(id, view);
      if (lblAcc == null) {
        break missingId;
      }

      id = R.id.lblName;
      TextView lblName = (TextView) ViewFinder.find(id, view);
      if (lblName == null) {
        break missingId;
      }

      id = R.id.myView;
      LinearLayout myView = (LinearLayout) ViewFinder.find(id, view);
      if (myView == null) {
        break missingId;
      }

      id = R.id.vwLines;
      LinearLayout vwLines = (LinearLayout) ViewFinder.find(id, view);
      if (vwLines == null) {
        break missingId;
      }

      return new ProfileCardDubBinding((CardView) view, btnCopy, btnDB, btnDelete, btnEdit,
          description, lblAcc, lblName, myView, vwLines);
    }
    // id still holds the failing lookup here. For example, with btnEdit absent, the first three
    // checks pass and getResourceName turns R.id.btnEdit into its package:type/entry name for the
    // message.
    String missingId = view.getResources().getResourceName(id);
    ErrorLogger.log("Missing required view with ID: ".concat(missingId));
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static ProfileCardDubBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false, so parent only supplies layout parameters for the root, and the call
    // returns the inflated CardView root rather than parent.
    View root = inflater.inflate(R.layout.profile_card_dub, parent, false);
    if (attachToParent) {
      // This runs before bind, so the view stays attached even when bind throws. parent must
      // not be null on this path.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * A null parent with attachToParent false means addView is never called on null.
   */
  public static ProfileCardDubBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public CardView getRoot() {
    return rootView;
  }
}
