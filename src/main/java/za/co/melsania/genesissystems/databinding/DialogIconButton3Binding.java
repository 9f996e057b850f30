/*
 * Maps the dialog_icon_button3 layout to one object holding btn1, btn2, btn3, imgMain and message,
 * plus the LinearLayout root. Whether the view comes from inflate or is passed to bind directly,
 * bind does the lookups and is the only place instances are created. If a child cannot be found,
 * its ID is resolved to a name, logged, and thrown as a NullPointerException.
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

public final class DialogIconButton3Binding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btn1;

  @NonNull
  public final Button btn2;

  @NonNull
  public final Button btn3;

  /**
   * Points at the root, not a child, because bind passes rootView for this argument.
   */
  @NonNull
  public final LinearLayout dback;

  @NonNull
  public final ImageView imgMain;

  @NonNull
  public final TextView message;

  /**
   * Reached only from bind, so every argument has already been checked for null.
   */
  private DialogIconButton3Binding(@NonNull LinearLayout rootView, @NonNull Button btn1,
      @NonNull Button btn2, @NonNull Button btn3, @NonNull LinearLayout dback,
      @NonNull ImageView imgMain, @NonNull TextView message) {
    this.rootView = rootView;
    this.btn1 = btn1;
    this.btn2 = btn2;
    this.btn3 = btn3;
    this.dback = dback;
    this.imgMain = imgMain;
    this.message = message;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogIconButton3Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogIconButton3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached so that bind gets the layout's root view. The addView call
    // below attaches it only on request.
    View root = inflater.inflate(R.layout.dialog_icon_button3, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if parent is null here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogIconButton3Binding bind(@NonNull View rootView) {
    // Tracks the ID being looked up. For example, if btn3 is absent, the break leaves R.id.btn3
    // here, and imgMain and message are skipped.
    int id;
    // Only the first missing ID is reported, in the order btn1, btn2, btn3, imgMain, message.
    // Callers get NullPointerException.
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

      id = R.id.btn3;
      Button btn3 = (Button) ViewFinder.findChildViewById(id, rootView);
      if (btn3 == null) {
        break missingId;
      }

      // This is a cast, not a search, so no missing-ID break can happen here. A root of another
      // type throws ClassCastException.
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

      return new DialogIconButton3Binding((LinearLayout) rootView, btn1, btn2, btn3, dback, imgMain,
          message);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Logged before the throw, so the name is recorded whatever the caller does with the
    // exception.
    ErrorLogger.log("Missing required view with ID: ".concat(missingId));
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
