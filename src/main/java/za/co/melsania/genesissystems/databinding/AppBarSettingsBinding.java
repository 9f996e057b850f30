/*
 * Wraps the root of the app_bar_settings layout in a binding that exposes only that root, a
 * CoordinatorLayout, with no child fields. inflate builds the tree, optionally attaches it, and
 * passes it to bind, which checks for null and then casts.
 */
package za.co.melsania.genesissystems.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import unnamed.ErrorLogger;

import za.co.melsania.genesissystems.R;

public final class AppBarSettingsBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  private AppBarSettingsBinding(@NonNull CoordinatorLayout rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppBarSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppBarSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.app_bar_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppBarSettingsBinding bind(@NonNull View rootView) {
    // A null root is reported to ErrorLogger.report with the text "rootView", and the method
    // returns null instead of throwing.
    if (rootView == null) {
      ErrorLogger.report("rootView");
      return null;
    }

    // This cast throws ClassCastException if the root is not a CoordinatorLayout.
    return new AppBarSettingsBinding((CoordinatorLayout) rootView);
  }
}
