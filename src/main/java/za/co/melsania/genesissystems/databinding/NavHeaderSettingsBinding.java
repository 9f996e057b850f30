/*
 * Binds R.layout.nav_header_settings, a LinearLayout root with one ImageView and one TextView, and
 * exposes both as fields. inflate builds the tree and delegates to bind, which looks both children
 * up by ID and throws if either is absent.
 */
package za.co.melsania.genesissystems.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import unnamed.ErrorLogger;
import unnamed.ViewFinder;

import za.co.melsania.genesissystems.R;

public final class NavHeaderSettingsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView textView;

  /**
   * Only bind calls this, and only after confirming both children exist.
   */
  private NavHeaderSettingsBinding(@NonNull LinearLayout rootView, @NonNull ImageView imageView,
      @NonNull TextView textView) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  public static NavHeaderSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static NavHeaderSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is given for layout params only; attachment, if requested, happens through addView,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.nav_header_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static NavHeaderSettingsBinding bind(@NonNull View rootView) {
    int id;
    // A break leaves id set to the child that was not found; imageView is checked before textView.
    missingId: {
      id = R.id.imageView;
      ImageView imageView = (ImageView) ViewFinder.findChildViewById(id, rootView);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (textView == null) {
        break missingId;
      }

      return new NavHeaderSettingsBinding((LinearLayout) rootView, imageView, textView);
    }
    // Converts the failed ID to its resource name so the report and the exception say which child
    // is missing.
    String missingId = rootView.getResources().getResourceName(id);
    ErrorLogger.report("Missing required view with ID: ".concat(missingId));
    // Callers get an exception, not null, when a child is missing.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
