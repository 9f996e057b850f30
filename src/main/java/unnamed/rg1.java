package unnamed;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

/**
 * A Firebase app as its background-state listeners see it: the apps by name under one lock,
 * whether each manages its resources automatically, its listeners, and the holder told of the
 * foreground.
 */
public final class rg1 {
    public static final Object j = new Object();
    public static final Map k = new HashMap();

    public final AtomicBoolean e = new AtomicBoolean(false);
    public final CopyOnWriteArrayList i = new CopyOnWriteArrayList();
    public final AtomicReference<ListenerHolder> h = new AtomicReference<>();
}
