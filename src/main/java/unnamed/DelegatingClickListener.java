/*
 * Click listener with two modes, set by which constructor is used. Kind 0 forwards clicks to an
 * attribution dialog manager built for a MapLibre map. Kind 1 turns a click into selection of a
 * home menu item, sent to the toolbar decor's window callback. The target and owner fields hold
 * different types in each mode, and onClick casts them to match.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.Window;

import androidx.appcompat.view.menu.ActionMenuItem;

import org.maplibre.android.maps.AttributionDialogManager;
import org.maplibre.android.maps.MapLibreMap;
import org.maplibre.android.maps.UiSettings;

public final class DelegatingClickListener implements View.OnClickListener {
    public final byte kind;

    public final Object target;
    public final Object owner;

    public DelegatingClickListener(Context c, MapLibreMap maplibreMap) {
        this.kind = 0;
        this.target = new AttributionDialogManager(c, maplibreMap);
        // Captured once from the map at construction.
        this.owner = maplibreMap.getUiSettings();
    }

    public DelegatingClickListener(ToolbarDecor y) {
        this.kind = 1;
        this.owner = y;
        Context c = y.toolbar.getContext();
        CharSequence title = y.title;

        // The item is enabled, with CTRL shortcut modifiers and no tint. The title is copied once,
        // at construction, so later title changes do not reach this item.
        target = new ActionMenuItem(c, 0, android.R.id.home, 0, 0, title);
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                final UiSettings locationLayerCreator = (UiSettings) owner;
                // Serves only as a null check, so a null owner throws NullPointerException before
                // the dialog manager is reached.
                locationLayerCreator.getClass();
                ((AttributionDialogManager) target).onClick(view);
                return;
            }
            default:
                ToolbarDecor pk = (ToolbarDecor) owner;
                final Window.Callback callback = pk.windowCallback;
                // The item is delivered only when a callback is set and the menu has been
                // prepared; otherwise the click is dropped without notice.
                if (callback != null && pk.menuPrepared) {
                    callback.onMenuItemSelected(0, (ActionMenuItem) target);
                }
        }
    }
}
