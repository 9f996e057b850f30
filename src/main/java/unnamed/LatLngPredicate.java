/*
 * Single-method test that accepts or rejects a MapLibre LatLng coordinate.
 */
package unnamed;

import org.maplibre.android.geometry.LatLng;

public interface LatLngPredicate {
    boolean test(LatLng latLng);
}
