package unnamed;

import za.co.melsania.genesissystems.views.MapActivity;

public final class MapReadyCallback implements OnMapReadyListener {
    public final MapActivity activity;

    public MapReadyCallback(MapActivity activity) {
        this.activity = activity;
    }

    /**
     * Passes the ready map with the stored activity to MapActivity.addMarkerImages.
     */
    @Override
    public final void onMapReady(org.maplibre.android.maps.k map) {
        MapActivity.addMarkerImages(activity, map);
    }
}
