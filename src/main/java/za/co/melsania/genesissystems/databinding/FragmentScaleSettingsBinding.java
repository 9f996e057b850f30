/*
 * Wraps the fragment_scale_settings layout: inflate builds the view tree and passes its root to
 * bind, which looks up five required children and keeps them with the root in an immutable holder.
 * Callers reach the children through the public fields and the root through getRoot. A missing
 * child stops construction with an exception, so a returned instance never holds a null field.
 */
package za.co.melsania.genesissystems.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.flexbox.FlexboxLayout;

import unnamed.ErrorLogger;
import unnamed.ViewFinder;

import za.co.melsania.genesissystems.R;

/**
 * Holds the views of fragment_scale_settings. Every field is non-null because instances come only
 * from bind, which throws when any child is missing.
 */
public final class FragmentScaleSettingsBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnOkScaleParam;

  @NonNull
  public final Button btnOkScaleSet;

  @NonNull
  public final Button btnReset;

  @NonNull
  public final LinearLayout pageTop;

  @NonNull
  public final FlexboxLayout row1;

  private FragmentScaleSettingsBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btnOkScaleParam, @NonNull Button btnOkScaleSet, @NonNull Button btnReset,
      @NonNull LinearLayout pageTop, @NonNull FlexboxLayout row1) {
    this.rootView = rootView;
    this.btnOkScaleParam = btnOkScaleParam;
    this.btnOkScaleSet = btnOkScaleSet;
    this.btnReset = btnReset;
    this.pageTop = pageTop;
    this.row1 = row1;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentScaleSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentScaleSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached and adds the view by hand because inflating with attach set to true
    // would return the parent rather than the layout root; the parent still supplies layout
    // params. When attachToParent is true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.fragment_scale_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentScaleSettingsBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first one missing is reported by its resource name.
    int id;
    // Each failed lookup breaks out past the return, and id keeps the last id tried; if btnReset
    // is absent, id is R.id.btnReset when the error path runs.
    missingId: {
      id = R.id.btnOkScaleParam;
      Button btnOkScaleParam = (Button) ViewFinder.find(id, rootView);
      if (btnOkScaleParam == null) {
        break missingId;
      }

      id = R.id.btnOkScaleSet;
      Button btnOkScaleSet = (Button) ViewFinder.find(id, rootView);
      if (btnOkScaleSet == null) {
        break missingId;
      }

      id = R.id.btnReset;
      Button btnReset = (Button) ViewFinder.find(id, rootView);
      if (btnReset == null) {
        break missingId;
      }

      id = R.id.pageTop;
      LinearLayout pageTop = (LinearLayout) ViewFinder.find(id, rootView);
      if (pageTop == null) {
        break missingId;
      }

      id = R.id.row1;
      FlexboxLayout row1 = (FlexboxLayout) ViewFinder.find(id, rootView);
      if (row1 == null) {
        break missingId;
      }

      // rootView must itself be a RelativeLayout, or this cast throws ClassCastException instead
      // of the missing-view error.
      return new FragmentScaleSettingsBinding((RelativeLayout) rootView, btnOkScaleParam,
          btnOkScaleSet, btnReset, pageTop, row1);
    }
    // Reached only by a break; the name comes from rootView's resources in package:type/entry
    // form.
    String missingId = rootView.getResources().getResourceName(id);
    ErrorLogger.log("Missing required view with ID: ".concat(missingId));
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
