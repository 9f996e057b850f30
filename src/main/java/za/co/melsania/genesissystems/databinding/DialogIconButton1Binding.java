/*
 * Binds the dialog_icon_button1 layout: an ImageButton, a Button, an ImageView and a TextView
 * found under a LinearLayout root, plus the root again as dback. Callers either inflate the layout
 * through this class or pass an existing root to bind, and both routes do the same ID lookups. If
 * any child is absent, bind never constructs the object; it logs the missing ID and throws.
 */
package za.co.melsania.genesissystems.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import unnamed.ErrorLogger;
import unnamed.ViewFinder;

import za.co.melsania.genesissystems.R;

public final class DialogIconButton1Binding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton btnSpeak;

  @NonNull
  public final Button btnYes;

  /**
   * Same reference as rootView, since bind passes the root for both constructor arguments.
   */
  @NonNull
  public final LinearLayout dback;

  @NonNull
  public final ImageView imgMain;

  @NonNull
  public final TextView message;

  private DialogIconButton1Binding(@NonNull LinearLayout rootView, @NonNull ImageButton btnSpeak,
      @NonNull Button btnYes, @NonNull LinearLayout dback, @NonNull ImageView imgMain,
      @NonNull TextView message) {
    this.rootView = rootView;
    this.btnSpeak = btnSpeak;
    this.btnYes = btnYes;
    this.dback = dback;
    this.imgMain = imgMain;
    this.message = message;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogIconButton1Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogIconButton1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and adding the view by hand afterwards means bind receives
    // the layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.dialog_icon_button1, parent, false);
    if (attachToParent) {
      // A non-null parent is needed when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogIconButton1Binding bind(@NonNull View rootView) {
    // Records which ID was being looked up when the block is left. For example, it holds
    // R.id.imgMain if btnSpeak and btnYes were found but imgMain was not.
    int id;
    // Order is btnSpeak, btnYes, imgMain, message. The first missing view stops the checks and the
    // method throws NullPointerException.
    missingId: {
      id = R.id.btnSpeak;
      ImageButton btnSpeak = (ImageButton) ViewFinder.findChildViewById(id, rootView);
      if (btnSpeak == null) {
        break missingId;
      }

      id = R.id.btnYes;
      Button btnYes = (Button) ViewFinder.findChildViewById(id, rootView);
      if (btnYes == null) {
        break missingId;
      }

      // No ID is assigned for this field because it is the root cast to LinearLayout, not a child
      // lookup.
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

      return new DialogIconButton1Binding((LinearLayout) rootView, btnSpeak, btnYes, dback, imgMain,
          message);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The resource name is logged before the throw, so the missing view is recorded whatever the
    // caller does with the exception.
    ErrorLogger.log("Missing required view with ID: ".concat(missingId));
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
