package unnamed;

import android.os.Build;
import android.view.View;
import android.view.Window;

/**
 * Sets both system bar colours, contrast enforcement and icon appearance from the icon flags,
 * picking an appearance controller by API level.
 */
public class WindowBarStyle extends BarStyleBase {
    public WindowBarStyle() {
    }

    @Override
    public void applyBarStyle(final BarColors statusBarColors, final BarColors navigationBarColors,
            final Window windowCompat, final View decorView,
            final boolean onWhiteSystemIcons,
            final boolean onWhiteNavigationIcons) {
        WindowUtils.prepare(windowCompat);
        // A bar's colour follows its own icon flag, so the status and navigation bars can differ.
        windowCompat.setStatusBarColor(statusBarColors.colorFor(onWhiteSystemIcons));
        windowCompat.setNavigationBarColor(navigationBarColors.colorFor(onWhiteNavigationIcons));
        windowCompat.setStatusBarContrastEnforced(false);
        // Navigation bar contrast is enforced only for style 0; status bar contrast is always
        // turned off above.
        windowCompat.setNavigationBarContrastEnforced(navigationBarColors.style == 0);
        final BarAppearanceController controller;
        // API 35 and up, then 30 to 34, then the legacy controller below 30.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            controller = new Api35BarController(windowCompat, new CompositeAdapter(decorView));
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            controller = new Api30BarController(windowCompat, new CompositeAdapter(decorView));
        } else {
            controller = new LegacyBarController(windowCompat, new CompositeAdapter(decorView));
        }
        // White icons mean light bars off; dark icons mean light bars on.
        controller.setLightStatusBars(!onWhiteSystemIcons);
        controller.setLightNavigationBars(!onWhiteNavigationIcons);
    }
}
