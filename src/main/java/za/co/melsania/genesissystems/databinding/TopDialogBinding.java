/*
 * Binds the top_dialog layout, whose RelativeLayout root holds an ImageButton and a TextView, to
 * two final fields plus getRoot. Both inflate overloads end in bind. If either child ID is absent,
 * bind logs it and throws a NullPointerException; otherwise it returns the binding.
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

public final class TopDialogBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton btnClose;

  @NonNull
  public final TextView title;

  private TopDialogBinding(@NonNull RelativeLayout rootView, @NonNull ImageButton btnClose,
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
  public static TopDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is inflated without a parent, so it is detached and receives no LayoutParams from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TopDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Attaching is done separately with addView so that bind receives the inflated root itself.
    // This requires parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.top_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TopDialogBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its ID.
    int id;
    // Lookups stop at the first null, and id then names that view. For example, id is R.id.title
    // when btnClose was found but title was not.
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

      // A root that is not a RelativeLayout throws ClassCastException here, after both children
      // were found.
      return new TopDialogBinding((RelativeLayout) rootView, btnClose, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    ErrorLogger.logError("Missing required view with ID: ".concat(missingId));
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
