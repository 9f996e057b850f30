/*
 * Pairs a TaskHandle with the owner-thread slot of AbstractOwnableSynchronizer. run does nothing,
 * toString shows the task, and the static setOwner records which thread owns an instance.
 */
package unnamed;

import java.util.concurrent.locks.AbstractOwnableSynchronizer;

/**
 * Represents an exclusive thread runnable task.
 */
public final class ExclusiveThreadRunnable extends AbstractOwnableSynchronizer implements Runnable {
    public final TaskHandle task;

    public ExclusiveThreadRunnable(TaskHandle task) {
        this.task = task;
    }

    @Override
    public void run() {
    }

    @Override
    public String toString() {
        return task.toString();
    }

    public static void setOwner(ExclusiveThreadRunnable instance, Thread thread) {
        instance.setExclusiveOwnerThread(thread);
    }
}
