/*
 * Binds R.layout.profile_card, a CardView whose eight required children are three Buttons (btnDB,
 * btnDelete, btnEdit), three TextViews and two LinearLayouts. The static inflate overloads create
 * the tree and route it to bind, which looks children up by ID in field order. bind builds the
 * binding only if none is missing; otherwise it reports the first missing ID through ErrorLogger
 * and throws. The resulting object only holds references to those views.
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import unnamed.ErrorLogger;
import unnamed.ViewFinder;

import za.co.melsania.genesissystems.R;

public final class ProfileCardBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final Button btnDB;

  @NonNull
  public final Button btnDelete;

  @NonNull
  public final Button btnEdit;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView lblAcc;

  @NonNull
  public final TextView lblName;

  /**
   * myView and vwLines are bound as LinearLayout, so the views with those IDs must be
   * LinearLayouts or a subclass, or the cast in bind fails.
   */
  @NonNull
  public final LinearLayout myView;

  @NonNull
  public final LinearLayout vwLines;

  /**
   * Receives the root already cast to CardView, plus the eight children in the same order as the
   * field declarations.
   */
  private ProfileCardBinding(@NonNull CardView rootView, @NonNull Button btnDB,
      @NonNull Button btnDelete, @NonNull Button btnEdit, @NonNull TextView description,
      @NonNull TextView lblAcc, @NonNull TextView lblName, @NonNull LinearLayout myView,
      @NonNull LinearLayout vwLines) {
    this.rootView = rootView;
    this.btnDB = btnDB;
    this.btnDelete = btnDelete;
    this.btnEdit = btnEdit;
    this.description = description;
    this.lblAcc = lblAcc;
    this.lblName = lblName;
    this.myView = myView;
    this.vwLines = vwLines;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  public static ProfileCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with parent for layout params but attachToRoot false, then adds the root by hand when
   * asked, which requires a non-null parent.
   */
  public static ProfileCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.profile_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ProfileCardBinding bind(@NonNull View rootView) {
    int id;
    // The label marks where a failed lookup exits; after a break, control resumes at the
    // getResourceName call with id left at the missing child.
    missingId: {
      id = R.id.btnDB;
      Button btnDB = (Button) ViewFinder.findChildViewById(id, rootView);
      if (btnDB == null) {
        break missingId;
      }

      id = R.id.btnDelete;
      Button btnDelete = (Button) ViewFinder.findChildViewById(id, rootView);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.btnEdit;
      Button btnEdit = (Button) ViewFinder.findChildViewById(id, rootView);
      if (btnEdit == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (description == null) {
        break missingId;
      }

      id = R.id.lblAcc;
      TextView lblAcc = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (lblAcc == null) {
        break missingId;
      }

      id = R.id.lblName;
      TextView lblName = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (lblName == null) {
        break missingId;
      }

      id = R.id.myView;
      LinearLayout myView = (LinearLayout) ViewFinder.findChildViewById(id, rootView);
      if (myView == null) {
        break missingId;
      }

      id = R.id.vwLines;
      LinearLayout vwLines = (LinearLayout) ViewFinder.findChildViewById(id, rootView);
      if (vwLines == null) {
        break missingId;
      }

      // All eight lookups returned views, so the binding is built; the root must be a CardView for
      // this cast.
      return new ProfileCardBinding((CardView) rootView, btnDB, btnDelete, btnEdit, description,
          lblAcc, lblName, myView, vwLines);
    }
    String missingId = rootView.getResources().getResourceName(id);
    ErrorLogger.report("Missing required view with ID: ".concat(missingId));
    // NullPointerException means binding failed.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
