/*
 * Binds the label-preview dialog layout to typed fields: a print button, a button row, a message
 * label, a preview image, a rotation spinner and its container. The inflate overloads build the
 * tree from R.layout.dlg_label_preview and hand the root to bind. bind resolves the children in a
 * fixed order before the private constructor runs, so a returned instance holds no null fields.
 * The root LinearLayout is exposed as dback as well as through getRoot.
 */
package za.co.melsania.genesissystems.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import unnamed.ErrorLogger;
import unnamed.ViewFinder;

import za.co.melsania.genesissystems.R;

public final class DlgLabelPreviewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnPrint;

  @NonNull
  public final LinearLayout dback;

  /**
   * Although its name suggests a button, imgButtons is bound as a LinearLayout, so it is a
   * container for other views.
   */
  @NonNull
  public final LinearLayout imgButtons;

  @NonNull
  public final TextView imgMsg;

  @NonNull
  public final ImageView imgPreview;

  @NonNull
  public final Spinner spRotation;

  @NonNull
  public final LinearLayout vwRotation;

  private DlgLabelPreviewBinding(@NonNull LinearLayout rootView, @NonNull Button btnPrint,
      @NonNull LinearLayout dback, @NonNull LinearLayout imgButtons, @NonNull TextView imgMsg,
      @NonNull ImageView imgPreview, @NonNull Spinner spRotation,
      @NonNull LinearLayout vwRotation) {
    this.rootView = rootView;
    this.btnPrint = btnPrint;
    this.dback = dback;
    this.imgButtons = imgButtons;
    this.imgMsg = imgMsg;
    this.imgPreview = imgPreview;
    this.spRotation = spRotation;
    this.vwRotation = vwRotation;
  }

  @NonNull
  public View getRoot() {
    return getRootLayout();
  }

  @NonNull
  public LinearLayout getRootLayout() {
    return rootView;
  }

  public static DlgLabelPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment. The caller must attach getRoot itself.
    return inflate(inflater, null, false);
  }

  public static DlgLabelPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies only layout parameters because attachToRoot is false. The view is added
    // afterwards, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dlg_label_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws after logging the first missing child ID. Later IDs are not checked once one is
   * missing.
   */
  public static DlgLabelPreviewBinding bind(@NonNull View rootView) {
    // Updated before each lookup. After a break, the failure code reads it to name the missing
    // view.
    int id;
    missingId: {
      id = R.id.btnPrint;
      Button btnPrint = (Button) ViewFinder.findChildViewById(id, rootView);
      if (btnPrint == null) {
        break missingId;
      }

      // The root itself is dback, cast only once btnPrint is found. A root that is not a
      // LinearLayout throws ClassCastException here.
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
      // The view with this ID must be an ImageView, or the cast throws before the null check.
      ImageView imgPreview = (ImageView) ViewFinder.findChildViewById(id, rootView);
      if (imgPreview == null) {
        break missingId;
      }

      id = R.id.spRotation;
      Spinner spRotation = (Spinner) ViewFinder.findChildViewById(id, rootView);
      if (spRotation == null) {
        break missingId;
      }

      id = R.id.vwRotation;
      LinearLayout vwRotation = (LinearLayout) ViewFinder.findChildViewById(id, rootView);
      if (vwRotation == null) {
        break missingId;
      }

      // The root is passed twice, once for rootView and once as dback.
      return new DlgLabelPreviewBinding((LinearLayout) rootView, btnPrint, dback, imgButtons,
          imgMsg, imgPreview, spRotation, vwRotation);
    }
    // Example: if imgPreview is null, id is R.id.imgPreview. Its name is logged and thrown, and
    // spRotation and vwRotation are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    ErrorLogger.log("Missing required view with ID: ".concat(missingId));
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
