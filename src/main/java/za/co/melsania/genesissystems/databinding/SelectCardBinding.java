/*
 * Binds the select_card layout: a CardView root with three Buttons, a LinearLayout and two
 * TextViews exposed as public fields. inflate inflates without attaching, optionally adds the root
 * to parent, and then runs bind. bind fetches the six children by id in field order through
 * ViewFinder.find. The first null ends the lookups, its resource name is logged and a
 * NullPointerException is thrown, so a returned binding has every field set.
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

public final class SelectCardBinding {

  private final CardView rootView;

  public final Button btn1;

  public final Button btn2;

  public final Button btn3;

  public final LinearLayout myView;

  public final TextView txtBody;

  public final TextView txtTitle;

  private SelectCardBinding(CardView rootView, Button btn1, Button btn2, Button btn3,
      LinearLayout myView, TextView txtBody, TextView txtTitle) {
    this.rootView = rootView;
    this.btn1 = btn1;
    this.btn2 = btn2;
    this.btn3 = btn3;
    this.myView = myView;
    this.txtBody = txtBody;
    this.txtTitle = txtTitle;
  }

  /**
   * All six children are required. The first absent one, in field order, is logged and an
   * exception is thrown.
   */
  public static SelectCardBinding bind(View view) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // Each successful lookup falls through to the next. The return at the end is the only normal
    // exit from the block, so the error code after it is reached only by a break.
    missingId: {
      id = R.id.btn1;
      Button btn1 = (Button) ViewFinder.find(id, view);
      if (btn1 == null) {
        break missingId;
      }

      id = R.id.btn2;
      Button btn2 = (Button) ViewFinder.find(id, view);
      if (btn2 == null) {
        break missingId;
      }

      id = R.id.btn3;
      Button btn3 = (Button) ViewFinder.find(id, view);
      if (btn3 == null) {
        break missingId;
      }

      id = R.id.myView;
      LinearLayout myView = (LinearLayout) ViewFinder.find(id, view);
      if (myView == null) {
        break missingId;
      }

      id = R.id.txtBody;
      TextView txtBody = (TextView) ViewFinder.find(id, view);
      if (txtBody == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      TextView txtTitle = (TextView) ViewFinder.find(id, view);
      if (txtTitle == null) {
        break missingId;
      }

      return new SelectCardBinding((CardView) view, btn1, btn2, btn3, myView, txtBody, txtTitle);
    }
    // The same message text is built twice, once for the log and once for the exception, so both
    // carry the resource name; with btn2 absent, for example, both name btn2.
    String missingId = view.getResources().getResourceName(id);
    ErrorLogger.log("Missing required view with ID: ".concat(missingId));
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static SelectCardBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.select_card, parent, false);
    // The view is attached before binding, so an exception from bind can still leave it in parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static SelectCardBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public CardView getRoot() {
    return rootView;
  }
}
