/*
 * Binds four views of the PDF viewer layout to final fields: two Material FloatingActionButtons, a
 * LinearLayout and a PdfRendererView, all under a RelativeLayout root. inflate builds
 * R.layout.activity_pdfviewer and passes the root to bind, which checks each view in turn and
 * builds the binding only when all four are found. Unlike the other bindings in this package it
 * has no main field, so the root is reached only through getRoot.
 */
package za.co.melsania.genesissystems.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.rajat.pdfviewer.PdfRendererView;

import unnamed.ErrorLogger;
import unnamed.ViewFinder;

import za.co.melsania.genesissystems.R;

public final class ActivityPdfviewerBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FloatingActionButton btnSave;

  @NonNull
  public final FloatingActionButton btnShare;

  @NonNull
  public final LinearLayout pageTop;

  @NonNull
  public final PdfRendererView pdfView;

  /**
   * Called only from bind, with four non-null views.
   */
  private ActivityPdfviewerBinding(@NonNull RelativeLayout rootView,
      @NonNull FloatingActionButton btnSave, @NonNull FloatingActionButton btnShare,
      @NonNull LinearLayout pageTop, @NonNull PdfRendererView pdfView) {
    this.rootView = rootView;
    this.btnSave = btnSave;
    this.btnShare = btnShare;
    this.pageTop = pageTop;
    this.pdfView = pdfView;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static ActivityPdfviewerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent requires a non-null parent, since addView is called on it.
   */
  public static ActivityPdfviewerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is created unattached; passing parent only lets its layout params be built from it.
    View root = inflater.inflate(R.layout.activity_pdfviewer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Only the first missing ID is logged, so the lookup order decides what gets reported. A miss
   * throws NullPointerException.
   */
  public static ActivityPdfviewerBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first view that was not found.
    int id;
    missingId: {
      id = R.id.btnSave;
      // Only a null result breaks out; a found view of another class throws ClassCastException at
      // this cast instead.
      FloatingActionButton btnSave = (FloatingActionButton) ViewFinder.findRequiredView(id, rootView);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.btnShare;
      FloatingActionButton btnShare = (FloatingActionButton) ViewFinder.findRequiredView(id, rootView);
      if (btnShare == null) {
        break missingId;
      }

      id = R.id.pageTop;
      LinearLayout pageTop = (LinearLayout) ViewFinder.findRequiredView(id, rootView);
      if (pageTop == null) {
        break missingId;
      }

      id = R.id.pdfView;
      PdfRendererView pdfView = (PdfRendererView) ViewFinder.findRequiredView(id, rootView);
      if (pdfView == null) {
        break missingId;
      }

      // The root is cast only here, after all four lookups, so a root that is not a RelativeLayout
      // fails with ClassCastException rather than with the missing-view message.
      return new ActivityPdfviewerBinding((RelativeLayout) rootView, btnSave, btnShare, pageTop,
          pdfView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    ErrorLogger.log("Missing required view with ID: ".concat(missingId));
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
