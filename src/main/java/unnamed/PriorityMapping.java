/*
 * Keeps a two-way table between datatransport Priority values and small integer codes, filled once
 * in a static block: the HashMap is written first, and the SparseArray is built by inverting it.
 */
package unnamed;

import android.util.SparseArray;

import com.google.android.datatransport.Priority;

import java.util.HashMap;
import java.util.Set;

// Maps Priority values to and from their integer codes
public abstract class PriorityMapping {
    public static final SparseArray priorityByValue = new SparseArray(); // int -> Priority
    public static final HashMap valueByPriority = new HashMap(); // Priority -> int

    static {
        valueByPriority.put(Priority.DEFAULT, 0);
        valueByPriority.put(Priority.VERY_LOW, 1);
        valueByPriority.put(Priority.HIGHEST, 2);
        for (Priority priority : (Set<Priority>) valueByPriority.keySet()) {
            priorityByValue.append((Integer) valueByPriority.get(priority), priority);
        }
    }

    public static int toValue(Priority priority) {
        Integer value = (Integer) valueByPriority.get(priority);
        if (value != null) {
            return value;
        }
        // An unlisted Priority is logged and then encoded as 0, the same code that DEFAULT uses.
        ExceptionLogger.warn("PriorityMapping is missing known Priority value " + priority);
        return 0;
    }

    public static Priority fromValue(int i) {
        Priority priority = ((SparseArray<Priority>) priorityByValue).get(i);
        if (priority != null) {
            return priority;
        }
        // Codes other than 0, 1 and 2 are reported through this call, and null comes back only if
        // the call returns.
        MultiHandler.throwIllegalArgument(BuilderStrings.prefixed(i, "Unknown Priority for value "));
        return null;
    }
}
