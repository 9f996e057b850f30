/*
 * Wraps the views of the trolley_item_pick layout in one object, so callers reach each child
 * through a typed final field instead of looking it up by id. Control enters through inflate,
 * which builds the view tree and hands its root to bind. bind can also be called on its own with
 * an already inflated root. It looks up all thirteen required children and passes them to the
 * private constructor. If any child is absent, bind reports it and throws, and no binding is
 * produced.
 */
package za.co.melsania.genesissystems.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import unnamed.ErrorLogger;
import unnamed.ViewFinder;

import za.co.melsania.genesissystems.R;
import za.co.melsania.genesissystems.widgets.NoImeEditText;

public final class TrolleyItemPickBinding implements ViewBinding {
  /**
   * The root of the inflated layout is kept private and exposed only through getRoot, while every
   * child view is a public field.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final Button btnDelete;

  @NonNull
  public final Button btnEdit;

  @NonNull
  public final Button btnInfo;

  @NonNull
  public final ImageButton btnQtyAdd;

  @NonNull
  public final ImageButton btnQtyMinus;

  @NonNull
  public final TextView lblTot;

  @NonNull
  public final TextView txtDesc;

  @NonNull
  public final TextView txtQty;

  @NonNull
  public final NoImeEditText txtQtyInput;

  @NonNull
  public final TextView txtSubDesc;

  @NonNull
  public final LinearLayout vwAction;

  @NonNull
  public final LinearLayout vwControls;

  @NonNull
  public final RelativeLayout vwInputs;

  private TrolleyItemPickBinding(@NonNull CardView rootView, @NonNull Button btnDelete,
      @NonNull Button btnEdit, @NonNull Button btnInfo, @NonNull ImageButton btnQtyAdd,
      @NonNull ImageButton btnQtyMinus, @NonNull TextView lblTot, @NonNull TextView txtDesc,
      @NonNull TextView txtQty, @NonNull NoImeEditText txtQtyInput, @NonNull TextView txtSubDesc,
      @NonNull LinearLayout vwAction, @NonNull LinearLayout vwControls,
      @NonNull RelativeLayout vwInputs) {
    this.rootView = rootView;
    this.btnDelete = btnDelete;
    this.btnEdit = btnEdit;
    this.btnInfo = btnInfo;
    this.btnQtyAdd = btnQtyAdd;
    this.btnQtyMinus = btnQtyMinus;
    this.lblTot = lblTot;
    this.txtDesc = txtDesc;
    this.txtQty = txtQty;
    this.txtQtyInput = txtQtyInput;
    this.txtSubDesc = txtSubDesc;
    this.vwAction = vwAction;
    this.vwControls = vwControls;
    this.vwInputs = vwInputs;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static TrolleyItemPickBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TrolleyItemPickBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so that the root's layout params are generated from it, but attaching
    // is left false and done below. This way the returned View is the layout's own root rather
    // than the parent.
    View root = inflater.inflate(R.layout.trolley_item_pick, parent, false);
    // Taking this branch needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TrolleyItemPickBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup stores its id in id before searching, so a break out of this labeled block
    // leaves id naming the first child that was not found. If btnDelete is present but btnEdit is
    // not, the block exits with id equal to R.id.btnEdit and the later lookups never run.
    missingId: {
      id = R.id.btnDelete;
      // The cast assumes the layout declares this id on a Button; a view of another type fails
      // here with ClassCastException rather than through the missing-id path.
      Button btnDelete = (Button) ViewFinder.findChildViewById(id, rootView);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.btnEdit;
      Button btnEdit = (Button) ViewFinder.findChildViewById(id, rootView);
      if (btnEdit == null) {
        break missingId;
      }

      id = R.id.btnInfo;
      Button btnInfo = (Button) ViewFinder.findChildViewById(id, rootView);
      if (btnInfo == null) {
        break missingId;
      }

      id = R.id.btnQtyAdd;
      ImageButton btnQtyAdd = (ImageButton) ViewFinder.findChildViewById(id, rootView);
      if (btnQtyAdd == null) {
        break missingId;
      }

      id = R.id.btnQtyMinus;
      ImageButton btnQtyMinus = (ImageButton) ViewFinder.findChildViewById(id, rootView);
      if (btnQtyMinus == null) {
        break missingId;
      }

      id = R.id.lblTot;
      TextView lblTot = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (lblTot == null) {
        break missingId;
      }

      id = R.id.txtDesc;
      TextView txtDesc = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (txtDesc == null) {
        break missingId;
      }

      id = R.id.txtQty;
      TextView txtQty = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (txtQty == null) {
        break missingId;
      }

      id = R.id.txtQtyInput;
      NoImeEditText txtQtyInput = (NoImeEditText) ViewFinder.findChildViewById(id, rootView);
      if (txtQtyInput == null) {
        break missingId;
      }

      id = R.id.txtSubDesc;
      TextView txtSubDesc = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (txtSubDesc == null) {
        break missingId;
      }

      id = R.id.vwAction;
      LinearLayout vwAction = (LinearLayout) ViewFinder.findChildViewById(id, rootView);
      if (vwAction == null) {
        break missingId;
      }

      id = R.id.vwControls;
      LinearLayout vwControls = (LinearLayout) ViewFinder.findChildViewById(id, rootView);
      if (vwControls == null) {
        break missingId;
      }

      id = R.id.vwInputs;
      RelativeLayout vwInputs = (RelativeLayout) ViewFinder.findChildViewById(id, rootView);
      if (vwInputs == null) {
        break missingId;
      }

      // This is reached only when every lookup returned non-null, and the root cast requires the
      // layout's top view to be a CardView.
      return new TrolleyItemPickBinding((CardView) rootView, btnDelete, btnEdit, btnInfo, btnQtyAdd,
          btnQtyMinus, lblTot, txtDesc, txtQty, txtQtyInput, txtSubDesc, vwAction, vwControls,
          vwInputs);
    }
    // getResourceName turns the numeric id left by the break into its package:type/entry name, so
    // the message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    ErrorLogger.report("Missing required view with ID: ".concat(missingId));
    // The same message is both reported and thrown, so bind never returns null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
