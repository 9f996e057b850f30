/*
 * Gives typed access to the views of the dialog_qty_pick layout: add and minus image buttons
 * around a quantity field, a serials button, a header, and NoImeEditText fields for bin location
 * and quantity. Inflating creates the layout unattached, optionally adds it to a parent, and then
 * runs bind on the root. bind checks nine ids in declaration order, and the first one missing
 * stops the search. Its resource name is logged via ErrorLogger and placed in a
 * NullPointerException, so no partly filled binding is returned. The root, which must be a
 * LinearLayout, is kept as rootView and as dback.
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

import unnamed.ErrorLogger;
import unnamed.ViewFinder;

import za.co.melsania.genesissystems.R;
import za.co.melsania.genesissystems.widgets.NoImeEditText;

public final class DialogQtyPickBinding {
  /**
   * Same instance as dback; getRoot returns it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton btnQtyAdd;

  @NonNull
  public final ImageButton btnQtyMinus;

  @NonNull
  public final Button btnSerials;

  @NonNull
  public final Button button;

  /**
   * Filled by a cast of the root rather than by an id lookup.
   */
  @NonNull
  public final LinearLayout dback;

  @NonNull
  public final RelativeLayout dlgHeader;

  @NonNull
  public final TextView message;

  @NonNull
  public final NoImeEditText txtBinLocation;

  @NonNull
  public final NoImeEditText txtQty;

  @NonNull
  public final RelativeLayout vwQty;

  private DialogQtyPickBinding(@NonNull LinearLayout rootView, @NonNull ImageButton btnQtyAdd,
      @NonNull ImageButton btnQtyMinus, @NonNull Button btnSerials, @NonNull Button button,
      @NonNull LinearLayout dback, @NonNull RelativeLayout dlgHeader, @NonNull TextView message,
      @NonNull NoImeEditText txtBinLocation, @NonNull NoImeEditText txtQty,
      @NonNull RelativeLayout vwQty) {
    this.rootView = rootView;
    this.btnQtyAdd = btnQtyAdd;
    this.btnQtyMinus = btnQtyMinus;
    this.btnSerials = btnSerials;
    this.button = button;
    this.dback = dback;
    this.dlgHeader = dlgHeader;
    this.message = message;
    this.txtBinLocation = txtBinLocation;
    this.txtQty = txtQty;
    this.vwQty = vwQty;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and false, so the returned root belongs to no view group yet.
   */
  public static DialogQtyPickBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DialogQtyPickBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false whatever the flag, using parent only for layout params;
    // attaching, if wanted, is done by addView just after.
    View root = inflater.inflate(R.layout.dialog_qty_pick, parent, false);
    // With attachToParent true, parent must not be null, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DialogQtyPickBinding bind(@NonNull View rootView) {
    // Views are looked up in order; the first missing one leaves the block with its id.
    int id;
    // id lives outside the labelled block so that its last assigned value, the failing id, is
    // usable after break.
    missingId: {
      id = R.id.btnQtyAdd;
      ImageButton btnQtyAdd = ViewFinder.findView(id, rootView);
      if (btnQtyAdd == null) {
        break missingId;
      }

      id = R.id.btnQtyMinus;
      ImageButton btnQtyMinus = ViewFinder.findView(id, rootView);
      if (btnQtyMinus == null) {
        break missingId;
      }

      id = R.id.btnSerials;
      Button btnSerials = ViewFinder.findView(id, rootView);
      if (btnSerials == null) {
        break missingId;
      }

      id = R.id.button;
      Button button = ViewFinder.findView(id, rootView);
      if (button == null) {
        break missingId;
      }

      // The root is cast here, after the four button lookups; a root that is not a LinearLayout
      // throws ClassCastException at this point.
      LinearLayout dback = (LinearLayout) rootView;

      id = R.id.dlgHeader;
      RelativeLayout dlgHeader = ViewFinder.findView(id, rootView);
      if (dlgHeader == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = ViewFinder.findView(id, rootView);
      if (message == null) {
        break missingId;
      }

      id = R.id.txtBinLocation;
      NoImeEditText txtBinLocation = ViewFinder.findView(id, rootView);
      if (txtBinLocation == null) {
        break missingId;
      }

      id = R.id.txtQty;
      NoImeEditText txtQty = ViewFinder.findView(id, rootView);
      if (txtQty == null) {
        break missingId;
      }

      id = R.id.vwQty;
      RelativeLayout vwQty = ViewFinder.findView(id, rootView);
      if (vwQty == null) {
        break missingId;
      }

      // Only reached when none of the nine lookups returned null.
      return new DialogQtyPickBinding((LinearLayout) rootView, btnQtyAdd, btnQtyMinus, btnSerials,
          button, dback, dlgHeader, message, txtBinLocation, txtQty, vwQty);
    }
    // Example: with btnQtyAdd and btnQtyMinus present but btnSerials absent, the third check
    // breaks with id equal to R.id.btnSerials, and later ids are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    ErrorLogger.log("Missing required view with ID: ".concat(missingId));
    // Throws NullPointerException after logging.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
