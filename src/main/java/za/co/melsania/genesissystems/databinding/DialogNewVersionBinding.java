/*
 * Wraps the views of the dialog_new_version layout in typed final fields, so callers reach its
 * buttons, image, message and info section without repeated lookups. Both inflate overloads build
 * the layout and hand its root to bind. bind checks each required id in a fixed order and builds
 * the holder only when all seven are present. A missing view is logged through ErrorLogger and
 * then thrown as a NullPointerException, so any binding that is returned has every field set. The
 * root must be a LinearLayout; it is stored twice, as rootView and as dback.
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

public final class DialogNewVersionBinding {
  /**
   * The same object as dback; getRoot is the only way to read it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btn1;

  @NonNull
  public final Button btn2;

  @NonNull
  public final Button btnIgnore;

  @NonNull
  public final Button btnInfo;

  /**
   * No lookup fills this field: bind sets it to the root view itself.
   */
  @NonNull
  public final LinearLayout dback;

  @NonNull
  public final ImageView imgMain;

  @NonNull
  public final TextView message;

  @NonNull
  public final LinearLayout vwInfo;

  private DialogNewVersionBinding(@NonNull LinearLayout rootView, @NonNull Button btn1,
      @NonNull Button btn2, @NonNull Button btnIgnore, @NonNull Button btnInfo,
      @NonNull LinearLayout dback, @NonNull ImageView imgMain, @NonNull TextView message,
      @NonNull LinearLayout vwInfo) {
    this.rootView = rootView;
    this.btn1 = btn1;
    this.btn2 = btn2;
    this.btnIgnore = btnIgnore;
    this.btnInfo = btnInfo;
    this.dback = dback;
    this.imgMain = imgMain;
    this.message = message;
    this.vwInfo = vwInfo;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false, so the new view is returned unattached, and the inflater has
   * no parent from which to build the root's layout params.
   */
  public static DialogNewVersionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DialogNewVersionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed here even when attaching, so the inflater only uses parent for layout
    // params; the actual attach is done by addView just below.
    View root = inflater.inflate(R.layout.dialog_new_version, parent, false);
    // attachToParent set to true with a null parent fails at addView with a NullPointerException,
    // before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DialogNewVersionBinding bind(@NonNull View rootView) {
    // Views are looked up in order; the first missing one leaves the block with its id.
    int id;
    // id is declared outside the labelled block so that after a break it still holds the id whose
    // lookup failed.
    missingId: {
      id = R.id.btn1;
      Button btn1 = ViewFinder.findView(id, rootView);
      if (btn1 == null) {
        break missingId;
      }

      id = R.id.btn2;
      Button btn2 = ViewFinder.findView(id, rootView);
      if (btn2 == null) {
        break missingId;
      }

      id = R.id.btnIgnore;
      Button btnIgnore = ViewFinder.findView(id, rootView);
      if (btnIgnore == null) {
        break missingId;
      }

      id = R.id.btnInfo;
      Button btnInfo = ViewFinder.findView(id, rootView);
      if (btnInfo == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so a root of any other type throws ClassCastException
      // here, but only once all four buttons have been found.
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

      id = R.id.vwInfo;
      LinearLayout vwInfo = ViewFinder.findView(id, rootView);
      if (vwInfo == null) {
        break missingId;
      }

      // Reached only when all seven lookups returned non-null.
      return new DialogNewVersionBinding((LinearLayout) rootView, btn1, btn2, btnIgnore, btnInfo,
          dback, imgMain, message, vwInfo);
    }
    // Example: if btnIgnore is the first null, id still holds R.id.btnIgnore, and its resource
    // name goes into both the log line and the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    ErrorLogger.log("Missing required view with ID: ".concat(missingId));
    // Callers get this exception, never a null binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
