/*
 * Stand-in for MPAndroidChart's object pool (com.github.mikephil.charting.utils.ObjectPool), which no
 * registry serves: a store of reusable objects of one kind; when it runs empty it is refilled with new
 * instances of its prototype (the replenish percentage of its capacity).
 */
package com.github.mikephil.charting.utils;

import java.util.ArrayList;
import java.util.List;

public class ObjectPool<T extends ObjectPool.Poolable> {
    private final int capacity;
    private final T prototype;
    private final List<T> free = new ArrayList<>();
    private float replenishPercentage = 1f;

    private ObjectPool(int capacity, T prototype) {
        this.capacity = capacity;
        this.prototype = prototype;
        refill(1f);
    }

    public static synchronized ObjectPool create(int capacity, Poolable prototype) {
        return new ObjectPool(capacity, prototype);
    }

    public void setReplenishPercentage(float percentage) {
        replenishPercentage = Math.max(0f, Math.min(1f, percentage));
    }

    public synchronized T get() {
        if (free.isEmpty()) {
            refill(replenishPercentage);
        }
        return free.isEmpty() ? (T) prototype.instantiate() : free.remove(free.size() - 1);
    }

    public synchronized void recycle(T object) {
        if (free.size() < capacity) {
            free.add(object);
        }
    }

    private void refill(float percentage) {
        int count = Math.max(1, (int) (capacity * percentage));
        for (int i = 0; i < count && free.size() < capacity; i++) {
            free.add((T) prototype.instantiate());
        }
    }

    public abstract static class Poolable {
        protected abstract Poolable instantiate();
    }
}
