package unnamed;

import java.util.ArrayDeque;

/**
 * The operations a host queues until its handler runs them.
 */
public final class TaskQueue {
    public final ArrayDeque<Runnable> pending = new ArrayDeque<>();
}
