package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * The options of a model request, and the components a component factory may look up by type.
 */
public class Payload {
    public final int kind;
    public Object options;
    public final Map<Class, Object> components = new HashMap<>();

    public Payload(int kind) {
        this.kind = kind;
    }

    public Object get(Class type) {
        return components.get(type);
    }
}
