/*
 * Applies edge-to-edge system bar styling to a window. Content draws behind the bars, each bar
 * gets its style's scrim colour for the given icon flag, and the bars' icon appearance follows the
 * two flags.
 */
package unnamed;

import androidx.activity.SystemBarStyle;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import android.os.Build;
import android.view.View;
import android.view.Window;

public class WindowBarStyle extends BarStyleBase {
    public WindowBarStyle() {
    }

    @Override
    public void applyBarStyle(final SystemBarStyle statusBarColors, final SystemBarStyle navigationBarColors,
            final Window windowCompat, final View decorView,
            final boolean onWhiteSystemIcons,
            final boolean onWhiteNavigationIcons) {
        // With false, the window's content is no longer inset by the system bars, so layout
        // extends under them.
        WindowCompat.setDecorFitsSystemWindows(windowCompat, false);
        windowCompat.setStatusBarColor(statusBarColors.getScrimWithEnforcedContrast$activity_release(onWhiteSystemIcons));
        windowCompat.setNavigationBarColor(navigationBarColors.getScrimWithEnforcedContrast$activity_release(onWhiteNavigationIcons));
        windowCompat.setStatusBarContrastEnforced(false);
        // Navigation bar contrast is enforced only when the navigation style's night mode value is
        // 0; status bar contrast is always off.
        windowCompat.setNavigationBarContrastEnforced(navigationBarColors.getNightMode$activity_release() == 0);
        final WindowInsetsControllerCompat controller;
        // All three branches build the controller with the same arguments.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            controller = new WindowInsetsControllerCompat(windowCompat, decorView);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            controller = new WindowInsetsControllerCompat(windowCompat, decorView);
        } else {
            controller = new WindowInsetsControllerCompat(windowCompat, decorView);
        }
        // Each appearance is the inverse of its flag: onWhiteSystemIcons true turns light status
        // bars off.
        controller.setAppearanceLightStatusBars(!onWhiteSystemIcons);
        controller.setAppearanceLightNavigationBars(!onWhiteNavigationIcons);
    }
}
