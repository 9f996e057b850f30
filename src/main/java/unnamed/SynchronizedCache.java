package unnamed;

public final class SynchronizedCache extends BaseCache {
    public final Object lock;

    public SynchronizedCache(int capacity) {
        super(capacity);
        this.lock = new Object();
    }

    @Override // unnamed.BaseCache
    public final boolean offer(Object obj) {
        obj.getClass();
        boolean offered = false;
        synchronized (this.lock) {
            if (super.offer(obj)) {
                offered = true;
            }
        }
        return offered;
    }

    @Override // unnamed.BaseCache
    public final Object poll() {
        Object poll;
        synchronized (this.lock) {
            poll = super.poll();
        }
        return poll;
    }
}
