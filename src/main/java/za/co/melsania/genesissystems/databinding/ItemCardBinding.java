/*
 * Gives typed access to the views of the item_card layout: a CardView root holding five buttons, a
 * LinearLayout, a ConstraintLayout and two TextViews. Both inflate overloads build the view tree
 * and hand its root to bind, and bind can also be called on a view inflated elsewhere. bind looks
 * up each child by id in field order and calls the private constructor only after every lookup has
 * returned a non-null view.
 */
package za.co.melsania.genesissystems.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import unnamed.ErrorLogger;
import unnamed.ViewFinder;

import za.co.melsania.genesissystems.R;

public final class ItemCardBinding {
  /**
   * The inflated root that getRoot returns; each child field was found by a lookup under this
   * view.
   */
  private final CardView rootView;

  public final Button btn1;

  public final Button btn2;

  public final Button btn3;

  public final Button btn4;

  public final Button btn5;

  public final LinearLayout buttonContainer;

  public final ConstraintLayout myView;

  public final TextView txtBody;

  public final TextView txtTitle;

  /**
   * Private, so bind is the only way to get an instance, and every child passed here has already
   * been checked for null.
   */
  private ItemCardBinding(CardView rootView, Button btn1, Button btn2, Button btn3, Button btn4,
      Button btn5, LinearLayout buttonContainer, ConstraintLayout myView, TextView txtBody,
      TextView txtTitle) {
    this.rootView = rootView;
    this.btn1 = btn1;
    this.btn2 = btn2;
    this.btn3 = btn3;
    this.btn4 = btn4;
    this.btn5 = btn5;
    this.buttonContainer = buttonContainer;
    this.myView = myView;
    this.txtBody = txtBody;
    this.txtTitle = txtTitle;
  }

  public CardView getRoot() {
    return rootView;
  }

  public static ItemCardBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is always called with attachToRoot false, and attaching is done by hand, so bind
   * receives the layout root rather than the parent. Passing parent still lets the inflater build
   * layout parameters suited to it. With attachToParent true, parent must not be null, or addView
   * throws NullPointerException.
   */
  public static ItemCardBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemCardBinding bind(View rootView) {
    // Each lookup records its id so the failure message can name the missing view.
    int id;
    missingId: {
      // If btn3 is absent, for example, control leaves the block with id still equal to R.id.btn3,
      // so the failure message names btn3's resource.
      id = R.id.btn1;
      Button btn1 = (Button) ViewFinder.findChild(id, rootView);
      if (btn1 == null) {
        break missingId;
      }

      id = R.id.btn2;
      Button btn2 = (Button) ViewFinder.findChild(id, rootView);
      if (btn2 == null) {
        break missingId;
      }

      id = R.id.btn3;
      Button btn3 = (Button) ViewFinder.findChild(id, rootView);
      if (btn3 == null) {
        break missingId;
      }

      id = R.id.btn4;
      Button btn4 = (Button) ViewFinder.findChild(id, rootView);
      if (btn4 == null) {
        break missingId;
      }

      id = R.id.btn5;
      Button btn5 = (Button) ViewFinder.findChild(id, rootView);
      if (btn5 == null) {
        break missingId;
      }

      id = R.id.buttonContainer;
      LinearLayout buttonContainer = (LinearLayout) ViewFinder.findChild(id, rootView);
      if (buttonContainer == null) {
        break missingId;
      }

      id = R.id.myView;
      ConstraintLayout myView = (ConstraintLayout) ViewFinder.findChild(id, rootView);
      if (myView == null) {
        break missingId;
      }

      id = R.id.txtBody;
      TextView txtBody = (TextView) ViewFinder.findChild(id, rootView);
      if (txtBody == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      TextView txtTitle = (TextView) ViewFinder.findChild(id, rootView);
      if (txtTitle == null) {
        break missingId;
      }

      // The root is cast to CardView only after every child lookup has passed; a root of another
      // type throws ClassCastException here, not the missing-view error.
      return new ItemCardBinding((CardView) rootView, btn1, btn2, btn3, btn4, btn5, buttonContainer,
          myView, txtBody, txtTitle);
    }
    // If the logger returns, callers receive a NullPointerException.
    ErrorLogger.error("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
