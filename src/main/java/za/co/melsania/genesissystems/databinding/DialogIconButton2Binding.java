/*
 * Gives typed access to the dialog_icon_button2 layout: three Buttons, an ImageView and a TextView
 * inside a LinearLayout root. The inflate overloads inflate the layout and hand the root to bind,
 * and bind can also be called on a root obtained elsewhere. Bind checks five child IDs one after
 * another and builds the object only when none is missing; otherwise it logs and throws
 * NullPointerException.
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

public final class DialogIconButton2Binding {
  /**
   * Returned by getRoot and also stored in dback, so both names refer to one view.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btn1;

  @NonNull
  public final Button btn2;

  @NonNull
  public final Button btnInfo;

  @NonNull
  public final LinearLayout dback;

  @NonNull
  public final ImageView imgMain;

  @NonNull
  public final TextView message;

  /**
   * Private, and reached only from bind once all five children are non-null.
   */
  private DialogIconButton2Binding(@NonNull LinearLayout rootView, @NonNull Button btn1,
      @NonNull Button btn2, @NonNull Button btnInfo, @NonNull LinearLayout dback,
      @NonNull ImageView imgMain, @NonNull TextView message) {
    this.rootView = rootView;
    this.btn1 = btn1;
    this.btn2 = btn2;
    this.btnInfo = btnInfo;
    this.dback = dback;
    this.imgMain = imgMain;
    this.message = message;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogIconButton2Binding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, so the view is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogIconButton2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the layout root itself, which is what bind needs.
    // Attaching, when asked for, is a separate addView call.
    View root = inflater.inflate(R.layout.dialog_icon_button2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogIconButton2Binding bind(@NonNull View rootView) {
    // After a break this still holds the last ID tried, which is the missing one. For example, it
    // holds R.id.btnInfo when btn1 and btn2 exist but btnInfo does not.
    int id;
    // Each lookup must succeed before the next one runs. On failure, an exception is thrown instead
    // of a binding.
    missingId: {
      id = R.id.btn1;
      Button btn1 = (Button) ViewFinder.findChildViewById(id, rootView);
      if (btn1 == null) {
        break missingId;
      }

      id = R.id.btn2;
      Button btn2 = (Button) ViewFinder.findChildViewById(id, rootView);
      if (btn2 == null) {
        break missingId;
      }

      id = R.id.btnInfo;
      Button btnInfo = (Button) ViewFinder.findChildViewById(id, rootView);
      if (btnInfo == null) {
        break missingId;
      }

      // This is not a lookup, so id keeps its previous value. A root that is not a LinearLayout
      // throws ClassCastException here.
      LinearLayout dback = (LinearLayout) rootView;

      id = R.id.imgMain;
      ImageView imgMain = (ImageView) ViewFinder.findChildViewById(id, rootView);
      if (imgMain == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (message == null) {
        break missingId;
      }

      return new DialogIconButton2Binding((LinearLayout) rootView, btn1, btn2, btnInfo, dback,
          imgMain, message);
    }
    // getResourceName yields the full package, type and entry name for the log and the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    ErrorLogger.log("Missing required view with ID: ".concat(missingId));
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
