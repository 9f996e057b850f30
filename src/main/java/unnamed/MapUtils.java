/*
 * Builds maps that keep insertion order. LinkedHashMaps are sized so the expected entries fit
 * under the default 0.75 load factor without a resize. No entries give the shared empty map, and
 * toMap and copyOf return a singleton map for exactly one entry.
 */
package unnamed;

import kotlin.collections.MapsKt;
import kotlin.Pair;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public abstract class MapUtils {
    public static int mapCapacity(int expectedSize) {
        // Negative sizes come back unchanged, so a LinkedHashMap built with one throws
        // IllegalArgumentException.
        if (expectedSize < 0) {
            return expectedSize;
        }
        if (expectedSize >= 3) {
            // Dividing by the load factor avoids a resize, e.g. 3 gives 5 and 12 gives 17; sizes
            // from 2^30 up are capped at Integer.MAX_VALUE.
            return expectedSize < 1073741824 ? (int) (((float) expectedSize) / 0.75f + 1.0f) : Integer.MAX_VALUE;
        }
        // Sizes 0 to 2 just add one, e.g. 2 gives 3.
        return expectedSize + 1;
    }

    public static Map mapOf(Pair... pairs) {
        if (pairs.length > 0) {
            Map linkedHashMap = new LinkedHashMap(mapCapacity(pairs.length));
            for (Pair pair : pairs) {
                // A repeated key overwrites the earlier value but keeps its first position in
                // iteration order.
                linkedHashMap.put(pair.getFirst(), pair.getSecond());
            }
            return linkedHashMap;
        }
        return MapsKt.emptyMap();
    }

    public static Map toMap(ArrayList pairs) {
        switch (pairs.size()) {
            case 0:
                return MapsKt.emptyMap();
            case 1:
                Pair single = (Pair) pairs.get(0);
                // Singleton maps are immutable, while results with two or more entries are mutable
                // LinkedHashMaps.
                return Collections.singletonMap(single.getFirst(), single.getSecond());
            default:
                Map linkedHashMap = new LinkedHashMap(mapCapacity(pairs.size()));
                for (Object item : pairs) {
                    Pair pair = (Pair) item;
                    linkedHashMap.put(pair.getFirst(), pair.getSecond());
                }
                return linkedHashMap;
        }
    }

    public static Map copyOf(Map map) {
        switch (map.size()) {
            case 0:
                return MapsKt.emptyMap();
            case 1:
                Map.Entry entry = (Map.Entry) map.entrySet().iterator().next();
                return Collections.singletonMap(entry.getKey(), entry.getValue());
            default:
                return new LinkedHashMap(map);
        }
    }
}
