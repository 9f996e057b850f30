package unnamed;

import android.view.View;
import android.view.Window;

import androidx.activity.SystemBarStyle;

/**
 * Draws an activity edge to edge: the system bars' colours and icons, and the window attributes
 * some API levels need.
 */
public abstract class BarStyleBase {
    public abstract void applyBarStyle(SystemBarStyle statusBarColors, SystemBarStyle navigationBarColors, Window windowCompat,
            View decorView, boolean onWhiteSystemIcons, boolean onWhiteNavigationIcons);

    public void applyWindowAttributes(Window window) {
    }
}
