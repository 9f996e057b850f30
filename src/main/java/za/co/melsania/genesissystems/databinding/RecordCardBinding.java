/*
 * Binds the record_card layout, a CardView root with eight named children, to typed public fields.
 * inflate inflates the layout, optionally adds the root to parent, then calls bind. bind looks up
 * each child through ViewFinder.find in field order and stops at the first null. Only a complete
 * set of lookups reaches the private constructor, so no partly filled binding is ever returned.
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

public final class RecordCardBinding {

  private final CardView rootView;

  public final Button btnDelete;

  public final Button btnEdit;

  public final Button btnOptions;

  public final TextView description;

  public final TextView lblAcc;

  public final TextView lblName;

  public final LinearLayout myView;

  public final LinearLayout vwLines;

  private RecordCardBinding(CardView rootView, Button btnDelete, Button btnEdit, Button btnOptions,
      TextView description, TextView lblAcc, TextView lblName, LinearLayout myView,
      LinearLayout vwLines) {
    this.rootView = rootView;
    this.btnDelete = btnDelete;
    this.btnEdit = btnEdit;
    this.btnOptions = btnOptions;
    this.description = description;
    this.lblAcc = lblAcc;
    this.lblName = lblName;
    this.myView = myView;
    this.vwLines = vwLines;
  }

  /**
   * Checks the eight children in field order and logs and throws at the first one missing. A
   * root that is not a CardView throws at the final cast.
   */
  public static RecordCardBinding bind(View view) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // Each failing check breaks out with id already set, so the code after the block knows which
    // of the eight ids failed; a full run returns from inside and never reaches that code.
    missingId: {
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

      id = R.id.btnOptions;
      Button btnOptions = (Button) ViewFinder.find(id, view);
      if (btnOptions == null) {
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

      return new RecordCardBinding((CardView) view, btnDelete, btnEdit, btnOptions, description,
          lblAcc, lblName, myView, vwLines);
    }
    // For example, if btnOptions is absent, btnDelete and btnEdit pass and id is left at
    // R.id.btnOptions. The message then names that resource, and the lookups after it never run.
    String missingId = view.getResources().getResourceName(id);
    ErrorLogger.log("Missing required view with ID: ".concat(missingId));
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static RecordCardBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The inflater is told not to attach, so attachment happens only through the explicit addView
    // below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.record_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static RecordCardBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public CardView getRoot() {
    return rootView;
  }
}
