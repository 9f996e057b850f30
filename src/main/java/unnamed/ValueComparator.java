package unnamed;

import java.io.Serializable;
import java.util.Comparator;

public final class ValueComparator implements Comparator, Serializable {
    public static final ValueComparator INSTANCE = new ValueComparator();


    @Override
    public final int compare(Object obj, Object obj2) {
        // Sorts RankedValue ascending by a(); Integer.compare cannot overflow as subtraction could.
        return Integer.compare(((RankedValue) obj).a(), ((RankedValue) obj2).a());
    }
}
