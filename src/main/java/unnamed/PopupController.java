package unnamed;

/**
 * The owner of a popup, told when the popup is dismissed.
 */
public interface PopupController {
    void onPopupDismissed();
}
