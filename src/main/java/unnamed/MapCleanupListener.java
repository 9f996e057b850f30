/*
 * Only when the release flag is true does it call e.b() on the map view and remove itself from
 * mapView.b.c.c; false is ignored.
 */
package unnamed;

public final class MapCleanupListener implements ReleaseCallback {
    public final org.maplibre.android.maps.l mapView;

    public MapCleanupListener(org.maplibre.android.maps.l mapView) {
        this.mapView = mapView;
    }

    @Override // unnamed.ReleaseCallback
    public final void onReleased(boolean z) {
        if (z) {
            this.mapView.e.b();
            this.mapView.b.c.c.remove(this);
        }
    }
}
