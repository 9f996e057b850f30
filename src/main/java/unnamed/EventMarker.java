/*
 * Marker type adding no members to NamedValue.
 */
package unnamed;

public interface EventMarker extends NamedValue
{
}
