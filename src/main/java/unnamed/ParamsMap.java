package unnamed;

import java.util.Set;

/**
 * The parameters of a server request: a key may hold several values (e.g. "status[]").
 */
public interface ParamsMap {

    /** Adds the value to those of the key. */
    void put(String key, String value);

    Set<String> keySet();
}
