/*
 * A marker interface that adds no members to MarkerBase.
 */
package unnamed;

public interface ScopedMarker extends MarkerBase {}
