package unnamed;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The parameters of a server request, in the order they were added; a key may hold several
 * values. ServerConnection.AddGlobalParams hands back one with the global parameters added,
 * and WebRequests sends each value as a query parameter.
 */
public class RequestParamsMap implements RequestParams {

    private final Map<String, List<String>> values = new LinkedHashMap<>();

    public static RequestParamsMap create() {
        return new RequestParamsMap();
    }

    /** Nothing to do: no state is shared between requests, each gets a new instance. */
    public static void prepare() {
    }

    public static void reset() {
    }

    @Override
    public void put(String key, String value) {
        List<String> list = values.get(key);
        if (list == null) {
            list = new ArrayList<>();
            values.put(key, list);
        }
        list.add(value);
    }

    @Override
    public List get(Object key) {
        return values.get(key);
    }

    @Override
    public Set<String> keySet() {
        return values.keySet();
    }
}
