/*
 * Forwards a popup window's dismiss event to the owning PopupController's onPopupDismissed method.
 */
package unnamed;

import android.widget.PopupWindow;

public final class PopupDismissListener implements PopupWindow.OnDismissListener {
    public final PopupController owner;

    public PopupDismissListener(PopupController owner) {
        this.owner = owner;
    }

    @Override // android.widget.PopupWindow.OnDismissListener
    public final void onDismiss() {
        this.owner.onPopupDismissed();
    }
}
