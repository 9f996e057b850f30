/*
 * Collects the views of the dialog_query layout, which has five buttons, an image, a message and a
 * bottom-end container, into one holder with final fields. The inflate methods produce the root
 * and then delegate to bind, which resolves eight ids in a fixed sequence. If any lookup returns
 * null, the id in hand is turned into its resource name, logged through ErrorLogger and thrown as
 * a NullPointerException. The LinearLayout root is exposed by getRoot and also held in dback.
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

import unnamed.ErrorLogger;
import unnamed.ViewFinder;

import za.co.melsania.genesissystems.R;

public final class DialogQueryBinding {
  /**
   * dback holds this same object.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnAuto;

  @NonNull
  public final Button btnMore;

  @NonNull
  public final Button btnNo;

  @NonNull
  public final Button btnYes;

  @NonNull
  public final Button btnYesSuper;

  @NonNull
  public final LinearLayout dback;

  @NonNull
  public final ImageView imgMain;

  @NonNull
  public final TextView message;

  @NonNull
  public final LinearLayout vwBottomEnd;

  private DialogQueryBinding(@NonNull LinearLayout rootView, @NonNull Button btnAuto,
      @NonNull Button btnMore, @NonNull Button btnNo, @NonNull Button btnYes,
      @NonNull Button btnYesSuper, @NonNull LinearLayout dback, @NonNull ImageView imgMain,
      @NonNull TextView message, @NonNull LinearLayout vwBottomEnd) {
    this.rootView = rootView;
    this.btnAuto = btnAuto;
    this.btnMore = btnMore;
    this.btnNo = btnNo;
    this.btnYes = btnYes;
    this.btnYesSuper = btnYesSuper;
    this.dback = dback;
    this.imgMain = imgMain;
    this.message = message;
    this.vwBottomEnd = vwBottomEnd;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent the inflated root is left detached, and the inflater has no parent to build
   * layout params from.
   */
  public static DialogQueryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DialogQueryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never left to the inflater; the flag only decides whether addView runs below,
    // and bind gets the root in both cases.
    View root = inflater.inflate(R.layout.dialog_query, parent, false);
    // A null parent combined with a true flag fails here with a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DialogQueryBinding bind(@NonNull View rootView) {
    // Views are looked up in order; the first missing one leaves the block with its id.
    int id;
    // id is kept outside the labelled block so that the code after it can name the view that was
    // not found.
    missingId: {
      id = R.id.btnAuto;
      Button btnAuto = ViewFinder.findView(id, rootView);
      if (btnAuto == null) {
        break missingId;
      }

      id = R.id.btnMore;
      Button btnMore = ViewFinder.findView(id, rootView);
      if (btnMore == null) {
        break missingId;
      }

      id = R.id.btnNo;
      Button btnNo = ViewFinder.findView(id, rootView);
      if (btnNo == null) {
        break missingId;
      }

      id = R.id.btnYes;
      Button btnYes = ViewFinder.findView(id, rootView);
      if (btnYes == null) {
        break missingId;
      }

      id = R.id.btnYesSuper;
      Button btnYesSuper = ViewFinder.findView(id, rootView);
      if (btnYesSuper == null) {
        break missingId;
      }

      // The root is cast, not looked up; this cast fails with ClassCastException only after all
      // five buttons exist.
      LinearLayout dback = (LinearLayout) rootView;

      id = R.id.imgMain;
      ImageView imgMain = ViewFinder.findView(id, rootView);
      if (imgMain == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = ViewFinder.findView(id, rootView);
      if (message == null) {
        break missingId;
      }

      id = R.id.vwBottomEnd;
      LinearLayout vwBottomEnd = ViewFinder.findView(id, rootView);
      if (vwBottomEnd == null) {
        break missingId;
      }

      // All eight views were found, so every field of the new binding is non-null.
      return new DialogQueryBinding((LinearLayout) rootView, btnAuto, btnMore, btnNo, btnYes,
          btnYesSuper, dback, imgMain, message, vwBottomEnd);
    }
    // Example: if btnYesSuper is absent, the fifth check breaks with id equal to R.id.btnYesSuper,
    // and that view's resource name ends both the log line and the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    ErrorLogger.log("Missing required view with ID: ".concat(missingId));
    // NullPointerException on a missing view; callers never get null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
