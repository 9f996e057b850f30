/*
 * Groups the views of the dialog_img_button layout: btnNo, btnYes, logo and message, plus the
 * LinearLayout root. Instances come only from bind, reached directly or through either inflate
 * overload, and only after all four children are found by ID. If one is missing, its resource name
 * is logged and a NullPointerException is thrown instead of a binding being returned.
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

public final class DialogImgButtonBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnNo;

  @NonNull
  public final Button btnYes;

  /**
   * The root view again, passed by bind in the same argument as rootView.
   */
  @NonNull
  public final LinearLayout dback;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final TextView message;

  /**
   * Private, and every argument has passed bind's null checks.
   */
  private DialogImgButtonBinding(@NonNull LinearLayout rootView, @NonNull Button btnNo,
      @NonNull Button btnYes, @NonNull LinearLayout dback, @NonNull ImageView logo,
      @NonNull TextView message) {
    this.rootView = rootView;
    this.btnNo = btnNo;
    this.btnYes = btnYes;
    this.dback = dback;
    this.logo = logo;
    this.message = message;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogImgButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogImgButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is the layout root. The optional parent still
    // supplies layout params.
    View root = inflater.inflate(R.layout.dialog_img_button, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogImgButtonBinding bind(@NonNull View rootView) {
    // Left holding the last ID tried so that the message names the right view. For example, it
    // holds R.id.logo when both buttons exist but logo does not.
    int id;
    // The first null lookup ends the block. Later views are not checked, and bind throws.
    missingId: {
      id = R.id.btnNo;
      Button btnNo = (Button) ViewFinder.findChildViewById(id, rootView);
      if (btnNo == null) {
        break missingId;
      }

      id = R.id.btnYes;
      Button btnYes = (Button) ViewFinder.findChildViewById(id, rootView);
      if (btnYes == null) {
        break missingId;
      }

      // This is a cast of the root rather than a search, so id keeps R.id.btnYes. A root of
      // another type throws ClassCastException.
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

      return new DialogImgButtonBinding((LinearLayout) rootView, btnNo, btnYes, dback, logo,
          message);
    }
    // The full resource name goes into both the log and the exception.
    String missingId = rootView.getResources().getResourceName(id);
    ErrorLogger.log("Missing required view with ID: ".concat(missingId));
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
