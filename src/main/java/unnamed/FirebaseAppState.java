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
public final class FirebaseAppState {
    public static final Object LOCK = new Object();
    public static final Map INSTANCES = new HashMap();

    public final AtomicBoolean automaticResourceManagement = new AtomicBoolean(false);
    public final CopyOnWriteArrayList backgroundStateListeners = new CopyOnWriteArrayList();
    public final AtomicReference<ListenerHolder> foregroundListener = new AtomicReference<>();
}
