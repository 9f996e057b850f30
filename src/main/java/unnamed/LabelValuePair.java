/*
 * Immutable pairing of an int value with a string label; both constructors set the same two fields
 * and differ only in argument order.
 */
package unnamed;

public final class LabelValuePair {
    public final int value;
    public final String label;

    public LabelValuePair(String label, int value) {
        this.label = label;
        this.value = value;
    }

    public LabelValuePair(int value, String label) {
        this.value = value;
        this.label = label;
    }
}
