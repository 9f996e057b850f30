package za.co.melsania.genesissystems.widgets.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.view.ViewGroup;
import android.view.Window;

/**
 * The app's dialog: no title bar, the layout given to setContentView on the theme's dialog
 * background, placed by gravity at the given size. The two-argument form fills the width and wraps
 * the height.
 */
public class GenesisDialog extends Dialog {
    private final int gravity;
    private final int width;
    private final int height;

    public GenesisDialog(Context context, int gravity) {
        this(context, gravity, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public GenesisDialog(Context context, int gravity, int width, int height) {
        super(context);
        this.gravity = gravity;
        this.width = width;
        this.height = height;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    /**
     * Callers reuse one dialog for several layouts, so the window is sized again on each call.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        Window window = getWindow();
        if (window != null) {
            window.setLayout(width, height);
            window.setGravity(gravity);
        }
    }
}
