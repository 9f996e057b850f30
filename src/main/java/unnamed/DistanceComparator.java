package unnamed;

import java.util.Comparator;

public final class DistanceComparator implements Comparator {
    public final int target;

    /**
     * Creates a new DistanceComparator instance with the specified target value.
     *
     * @param target the target value for comparison
     */
    public DistanceComparator(int target) {
        this.target = target;
    }

    /**
     * Compares two integers based on their distance from the target.
     * Returns an integer comparison of the absolute differences between the
     * two given integers and the target value.
     *
     * @param a the first integer to compare
     * @param b the second integer to compare
     * @return the integer comparison result
     */
    @Override
    public int compare(Object a, Object b) {
        // Values equally far from the target, like 8 and 12 for target 10, compare as equal.
        // Non-Number arguments throw ClassCastException.
        return Integer.compare(Math.abs(((Number) a).intValue() - target), Math.abs(((Number) b).intValue() - target));
    }
}
