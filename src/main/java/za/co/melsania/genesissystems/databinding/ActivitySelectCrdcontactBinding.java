/*
 * Wraps the select-crdcontact layout, whose ConstraintLayout root is exposed both through
 * getRoot() and the main field. No children are looked up, so bind only casts the root and cannot
 * fail on a missing view.
 */
package za.co.melsania.genesissystems.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import unnamed.ErrorLogger;

import za.co.melsania.genesissystems.R;

public final class ActivitySelectCrdcontactBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout main;

  private ActivitySelectCrdcontactBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout main) {
    this.rootView = rootView;
    this.main = main;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySelectCrdcontactBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySelectCrdcontactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is kept false so inflate returns the layout root rather than parent; the root is
    // attached separately when attachToParent is true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_select_crdcontact, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySelectCrdcontactBinding bind(@NonNull View rootView) {
    // A null rootView is logged with the text rootView and gives a null result instead of a
    // binding.
    if (rootView == null) {
      ErrorLogger.log("rootView");
      return null;
    }

    // main and rootView end up as the same object. A root that is not a ConstraintLayout throws
    // ClassCastException here.
    ConstraintLayout main = (ConstraintLayout) rootView;

    return new ActivitySelectCrdcontactBinding((ConstraintLayout) rootView, main);
  }
}
