package unnamed;

import android.os.Handler;
import android.widget.PopupWindow;

/**
 * A list shown in a popup window, and the runnable that updates the popup's size.
 */
public class ListPopup {
    public PopupWindow popupWindow;
    public Handler handler;
    public Runnable updateRunnable;
}
