/*
 * Binds the content_settings layout, a ConstraintLayout root, and its one required child, the
 * FragmentContainerView with id nav_host_fragment_content_settings. inflate builds the tree
 * detached, optionally adds it to the given parent, then calls bind. bind either returns a binding
 * whose child field is non-null or reports and throws.
 */
package za.co.melsania.genesissystems.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;

import unnamed.ErrorLogger;
import unnamed.ViewFinder;

import za.co.melsania.genesissystems.R;

public final class ContentSettingsBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The field name is the camel-case form of the underscored resource id
   * nav_host_fragment_content_settings.
   */
  @NonNull
  public final FragmentContainerView navHostFragmentContentSettings;

  private ContentSettingsBinding(@NonNull ConstraintLayout rootView,
      @NonNull FragmentContainerView navHostFragmentContentSettings) {
    this.rootView = rootView;
    this.navHostFragmentContentSettings = navHostFragmentContentSettings;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent only supplies layout params during inflation here, because attaching is
    // done separately by addView.
    View root = inflater.inflate(R.layout.content_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentSettingsBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error.
    int id;
    missingId: {
      // This is the only lookup, so any failure names nav_host_fragment_content_settings.
      id = R.id.nav_host_fragment_content_settings;
      FragmentContainerView navHostFragmentContentSettings = ViewFinder.find(id, rootView);
      if (navHostFragmentContentSettings == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the root is not a ConstraintLayout.
      return new ContentSettingsBinding((ConstraintLayout) rootView,
          navHostFragmentContentSettings);
    }
    // getResourceName yields the full package:type/entry name used in both the logged and the
    // thrown message.
    String missingId = rootView.getResources().getResourceName(id);
    ErrorLogger.report("Missing required view with ID: ".concat(missingId));
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
