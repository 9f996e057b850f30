/*
 * Comparable key that sorts by ascending priority and then by order; name and label must be
 * non-null but play no part in the comparison.
 */
package unnamed;

public final class PriorityKey implements Comparable {

    public final int priority;
    public final int order;

    public final String name;
    public final String label;

    public PriorityKey(String str, int priority, int order, String label) {
        str.getClass();
        label.getClass();
        this.priority = priority;
        this.order = order;
        this.name = str;
        this.label = label;
    }

    @Override
    public final int compareTo(Object obj) {
        PriorityKey priorityKey = (PriorityKey) obj;
        priorityKey.getClass();
        // Example: priorities 2 and 5 give -3, so the first key sorts first; equal priorities fall
        // through to order, where orders 7 and 4 give 3.
        int i = this.priority - priorityKey.priority;
        if (i == 0) {
            return this.order - priorityKey.order;
        }
        return i;
    }
}
