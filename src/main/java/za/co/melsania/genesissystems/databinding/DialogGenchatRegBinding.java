/*
 * Wraps the views of the dialog_genchat_reg layout in one object with a typed field per child.
 * Both inflate overloads end in bind, which looks up each child by resource ID and calls the
 * private constructor only once all six are found. A missing child is logged through ErrorLogger
 * and raised as a NullPointerException, so a returned binding has no null field.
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

import com.google.android.material.textfield.TextInputEditText;

import unnamed.ErrorLogger;
import unnamed.ViewFinder;

import za.co.melsania.genesissystems.R;

public final class DialogGenchatRegBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnClose;

  @NonNull
  public final Button button;

  /**
   * Bind fills this with the root view itself rather than a looked-up child, so it is the same
   * object getRoot returns.
   */
  @NonNull
  public final LinearLayout dback;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final TextView message;

  @NonNull
  public final TextInputEditText txtCell;

  @NonNull
  public final TextInputEditText txtName;

  /**
   * Private, so the only way in is through bind after every lookup has succeeded.
   */
  private DialogGenchatRegBinding(@NonNull LinearLayout rootView, @NonNull Button btnClose,
      @NonNull Button button, @NonNull LinearLayout dback, @NonNull ImageView logo,
      @NonNull TextView message, @NonNull TextInputEditText txtCell,
      @NonNull TextInputEditText txtName) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.button = button;
    this.dback = dback;
    this.logo = logo;
    this.message = message;
    this.txtCell = txtCell;
    this.txtName = txtName;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogGenchatRegBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogGenchatRegBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false. The parent, if any, only lets the inflater give the root matching
    // layout params, and attaching is done below instead.
    View root = inflater.inflate(R.layout.dialog_genchat_reg, parent, false);
    if (attachToParent) {
      // If attachToParent is true and parent is null, this call throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogGenchatRegBinding bind(@NonNull View rootView) {
    // Set just before each lookup, so after a break it still holds the ID that was not found. For
    // example, if logo is missing, id is R.id.logo, and message, txtCell and txtName are never
    // looked up.
    int id;
    // Lookups run in field order. The first null ends the block, only that one ID is logged, and
    // NullPointerException is thrown.
    missingId: {
      id = R.id.btnClose;
      Button btnClose = (Button) ViewFinder.findChildViewById(id, rootView);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.button;
      Button button = (Button) ViewFinder.findChildViewById(id, rootView);
      if (button == null) {
        break missingId;
      }

      // This is a cast of the root, not a lookup, so id is left unchanged. A root that is not a
      // LinearLayout throws ClassCastException here.
      LinearLayout dback = (LinearLayout) rootView;

      id = R.id.logo;
      ImageView logo = (ImageView) ViewFinder.findChildViewById(id, rootView);
      if (logo == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (message == null) {
        break missingId;
      }

      id = R.id.txtCell;
      TextInputEditText txtCell = (TextInputEditText) ViewFinder.findChildViewById(id, rootView);
      if (txtCell == null) {
        break missingId;
      }

      id = R.id.txtName;
      TextInputEditText txtName = (TextInputEditText) ViewFinder.findChildViewById(id, rootView);
      if (txtName == null) {
        break missingId;
      }

      return new DialogGenchatRegBinding((LinearLayout) rootView, btnClose, button, dback, logo,
          message, txtCell, txtName);
    }
    // Turns the numeric ID into its full resource name, so the log and the exception text say
    // which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    ErrorLogger.log("Missing required view with ID: ".concat(missingId));
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
