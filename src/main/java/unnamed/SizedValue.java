/*
 * An immutable holder for a single int size.
 */
package unnamed;

public final class SizedValue extends SizeBase {
    public final int size;

    public SizedValue(int size) {
        this.size = size;
    }
}
