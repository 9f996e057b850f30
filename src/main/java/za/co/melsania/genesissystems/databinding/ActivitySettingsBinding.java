/*
 * Binds the settings screen, whose root is a DrawerLayout that holds an included app bar and a
 * NavigationView. inflate loads R.layout.activity_settings and passes the tree to bind. bind wraps
 * the app bar view in its own AppBarSettingsBinding, reuses the root itself as the drawer, and
 * then looks up the navigation view. A missing ID is logged through ErrorLogger and thrown as a
 * NullPointerException instead of a partial binding being returned.
 */
package za.co.melsania.genesissystems.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;

import unnamed.ErrorLogger;
import unnamed.ViewFinder;

import za.co.melsania.genesissystems.R;

public final class ActivitySettingsBinding {
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final AppBarSettingsBinding appBarSettings;

  /**
   * Holds the same object as rootView, since the root is itself the drawer.
   */
  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final NavigationView navView;

  private ActivitySettingsBinding(@NonNull DrawerLayout rootView,
      @NonNull AppBarSettingsBinding appBarSettings, @NonNull DrawerLayout drawerLayout,
      @NonNull NavigationView navView) {
    this.rootView = rootView;
    this.appBarSettings = appBarSettings;
    this.drawerLayout = drawerLayout;
    this.navView = navView;
  }

  @NonNull
  public View getRoot() {
    return getRootLayout();
  }

  @NonNull
  public DrawerLayout getRootLayout() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout params here; it must be non-null whenever attachToParent is
    // true, because addView is called on it.
    View root = inflater.inflate(R.layout.activity_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.app_bar_settings;
      View appBarSettings = ViewFinder.find(id, rootView);
      if (appBarSettings == null) {
        break missingId;
      }
      // The included app bar gets its own binding built from the found view, so its children are
      // reached through appBarSettings rather than from this root.
      AppBarSettingsBinding binding_appBarSettings = AppBarSettingsBinding.bind(appBarSettings);

      // No lookup is needed because the drawer is the root; the cast raises ClassCastException if
      // bind was given a root of another type.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.nav_view;
      NavigationView navView = ViewFinder.find(id, rootView);
      if (navView == null) {
        break missingId;
      }

      return new ActivitySettingsBinding((DrawerLayout) rootView, binding_appBarSettings,
          drawerLayout, navView);
    }
    // id still holds whichever of app_bar_settings or nav_view was not found, and its resource
    // name goes into both the log entry and the exception.
    String missingId = rootView.getResources().getResourceName(id);
    ErrorLogger.log("Missing required view with ID: ".concat(missingId));
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
