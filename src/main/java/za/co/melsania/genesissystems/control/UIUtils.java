package za.co.melsania.genesissystems.control;

import android.app.Activity;
import android.view.View;
import android.view.Window;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsControllerCompat;

/**
 * Window look of the screens: status bar text that stays readable on the bar's colour, the title
 * bar, and whether a screen can still show dialogs.
 */
public class UIUtils {

    /** The activity can still show dialogs: not finishing and not destroyed. */
    public static boolean isContextActive(Activity activity) {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }

    /** Dark status bar text on a light status bar, light text on a dark one. */
    public static void StatusTextColor(Activity activity) {
        Window window = activity.getWindow();
        boolean light = !Utils.isColorDark(window.getStatusBarColor());
        new WindowInsetsControllerCompat(window, window.getDecorView()).setAppearanceLightStatusBars(light);
    }

    /**
     * From Android 13 the bar is drawn over the page: the text follows the page's background
     * colour when it has one, else the status bar colour.
     */
    public static void StatusTextColorByPage(Activity activity) {
        Window window = activity.getWindow();
        int color = window.getStatusBarColor();
        android.graphics.drawable.Drawable background = window.getDecorView().getBackground();
        if (background instanceof android.graphics.drawable.ColorDrawable) {
            color = ((android.graphics.drawable.ColorDrawable) background).getColor();
        }
        new WindowInsetsControllerCompat(window, window.getDecorView()).setAppearanceLightStatusBars(!Utils.isColorDark(color));
    }

    /** Screens without a title bar hide the action bar; the content stays below the system bars. */
    public static void setSystemUIFlags(Activity activity, boolean hasTitleBar) {
        Window window = activity.getWindow();
        WindowCompat.setDecorFitsSystemWindows(window, true);
        if (activity instanceof AppCompatActivity && ((AppCompatActivity) activity).getSupportActionBar() != null) {
            if (hasTitleBar) ((AppCompatActivity) activity).getSupportActionBar().show();
            else ((AppCompatActivity) activity).getSupportActionBar().hide();
        }
        window.getDecorView().setSystemUiVisibility(window.getDecorView().getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }
}
