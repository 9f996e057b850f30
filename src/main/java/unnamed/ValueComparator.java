package unnamed;

import java.io.Serializable;
import java.util.Comparator;

public final class ValueComparator implements Comparator, Serializable {
    public static final ValueComparator INSTANCE = new ValueComparator();


    @Override
    public final int compare(Object obj, Object obj2) {
        // Sorts fq3 ascending by a(); Integer.compare cannot overflow as subtraction could.
        return Integer.compare(((fq3) obj).a(), ((fq3) obj2).a());
    }
}
