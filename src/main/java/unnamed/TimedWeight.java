/*
 * Mutable pair of a long timestamp and a float weight, both starting at zero.
 */
package unnamed;

public final class TimedWeight {
	public long timestamp;
	public float weight;
}
