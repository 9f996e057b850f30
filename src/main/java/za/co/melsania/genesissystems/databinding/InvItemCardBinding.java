/*
 * Binds the layout inv_item_card to its CardView root and seven required children: three Buttons,
 * three TextViews and a LinearLayout. Either inflate overload creates the tree and passes it to
 * bind. bind looks up the seven IDs in field order and calls the private constructor only if all
 * are found, so a binding never holds a null view. Otherwise it reports the first missing view by
 * resource name and throws.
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

public final class InvItemCardBinding implements ViewBinding {
  /**
   * The view passed to bind, cast to CardView; getRoot hands it back, and the seven fields are
   * found beneath it.
   */
  @NonNull
  private final CardView rootView;

  /**
   * All seven public fields are final and non-null, because the private constructor is reached
   * only after every lookup in bind has succeeded.
   */
  @NonNull
  public final Button btnDelete;

  @NonNull
  public final Button btnEdit;

  @NonNull
  public final Button btnPrint;

  @NonNull
  public final TextView txtBody;

  @NonNull
  public final TextView txtBottomLine;

  @NonNull
  public final TextView txtTitle;

  @NonNull
  public final LinearLayout vwAction;

  private InvItemCardBinding(@NonNull CardView rootView, @NonNull Button btnDelete,
      @NonNull Button btnEdit, @NonNull Button btnPrint, @NonNull TextView txtBody,
      @NonNull TextView txtBottomLine, @NonNull TextView txtTitle,
      @NonNull LinearLayout vwAction) {
    this.rootView = rootView;
    this.btnDelete = btnDelete;
    this.btnEdit = btnEdit;
    this.btnPrint = btnPrint;
    this.txtBody = txtBody;
    this.txtBottomLine = txtBottomLine;
    this.txtTitle = txtTitle;
    this.vwAction = vwAction;
  }

  /**
   * Returns CardView rather than View, so callers can use card methods without casting.
   */
  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * Uses no parent and does not attach, so the caller must add getRoot() to a container.
   */
  @NonNull
  public static InvItemCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InvItemCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the inflater returns the card itself for bind; the parent, if any,
    // only supplies layout params.
    View root = inflater.inflate(R.layout.inv_item_card, parent, false);
    // Needs a non-null parent whenever attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InvItemCardBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view, with id set to that view's ID.
    int id;
    // The order is btnDelete through vwAction, so if btnPrint and vwAction are both absent, id is
    // R.id.btnPrint at the break and only btnPrint is reported.
    missingId: {
      id = R.id.btnDelete;
      Button btnDelete = ViewFinder.findView(id, rootView);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.btnEdit;
      Button btnEdit = ViewFinder.findView(id, rootView);
      if (btnEdit == null) {
        break missingId;
      }

      id = R.id.btnPrint;
      Button btnPrint = ViewFinder.findView(id, rootView);
      if (btnPrint == null) {
        break missingId;
      }

      id = R.id.txtBody;
      TextView txtBody = ViewFinder.findView(id, rootView);
      if (txtBody == null) {
        break missingId;
      }

      id = R.id.txtBottomLine;
      TextView txtBottomLine = ViewFinder.findView(id, rootView);
      if (txtBottomLine == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      TextView txtTitle = ViewFinder.findView(id, rootView);
      if (txtTitle == null) {
        break missingId;
      }

      id = R.id.vwAction;
      LinearLayout vwAction = ViewFinder.findView(id, rootView);
      if (vwAction == null) {
        break missingId;
      }

      // The root is cast only after all seven lookups, so a root that is not a CardView fails here
      // with ClassCastException rather than the missing-view message.
      return new InvItemCardBinding((CardView) rootView, btnDelete, btnEdit, btnPrint, txtBody,
          txtBottomLine, txtTitle, vwAction);
    }
    // id still holds the ID whose lookup broke out of the block. The caller receives an exception
    // of a binding.
    String missingId = rootView.getResources().getResourceName(id);
    // getResourceName gives the package:type/entry name for id, and the same message is passed to
    // ErrorLogger.log and then thrown, so bind never returns null.
    ErrorLogger.log("Missing required view with ID: ".concat(missingId));
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
