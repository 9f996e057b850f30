/*
 * Mutable box for a single float that callers read and write directly.
 */
package unnamed;

public final class ValueHolder2 {
	public float value;
}
