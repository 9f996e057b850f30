/*
 * Adapts MapLibre's map-ready callback to MapActivity: once the map has loaded, the stored
 * activity and the ready map are handed to its static marker-image helper.
 */
package unnamed;

import org.maplibre.android.maps.MapLibreMap;
import org.maplibre.android.maps.OnMapReadyCallback;

import za.co.melsania.genesissystems.views.MapActivity;

public final class MapReadyCallback implements OnMapReadyCallback {
    public final MapActivity activity;

    public MapReadyCallback(MapActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onMapReady(MapLibreMap map) {
        MapActivity.addMarkerImages(activity, map);
    }
}
