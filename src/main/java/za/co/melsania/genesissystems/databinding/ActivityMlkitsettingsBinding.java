/*
 * Binds activity_mlkitsettings, whose root LinearLayout is itself the settings container, so bind
 * does no child lookups and both fields hold the same view.
 */
package za.co.melsania.genesissystems.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import unnamed.ErrorLogger;

import za.co.melsania.genesissystems.R;

public final class ActivityMlkitsettingsBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout settingsContainer;

  private ActivityMlkitsettingsBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout settingsContainer) {
    this.rootView = rootView;
    this.settingsContainer = settingsContainer;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMlkitsettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMlkitsettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_mlkitsettings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityMlkitsettingsBinding bind(View rootView) {
    // A null root is logged and yields null instead of an exception, so this bind can return null
    // despite the @NonNull on inflate; inflate itself never passes null, since
    // LayoutInflater.inflate returns a view.
    if (rootView == null) {
      ErrorLogger.log("rootView");
      return null;
    }

    // The cast is the only check; a root of another type throws ClassCastException.
    LinearLayout settingsContainer = (LinearLayout) rootView;

    return new ActivityMlkitsettingsBinding(settingsContainer, settingsContainer);
  }
}
