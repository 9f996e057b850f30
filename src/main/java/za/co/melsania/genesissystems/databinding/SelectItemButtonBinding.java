/*
 * Binds the select_item_button layout, a CardView root with a Button, three TextViews and a
 * LinearLayout, to public fields. inflate inflates without attaching, optionally adds the root to
 * parent, and calls bind. bind looks up five children by id through ViewFinder.find in field order
 * and fills viewMain from the root itself, so rootView and viewMain hold the same object. Any null
 * lookup is logged by resource name and ends in a NullPointerException.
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

public final class SelectItemButtonBinding {

  private final CardView rootView;

  public final Button btnSelect;

  public final TextView txtBody;

  public final TextView txtBodyEnd;

  public final TextView txtTitle;

  public final CardView viewMain;

  public final LinearLayout vwAction;

  private SelectItemButtonBinding(CardView rootView, Button btnSelect, TextView txtBody,
      TextView txtBodyEnd, TextView txtTitle, CardView viewMain, LinearLayout vwAction) {
    this.rootView = rootView;
    this.btnSelect = btnSelect;
    this.txtBody = txtBody;
    this.txtBodyEnd = txtBodyEnd;
    this.txtTitle = txtTitle;
    this.viewMain = viewMain;
    this.vwAction = vwAction;
  }

  /**
   * Five children are looked up. viewMain is not, so it can never be the id reported missing.
   * Throws NullPointerException after logging when a lookup fails.
   */
  public static SelectItemButtonBinding bind(View view) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // When several children are absent, only the first in this order is reported. For example,
    // with txtBodyEnd and vwAction both absent, the message names txtBodyEnd.
    missingId: {
      id = R.id.btnSelect;
      Button btnSelect = (Button) ViewFinder.find(id, view);
      if (btnSelect == null) {
        break missingId;
      }

      id = R.id.txtBody;
      TextView txtBody = (TextView) ViewFinder.find(id, view);
      if (txtBody == null) {
        break missingId;
      }

      id = R.id.txtBodyEnd;
      TextView txtBodyEnd = (TextView) ViewFinder.find(id, view);
      if (txtBodyEnd == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      TextView txtTitle = (TextView) ViewFinder.find(id, view);
      if (txtTitle == null) {
        break missingId;
      }

      // The root is cast here, between the txtTitle and vwAction lookups, so a root that is not a
      // CardView throws ClassCastException before vwAction is checked.
      CardView viewMain = (CardView) view;

      id = R.id.vwAction;
      LinearLayout vwAction = (LinearLayout) ViewFinder.find(id, view);
      if (vwAction == null) {
        break missingId;
      }

      return new SelectItemButtonBinding((CardView) view, btnSelect, txtBody, txtBodyEnd, txtTitle,
          viewMain, vwAction);
    }
    String missingId = view.getResources().getResourceName(id);
    ErrorLogger.log("Missing required view with ID: ".concat(missingId));
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static SelectItemButtonBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.select_item_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static SelectItemButtonBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public CardView getRoot() {
    return rootView;
  }
}
