package unnamed;

/**
 * Dispatches measurement batches; services is the measurement app's service holder.
 */
public final class Tracker {
    public final Object services;
    public Batch pending;
    public long lastDispatch;

    public Tracker(Object services) {
        this.services = services;
    }

    /**
     * Records the dispatch of a batch; pending batches wait for the next one.
     */
    public final void dispatch(Batch batch, boolean retry, long time) {
        this.pending = retry ? batch : null;
        this.lastDispatch = time;
    }
}
