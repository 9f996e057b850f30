/*
 * Binds the select_card_grid layout: a CardView root with nine children, made up of three Buttons,
 * a LinearLayout, a ConstraintLayout, a Barrier and three TextViews. inflate inflates the layout
 * without attaching it, optionally adds the root to parent, and calls bind. bind fetches every
 * child by id through ViewFinder.find in field order. It builds the binding only when none is
 * null; otherwise it logs the first missing resource name and throws NullPointerException.
 */
package za.co.melsania.genesissystems.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;

import unnamed.ErrorLogger;
import unnamed.ViewFinder;

import za.co.melsania.genesissystems.R;

public final class SelectCardGridBinding {

  private final CardView rootView;

  public final Button btn1;

  public final Button btn2;

  public final Button btn3;

  public final LinearLayout buttonLayout;

  /**
   * Unlike the myView fields of the other card bindings, this one is a ConstraintLayout, so the
   * layout's myView element must be one or the cast in bind throws ClassCastException.
   */
  public final ConstraintLayout myView;

  /**
   * Barrier is a ConstraintLayout helper and a View subclass, which is why ViewFinder.find can
   * return it and bind can cast it like the other children.
   */
  public final Barrier textBarrier;

  public final TextView txtBody;

  public final TextView txtBodyRight;

  public final TextView txtTitle;

  private SelectCardGridBinding(CardView rootView, Button btn1, Button btn2, Button btn3,
      LinearLayout buttonLayout, ConstraintLayout myView, Barrier textBarrier, TextView txtBody,
      TextView txtBodyRight, TextView txtTitle) {
    this.rootView = rootView;
    this.btn1 = btn1;
    this.btn2 = btn2;
    this.btn3 = btn3;
    this.buttonLayout = buttonLayout;
    this.myView = myView;
    this.textBarrier = textBarrier;
    this.txtBody = txtBody;
    this.txtBodyRight = txtBodyRight;
    this.txtTitle = txtTitle;
  }

  /**
   * Every child is required, including the Barrier helper. If textBarrier is removed from the
   * layout, bind logs its id and throws NullPointerException.
   */
  public static SelectCardGridBinding bind(View view) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // Nine lookups run inside this block, and id holds the current one when a break leaves. For
    // example, a missing txtBodyRight leaves id at R.id.txtBodyRight after seven checks have
    // passed.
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

      id = R.id.buttonLayout;
      LinearLayout buttonLayout = (LinearLayout) ViewFinder.find(id, view);
      if (buttonLayout == null) {
        break missingId;
      }

      id = R.id.myView;
      ConstraintLayout myView = (ConstraintLayout) ViewFinder.find(id, view);
      if (myView == null) {
        break missingId;
      }

      id = R.id.textBarrier;
      Barrier textBarrier = (Barrier) ViewFinder.find(id, view);
      if (textBarrier == null) {
        break missingId;
      }

      id = R.id.txtBody;
      TextView txtBody = (TextView) ViewFinder.find(id, view);
      if (txtBody == null) {
        break missingId;
      }

      id = R.id.txtBodyRight;
      TextView txtBodyRight = (TextView) ViewFinder.find(id, view);
      if (txtBodyRight == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      TextView txtTitle = (TextView) ViewFinder.find(id, view);
      if (txtTitle == null) {
        break missingId;
      }

      return new SelectCardGridBinding((CardView) view, btn1, btn2, btn3, buttonLayout, myView,
          textBarrier, txtBody, txtBodyRight, txtTitle);
    }
    String missingId = view.getResources().getResourceName(id);
    ErrorLogger.log("Missing required view with ID: ".concat(missingId));
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static SelectCardGridBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // With attachToRoot false, the returned view is the CardView root of select_card_grid, not
    // parent, and that root is what bind casts.
    View root = inflater.inflate(R.layout.select_card_grid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static SelectCardGridBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public CardView getRoot() {
    return rootView;
  }
}
