/*
 * Wraps the views of the dialog_s2s_reg layout, including open, print and retransmit buttons, a
 * scrolling body, an image, a message and a timer text, in typed final fields. The inflate
 * overloads produce the root and call bind, which resolves eight ids in sequence. It builds the
 * holder only when all eight are found. Otherwise the missing id's resource name is logged through
 * ErrorLogger and thrown in a NullPointerException. The LinearLayout root is stored both as
 * rootView and as dback.
 */
package za.co.melsania.genesissystems.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import unnamed.ErrorLogger;
import unnamed.ViewFinder;

import za.co.melsania.genesissystems.R;

public final class DialogS2sRegBinding {
  /**
   * Same object as dback.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnOpen;

  @NonNull
  public final Button btnPrint;

  @NonNull
  public final Button btnRetransmit;

  @NonNull
  public final LinearLayout dback;

  @NonNull
  public final ScrollView dlgBody;

  @NonNull
  public final ImageView dvIMG;

  @NonNull
  public final TextView message;

  /**
   * Bound from R.id.message_timer, so the field name and the id differ in form.
   */
  @NonNull
  public final TextView messageTimer;

  @NonNull
  public final LinearLayout pro;

  private DialogS2sRegBinding(@NonNull LinearLayout rootView, @NonNull Button btnOpen,
      @NonNull Button btnPrint, @NonNull Button btnRetransmit, @NonNull LinearLayout dback,
      @NonNull ScrollView dlgBody, @NonNull ImageView dvIMG, @NonNull TextView message,
      @NonNull TextView messageTimer, @NonNull LinearLayout pro) {
    this.rootView = rootView;
    this.btnOpen = btnOpen;
    this.btnPrint = btnPrint;
    this.btnRetransmit = btnRetransmit;
    this.dback = dback;
    this.dlgBody = dlgBody;
    this.dvIMG = dvIMG;
    this.message = message;
    this.messageTimer = messageTimer;
    this.pro = pro;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is given, so nothing attaches the returned root and the inflater has no parent from
   * which to build layout params.
   */
  public static DialogS2sRegBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DialogS2sRegBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never done by the inflater; the flag only controls the addView call just below,
    // and bind runs on the root either way.
    View root = inflater.inflate(R.layout.dialog_s2s_reg, parent, false);
    // A true flag with a null parent makes addView throw a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DialogS2sRegBinding bind(@NonNull View rootView) {
    // Views are looked up in order; the first missing one leaves the block with its id.
    int id;
    // id is declared before the labelled block, so the id that broke out of it is still available
    // for the error message.
    missingId: {
      id = R.id.btnOpen;
      Button btnOpen = ViewFinder.findView(id, rootView);
      if (btnOpen == null) {
        break missingId;
      }
      
      id = R.id.btnPrint;
      Button btnPrint = ViewFinder.findView(id, rootView);
      if (btnPrint == null) {
        break missingId;
      }
      
      id = R.id.btnRetransmit;
      Button btnRetransmit = ViewFinder.findView(id, rootView);
      if (btnRetransmit == null) {
        break missingId;
      }
      
      // The root is cast, not looked up; if it is not a LinearLayout, the cast throws
      // ClassCastException after the three buttons are found.
      LinearLayout dback = (LinearLayout) rootView;

      id = R.id.dlgBody;
      ScrollView dlgBody = ViewFinder.findView(id, rootView);
      if (dlgBody == null) {
        break missingId;
      }
      
      id = R.id.dvIMG;
      ImageView dvIMG = ViewFinder.findView(id, rootView);
      if (dvIMG == null) {
        break missingId;
      }
      
      id = R.id.message;
      TextView message = ViewFinder.findView(id, rootView);
      if (message == null) {
        break missingId;
      }
      
      // The id uses an underscore while the local variable and field use camel case; a rename on
      // either side must keep this pairing.
      id = R.id.message_timer;
      TextView messageTimer = ViewFinder.findView(id, rootView);
      if (messageTimer == null) {
        break missingId;
      }
      
      id = R.id.pro;
      LinearLayout pro = ViewFinder.findView(id, rootView);
      if (pro == null) {
        break missingId;
      }

      // Every one of the eight lookups succeeded to reach here.
      return new DialogS2sRegBinding((LinearLayout) rootView, btnOpen, btnPrint, btnRetransmit,
          dback, dlgBody, dvIMG, message, messageTimer, pro);
    }
    // Example: if dlgBody is missing, the fourth check breaks with id equal to R.id.dlgBody, and
    // the lookups for dvIMG and the later views never run.
    String missingId = rootView.getResources().getResourceName(id);
    ErrorLogger.log("Missing required view with ID: ".concat(missingId));
    // A missing view yields an exception instead of null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
