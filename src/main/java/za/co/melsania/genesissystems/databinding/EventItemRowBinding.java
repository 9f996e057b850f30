/*
 * Binds the event_item_row layout, whose root is a CardView, to typed fields for two buttons, two
 * text views and the vwAction LinearLayout. inflate builds the tree and calls bind, which looks up
 * each child by ID in order and constructs the instance only once all five are present. viewMain
 * is not looked up: it is the root, so it and getRootLayout are one object.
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

import unnamed.ErrorLogger;
import unnamed.ViewFinder;

import za.co.melsania.genesissystems.R;

public final class EventItemRowBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final Button btnDelete;

  @NonNull
  public final Button btnSelect;

  @NonNull
  public final TextView txtDesc;

  @NonNull
  public final TextView txtSub;

  /**
   * The root CardView itself, the same object as rootView.
   */
  @NonNull
  public final CardView viewMain;

  @NonNull
  public final LinearLayout vwAction;

  private EventItemRowBinding(@NonNull CardView rootView, @NonNull Button btnDelete,
      @NonNull Button btnSelect, @NonNull TextView txtDesc, @NonNull TextView txtSub,
      @NonNull CardView viewMain, @NonNull LinearLayout vwAction) {
    this.rootView = rootView;
    this.btnDelete = btnDelete;
    this.btnSelect = btnSelect;
    this.txtDesc = txtDesc;
    this.txtSub = txtSub;
    this.viewMain = viewMain;
    this.vwAction = vwAction;
  }

  @NonNull
  public View getRoot() {
    // Returns the same CardView as getRootLayout, widened to View.
    return getRootLayout();
  }

  @NonNull
  public CardView getRootLayout() {
    return rootView;
  }

  @NonNull
  public static EventItemRowBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with no parent, leaving placement to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EventItemRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes the inflater return the row's own CardView root rather than parent;
    // attaching is done manually.
    View root = inflater.inflate(R.layout.event_item_row, parent, false);
    if (attachToParent) {
      // Calls addView on parent directly, so attachToParent true needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EventItemRowBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its resource name.
    int id;
    // Lookups run in field order, and the first null breaks out with id set to that view's ID.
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

      // A root other than a CardView throws ClassCastException here rather than a missing-view
      // error.
      CardView viewMain = (CardView) rootView;

      id = R.id.vwAction;
      LinearLayout vwAction = (LinearLayout) ViewFinder.findChildViewById(id, rootView);
      if (vwAction == null) {
        break missingId;
      }

      return new EventItemRowBinding((CardView) rootView, btnDelete, btnSelect, txtDesc, txtSub,
          viewMain, vwAction);
    }
    // A missing view's resource name is logged, then NullPointerException is thrown.
    String missingId = rootView.getResources().getResourceName(id);
    ErrorLogger.log("Missing required view with ID: ".concat(missingId));
    // If only vwAction is missing, the four lookups before it succeed, and its full resource name
    // is logged and thrown.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
