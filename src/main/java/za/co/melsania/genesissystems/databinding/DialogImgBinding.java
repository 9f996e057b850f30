/*
 * Binds the dialog_img layout: three Buttons, a nested LinearLayout, a TextView and an ImageView,
 * all under a LinearLayout root that is also kept as dback. Inflate creates the view tree and
 * passes its root to bind, which resolves the six children by ID in a fixed order. Only when all
 * are present does bind call the private constructor; a missing one is logged via ErrorLogger and
 * ends in NullPointerException.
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

public final class DialogImgBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnPrint;

  @NonNull
  public final Button btnShareImg;

  @NonNull
  public final Button btnShareText;

  /**
   * Holds the root view, not a separate child, because bind passes the same reference as rootView.
   */
  @NonNull
  public final LinearLayout dback;

  /**
   * Unlike dback, this LinearLayout is a child found by R.id.imgButtons.
   */
  @NonNull
  public final LinearLayout imgButtons;

  @NonNull
  public final TextView imgMsg;

  @NonNull
  public final ImageView imgPreview;

  /**
   * Private, so callers must go through bind or inflate.
   */
  private DialogImgBinding(@NonNull LinearLayout rootView, @NonNull Button btnPrint,
      @NonNull Button btnShareImg, @NonNull Button btnShareText, @NonNull LinearLayout dback,
      @NonNull LinearLayout imgButtons, @NonNull TextView imgMsg, @NonNull ImageView imgPreview) {
    this.rootView = rootView;
    this.btnPrint = btnPrint;
    this.btnShareImg = btnShareImg;
    this.btnShareText = btnShareText;
    this.dback = dback;
    this.imgButtons = imgButtons;
    this.imgMsg = imgMsg;
    this.imgPreview = imgPreview;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogImgBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument form with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogImgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the value handed to bind is the dialog_img root even when a parent
    // is given.
    View root = inflater.inflate(R.layout.dialog_img, parent, false);
    if (attachToParent) {
      // Requires parent to be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogImgBinding bind(@NonNull View rootView) {
    // Carries the ID of the current lookup out of the block. For example, a layout lacking imgMsg
    // leaves R.id.imgMsg here, and imgPreview is never searched.
    int id;
    // Six lookups. Any null skips the rest, logs that ID and throws NullPointerException.
    missingId: {
      id = R.id.btnPrint;
      Button btnPrint = (Button) ViewFinder.findChildViewById(id, rootView);
      if (btnPrint == null) {
        break missingId;
      }

      id = R.id.btnShareImg;
      Button btnShareImg = (Button) ViewFinder.findChildViewById(id, rootView);
      if (btnShareImg == null) {
        break missingId;
      }

      id = R.id.btnShareText;
      Button btnShareText = (Button) ViewFinder.findChildViewById(id, rootView);
      if (btnShareText == null) {
        break missingId;
      }

      // There is no lookup and no change to id here: the root is cast, which throws
      // ClassCastException if it is not a LinearLayout.
      LinearLayout dback = (LinearLayout) rootView;

      id = R.id.imgButtons;
      LinearLayout imgButtons = (LinearLayout) ViewFinder.findChildViewById(id, rootView);
      if (imgButtons == null) {
        break missingId;
      }

      id = R.id.imgMsg;
      TextView imgMsg = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (imgMsg == null) {
        break missingId;
      }

      id = R.id.imgPreview;
      ImageView imgPreview = (ImageView) ViewFinder.findChildViewById(id, rootView);
      if (imgPreview == null) {
        break missingId;
      }

      return new DialogImgBinding((LinearLayout) rootView, btnPrint, btnShareImg, btnShareText,
          dback, imgButtons, imgMsg, imgPreview);
    }
    // Converts the int ID to its resource name for the log line and the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    ErrorLogger.log("Missing required view with ID: ".concat(missingId));
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
