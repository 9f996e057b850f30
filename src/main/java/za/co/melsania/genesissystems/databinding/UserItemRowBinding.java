/*
 * Gives typed access to the views of the user_item_row layout. inflate builds the tree and passes
 * its root to bind. bind looks up six children by id, reuses the root itself as viewMain, and
 * passes all of them to the private constructor. A missing child stops binding with a report and a
 * thrown exception, so a returned binding holds only non-null views.
 */
package za.co.melsania.genesissystems.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import unnamed.ErrorLogger;
import unnamed.ViewFinder;

import za.co.melsania.genesissystems.R;

public final class UserItemRowBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final Button btnDelete;

  @NonNull
  public final Button btnSelect;

  @NonNull
  public final ImageView imgThump;

  @NonNull
  public final TextView txtDesc;

  @NonNull
  public final TextView txtSub;

  @NonNull
  public final TextView txtSubEnd;

  /**
   * This holds the same object as rootView and getRoot, since bind assigns it from the root rather
   * than finding a child.
   */
  @NonNull
  public final CardView viewMain;

  @NonNull
  public final LinearLayout vwAction;

  private UserItemRowBinding(@NonNull CardView rootView, @NonNull Button btnDelete,
      @NonNull Button btnSelect, @NonNull ImageView imgThump, @NonNull TextView txtDesc,
      @NonNull TextView txtSub, @NonNull TextView txtSubEnd, @NonNull CardView viewMain,
      @NonNull LinearLayout vwAction) {
    this.rootView = rootView;
    this.btnDelete = btnDelete;
    this.btnSelect = btnSelect;
    this.imgThump = imgThump;
    this.txtDesc = txtDesc;
    this.txtSub = txtSub;
    this.txtSubEnd = txtSubEnd;
    this.viewMain = viewMain;
    this.vwAction = vwAction;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static UserItemRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserItemRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent so the root gets its layout params, without attaching, then attaches
    // explicitly below so that bind always receives the layout root. attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.user_item_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserItemRowBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is updated before every lookup, so when a null result breaks out of this block it names
    // the view that was missing; for example, it is R.id.txtSub if only that view is absent.
    missingId: {
      id = R.id.btnDelete;
      Button btnDelete = (Button) ViewFinder.findChildViewById(id, rootView);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.btnSelect;
      Button btnSelect = (Button) ViewFinder.findChildViewById(id, rootView);
      if (btnSelect == null) {
        break missingId;
      }

      id = R.id.imgThump;
      ImageView imgThump = (ImageView) ViewFinder.findChildViewById(id, rootView);
      if (imgThump == null) {
        break missingId;
      }

      id = R.id.txtDesc;
      TextView txtDesc = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (txtDesc == null) {
        break missingId;
      }

      id = R.id.txtSub;
      TextView txtSub = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (txtSub == null) {
        break missingId;
      }

      id = R.id.txtSubEnd;
      TextView txtSubEnd = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (txtSubEnd == null) {
        break missingId;
      }

      // No lookup or null check is needed because the root was passed in non-null; the cast fails
      // with ClassCastException if the root is not a CardView.
      CardView viewMain = (CardView) rootView;

      id = R.id.vwAction;
      LinearLayout vwAction = (LinearLayout) ViewFinder.findChildViewById(id, rootView);
      if (vwAction == null) {
        break missingId;
      }

      return new UserItemRowBinding((CardView) rootView, btnDelete, btnSelect, imgThump, txtDesc,
          txtSub, txtSubEnd, viewMain, vwAction);
    }
    // Converts the id left by the break into its resource name for both the reported and the
    // thrown message, so bind never returns null.
    String missingId = rootView.getResources().getResourceName(id);
    ErrorLogger.report("Missing required view with ID: ".concat(missingId));
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
