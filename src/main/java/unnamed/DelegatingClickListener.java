package unnamed;

import android.content.Context;
import android.view.View;
import android.view.Window;

import org.maplibre.android.maps.a;
import org.maplibre.android.maps.f;

/**
 * kind 0 forwards clicks to the helper in target. Any other kind sends target as a menu item to
 * the toolbar's window callback.
 */
public final class DelegatingClickListener implements View.OnClickListener {
    public final byte kind;

    public final Object target;
    public final Object owner;

    public DelegatingClickListener(Context c, f maplibreMap) {
        this.kind = 0;
        this.target = new a(c, maplibreMap);
        this.owner = maplibreMap.b;
    }

    public DelegatingClickListener(ToolbarDecor y) {
        this.kind = 1;
        this.owner = y;
        Context c = y.toolbar.getContext();
        CharSequence title = y.title;

        ActionMenuEntry menuBuilder = new ActionMenuEntry();

        menuBuilder.alphabeticModifiers = 4096;
        menuBuilder.numericModifiers = 4096;
        menuBuilder.tintList = null;
        menuBuilder.tintMode = null;
        menuBuilder.hasTintList = false;
        menuBuilder.hasTintMode = false;
        menuBuilder.flags = 16;

        menuBuilder.context = c;
        // The title is copied once, at construction, so later title changes do not reach this
        // item.
        menuBuilder.title = title;
        target = menuBuilder;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                final MapSettings locationLayerCreator = (MapSettings) owner;
                // getClass() throws NullPointerException if owner is null, before the click is
                // forwarded.
                locationLayerCreator.getClass();
                ((a) target).onClick(view);
                return;
            }
            default:
                ToolbarDecor pk = (ToolbarDecor) owner;
                final Window.Callback callback = pk.windowCallback;
                // Nothing is sent until the menu is prepared and a callback exists; earlier clicks
                // are dropped.
                if (callback != null && pk.menuPrepared) {
                    callback.onMenuItemSelected(0, (ActionMenuEntry) target);
                }
        }
    }
}
