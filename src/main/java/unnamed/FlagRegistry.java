package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

/**
 * Registers the measurement flags by name, each once, with its default value.
 */
public final class FlagRegistry {
    public static final List FLAGS = new ArrayList();
    public static final FlagRegistry INSTANCE = new FlagRegistry();
    public static final FlagRegistry DEFAULT = INSTANCE;

    public final Map<String, BooleanFlag> byName = new HashMap<>();

    public final BooleanFlag register(String name, boolean defaultValue) {
        return flag(name, defaultValue);
    }

    public final Supplier longFlag(int index, long defaultValue, String name) {
        return flag(name, defaultValue);
    }

    public final Supplier stringFlag(int index, String name, String defaultValue) {
        return flag(name, defaultValue);
    }

    private synchronized BooleanFlag flag(String name, Object defaultValue) {
        BooleanFlag flag = byName.get(name);
        if (flag == null) {
            flag = new BooleanFlag(name, defaultValue);
            byName.put(name, flag);
            FLAGS.add(flag);
        }
        return flag;
    }
}
