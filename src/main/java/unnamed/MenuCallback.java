/*
 * Receives menu events: an item being chosen, or the selection changing.
 */
package unnamed;

import android.view.MenuItem;

public interface MenuCallback {
	void onMenuItemSelected(AppMenu menu, MenuItem menuItem);
	void onSelectionChanged(AppMenu menu, AppMenuItem menuItem);
}
