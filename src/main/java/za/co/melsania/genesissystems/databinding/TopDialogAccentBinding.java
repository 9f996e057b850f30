/*
 * Binds the top_dialog_accent layout, a RelativeLayout root holding an ImageButton and a TextView.
 * inflate passes its tree to bind, which returns a binding only when both IDs resolve. A missing
 * ID is logged through ErrorLogger and thrown as a NullPointerException that names it.
 */
package za.co.melsania.genesissystems.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import unnamed.ErrorLogger;
import unnamed.ViewFinder;

import za.co.melsania.genesissystems.R;

public final class TopDialogAccentBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton btnClose;

  @NonNull
  public final TextView title;

  private TopDialogAccentBinding(@NonNull RelativeLayout rootView, @NonNull ImageButton btnClose,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.title = title;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TopDialogAccentBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root is left detached and without parent LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TopDialogAccentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflated root, not parent, as the value bound below. parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.top_dialog_accent, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TopDialogAccentBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its ID.
    int id;
    // btnClose is checked before title, so if both are absent the error names btnClose.
    missingId: {
      id = R.id.btnClose;
      ImageButton btnClose = (ImageButton) ViewFinder.findChildView(id, rootView);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) ViewFinder.findChildView(id, rootView);
      if (title == null) {
        break missingId;
      }

      return new TopDialogAccentBinding((RelativeLayout) rootView, btnClose, title);
    }
    // getResourceName expands id to a package:type/entry name for the log and the exception.
    String missingId = rootView.getResources().getResourceName(id);
    ErrorLogger.logError("Missing required view with ID: ".concat(missingId));
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
